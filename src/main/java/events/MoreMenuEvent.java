package events;

/**
 * Event: The toolbar's more menu was opened, with the activity's menu items.
 */
public class MoreMenuEvent {
    public Object menuItems;

    public MoreMenuEvent(Object menuItems) {
        this.menuItems = menuItems;
    }
}
