/*
 * Stateless adapter that exposes MaterialDynamicColors.K1 as a raw Function: apply takes a
 * DynamicScheme and returns that call's result.
 */
package app.dynamiccolor;

import com.google.android.material.color.utilities.DynamicScheme;
import com.google.android.material.color.utilities.MaterialDynamicColors;

import java.util.function.Function;

public final class SchemeColorGetterH1 implements Function {


    public static final SchemeColorGetterH1 INSTANCE = new SchemeColorGetterH1();

    private SchemeColorGetterH1() {

    }

    @Override
    public final Object apply(Object scheme) {
        // An argument that is not a DynamicScheme fails this cast with ClassCastException.
        return MaterialDynamicColors.K1((DynamicScheme) scheme);
    }
}
