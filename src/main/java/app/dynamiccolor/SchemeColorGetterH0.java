/*
 * Stateless adapter that exposes MaterialDynamicColors.n1 as a raw Function: apply takes a
 * DynamicScheme and returns that call's result.
 */
package app.dynamiccolor;

import com.google.android.material.color.utilities.DynamicScheme;
import com.google.android.material.color.utilities.MaterialDynamicColors;

import java.util.function.Function;

public final class SchemeColorGetterH0 implements Function {


    public static final SchemeColorGetterH0 INSTANCE = new SchemeColorGetterH0();

    private SchemeColorGetterH0() {

    }

    @Override
    public final Object apply(Object scheme) {
        // An argument that is not a DynamicScheme fails this cast with ClassCastException.
        return MaterialDynamicColors.n1((DynamicScheme) scheme);
    }
}
