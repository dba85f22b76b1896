/*
 * Confirms deleting a custom feed named by the target name. On confirm it first removes the feed
 * from the local MultiredditManager. It then submits a delete request for the stripped name
 * without waiting for the response, and closes the sheet.
 */
package app.dialogs2;

import com.jalvavik.reddit_sync.RedditApplication;
import com.jalvavik.reddit_sync.ui.fragment_dialogs.bottom.material_dialogs.base.AbstractAlertDialogBottomSheet;

import app.fonts.SubredditUtils;
import app.manager.MultiredditManager;
import app.net.requests.RequestHelper;
import app.request.MultiDeleteRequest;

public class DeleteFeedSheet extends AbstractAlertDialogBottomSheet {
  @Override
  public String getSubtitle() {
    return "Delete";
  }

  @Override
  public void dismiss2() {
    MultiredditManager.getInstance().removeMultireddit(getTargetName());
    // replaceAll treats its argument as a regex and removes every occurrence, so "multi_pics"
    // becomes "pics".
    String name = getTargetName().replaceAll("multi_", "");
    RequestHelper.submitRequestDefaultContext(new MultiDeleteRequest(
        RedditApplication.getAppContext(),
        name,
        null,
        null));
    dismissSheet();
  }

  @Override
  public String getTitle() {
    return "Delete custom feed \"" + SubredditUtils.getDisplayName(getTargetName()) + "\"?";
  }

  @Override
  public String getLoadingMessage() {
    return null;
  }
}
