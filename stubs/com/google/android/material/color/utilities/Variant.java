// Stand-in for com.google.android.material.color.utilities.Variant (Material Components colour
// utilities): the kinds of dynamic scheme.
package com.google.android.material.color.utilities;

public enum Variant {
    MONOCHROME, NEUTRAL, TONAL_SPOT, VIBRANT, EXPRESSIVE, FIDELITY, CONTENT, RAINBOW, FRUIT_SALAD
}
