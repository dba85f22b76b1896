/*
 * Stateless adapter that exposes MaterialDynamicColors.o1 as a raw Function: apply takes a
 * DynamicScheme and returns that call's result.
 */
package app.dynamiccolor;

import com.google.android.material.color.utilities.DynamicScheme;
import com.google.android.material.color.utilities.MaterialDynamicColors;

import java.util.function.Function;

public final class SchemeColorGetterI0 implements Function {


    public static final SchemeColorGetterI0 INSTANCE = new SchemeColorGetterI0();

    private SchemeColorGetterI0() {

    }

    @Override
    public final Object apply(Object scheme) {
        // An argument that is not a DynamicScheme fails this cast with ClassCastException.
        return MaterialDynamicColors.o1((DynamicScheme) scheme);
    }
}
