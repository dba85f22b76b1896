/*
 * Stateless adapter that exposes MaterialDynamicColors.F1 as a raw Function: apply takes a
 * DynamicScheme and returns that call's result.
 */
package app.dynamiccolor;

import com.google.android.material.color.utilities.DynamicScheme;
import com.google.android.material.color.utilities.MaterialDynamicColors;

import java.util.function.Function;

public final class SchemeColorGetterB1 implements Function {


    public static final SchemeColorGetterB1 INSTANCE = new SchemeColorGetterB1();

    private SchemeColorGetterB1() {

    }

    @Override
    public final Object apply(Object scheme) {
        // An argument that is not a DynamicScheme fails this cast with ClassCastException.
        return MaterialDynamicColors.F1((DynamicScheme) scheme);
    }
}
