// Stand-in for ExoPlayer 2: CueGroup, the subtitle cues shown at one time.
package com.google.android.exoplayer2.text;

import java.util.Collections;
import java.util.List;

public final class CueGroup {
    public static final CueGroup EMPTY = new CueGroup(Collections.emptyList(), 0);

    public final List<?> cues;
    public final long presentationTimeUs;

    public CueGroup(List<?> cues, long presentationTimeUs) {
        this.cues = cues;
        this.presentationTimeUs = presentationTimeUs;
    }
}
