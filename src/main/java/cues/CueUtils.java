package cues;

import com.google.android.exoplayer2.text.TextOutput;

import java.util.List;

/**
 * What a TextOutput does with a plain list of cues when it only handles cue groups: nothing.
 */
public final class CueUtils {
    private CueUtils() {
    }

    public static void defaultOnCues(TextOutput output, List<?> cues) {
    }
}
