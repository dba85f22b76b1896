/*
 * Stateless adapter that exposes MaterialDynamicColors.g1 as a raw Function: apply takes a
 * DynamicScheme and returns that call's result.
 */
package app.dynamiccolor;

import com.google.android.material.color.utilities.DynamicScheme;
import com.google.android.material.color.utilities.MaterialDynamicColors;

import java.util.function.Function;

public final class SchemeColorGetterA0 implements Function {


    public static final SchemeColorGetterA0 INSTANCE = new SchemeColorGetterA0();

    private SchemeColorGetterA0() {

    }

    @Override
    public final Object apply(Object scheme) {
        // An argument that is not a DynamicScheme fails this cast with ClassCastException.
        return MaterialDynamicColors.g1((DynamicScheme) scheme);
    }
}
