/*
 * Puts a SubsamplingScaleImageView inside VideoPlayerWrapper for drag-to-dismiss on large images.
 * A click dismisses and a long press reports a tap. The image's drawn height and top are worked
 * out from the source height and current scale, taking the image as vertically centered. Dragging
 * needs both the local dragEnabled flag and a loaded image.
 */
package com.jalvavik.reddit_sync.ui.views.drag;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import com.davemorrissey.labs.subscaleview.SubsamplingScaleImageView;

import draglayout.VideoDismissListener;
import draglayout.VideoPlayerWrapper;
import draglayout.VideoTapListener;

public class SubsamplingViewVerticalDragLayout extends VideoPlayerWrapper<SubsamplingScaleImageView> {
    /**
     * Extra switch on top of the load check. It defaults to true, and callers can turn it off with
     * setDragEnabled.
     */
    private boolean dragEnabled = true;

    public SubsamplingViewVerticalDragLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        target = new SubsamplingScaleImageView(context);
        // Unlike the photo variant, the view is added with addView rather than setView.
        addView(target);
    }

    @Override
    public void setDismissListener(final VideoDismissListener listener) {
        getView().setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onDismiss();
                }
            }
        });
    }

    @Override
    public void reset() {
        // Both views are hidden before recycle frees the image's bitmaps.
        getView().setVisibility(GONE);
        setVisibility(GONE);
        getView().recycle();
    }

    @Override
    public void setTapListener(final VideoTapListener listener) {
        getView().setOnLongClickListener(new OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                if (listener != null) {
                    listener.onTap();
                }
                return true;
            }
        });
    }

    @Override
    public int getImageHeight() {
        // Source height times scale. A 2000 px tall image at scale 0.5 is 1000 px on screen.
        return (int) (target.getSHeight() * target.getScale());
    }

    @Override
    public boolean canDrag() {
        return dragEnabled && target.isImageLoaded();
    }

    @Override
    public int getImageTop() {
        // Takes the image as vertically centered: with a view height of 1800 and an image of 1000,
        // the image starts 400 px below the view's top.
        return (target.getHeight() - getImageHeight()) / 2 + target.getTop();
    }

    public void setDragEnabled(boolean enabled) {
        dragEnabled = enabled;
    }
}
