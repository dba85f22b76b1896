package app.model.holders;

/**
 * Event: Messages was tapped on the messaging chips.
 */
public class MessagesHolder {
}
