/*
 * Stateless adapter that exposes MaterialDynamicColors.A as a raw Function: apply takes a
 * DynamicScheme and returns that call's result.
 */
package app.dynamiccolor;

import com.google.android.material.color.utilities.DynamicScheme;
import com.google.android.material.color.utilities.MaterialDynamicColors;

import java.util.function.Function;

public final class SchemeColorGetterH2 implements Function {


    public static final SchemeColorGetterH2 INSTANCE = new SchemeColorGetterH2();

    private SchemeColorGetterH2() {

    }

    @Override
    public final Object apply(Object scheme) {
        // An argument that is not a DynamicScheme fails this cast with ClassCastException.
        return MaterialDynamicColors.A((DynamicScheme) scheme);
    }
}
