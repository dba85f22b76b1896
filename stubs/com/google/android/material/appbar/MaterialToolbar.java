// Stand-in for com.google.android.material.appbar.MaterialToolbar (Material Components): the
// AppCompat Toolbar with a navigation icon tint and a centred-title switch.
package com.google.android.material.appbar;

import android.content.Context;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;

import androidx.appcompat.widget.Toolbar;

public class MaterialToolbar extends Toolbar {
    private Integer navigationIconTint;
    private boolean titleCentered;

    public MaterialToolbar(Context context) { super(context); }
    public MaterialToolbar(Context context, AttributeSet attrs) { super(context, attrs); }
    public MaterialToolbar(Context context, AttributeSet attrs, int defStyleAttr) { super(context, attrs, defStyleAttr); }

    public void setNavigationIconTint(int color) {
        navigationIconTint = color;
        Drawable icon = getNavigationIcon();
        if (icon != null) setNavigationIcon(icon);
    }

    @Override
    public void setNavigationIcon(Drawable icon) {
        if (icon != null && navigationIconTint != null) {
            icon = icon.mutate();
            icon.setColorFilter(navigationIconTint, PorterDuff.Mode.SRC_ATOP);
        }
        super.setNavigationIcon(icon);
    }

    /**
     * Only stores the flag; layout here never centres the title, unlike the library, which centres
     * it when set.
     */
    public void setTitleCentered(boolean centered) { titleCentered = centered; requestLayout(); }
    public boolean isTitleCentered() { return titleCentered; }
}
