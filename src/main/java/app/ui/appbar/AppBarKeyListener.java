/*
 * Key listener that captures a behavior, a view and an AppBarLayout at construction. On each key
 * event it passes them, together with the event's target view, key code and KeyEvent, to
 * AppBarLayout.BaseBehavior.T, and returns that result as the consumed flag.
 */
package app.ui.appbar;

import android.view.KeyEvent;
import android.view.View;

import com.google.android.material.appbar.AppBarLayout;

public final class AppBarKeyListener implements View.OnKeyListener {
    public final AppBarLayout.BaseBehavior behavior;
    public final View view;
    public final AppBarLayout appBarLayout;

    public AppBarKeyListener(AppBarLayout.BaseBehavior behavior, View view, AppBarLayout appBarLayout) {
        this.behavior = behavior;
        this.view = view;
        this.appBarLayout = appBarLayout;
    }

    @Override
    public final boolean onKey(View view, int keyCode, KeyEvent keyEvent) {
        return AppBarLayout.BaseBehavior.T(this.behavior, this.view, this.appBarLayout, view, keyCode, keyEvent);
    }
}
