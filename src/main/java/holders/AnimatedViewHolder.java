package holders;

import android.content.Context;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/**
 * A view holder that the app's item animators (BaseItemAnimator) animate in and out; holders of
 * other types are added and removed at once.
 */
public class AnimatedViewHolder extends RecyclerView.ViewHolder {
    protected final Context context;

    public AnimatedViewHolder(Context context, View itemView) {
        super(itemView);
        this.context = context;
    }
}
