package events;

/**
 * Event: A backup or clear task finished.
 */
public class BackupCompletedEvent {
}
