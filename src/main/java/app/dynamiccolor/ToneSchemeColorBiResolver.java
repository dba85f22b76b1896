/*
 * Captures two Functions and a DynamicScheme once, then on each call forwards them with the pair
 * of Double arguments to DynamicColor.e and returns the result.
 */
package app.dynamiccolor;

import com.google.android.material.color.utilities.DynamicColor;
import com.google.android.material.color.utilities.DynamicScheme;

import java.util.function.BiFunction;
import java.util.function.Function;

public final class ToneSchemeColorBiResolver implements BiFunction {


    public final Function resolver;

    public final DynamicScheme scheme;

    public final Function secondResolver;

    public ToneSchemeColorBiResolver(Function resolver, DynamicScheme scheme, Function secondResolver) {
        this.resolver = resolver;
        this.scheme = scheme;
        this.secondResolver = secondResolver;

    }

    @Override
    public final Object apply(Object value, Object otherValue) {
        // The argument order is fixed: resolver, scheme, secondResolver, then the two Doubles in
        // the order they were received.
        return DynamicColor.e(this.resolver, this.scheme, this.secondResolver, (Double) value, (Double) otherValue);

    }
}
