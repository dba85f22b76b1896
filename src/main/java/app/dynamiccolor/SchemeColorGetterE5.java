/*
 * Stateless adapter that exposes MaterialDynamicColors.Q0 as a raw Function: apply takes a
 * DynamicScheme and returns that call's result.
 */
package app.dynamiccolor;

import com.google.android.material.color.utilities.DynamicScheme;
import com.google.android.material.color.utilities.MaterialDynamicColors;

import java.util.function.Function;

public final class SchemeColorGetterE5 implements Function {


    public static final SchemeColorGetterE5 INSTANCE = new SchemeColorGetterE5();

    private SchemeColorGetterE5() {

    }

    @Override
    public final Object apply(Object scheme) {
        // An argument that is not a DynamicScheme fails this cast with ClassCastException.
        return MaterialDynamicColors.Q0((DynamicScheme) scheme);
    }
}
