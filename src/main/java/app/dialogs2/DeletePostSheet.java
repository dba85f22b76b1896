/*
 * Asks the user to confirm deleting the post named by the thing id. Confirming submits the delete
 * request and toasts the id as deleted right away, without waiting for a response, then closes the
 * sheet.
 */
package app.dialogs2;

import com.jalvavik.reddit_sync.ui.fragment_dialogs.bottom.material_dialogs.base.AbstractAlertDialogBottomSheet;

import app.net.requests.RequestHelper;
import app.request.DeletePostRequest;
import app.ui.ToastUtils;

public class DeletePostSheet extends AbstractAlertDialogBottomSheet {
  @Override
  public String getSubtitle() {
    return "Delete";
  }

  @Override
  public void dismiss2() {
    RequestHelper.submitRequestDefaultContext(new DeletePostRequest(getThingId()));
    ToastUtils.showLegacyToast("Post deleted: " + getThingId(), getActivity());
    dismissSheet();
  }

  @Override
  public String getTitle() {
    return "Delete post?";
  }

  @Override
  public String getLoadingMessage() {
    return null;
  }
}
