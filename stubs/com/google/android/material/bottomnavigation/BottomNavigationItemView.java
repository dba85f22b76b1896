// Stand-in for com.google.android.material.bottomnavigation.BottomNavigationItemView (Material
// Components): an item of a bottom navigation bar.
package com.google.android.material.bottomnavigation;

import android.content.Context;
import android.view.MenuItem;

import com.google.android.material.navigation.NavigationBarItemView;

public class BottomNavigationItemView extends NavigationBarItemView {
    public BottomNavigationItemView(Context context) {
        super(context);
    }

}
