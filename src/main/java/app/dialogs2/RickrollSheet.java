/*
 * Shows a warning in line with its title and offers to open a fixed video link anyway. Confirming
 * opens it in CustomYouTubeVideoActivity when the embedYouTube setting is on, and through
 * ActivityLauncher.openUrl otherwise, then closes the sheet.
 */
package app.dialogs2;

import android.content.Intent;

import com.jalvavik.reddit_sync.singleton.SettingsSingleton;
import com.jalvavik.reddit_sync.ui.activities.CustomYouTubeVideoActivity;
import com.jalvavik.reddit_sync.ui.fragment_dialogs.bottom.material_dialogs.base.AbstractAlertDialogBottomSheet;

import links.ActivityLauncher;

public class RickrollSheet extends AbstractAlertDialogBottomSheet {
  @Override
  public String getSubtitle() {
    return "Open";
  }

  @Override
  public void dismiss2() {
    // The setting is read at click time, so a change to it applies on the next confirm without
    // recreating the sheet.
    if (SettingsSingleton.getInstance().getSettings().embedYouTube) {
      Intent youTube = new Intent(getActivity(), CustomYouTubeVideoActivity.class);
      // The in-app activity receives the link under the "url" extra.
      youTube.putExtra("url", "https://www.youtube.com/watch?v=dQw4w9WgXcQ");
      getActivity().startActivity(youTube);
    } else {
      ActivityLauncher.openUrl(getActivity(), "https://www.youtube.com/watch?v=dQw4w9WgXcQ");
    }
    dismissSheet();
  }

  @Override
  public String getTitle() {
    return "Looks like someone is trying to Rickroll you...";
  }

  @Override
  public String getLoadingMessage() {
    return null;
  }

  @Override
  public String getNegativeText() {
    return "Close";
  }
}
