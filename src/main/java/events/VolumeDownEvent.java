package events;

/**
 * Event: The volume-down key was pressed in the activity started at startTime.
 */
public class VolumeDownEvent {
    public long startTime;

    public VolumeDownEvent(long startTime) {
        this.startTime = startTime;
    }
}
