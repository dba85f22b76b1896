package listevents;

/**
 * Event: Scroll the list to the bottom.
 */
public class ScrollBottomEvent {
}
