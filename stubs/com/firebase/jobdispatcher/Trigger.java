// Stand-in for Firebase JobDispatcher's Trigger factory.
package com.firebase.jobdispatcher;

public final class Trigger {
    /**
     * NOW is a plain window of 0 to 0 seconds in this stub, whereas JobDispatcher uses a separate
     * immediate trigger type.
     */
    public static final JobTrigger NOW = new JobTrigger(0, 0);

    private Trigger() {
    }

    public static JobTrigger executionWindow(int windowStart, int windowEnd) {
        if (windowStart < 0 || windowEnd < windowStart) {
            throw new IllegalArgumentException("Invalid execution window");
        }
        return new JobTrigger(windowStart, windowEnd);
    }
}
