package postholders;

import android.content.Context;
import android.view.View;

import holders.AnimatedViewHolder;

public abstract class BasePostHolder extends AnimatedViewHolder {
    public BasePostHolder(Context context, View itemView, int style) {
        super(context, itemView);
    }
}
