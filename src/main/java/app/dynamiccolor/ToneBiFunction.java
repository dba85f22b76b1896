/*
 * Binds a tone fixed at construction so that DynamicColor.i can be used as a two-argument
 * BiFunction over Double values.
 */
package app.dynamiccolor;

import com.google.android.material.color.utilities.DynamicColor;

import java.util.function.BiFunction;

public final class ToneBiFunction implements BiFunction {


    public final double tone;

    public ToneBiFunction(double tone) {
        this.tone = tone;

    }

    @Override
    public final Object apply(Object value, Object otherValue) {
        // Both arguments must be Double, otherwise the cast throws ClassCastException.
        return DynamicColor.i(this.tone, (Double) value, (Double) otherValue);

    }
}
