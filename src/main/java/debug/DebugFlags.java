package debug;

/**
 * Switches for trying screens out, read from system properties (off unless set to "true").
 */
public final class DebugFlags {
    /** Opens the comments screen's shell without loading its post and comments. */
    public static final String SKIP_CONTENT = "sync.debug.skipContent";

    private DebugFlags() {
    }

    public static boolean skipContent() {
        return Boolean.getBoolean(SKIP_CONTENT);
    }
}
