package k2;

/**
 * Event: Icons were updated.
 */
public class IconsUpdatedEvent {
}
