// Stand-in for com.google.android.material.bottomnavigation.BottomNavigationView (Material
// Components): a NavigationBarView laid out as a row along the bottom. The field c holds the
// menu view (callers read it by reflection).
package com.google.android.material.bottomnavigation;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;

import com.google.android.material.navigation.NavigationBarMenuView;
import com.google.android.material.navigation.NavigationBarView;

public class BottomNavigationView extends NavigationBarView {

    /** Older name of NavigationBarView.OnItemSelectedListener. */
    public interface OnNavigationItemSelectedListener extends OnItemSelectedListener {
    }

    private BottomNavigationMenuView c;

    public BottomNavigationView(Context context) {
        this(context, null);
    }

    public BottomNavigationView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public BottomNavigationView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        c = (BottomNavigationMenuView) getMenuView();
        content.setGravity(Gravity.BOTTOM);
    }

    @Override
    protected NavigationBarMenuView createNavigationBarMenuView(Context context) {
        return new BottomNavigationMenuView(context);
    }

    public void setOnNavigationItemSelectedListener(OnNavigationItemSelectedListener listener) {
        setOnItemSelectedListener(listener);
    }
}
