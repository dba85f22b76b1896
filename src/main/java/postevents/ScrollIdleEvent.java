package postevents;

/**
 * Event: The posts list stopped scrolling.
 */
public class ScrollIdleEvent {
}
