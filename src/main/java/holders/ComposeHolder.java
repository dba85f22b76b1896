package holders;

/**
 * Event: Compose a new message.
 */
public class ComposeHolder {
}
