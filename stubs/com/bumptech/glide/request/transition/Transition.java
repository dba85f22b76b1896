// Stand-in for Glide's Transition: animates a new resource into a view.
package com.bumptech.glide.request.transition;

import android.graphics.drawable.Drawable;
import android.view.View;

public interface Transition<R> {

    /** The view a transition works on. */
    interface ViewAdapter {
        View getView();

        Drawable getCurrentDrawable();

        void setDrawable(Drawable drawable);
    }

    /** Returns true when it set the resource on the view itself. */
    boolean transition(R current, ViewAdapter adapter);
}
