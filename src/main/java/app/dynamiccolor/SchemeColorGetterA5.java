/*
 * Stateless adapter that exposes MaterialDynamicColors.M0 as a raw Function: apply takes a
 * DynamicScheme and returns that call's result.
 */
package app.dynamiccolor;

import com.google.android.material.color.utilities.DynamicScheme;
import com.google.android.material.color.utilities.MaterialDynamicColors;

import java.util.function.Function;

public final class SchemeColorGetterA5 implements Function {


    public static final SchemeColorGetterA5 INSTANCE = new SchemeColorGetterA5();

    private SchemeColorGetterA5() {

    }

    @Override
    public final Object apply(Object scheme) {
        // An argument that is not a DynamicScheme fails this cast with ClassCastException.
        return MaterialDynamicColors.M0((DynamicScheme) scheme);
    }
}
