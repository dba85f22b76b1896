// Stand-in for com.google.android.material.navigation.NavigationBarView (Material Components): a
// bar of items made from a menu resource (attribute app:menu, or inflateMenu); tapping an item
// asks the OnItemSelectedListener and, if it agrees, checks that item (only one is checked);
// items can carry badges. Shortened names that subclasses override: F = setSelectedItemId,
// n(ColorStateList) = setItemIconTintList.
package com.google.android.material.navigation;

import android.content.Context;
import android.content.res.ColorStateList;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.PopupMenu;

import com.google.android.material.badge.BadgeDrawable;

public abstract class NavigationBarView extends FrameLayout {
    public static final int LABEL_VISIBILITY_AUTO = -1;
    public static final int LABEL_VISIBILITY_SELECTED = 0;
    public static final int LABEL_VISIBILITY_LABELED = 1;
    public static final int LABEL_VISIBILITY_UNLABELED = 2;

    public interface OnItemSelectedListener {
        boolean onNavigationItemSelected(MenuItem item);
    }

    public interface OnItemReselectedListener {
        void onNavigationItemReselected(MenuItem item);
    }

    private final Menu menu;
    private final NavigationBarMenuView menuView;
    protected final LinearLayout content;
    private OnItemSelectedListener selectedListener;
    private OnItemReselectedListener reselectedListener;
    private int selectedItemId = View.NO_ID;
    private ColorStateList iconTint;
    private ColorStateList textColor;
    private ColorStateList rippleColor;
    private ColorStateList indicatorColor;
    private int labelVisibilityMode = LABEL_VISIBILITY_AUTO;

