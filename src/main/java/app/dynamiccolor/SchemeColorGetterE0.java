/*
 * Stateless adapter that exposes MaterialDynamicColors.k1 as a raw Function: apply takes a
 * DynamicScheme and returns that call's result.
 */
package app.dynamiccolor;

import com.google.android.material.color.utilities.DynamicScheme;
import com.google.android.material.color.utilities.MaterialDynamicColors;

import java.util.function.Function;

public final class SchemeColorGetterE0 implements Function {


    public static final SchemeColorGetterE0 INSTANCE = new SchemeColorGetterE0();

    private SchemeColorGetterE0() {

    }

    @Override
    public final Object apply(Object scheme) {
        // An argument that is not a DynamicScheme fails this cast with ClassCastException.
        return MaterialDynamicColors.k1((DynamicScheme) scheme);
    }
}
