package events;

/**
 * Event: A restore failed.
 */
public class RestoreFailedEvent {
}
