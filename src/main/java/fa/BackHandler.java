package fa;

/**
 * A screen whose content may use the back key first (to close a panel or a search).
 */
public interface BackHandler {
    /** Handles the back key; true when it was used up. */
    boolean setupDrawer();
}
