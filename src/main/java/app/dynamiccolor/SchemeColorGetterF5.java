/*
 * Stateless adapter that exposes MaterialDynamicColors.R0 as a raw Function: apply takes a
 * DynamicScheme and returns that call's result.
 */
package app.dynamiccolor;

import com.google.android.material.color.utilities.DynamicScheme;
import com.google.android.material.color.utilities.MaterialDynamicColors;

import java.util.function.Function;

public final class SchemeColorGetterF5 implements Function {


    public static final SchemeColorGetterF5 INSTANCE = new SchemeColorGetterF5();

    private SchemeColorGetterF5() {

    }

    @Override
    public final Object apply(Object scheme) {
        // An argument that is not a DynamicScheme fails this cast with ClassCastException.
        return MaterialDynamicColors.R0((DynamicScheme) scheme);
    }
}
