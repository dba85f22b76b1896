/*
 * Stateless adapter that exposes MaterialDynamicColors.T0 as a raw Function: apply takes a
 * DynamicScheme and returns that call's result.
 */
package app.dynamiccolor;

import com.google.android.material.color.utilities.DynamicScheme;
import com.google.android.material.color.utilities.MaterialDynamicColors;

import java.util.function.Function;

public final class SchemeColorGetterH5 implements Function {


    public static final SchemeColorGetterH5 INSTANCE = new SchemeColorGetterH5();

    private SchemeColorGetterH5() {

    }

    @Override
    public final Object apply(Object scheme) {
        // An argument that is not a DynamicScheme fails this cast with ClassCastException.
        return MaterialDynamicColors.T0((DynamicScheme) scheme);
    }
}
