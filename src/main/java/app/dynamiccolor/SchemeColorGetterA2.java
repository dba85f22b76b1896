/*
 * Stateless adapter that exposes MaterialDynamicColors.b as a raw Function: apply takes a
 * DynamicScheme and returns that call's result.
 */
package app.dynamiccolor;

import com.google.android.material.color.utilities.DynamicScheme;
import com.google.android.material.color.utilities.MaterialDynamicColors;

import java.util.function.Function;

public final class SchemeColorGetterA2 implements Function {


    public static final SchemeColorGetterA2 INSTANCE = new SchemeColorGetterA2();

    private SchemeColorGetterA2() {

    }

    @Override
    public final Object apply(Object scheme) {
        // An argument that is not a DynamicScheme fails this cast with ClassCastException.
        return MaterialDynamicColors.b((DynamicScheme) scheme);
    }
}
