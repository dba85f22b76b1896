package events;

/**
 * Event: The volume-up key was pressed in the activity started at startTime.
 */
public class VolumeUpEvent {
    public long startTime;

    public VolumeUpEvent(long startTime) {
        this.startTime = startTime;
    }
}
