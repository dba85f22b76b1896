package common;

import com.jalvavik.reddit_sync.pro.R;

/**
 * Attribute sets read by the themed container views.
 */
public final class ViewAttrs {
    /** 0: imageFrameRounded, clip the corners round. */
    public static final int[] ROUNDED = R.styleable.ContentBackgroundFrameLayout;

    private ViewAttrs() {
    }
}
