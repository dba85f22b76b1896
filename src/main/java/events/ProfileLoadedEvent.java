package events;

/**
 * Event: The user's profile was (re)loaded.
 */
public class ProfileLoadedEvent {
}
