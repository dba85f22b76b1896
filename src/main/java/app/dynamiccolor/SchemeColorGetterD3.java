/*
 * Stateless adapter that exposes MaterialDynamicColors.U as a raw Function: apply takes a
 * DynamicScheme and returns that call's result.
 */
package app.dynamiccolor;

import com.google.android.material.color.utilities.DynamicScheme;
import com.google.android.material.color.utilities.MaterialDynamicColors;

import java.util.function.Function;

public final class SchemeColorGetterD3 implements Function {


    public static final SchemeColorGetterD3 INSTANCE = new SchemeColorGetterD3();

    private SchemeColorGetterD3() {

    }

    @Override
    public final Object apply(Object scheme) {
        // An argument that is not a DynamicScheme fails this cast with ClassCastException.
        return MaterialDynamicColors.U((DynamicScheme) scheme);
    }
}
