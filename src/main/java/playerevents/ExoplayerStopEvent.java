package playerevents;

/**
 * Event: Stop the player.
 */
public class ExoplayerStopEvent {
}
