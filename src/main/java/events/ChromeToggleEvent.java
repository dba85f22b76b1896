package events;

/**
 * Event: Toggle the viewer's chrome.
 */
public class ChromeToggleEvent {
}
