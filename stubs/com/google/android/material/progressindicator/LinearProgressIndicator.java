// Stand-in for com.google.android.material.progressindicator.LinearProgressIndicator (Material
// Components): a horizontal progress bar. setIndeterminateAnimationType: 0 contiguous, which takes
// at least three colours; 1 disjoint.
package com.google.android.material.progressindicator;

import android.content.Context;
import android.util.AttributeSet;

public class LinearProgressIndicator extends BaseProgressIndicator {
    public static final int INDETERMINATE_ANIMATION_TYPE_CONTIGUOUS = 0;
    public static final int INDETERMINATE_ANIMATION_TYPE_DISJOINT = 1;

    private int indeterminateAnimationType = INDETERMINATE_ANIMATION_TYPE_DISJOINT;

    public LinearProgressIndicator(Context context) { this(context, null); }
    public LinearProgressIndicator(Context context, AttributeSet attrs) { super(context, attrs, android.R.attr.progressBarStyleHorizontal); }
    public LinearProgressIndicator(Context context, AttributeSet attrs, int defStyleAttr) { super(context, attrs, defStyleAttr); }

    public void setIndeterminateAnimationType(int type) {
        if (type == INDETERMINATE_ANIMATION_TYPE_CONTIGUOUS && getIndicatorColor().length < 3) {
            throw new IllegalArgumentException("Contiguous indeterminate animation must be used with 3 or more indicator colors.");
        }
        indeterminateAnimationType = type;
        invalidate();
    }
    public int getIndeterminateAnimationType() { return indeterminateAnimationType; }
}
