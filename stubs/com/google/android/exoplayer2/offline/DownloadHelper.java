// Stand-in for ExoPlayer 2: DownloadHelper (its text output).
package com.google.android.exoplayer2.offline;

import com.google.android.exoplayer2.text.CueGroup;

public final class DownloadHelper {
    private DownloadHelper() {
    }

    /** The text output of the helper's renderers: a download shows no subtitles, so cues are dropped. */
    public static void e(CueGroup cues) {
    }
}
