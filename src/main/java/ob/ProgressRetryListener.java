package ob;

/**
 * The cancel and retry buttons of an ImageProgressBar.
 */
public interface ProgressRetryListener {
    void onCancel();

    void onRetry();
}
