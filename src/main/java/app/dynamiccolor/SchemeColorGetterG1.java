/*
 * Stateless adapter that exposes MaterialDynamicColors.n as a raw Function: apply takes a
 * DynamicScheme and returns that call's result.
 */
package app.dynamiccolor;

import com.google.android.material.color.utilities.DynamicScheme;
import com.google.android.material.color.utilities.MaterialDynamicColors;

import java.util.function.Function;

public final class SchemeColorGetterG1 implements Function {


    public static final SchemeColorGetterG1 INSTANCE = new SchemeColorGetterG1();

    private SchemeColorGetterG1() {

    }

    @Override
    public final Object apply(Object scheme) {
        // An argument that is not a DynamicScheme fails this cast with ClassCastException.
        return MaterialDynamicColors.n((DynamicScheme) scheme);
    }
}
