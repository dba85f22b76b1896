/*
 * Lets an unread post row of a supported kind be swiped to hand the post to actionListener.onOpen,
 * fading the row as it moves. u draws the swipe itself by setting alpha and translation, c
 * restores full opacity, and A posts a HidePostEvent on each call. q returns false when offline
 * and otherwise reports whether an account is logged in.
 */
package app.ui;

import android.content.Context;
import android.graphics.Canvas;

import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.RecyclerView;

import app.comments.InboxPresenter;
import app.content.PostKinds;
import app.helpers.ConnectivityHelper;
import com.jalvavik.reddit_sync.singleton.AccountSingleton;
import holders.ItemHolder;
import models.Post;
import events.HidePostEvent;
import bus.EventDispatcher;

public class ReadSwipeCallback extends ItemTouchHelper.Callback {
    private Context context;

    // The listener for actions
    private InboxPresenter actionListener;

    public ReadSwipeCallback(Context context, InboxPresenter actionListener) {
        // Set up context
        this.context = context;

        // Set up actions
        this.actionListener = actionListener;
    }

    @Override
    public int k(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder) {
        // Besides the holder type and a supported kind, the post must not be read yet; every other
        // row gets 0.
        if (viewHolder instanceof ItemHolder && PostKinds.isSupported(((ItemHolder) viewHolder).getPost().getKind()) && !((ItemHolder) viewHolder).getPost().isRead()) {
            return makeMovementFlags(3, 16);
        }
        return 0;
    }

    @Override
    public void B(RecyclerView.ViewHolder viewHolder, int direction) {
        if (viewHolder instanceof ItemHolder) {
            ItemHolder holder = (ItemHolder) viewHolder;

            Post post = holder.getPost();

            // The post goes straight to actionListener.onOpen; no settings or flags are involved.
            actionListener.onOpen(post);
        }
    }

    @Override
    public float l(float defaultValue) {
        return defaultValue * 5;
    }

    @Override
    public float n(float defaultValue) {
        return defaultValue * 0.8f;
    }

    @Override
    public float j(RecyclerView.ViewHolder viewHolder) {
        return 0.75f;
    }

    @Override
    public float m(RecyclerView.ViewHolder viewHolder) {
        return 0.4f;
    }

    @Override
    public void A(RecyclerView.ViewHolder viewHolder, int actionState) {
        super.A(viewHolder, actionState);

        EventDispatcher.getInstance().post(new HidePostEvent());
    }

    @Override
    public boolean y(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder, RecyclerView.ViewHolder viewHolder1) {
        return true;
    }

    @Override
    public boolean r() {
        return false;
    }

    // Disabled when offline or not logged in
    @Override
    public boolean q() {
        // The connectivity check comes first, so the account is queried only when online.
        if (!ConnectivityHelper.isOnline(context)) {
            return false;
        }

        return AccountSingleton.getInstance().isLoggedIn();
    }

    @Override
    public void c(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder) {
        super.c(recyclerView, viewHolder);

        // u changes alpha directly, so it is reset to 1 here for the row's next use.
        viewHolder.itemView.setAlpha(1f);
    }

    @Override
    public void u(Canvas canvas, RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder, float dX, float dY, int actionState, boolean isCurrentlyActive) {
        if (actionState == ItemTouchHelper.ACTION_STATE_SWIPE) {
            // Alpha falls linearly with the pull: on a 1000 px row a dX of -400 gives 0.6, and a
            // full-width pull gives 0.
            float alpha = 1.0f - Math.abs(dX) / (float) viewHolder.itemView.getWidth();
            viewHolder.itemView.setAlpha(alpha);
            // In the swipe state translation is set here and super.u is skipped.
            viewHolder.itemView.setTranslationX(dX);
        } else {
            super.u(canvas, recyclerView, viewHolder, dX, dY, actionState, isCurrentlyActive);
        }
    }
}
