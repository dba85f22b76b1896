/*
 * Listener for key events that no view in the window handled, a callback added to the platform in
 * API level 28. It passes the captured behavior, view and AppBarLayout, plus the event's view and
 * KeyEvent, to AppBarLayout.BaseBehavior.U and returns that result as the consumed flag.
 */
package app.ui.appbar;

import android.view.KeyEvent;
import android.view.View;

import com.google.android.material.appbar.AppBarLayout;

public final class AppBarUnhandledKeyListener implements View.OnUnhandledKeyEventListener {
    public final AppBarLayout.BaseBehavior behavior;
    public final View view;
    public final AppBarLayout appBarLayout;

    public AppBarUnhandledKeyListener(AppBarLayout.BaseBehavior behavior, View view, AppBarLayout appBarLayout) {
        this.behavior = behavior;
        this.view = view;
        this.appBarLayout = appBarLayout;
    }

    @Override
    public final boolean onUnhandledKeyEvent(View view, KeyEvent keyEvent) {
        return AppBarLayout.BaseBehavior.U(this.behavior, this.view, this.appBarLayout, view, keyEvent);
    }
}
