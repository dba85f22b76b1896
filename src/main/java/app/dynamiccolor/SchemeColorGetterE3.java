/*
 * Stateless adapter that exposes MaterialDynamicColors.V as a raw Function: apply takes a
 * DynamicScheme and returns that call's result.
 */
package app.dynamiccolor;

import com.google.android.material.color.utilities.DynamicScheme;
import com.google.android.material.color.utilities.MaterialDynamicColors;

import java.util.function.Function;

public final class SchemeColorGetterE3 implements Function {


    public static final SchemeColorGetterE3 INSTANCE = new SchemeColorGetterE3();

    private SchemeColorGetterE3() {

    }

    @Override
    public final Object apply(Object scheme) {
        // An argument that is not a DynamicScheme fails this cast with ClassCastException.
        return MaterialDynamicColors.V((DynamicScheme) scheme);
    }
}
