package ultra;

/**
 * Event: The pro state changed.
 */
public class UltraChangedEvent {
}
