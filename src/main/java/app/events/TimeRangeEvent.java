package app.events;

/**
 * Event: A time range (for example the dark mode hours) was chosen.
 */
public class TimeRangeEvent {
    public int startHour;
    public int startMin;
    public int endHour;
    public int endMin;

    public TimeRangeEvent(int startHour, int startMin, int endHour, int endMin) {
        this.startHour = startHour;
        this.startMin = startMin;
        this.endHour = endHour;
        this.endMin = endMin;
    }
}
