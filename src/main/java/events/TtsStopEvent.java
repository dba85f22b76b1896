package events;

/**
 * Event: Stop text to speech.
 */
public class TtsStopEvent {
}
