/*
 * Stateless adapter that exposes MaterialDynamicColors.y as a raw Function: apply takes a
 * DynamicScheme and returns that call's result.
 */
package app.dynamiccolor;

import com.google.android.material.color.utilities.DynamicScheme;
import com.google.android.material.color.utilities.MaterialDynamicColors;

import java.util.function.Function;

public final class SchemeColorGetterF2 implements Function {


    public static final SchemeColorGetterF2 INSTANCE = new SchemeColorGetterF2();

    private SchemeColorGetterF2() {

    }

    @Override
    public final Object apply(Object scheme) {
        // An argument that is not a DynamicScheme fails this cast with ClassCastException.
        return MaterialDynamicColors.y((DynamicScheme) scheme);
    }
}
