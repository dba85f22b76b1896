/*
 * Stateless adapter that exposes MaterialDynamicColors.E1 as a raw Function: apply takes a
 * DynamicScheme and returns that call's result.
 */
package app.dynamiccolor;

import com.google.android.material.color.utilities.DynamicScheme;
import com.google.android.material.color.utilities.MaterialDynamicColors;

import java.util.function.Function;

public final class SchemeColorGetterA1 implements Function {


    public static final SchemeColorGetterA1 INSTANCE = new SchemeColorGetterA1();

    private SchemeColorGetterA1() {

    }

    @Override
    public final Object apply(Object scheme) {
        // An argument that is not a DynamicScheme fails this cast with ClassCastException.
        return MaterialDynamicColors.E1((DynamicScheme) scheme);
    }
}
