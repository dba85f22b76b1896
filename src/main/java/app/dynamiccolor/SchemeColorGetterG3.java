/*
 * Stateless adapter that exposes MaterialDynamicColors.X as a raw Function: apply takes a
 * DynamicScheme and returns that call's result.
 */
package app.dynamiccolor;

import com.google.android.material.color.utilities.DynamicScheme;
import com.google.android.material.color.utilities.MaterialDynamicColors;

import java.util.function.Function;

public final class SchemeColorGetterG3 implements Function {


    public static final SchemeColorGetterG3 INSTANCE = new SchemeColorGetterG3();

    private SchemeColorGetterG3() {

    }

    @Override
    public final Object apply(Object scheme) {
        // An argument that is not a DynamicScheme fails this cast with ClassCastException.
        return MaterialDynamicColors.X((DynamicScheme) scheme);
    }
}
