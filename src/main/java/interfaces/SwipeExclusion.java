package interfaces;

/**
 * Marks a screen where a swipe to dismiss may only start within the action bar.
 */
public interface SwipeExclusion {
}
