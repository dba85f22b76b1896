package events;

/**
 * Event: A section was picked.
 */
public class SectionSelectedEvent {
    private final int section;

    public SectionSelectedEvent(int section) {
        this.section = section;
    }

    public int getSection() {
        return section;
    }
}
