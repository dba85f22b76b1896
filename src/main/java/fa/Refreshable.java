package fa;

/**
 * A screen with a refresh indicator that its content fragments drive.
 */
public interface Refreshable {
    /** Shows or hides the refresh indicator. */
    void setRefreshing(boolean refreshing);

    /**
     * Stops pull-to-refresh while something covers the content (an open drawer); screens without
     * pull-to-refresh have nothing to block.
     */
    default void setRefreshBlocked(boolean blocked) {
    }
}
