package app.events.comments;

/**
 * Event: Live mode was asked for.
 */
public class StartLiveModeEvent {
}
