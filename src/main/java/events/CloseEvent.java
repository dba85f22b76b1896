package events;

/**
 * Event: Close the sheet.
 */
public class CloseEvent {
}
