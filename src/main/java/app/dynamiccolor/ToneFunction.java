/*
 * Captures one tone at construction, then on each call passes it with the Double argument to
 * DynamicColor.d and returns the result.
 */
package app.dynamiccolor;

import com.google.android.material.color.utilities.DynamicColor;

import java.util.function.Function;

public final class ToneFunction implements Function {


    public final double tone;

    public ToneFunction(double tone) {
        this.tone = tone;

    }

    @Override
    public final Object apply(Object value) {
        return DynamicColor.d(this.tone, (Double) value);

    }
}
