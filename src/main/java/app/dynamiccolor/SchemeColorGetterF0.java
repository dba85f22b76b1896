/*
 * Stateless adapter that exposes MaterialDynamicColors.l1 as a raw Function: apply takes a
 * DynamicScheme and returns that call's result.
 */
package app.dynamiccolor;

import com.google.android.material.color.utilities.DynamicScheme;
import com.google.android.material.color.utilities.MaterialDynamicColors;

import java.util.function.Function;

public final class SchemeColorGetterF0 implements Function {


    public static final SchemeColorGetterF0 INSTANCE = new SchemeColorGetterF0();

    private SchemeColorGetterF0() {

    }

    @Override
    public final Object apply(Object scheme) {
        // An argument that is not a DynamicScheme fails this cast with ClassCastException.
        return MaterialDynamicColors.l1((DynamicScheme) scheme);
    }
}
