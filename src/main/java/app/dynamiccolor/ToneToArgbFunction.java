/*
 * Shared stateless Function that casts its argument to Double and returns whatever DynamicColor.g
 * gives for that value.
 */
package app.dynamiccolor;

import com.google.android.material.color.utilities.DynamicColor;

import java.util.function.Function;

public final class ToneToArgbFunction implements Function {


    public static final ToneToArgbFunction INSTANCE = new ToneToArgbFunction();

    private ToneToArgbFunction() {

    }

    @Override
    public final Object apply(Object tone) {
        return DynamicColor.g((Double) tone);
    }
}
