// Stand-in for ExoPlayer 2: Timeline, the structure of the media being played.
package com.google.android.exoplayer2;

public abstract class Timeline {
    public static final Timeline EMPTY = new Timeline() {
        @Override
        public int getWindowCount() {
            return 0;
        }

        @Override
        public int getPeriodCount() {
            return 0;
        }
    };

    public abstract int getWindowCount();

    public abstract int getPeriodCount();

    public final boolean isEmpty() {
        return getWindowCount() == 0;
    }

    /** A timeline of one window and one period, for one media item. */
    public static Timeline single() {
        return new Timeline() {
            @Override
            public int getWindowCount() {
                return 1;
            }

            @Override
            public int getPeriodCount() {
                return 1;
            }
        };
    }
}
