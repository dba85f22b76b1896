// Stand-in for com.google.android.material.navigation.NavigationBarMenuView (Material
// Components): the row (or column) of NavigationBarItemViews built from a navigation bar's menu.
package com.google.android.material.navigation;

import android.content.Context;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

public abstract class NavigationBarMenuView extends LinearLayout {
    public NavigationBarMenuView(Context context) {
        super(context);
    }

    protected abstract NavigationBarItemView createNavigationBarItemView(Context context);

    /** Makes one item view per menu item (in menu order), clicks going to the bar. */
    void buildMenuView(Menu menu, NavigationBarView bar) {
        removeAllViews();
        for (int i = 0; i < menu.size(); i++) {
            MenuItem item = menu.getItem(i);
            NavigationBarItemView view = createNavigationBarItemView(getContext());
            view.initialize(item);
            view.setOnClickListener(v -> bar.performItemSelection(item));
            addView(view, itemLayoutParams());
            bar.styleItem(view);
        }
    }

    protected LinearLayout.LayoutParams itemLayoutParams() {
        return getOrientation() == HORIZONTAL
                ? new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1f)
                : new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
    }

    public NavigationBarItemView findItemView(int id) {
        for (int i = 0; i < getChildCount(); i++) {
            View v = getChildAt(i);
            if (v instanceof NavigationBarItemView && ((NavigationBarItemView) v).getItemData() != null
                    && ((NavigationBarItemView) v).getItemData().getItemId() == id) {
                return (NavigationBarItemView) v;
            }
        }
        return null;
    }

    /** Brings every item view in line with its menu item. */
    void updateMenuView() {
        for (int i = 0; i < getChildCount(); i++) {
            if (getChildAt(i) instanceof NavigationBarItemView) ((NavigationBarItemView) getChildAt(i)).update();
        }
    }
}
