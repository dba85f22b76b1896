/*
 * Stateless adapter that exposes MaterialDynamicColors.v as a raw Function: apply takes a
 * DynamicScheme and returns that call's result.
 */
package app.dynamiccolor;

import com.google.android.material.color.utilities.DynamicScheme;
import com.google.android.material.color.utilities.MaterialDynamicColors;

import java.util.function.Function;

public final class SchemeColorGetterC2 implements Function {


    public static final SchemeColorGetterC2 INSTANCE = new SchemeColorGetterC2();

    private SchemeColorGetterC2() {

    }

    @Override
    public final Object apply(Object scheme) {
        // An argument that is not a DynamicScheme fails this cast with ClassCastException.
        return MaterialDynamicColors.v((DynamicScheme) scheme);
    }
}
