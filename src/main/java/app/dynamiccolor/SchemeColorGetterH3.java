/*
 * Stateless adapter that exposes MaterialDynamicColors.e as a raw Function: apply takes a
 * DynamicScheme and returns that call's result.
 */
package app.dynamiccolor;

import com.google.android.material.color.utilities.DynamicScheme;
import com.google.android.material.color.utilities.MaterialDynamicColors;

import java.util.function.Function;

public final class SchemeColorGetterH3 implements Function {


    public static final SchemeColorGetterH3 INSTANCE = new SchemeColorGetterH3();

    private SchemeColorGetterH3() {

    }

    @Override
    public final Object apply(Object scheme) {
        // An argument that is not a DynamicScheme fails this cast with ClassCastException.
        return MaterialDynamicColors.e((DynamicScheme) scheme);
    }
}
