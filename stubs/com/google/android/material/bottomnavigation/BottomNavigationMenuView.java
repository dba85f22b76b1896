// Stand-in for com.google.android.material.bottomnavigation.BottomNavigationMenuView (Material
// Components): the row of item views of a bottom navigation bar, equal widths.
package com.google.android.material.bottomnavigation;

import android.content.Context;

import com.google.android.material.navigation.NavigationBarItemView;
import com.google.android.material.navigation.NavigationBarMenuView;

public class BottomNavigationMenuView extends NavigationBarMenuView {
    public BottomNavigationMenuView(Context context) {
        super(context);
        setOrientation(HORIZONTAL);
    }

    @Override
    protected NavigationBarItemView createNavigationBarItemView(Context context) {
        return new BottomNavigationItemView(context);
    }
}
