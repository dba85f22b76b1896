// Stand-in for Glide's TransitionOptions: how a loaded resource replaces what the view showed.
package com.bumptech.glide;

public abstract class TransitionOptions<CHILD extends TransitionOptions<CHILD, TranscodeType>, TranscodeType> {
    /** Length of the cross-fade in ms; 0 for none. */
    int crossFadeMillis;

    @SuppressWarnings("unchecked")
    public final CHILD dontTransition() {
        crossFadeMillis = 0;
        return (CHILD) this;
    }

    protected final void setCrossFade(int millis) {
        crossFadeMillis = millis;
    }

    public int getCrossFadeDuration() {
        return crossFadeMillis;
    }
}
