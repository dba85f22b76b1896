package swipe;

/**
 * A screen that can be closed by dragging it sideways: it names the layout that the drag
 * container wraps, and says when a drag may close it.
 */
public interface SwipeExitable {
    /** The layout shown inside the drag container. */
    int getLayoutId();

    /** False for screens that are never closed by a drag. */
    default boolean isSwipeable() {
        return true;
    }

    /** True while the content is scrolled away from its top, where a drag belongs to the content. */
    default boolean isContentScrolled() {
        return false;
    }

    /** False while the screen is still coming in (its enter transition has not ended). */
    default boolean isReadyToFinish() {
        return true;
    }
}
