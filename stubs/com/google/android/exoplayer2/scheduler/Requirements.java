// Stand-in for ExoPlayer 2: Requirements, the conditions a download waits for.
package com.google.android.exoplayer2.scheduler;

public final class Requirements {
    public static final int NETWORK = 1;
    public static final int NETWORK_UNMETERED = 1 << 1;
    public static final int DEVICE_IDLE = 1 << 2;
    public static final int DEVICE_CHARGING = 1 << 3;

    private final int requirements;

    /**
     * Stores the flags as given, unlike ExoPlayer, whose constructor also adds NETWORK when
     * NETWORK_UNMETERED is set.
     */
    public Requirements(int requirements) {
        this.requirements = requirements;
    }

    public int getRequirements() {
        return requirements;
    }
}
