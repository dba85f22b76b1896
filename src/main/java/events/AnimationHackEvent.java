package events;

/**
 * Event: Posted once the comments transition has run.
 */
public class AnimationHackEvent {
}
