/*
 * Player contract: the state checks isPlaying, isPaused and isLoading, plus play, stop and
 * loadUrl.
 */
package app.video;

public interface VideoPlayerControls {
  boolean isPlaying();

  boolean isPaused();

  void play();

  void stop();

  boolean isLoading();

  void loadUrl(String url);
}
