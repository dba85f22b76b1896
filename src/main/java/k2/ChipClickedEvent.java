package k2;

/**
 * Event: A chip was tapped.
 */
public class ChipClickedEvent {
}
