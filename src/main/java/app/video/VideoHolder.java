/*
 * Contract for objects that hand out a VideoHelperView through getVideoView.
 */
package app.video;

import com.jalvavik.reddit_sync.ui.views.video.VideoHelperView;

public interface VideoHolder {
  VideoHelperView getVideoView();
}
