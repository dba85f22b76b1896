/*
 * Stateless adapter that exposes MaterialDynamicColors.H1 as a raw Function: apply takes a
 * DynamicScheme and returns that call's result.
 */
package app.dynamiccolor;

import com.google.android.material.color.utilities.DynamicScheme;
import com.google.android.material.color.utilities.MaterialDynamicColors;

import java.util.function.Function;

public final class SchemeColorGetterD1 implements Function {


    public static final SchemeColorGetterD1 INSTANCE = new SchemeColorGetterD1();

    private SchemeColorGetterD1() {

    }

    @Override
    public final Object apply(Object scheme) {
        // An argument that is not a DynamicScheme fails this cast with ClassCastException.
        return MaterialDynamicColors.H1((DynamicScheme) scheme);
    }
}
