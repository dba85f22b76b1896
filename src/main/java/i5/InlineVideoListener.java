package i5;

/**
 * Told when an inline video has its first frames and can be shown.
 */
public interface InlineVideoListener {
    void onReady();
}
