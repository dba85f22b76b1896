// Stand-in for Firebase JobDispatcher's JobTrigger: when a job may run (a window in seconds).
package com.firebase.jobdispatcher;

public class JobTrigger {
    public final int windowStart;
    public final int windowEnd;

    JobTrigger(int windowStart, int windowEnd) {
        this.windowStart = windowStart;
        this.windowEnd = windowEnd;
    }
}
