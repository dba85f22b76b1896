// Stand-in for com.google.android.material.appbar.CollapsingToolbarLayout (Material Components): a
// FrameLayout inside an AppBarLayout holding the header that collapses as the bar scrolls.
package com.google.android.material.appbar;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class CollapsingToolbarLayout extends FrameLayout {
    private CharSequence title;

    public CollapsingToolbarLayout(Context context) { super(context); }
    public CollapsingToolbarLayout(Context context, AttributeSet attrs) { super(context, attrs); }
    public CollapsingToolbarLayout(Context context, AttributeSet attrs, int defStyleAttr) { super(context, attrs, defStyleAttr); }

    public void setTitle(CharSequence title) { this.title = title; invalidate(); }
    public CharSequence getTitle() { return title; }
}
