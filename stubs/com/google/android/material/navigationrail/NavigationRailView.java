// Stand-in for com.google.android.material.navigationrail.NavigationRailView (Material
// Components): a NavigationBarView laid out as a column along the side, with an optional header
// view above the items and the items placed at the top, centre or bottom (menu gravity).
package com.google.android.material.navigationrail;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;

import com.google.android.material.navigation.NavigationBarMenuView;
import com.google.android.material.navigation.NavigationBarView;

public class NavigationRailView extends NavigationBarView {
    private View headerView;

    public NavigationRailView(Context context) {
        this(context, null);
    }

    public NavigationRailView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public NavigationRailView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        content.setGravity(Gravity.TOP | Gravity.CENTER_HORIZONTAL);
    }

    @Override
    protected NavigationBarMenuView createNavigationBarMenuView(Context context) {
        return new NavigationRailMenuView(context);
    }

    public void addHeaderView(View view) {
        removeHeaderView();
        headerView = view;
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        lp.gravity = Gravity.CENTER_HORIZONTAL;
        if (view.getLayoutParams() instanceof MarginLayoutParams) {
            MarginLayoutParams m = (MarginLayoutParams) view.getLayoutParams();
            lp.width = m.width;
            lp.height = m.height;
            lp.setMargins(m.leftMargin, m.topMargin, m.rightMargin, m.bottomMargin);
        }
        content.addView(view, 0, lp);
    }

    public View getHeaderView() { return headerView; }

    public void removeHeaderView() {
        if (headerView != null) {
            content.removeView(headerView);
            headerView = null;
        }
    }

    public void setMenuGravity(int gravity) {
        // The horizontal part of the argument is replaced by centring, so getMenuGravity can
        // differ from what was set; the library keeps the gravity as given.
        content.setGravity((gravity & Gravity.VERTICAL_GRAVITY_MASK) | Gravity.CENTER_HORIZONTAL);
    }

    public int getMenuGravity() { return content.getGravity(); }
}
