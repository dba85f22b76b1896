package app.video;

/**
 * Marks a screen that sets up its own window (WebViewActivity); it declares no members.
 */
public interface ActivityConfig {
}
