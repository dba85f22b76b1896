package navigation;

/**
 * Event: Toggle the drawer.
 */
public class DrawerToggleEvent {
}
