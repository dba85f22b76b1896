/*
 * A FrameLayout that, when inflated from XML, gives itself the fixed resource id returned by
 * getAdWrapperId, so other code can find it by that id.
 */
package com.jalvavik.reddit_sync.ui.views;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import com.jalvavik.reddit_sync.pro.R;

public class AdWrapper extends FrameLayout{
    public static final String TAG = AdWrapper.class.getSimpleName();

    public AdWrapper(Context context, AttributeSet attrs) {
        super(context, attrs);

        // This runs after super has read the XML attributes, so it replaces any android:id given
        // in the layout.
        applyId();
    }

    private void applyId() {
        setId(getAdWrapperId());
    }

    public static int getAdWrapperId() {
        return R.id.ad_wrapper;
    }

    public void reset() {
    }

    public void show() {

    }

    public void hide() {

    }

    public void refresh() {
    }
}
