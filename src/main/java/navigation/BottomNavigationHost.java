package navigation;

/**
 * The screen's bottom navigation as the content beside it sees it: whether it is showing, so the
 * content can leave room for it.
 */
public interface BottomNavigationHost {
    /** View.VISIBLE, View.INVISIBLE or View.GONE. */
    int getNavigationVisibility();
}
