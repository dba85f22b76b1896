/*
 * Stateless adapter that exposes MaterialDynamicColors.z as a raw Function: apply takes a
 * DynamicScheme and returns that call's result.
 */
package app.dynamiccolor;

import com.google.android.material.color.utilities.DynamicScheme;
import com.google.android.material.color.utilities.MaterialDynamicColors;

import java.util.function.Function;

public final class SchemeColorGetterG2 implements Function {


    public static final SchemeColorGetterG2 INSTANCE = new SchemeColorGetterG2();

    private SchemeColorGetterG2() {

    }

    @Override
    public final Object apply(Object scheme) {
        // An argument that is not a DynamicScheme fails this cast with ClassCastException.
        return MaterialDynamicColors.z((DynamicScheme) scheme);
    }
}
