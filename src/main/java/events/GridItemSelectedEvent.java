package events;

/**
 * Event: An image was picked from the grid.
 */
public class GridItemSelectedEvent {
    public int position;

    public GridItemSelectedEvent(int position) {
        this.position = position;
    }
}
