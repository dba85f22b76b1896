// Stand-in for ExoPlayer 2: TextOutput, a receiver of subtitle cues.
package com.google.android.exoplayer2.text;

import java.util.List;

public interface TextOutput {
    default void onCues(List cues) {
    }

    default void onCues(CueGroup cueGroup) {
    }
}
