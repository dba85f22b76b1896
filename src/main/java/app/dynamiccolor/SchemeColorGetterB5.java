/*
 * Stateless adapter that exposes MaterialDynamicColors.N0 as a raw Function: apply takes a
 * DynamicScheme and returns that call's result.
 */
package app.dynamiccolor;

import com.google.android.material.color.utilities.DynamicScheme;
import com.google.android.material.color.utilities.MaterialDynamicColors;

import java.util.function.Function;

public final class SchemeColorGetterB5 implements Function {


    public static final SchemeColorGetterB5 INSTANCE = new SchemeColorGetterB5();

    private SchemeColorGetterB5() {

    }

    @Override
    public final Object apply(Object scheme) {
        // An argument that is not a DynamicScheme fails this cast with ClassCastException.
        return MaterialDynamicColors.N0((DynamicScheme) scheme);
    }
}
