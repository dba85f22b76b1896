package m6;

/**
 * Which of a gif host's renditions to play: the smaller "mobile" one saves data, but a short clip
 * is cheap enough to fetch at full quality.
 */
public final class MobileUrlPolicy {
    private MobileUrlPolicy() {
    }

    /** True when the smaller rendition was asked for and the clip is not short. */
    public static boolean shouldUseMobileUrl(boolean useMobileUrl, boolean isShort) {
        return useMobileUrl && !isShort;
    }
}
