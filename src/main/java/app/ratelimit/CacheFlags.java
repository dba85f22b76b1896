package app.ratelimit;

/**
 * The account's site preferences that the app mirrors (PrefsRequest reads them), all false by
 * default. At most one of the three media preview flags is true.
 */
public class CacheFlags {

    public boolean mediaPreviewOn;
    public boolean mediaPreviewOff;
    public boolean mediaPreviewSubreddit;
    public boolean compress;
    public boolean searchIncludeOver18;
    public boolean showPresence;
    public boolean allowClickTracking;

}
