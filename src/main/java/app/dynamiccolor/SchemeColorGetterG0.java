/*
 * Stateless adapter that exposes MaterialDynamicColors.m1 as a raw Function: apply takes a
 * DynamicScheme and returns that call's result.
 */
package app.dynamiccolor;

import com.google.android.material.color.utilities.DynamicScheme;
import com.google.android.material.color.utilities.MaterialDynamicColors;

import java.util.function.Function;

public final class SchemeColorGetterG0 implements Function {


    public static final SchemeColorGetterG0 INSTANCE = new SchemeColorGetterG0();

    private SchemeColorGetterG0() {

    }

    @Override
    public final Object apply(Object scheme) {
        // An argument that is not a DynamicScheme fails this cast with ClassCastException.
        return MaterialDynamicColors.m1((DynamicScheme) scheme);
    }
}
