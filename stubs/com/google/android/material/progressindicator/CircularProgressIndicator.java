// Stand-in for com.google.android.material.progressindicator.CircularProgressIndicator (Material
// Components): a round progress indicator.
package com.google.android.material.progressindicator;

import android.content.Context;
import android.util.AttributeSet;

public class CircularProgressIndicator extends BaseProgressIndicator {
    public CircularProgressIndicator(Context context) { this(context, null); }
    /**
     * Framework progressBarStyle here; the library defaults to circularProgressIndicatorStyle.
     */
    public CircularProgressIndicator(Context context, AttributeSet attrs) { super(context, attrs, android.R.attr.progressBarStyle); }
    public CircularProgressIndicator(Context context, AttributeSet attrs, int defStyleAttr) { super(context, attrs, defStyleAttr); }
}