    public NavigationBarView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public NavigationBarView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        menu = new PopupMenu(context, this).getMenu();
        content = new LinearLayout(context);
        content.setOrientation(LinearLayout.VERTICAL);
        addView(content, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        menuView = createNavigationBarMenuView(context);
        content.addView(menuView, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        // Only app:menu is read from the attributes; the library also reads item tints, text
        // colours, label mode and more.
        int menuRes = attrs == null ? 0 : attrs.getAttributeResourceValue("http://schemas.android.com/apk/res-auto", "menu", 0);
        if (menuRes != 0) inflateMenu(menuRes);
    }

    protected abstract NavigationBarMenuView createNavigationBarMenuView(Context context);

    public Menu getMenu() { return menu; }

    public View getMenuView() { return menuView; }

    /**
     * Five for every subclass here, the rail included; in the library the bar allows five and the
     * rail seven.
     */
    public int getMaxItemCount() { return 5; }

    // ---- menu ----
    public void inflateMenu(int resId) { n(resId); }

    public void n(int resId) {
        menu.clear();
        // Any number of items is accepted; the library throws IllegalArgumentException when a menu
        // goes beyond getMaxItemCount.
        new MenuInflater(getContext()).inflate(resId, menu);
        for (int i = 0; i < menu.size(); i++) menu.getItem(i).setCheckable(true);
        if (menu.size() > 0 && findItem(selectedItemId) == null) selectedItemId = menu.getItem(0).getItemId();
        syncChecked();
        menuView.buildMenuView(menu, this);
        requestLayout();
    }

    private MenuItem findItem(int id) { return id == View.NO_ID ? null : menu.findItem(id); }

    private void syncChecked() {
        for (int i = 0; i < menu.size(); i++) {
            MenuItem item = menu.getItem(i);
            item.setChecked(item.getItemId() == selectedItemId);
        }
    }

    void styleItem(NavigationBarItemView view) {
        view.setLabelVisibilityMode(labelVisibilityMode);
        if (iconTint != null) view.setIconTintList(iconTint);
        if (textColor != null) view.setTextColor(textColor);
        if (rippleColor != null) view.setItemRippleColor(rippleColor);
        if (indicatorColor != null) view.setActiveIndicatorColor(indicatorColor);
        view.update();
    }

    private void styleItems() {
        for (int i = 0; i < menuView.getChildCount(); i++) {
            if (menuView.getChildAt(i) instanceof NavigationBarItemView) styleItem((NavigationBarItemView) menuView.getChildAt(i));
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Menu items may have been changed directly (added, visible, checked, title): show them as they are.
        if (menuView.getChildCount() != menu.size()) {
            for (int i = 0; i < menu.size(); i++) menu.getItem(i).setCheckable(true);
            if (menu.size() > 0 && findItem(selectedItemId) == null) selectedItemId = menu.getItem(0).getItemId();
            menuView.buildMenuView(menu, this);
        }
        for (int i = 0; i < menu.size(); i++) {
            if (menu.getItem(i).isChecked()) selectedItemId = menu.getItem(i).getItemId();
        }
        syncChecked();
        menuView.updateMenuView();
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    // ---- selection ----
    /** A tap on an item: reselection, or selection if the listener accepts it. */
    boolean performItemSelection(MenuItem item) {
        if (item.getItemId() == selectedItemId && reselectedListener != null) {
            reselectedListener.onNavigationItemReselected(item);
            return true;
        }
        boolean accepted = selectedListener == null || selectedListener.onNavigationItemSelected(item);
        if (accepted && item.isCheckable()) {
            selectedItemId = item.getItemId();
            syncChecked();
            menuView.updateMenuView();
        }
        return accepted;
    }

    public void setOnItemSelectedListener(OnItemSelectedListener listener) { selectedListener = listener; }
    public void setOnItemReselectedListener(OnItemReselectedListener listener) { reselectedListener = listener; }

    public int getSelectedItemId() { return selectedItemId; }

    public void setSelectedItemId(int id) {
        MenuItem item = findItem(id);
        if (item != null) performItemSelection(item);
    }
    public void F(int id) { setSelectedItemId(id); }

    // ---- badges ----
    public BadgeDrawable getOrCreateBadge(int menuItemId) {
        NavigationBarItemView view = menuView.findItemView(menuItemId);
        if (view == null) throw new IllegalArgumentException(menuItemId + " is not a valid view id");
        BadgeDrawable badge = view.getBadge();
        if (badge == null) {
            badge = BadgeDrawable.create(getContext());
            badge.setCallback(new android.graphics.drawable.Drawable.Callback() {
                @Override public void invalidateDrawable(android.graphics.drawable.Drawable who) { view.invalidate(); }
                @Override public void scheduleDrawable(android.graphics.drawable.Drawable who, Runnable what, long when) { }
                @Override public void unscheduleDrawable(android.graphics.drawable.Drawable who, Runnable what) { }
            });
            view.setBadge(badge);
        }
        return badge;
    }

    public BadgeDrawable getBadge(int menuItemId) {
        NavigationBarItemView view = menuView.findItemView(menuItemId);
        return view == null ? null : view.getBadge();
    }

    public void removeBadge(int menuItemId) {
        NavigationBarItemView view = menuView.findItemView(menuItemId);
        if (view != null) view.setBadge(null);
    }

    // ---- looks ----
    public void setItemIconTintList(ColorStateList tint) { iconTint = tint; styleItems(); }
    public void n(ColorStateList tint) { setItemIconTintList(tint); }
    public ColorStateList getItemIconTintList() { return iconTint; }

    public void setItemTextColor(ColorStateList color) { textColor = color; styleItems(); }
    public ColorStateList getItemTextColor() { return textColor; }

    public void setItemRippleColor(ColorStateList color) { rippleColor = color; styleItems(); }

    public void setItemActiveIndicatorColor(ColorStateList color) { indicatorColor = color; styleItems(); }

    public void setLabelVisibilityMode(int mode) { labelVisibilityMode = mode; styleItems(); }
    public int getLabelVisibilityMode() { return labelVisibilityMode; }
}
