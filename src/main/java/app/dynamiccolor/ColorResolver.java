/*
 * Holds one Function and, on apply, casts the argument to DynamicScheme and passes both to
 * DynamicColor.l, returning that call's result unchanged.
 */
package app.dynamiccolor;

import com.google.android.material.color.utilities.DynamicColor;
import com.google.android.material.color.utilities.DynamicScheme;

import java.util.function.Function;

public final class ColorResolver implements Function {


    public final Function resolver;

    public ColorResolver(Function resolver) {
        this.resolver = resolver;

    }

    @Override
    public final Object apply(Object scheme) {
        return DynamicColor.l(this.resolver, (DynamicScheme) scheme);

    }
}
