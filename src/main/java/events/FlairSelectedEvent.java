package events;

import model.Flair;

/**
 * Event: A flair was picked.
 */
public class FlairSelectedEvent {
    public Flair flair;

    public FlairSelectedEvent(Flair flair) {
        this.flair = flair;
    }
}
