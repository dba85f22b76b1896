package callbacks;

/**
 * Told when a drawer of SyncDrawerLayout has closed.
 */
public interface DrawerCloseCallback {
    void onClosed();
}
