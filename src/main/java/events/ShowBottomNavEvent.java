package events;

/**
 * Event: Show the bottom navigation.
 */
public class ShowBottomNavEvent {
}
