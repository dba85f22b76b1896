/*
 * Stateless adapter that exposes MaterialDynamicColors.u as a raw Function: apply takes a
 * DynamicScheme and returns that call's result.
 */
package app.dynamiccolor;

import com.google.android.material.color.utilities.DynamicScheme;
import com.google.android.material.color.utilities.MaterialDynamicColors;

import java.util.function.Function;

public final class SchemeColorGetterB2 implements Function {


    public static final SchemeColorGetterB2 INSTANCE = new SchemeColorGetterB2();

    private SchemeColorGetterB2() {

    }

    @Override
    public final Object apply(Object scheme) {
        // An argument that is not a DynamicScheme fails this cast with ClassCastException.
        return MaterialDynamicColors.u((DynamicScheme) scheme);
    }
}
