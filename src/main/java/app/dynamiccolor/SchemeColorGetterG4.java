/*
 * Stateless adapter that exposes MaterialDynamicColors.u0 as a raw Function: apply takes a
 * DynamicScheme and returns that call's result.
 */
package app.dynamiccolor;

import com.google.android.material.color.utilities.DynamicScheme;
import com.google.android.material.color.utilities.MaterialDynamicColors;

import java.util.function.Function;

public final class SchemeColorGetterG4 implements Function {


    public static final SchemeColorGetterG4 INSTANCE = new SchemeColorGetterG4();

    private SchemeColorGetterG4() {

    }

    @Override
    public final Object apply(Object scheme) {
        // An argument that is not a DynamicScheme fails this cast with ClassCastException.
        return MaterialDynamicColors.u0((DynamicScheme) scheme);
    }
}
