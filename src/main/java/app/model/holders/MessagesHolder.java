package app.model.holders;

import holders.ComposeHolder;

/**
 * Event: Messages was tapped on the messaging chips: compose a new message.
 */
public class MessagesHolder extends ComposeHolder {
}
