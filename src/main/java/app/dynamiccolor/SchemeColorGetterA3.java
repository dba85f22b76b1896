/*
 * Stateless adapter that exposes MaterialDynamicColors.R as a raw Function: apply takes a
 * DynamicScheme and returns that call's result.
 */
package app.dynamiccolor;

import com.google.android.material.color.utilities.DynamicScheme;
import com.google.android.material.color.utilities.MaterialDynamicColors;

import java.util.function.Function;

public final class SchemeColorGetterA3 implements Function {


    public static final SchemeColorGetterA3 INSTANCE = new SchemeColorGetterA3();

    private SchemeColorGetterA3() {

    }

    @Override
    public final Object apply(Object scheme) {
        // An argument that is not a DynamicScheme fails this cast with ClassCastException.
        return MaterialDynamicColors.R((DynamicScheme) scheme);
    }
}
