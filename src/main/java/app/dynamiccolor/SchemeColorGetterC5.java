/*
 * Stateless adapter that exposes MaterialDynamicColors.O0 as a raw Function: apply takes a
 * DynamicScheme and returns that call's result.
 */
package app.dynamiccolor;

import com.google.android.material.color.utilities.DynamicScheme;
import com.google.android.material.color.utilities.MaterialDynamicColors;

import java.util.function.Function;

public final class SchemeColorGetterC5 implements Function {


    public static final SchemeColorGetterC5 INSTANCE = new SchemeColorGetterC5();

    private SchemeColorGetterC5() {

    }

    @Override
    public final Object apply(Object scheme) {
        // An argument that is not a DynamicScheme fails this cast with ClassCastException.
        return MaterialDynamicColors.O0((DynamicScheme) scheme);
    }
}
