package holders;

import android.content.Context;
import android.view.View;

public abstract class ItemHolder extends AnimatedViewHolder {
    public ItemHolder(Context context, View itemView) {
        this(context, itemView, 0);
    }

    public ItemHolder(Context context, View itemView, int mode) {
        super(context, itemView);
    }
}
