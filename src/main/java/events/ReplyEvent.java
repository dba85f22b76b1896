package events;

import app.events.comments.ReplyClickedEvent;

/**
 * Event: Reply was chosen (a post's reply button, the comment toolbar's reply): the thread's reply,
 * as its reply button's event.
 */
public class ReplyEvent extends ReplyClickedEvent {
}
