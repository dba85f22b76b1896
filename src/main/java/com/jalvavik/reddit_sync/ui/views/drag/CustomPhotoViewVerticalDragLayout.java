/*
 * Puts a zoomable photo view inside VideoPlayerWrapper, so it gets the wrapper's vertical
 * drag-to-dismiss behavior. A tap on or outside the image dismisses, and a long press reports a
 * tap. The image's on-screen height and top come from the photo view's display rect. Dragging is
 * allowed only after the photo has loaded.
 */
package com.jalvavik.reddit_sync.ui.views.drag;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;

import draglayout.VideoDismissListener;
import draglayout.VideoPlayerWrapper;
import draglayout.VideoTapListener;

import photo.ZoomablePhotoView;

public class CustomPhotoViewVerticalDragLayout extends VideoPlayerWrapper<ZoomablePhotoView> {
    public CustomPhotoViewVerticalDragLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        // target is the wrapper's field. It must be set before setView and before any getter below
        // uses it.
        target = new ZoomablePhotoView(context);
        target.setScaleType(ImageView.ScaleType.FIT_CENTER);
        setView(target);
    }

    @Override
    public void setDismissListener(final VideoDismissListener listener) {
        // Both tap callbacks dismiss, so any single tap closes the viewer.
        getView().setOnViewTapListener(new uk.co.senab.photoview.IPhotoView.OnViewTapListener() {
            @Override
            public void onViewTap(View view, float x, float y) {
                if (listener != null) {
                    listener.onDismiss();
                }
            }

            @Override
            public void onOutsideViewTap() {
                if (listener != null) {
                    listener.onDismiss();
                }
            }
        });
    }

    @Override
    public void reset() {
        // Cleans up the photo first, then hides both the inner view and this layout.
        getView().cleanup();
        getView().setVisibility(GONE);
        setVisibility(GONE);
    }

    @Override
    public void setTapListener(final VideoTapListener listener) {
        getView().setOnLongClickListener(new OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                if (listener != null) {
                    listener.onTap();
                }
                // Returning true consumes the long press, so no click follows it.
                return true;
            }
        });
    }

    @Override
    public int getImageHeight() {
        // The display rect spans the image as drawn after zoom. For example, top 120 and bottom
        // 720 give a height of 600.
        return (int) (target.getDisplayRect().bottom - target.getDisplayRect().top);
    }

    @Override
    public boolean canDrag() {
        return target.isLoaded();
    }

    @Override
    public int getImageTop() {
        // The rect's top is relative to the photo view, so the view's own top is added. Using the
        // numbers above with a view top of 50 gives 170.
        return (int) (target.getDisplayRect().top + target.getTop());
    }
}
