// Stand-in for com.google.android.material.navigation.NavigationBarItemView (Material Components):
// one item of a navigation bar or rail: its menu item's icon with the label below, tinted by the
// bar's colour lists for the checked state, with an optional badge on the icon.
package com.google.android.material.navigation;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.view.Gravity;
import android.view.MenuItem;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.android.material.badge.BadgeDrawable;

public class NavigationBarItemView extends FrameLayout {
    private MenuItem itemData;
    private final ImageView icon;
    private final TextView label;
    private BadgeDrawable badge;
    private ColorStateList iconTint;
    private int labelVisibilityMode = NavigationBarView.LABEL_VISIBILITY_AUTO;
    private final GradientDrawable indicator = new GradientDrawable();
    private boolean indicatorColorSet;

    public NavigationBarItemView(Context context) {
        super(context);
        float dp = context.getResources().getDisplayMetrics().density;
        setClickable(true);
        setFocusable(true);
        LinearLayout column = new LinearLayout(context);
        column.setOrientation(LinearLayout.VERTICAL);
        column.setGravity(Gravity.CENTER_HORIZONTAL);
        icon = new ImageView(context);
        int size = (int) (24 * dp);
        column.addView(icon, new LinearLayout.LayoutParams(size, size));
        label = new TextView(context);
        label.setTextSize(12);
        label.setGravity(Gravity.CENTER);
        label.setSingleLine(true);
        column.addView(label, new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        addView(column, new FrameLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER));
        indicator.setCornerRadius(16 * dp);
        setWillNotDraw(false);
    }

    public void initialize(MenuItem item) {
        itemData = item;
        update();
    }

    public MenuItem getItemData() { return itemData; }

    /** Reads title, icon, enabled, visibility and checked state from the menu item again. */
    public void update() {
        if (itemData == null) return;
        setId(itemData.getItemId());
        label.setText(itemData.getTitle());
        setContentDescription(itemData.getTitle());
        Drawable d = itemData.getIcon();
        if (d != null) {
            d = d.mutate();
            if (iconTint != null) d.setTintList(iconTint);
        }
        icon.setImageDrawable(d);
        setEnabled(itemData.isEnabled());
        setVisibility(itemData.isVisible() ? VISIBLE : GONE);
        setChecked(itemData.isChecked());
    }

    public void setChecked(boolean checked) {
        setSelected(checked);
        setActivated(checked);
        icon.setSelected(checked);
        label.setSelected(checked);
        // AUTO always shows the label here; in the library AUTO shows labels for three items or
        // fewer and only on the selected item otherwise.
        boolean showLabel = labelVisibilityMode == NavigationBarView.LABEL_VISIBILITY_LABELED
                || labelVisibilityMode == NavigationBarView.LABEL_VISIBILITY_AUTO
                || (labelVisibilityMode == NavigationBarView.LABEL_VISIBILITY_SELECTED && checked);
        label.setVisibility(showLabel ? VISIBLE : GONE);
        icon.setBackground(checked && indicatorColorSet ? indicator : null);
        refreshDrawableState();
    }

    public void setIconTintList(ColorStateList tint) {
        iconTint = tint;
        if (icon.getDrawable() != null) icon.getDrawable().setTintList(tint);
    }

    public void setTextColor(ColorStateList color) {
        if (color != null) label.setTextColor(color);
    }

    public void setLabelVisibilityMode(int mode) {
        labelVisibilityMode = mode;
        setChecked(isSelected());
    }

    public void setActiveIndicatorColor(ColorStateList color) {
        indicator.setColor(color);
        indicatorColorSet = color != null;
        setChecked(isSelected());
    }

    public void setItemRippleColor(ColorStateList color) {
        // The pressed-state highlight of the item.
        GradientDrawable pressed = new GradientDrawable();
        pressed.setColor(color);
        // A plain pressed-state fill with no ripple, where the library builds a RippleDrawable
        // from this colour.
        android.graphics.drawable.StateListDrawable bg = new android.graphics.drawable.StateListDrawable();
        bg.addState(new int[]{android.R.attr.state_pressed}, pressed);
        setBackground(color == null ? null : bg);
    }

    public ImageView getIconView() { return icon; }
    public TextView getLabelView() { return label; }

    public BadgeDrawable getBadge() { return badge; }

    void setBadge(BadgeDrawable badge) {
        this.badge = badge;
        invalidate();
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        super.dispatchDraw(canvas);
        if (badge != null) {
            View column = getChildAt(0);
            badge.updateBadgeCoordinates(icon);
            canvas.save();
            canvas.translate(column.getLeft(), column.getTop());
            badge.draw(canvas);
            canvas.restore();
        }
    }
}
