package events;

/**
 * Event: Inline reply was tapped (the thread header's chip): a reply to the post, as the reply
 * button's.
 */
public class InlineReplyEvent extends app.events.comments.ReplyClickedEvent {
}
