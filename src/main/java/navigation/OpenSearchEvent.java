package navigation;

/**
 * Event: Search was tapped in the drawer header.
 */
public class OpenSearchEvent {
}
