package holders;

import android.animation.Animator;
import android.content.Context;
import android.view.View;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import app.helpers.FragmentHelper;

/**
 * A view holder that the app's item animators (BaseItemAnimator) animate in and out; holders of
 * other types are added and removed at once. It keeps the animation running on its row so that
 * the row can be stopped before it is detached.
 */
public class AnimatedViewHolder extends RecyclerView.ViewHolder {
    protected final Context context;

    private Animator animator;

    public AnimatedViewHolder(Context context, View itemView) {
        super(itemView);
        this.context = context;
    }

    /**
     * Records the animation now running on this row (null when none).
     */
    public void setAnimator(Animator animator) {
        this.animator = animator;
    }

    /**
     * Stops the running animation, if any; its end listeners still run.
     */
    public void cancelAnimation() {
        Animator running = animator;
        animator = null;
        if (running != null) {
            running.cancel();
        }
    }

    /**
     * The activity the row is shown in, or null outside one.
     */
    public FragmentActivity getActivity() {
        return FragmentHelper.getBaseActivity(context);
    }

    /**
     * Frees what the row holds (players, images) when it is no longer needed.
     */
    public void release() {
    }
}
