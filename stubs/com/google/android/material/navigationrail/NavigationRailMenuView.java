// Stand-in for com.google.android.material.navigationrail.NavigationRailMenuView (Material
// Components): the column of item views of a navigation rail.
package com.google.android.material.navigationrail;

import android.content.Context;

import com.google.android.material.navigation.NavigationBarItemView;
import com.google.android.material.navigation.NavigationBarMenuView;

public class NavigationRailMenuView extends NavigationBarMenuView {
    public NavigationRailMenuView(Context context) {
        super(context);
        setOrientation(VERTICAL);
    }

    @Override
    protected NavigationBarItemView createNavigationBarItemView(Context context) {
        float dp = context.getResources().getDisplayMetrics().density;
        NavigationBarItemView view = new NavigationBarItemView(context);
        view.setMinimumHeight((int) (56 * dp));
        return view;
    }
}
