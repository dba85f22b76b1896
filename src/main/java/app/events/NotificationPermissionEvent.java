package app.events;

/**
 * Event: The notification permission request was answered.
 */
public class NotificationPermissionEvent {
}
