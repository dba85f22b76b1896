/*
 * Stateless adapter that exposes MaterialDynamicColors.p0 as a raw Function: apply takes a
 * DynamicScheme and returns that call's result.
 */
package app.dynamiccolor;

import com.google.android.material.color.utilities.DynamicScheme;
import com.google.android.material.color.utilities.MaterialDynamicColors;

import java.util.function.Function;

public final class SchemeColorGetterA4 implements Function {


    public static final SchemeColorGetterA4 INSTANCE = new SchemeColorGetterA4();

    private SchemeColorGetterA4() {

    }

    @Override
    public final Object apply(Object scheme) {
        // An argument that is not a DynamicScheme fails this cast with ClassCastException.
        return MaterialDynamicColors.p0((DynamicScheme) scheme);
    }
}
