/*
 * Holds three Functions and, on apply, passes them in constructor order together with the
 * DynamicScheme argument to DynamicColor.h.
 */
package app.dynamiccolor;

import com.google.android.material.color.utilities.DynamicColor;
import com.google.android.material.color.utilities.DynamicScheme;

import java.util.function.Function;

public final class TriColorResolverA implements Function {


    /**
     * These are final and set only in the constructor, so each instance always forwards the same
     * three Functions.
     */
    public final Function first;
    public final Function second;
    public final Function third;

    public TriColorResolverA(Function first, Function second, Function third) {
        this.first = first;
        this.second = second;
        this.third = third;

    }

    @Override
    public final Object apply(Object scheme) {
        return DynamicColor.h(this.first, this.second, this.third, (DynamicScheme) scheme);

    }
}
