package com.jalvavik.reddit_sync;

/**
 * Attribute sets read by classes inflated from xml (transitions) that have no styleable of their
 * own in the app's resources.
 */
public final class AppResources {
    private AppResources() {
    }

    /** Each set's index 0 is the direction: android:transitionVisibilityMode, mode_in (1) or mode_out (2). */
    public static final class Styleable {
        public static final int[] StatusTransition = {android.R.attr.transitionVisibilityMode};
        public static final int[] CustomCardViewTransition = {android.R.attr.transitionVisibilityMode};
        public static final int[] CustomTextViewTransition = {android.R.attr.transitionVisibilityMode};

        private Styleable() {
        }
    }
}
