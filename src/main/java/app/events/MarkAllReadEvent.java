package app.events;

/**
 * Event: All messages were marked read.
 */
public class MarkAllReadEvent {
}
