/*
 * Captures a Function and a DynamicScheme once, then on each call forwards both with the pair of
 * Double arguments to DynamicColor.m and returns the result.
 */
package app.dynamiccolor;

import com.google.android.material.color.utilities.DynamicColor;
import com.google.android.material.color.utilities.DynamicScheme;

import java.util.function.BiFunction;
import java.util.function.Function;

public final class ToneSchemeBiFunction implements BiFunction {


    public final Function resolver;

    /**
     * Set only in the constructor, so every apply call on an instance uses this same scheme.
     */
    public final DynamicScheme scheme;

    public ToneSchemeBiFunction(Function resolver, DynamicScheme scheme) {
        this.resolver = resolver;
        this.scheme = scheme;

    }

    @Override
    public final Object apply(Object value, Object otherValue) {
        return DynamicColor.m(this.resolver, this.scheme, (Double) value, (Double) otherValue);

    }
}
