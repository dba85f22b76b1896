package actions;

/**
 * Event: Posted by the posts fab to clear all shown posts.
 */
public class ClearAllEvent {
}
