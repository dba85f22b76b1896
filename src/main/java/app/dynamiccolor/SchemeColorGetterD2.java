/*
 * Stateless adapter that exposes MaterialDynamicColors.w as a raw Function: apply takes a
 * DynamicScheme and returns that call's result.
 */
package app.dynamiccolor;

import com.google.android.material.color.utilities.DynamicScheme;
import com.google.android.material.color.utilities.MaterialDynamicColors;

import java.util.function.Function;

public final class SchemeColorGetterD2 implements Function {


    public static final SchemeColorGetterD2 INSTANCE = new SchemeColorGetterD2();

    private SchemeColorGetterD2() {

    }

    @Override
    public final Object apply(Object scheme) {
        // An argument that is not a DynamicScheme fails this cast with ClassCastException.
        return MaterialDynamicColors.w((DynamicScheme) scheme);
    }
}
