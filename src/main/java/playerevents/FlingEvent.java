package playerevents;

/**
 * Event: The floating video was flung away.
 */
public class FlingEvent {
}
