// Stand-in for Glide's Request: one load into one target.
package com.bumptech.glide.request;

public interface Request {
    void begin();

    /** Cancels the load, releases the result and tells the target it was cleared. */
    void clear();

    void pause();

    boolean isRunning();

    boolean isComplete();

    boolean isCleared();

    boolean isAnyResourceSet();
}
