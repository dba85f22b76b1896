/*
 * Stateless adapter that exposes MaterialDynamicColors.s0 as a raw Function: apply takes a
 * DynamicScheme and returns that call's result.
 */
package app.dynamiccolor;

import com.google.android.material.color.utilities.DynamicScheme;
import com.google.android.material.color.utilities.MaterialDynamicColors;

import java.util.function.Function;

public final class SchemeColorGetterE4 implements Function {


    public static final SchemeColorGetterE4 INSTANCE = new SchemeColorGetterE4();

    private SchemeColorGetterE4() {

    }

    @Override
    public final Object apply(Object scheme) {
        // An argument that is not a DynamicScheme fails this cast with ClassCastException.
        return MaterialDynamicColors.s0((DynamicScheme) scheme);
    }
}
