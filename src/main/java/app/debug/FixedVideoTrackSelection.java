/*
 * Abstract base that builds no tracks; its TAG labels DefaultTrackSelection's debug logs.
 */
package app.debug;

import com.google.android.exoplayer2.trackselection.BaseTrackSelection;

public abstract class FixedVideoTrackSelection extends BaseTrackSelection {

    protected FixedVideoTrackSelection() {
        super(null, null);
    }

    public static String TAG = "FixedVideoTrackSelection";
}
