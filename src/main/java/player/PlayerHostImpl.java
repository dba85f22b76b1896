/*
 * Wraps an activity's content in a SwipeDismissLayout held in player; attach must run before
 * resume, which uses the layout without a null check, while setMuted and onDestroy do nothing
 * until it exists.
 */
package player;

import android.app.Activity;

import app.ui.layouts.SwipeDismissLayout;

public class PlayerHostImpl implements PlayerHost {
    protected SwipeDismissLayout player;

    @Override
    public void setMuted(boolean shouldMute) {
        // Muting is expressed as the layout's touch lock.
        if (getPlayer() != null) getPlayer().setTouchLocked(shouldMute);
    }

    @Override
    public void attach(Activity activity, int assets) {
        player = SwipeDismissLayout.wrapActivity(activity, assets);
        player.setTouchLocked(true);
        activity.setContentView(player);
    }

    @Override
    public void resume(Activity activity) {
        getPlayer().applyBackgroundColor();
    }

    @Override
    public SwipeDismissLayout getPlayer() {
        return player;
    }

    @Override
    public void onDestroy() {
        if (getPlayer() != null) getPlayer().setListener(null);
    }
}
