/*
 * Stateless adapter that exposes MaterialDynamicColors.j1 as a raw Function: apply takes a
 * DynamicScheme and returns that call's result.
 */
package app.dynamiccolor;

import com.google.android.material.color.utilities.DynamicScheme;
import com.google.android.material.color.utilities.MaterialDynamicColors;

import java.util.function.Function;

public final class SchemeColorGetterD0 implements Function {


    public static final SchemeColorGetterD0 INSTANCE = new SchemeColorGetterD0();

    private SchemeColorGetterD0() {

    }

    @Override
    public final Object apply(Object scheme) {
        // An argument that is not a DynamicScheme fails this cast with ClassCastException.
        return MaterialDynamicColors.j1((DynamicScheme) scheme);
    }
}
