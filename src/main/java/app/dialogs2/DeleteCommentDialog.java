/*
 * Confirmation sheet whose Delete action sends a DeleteCommentRequest for the value in
 * getSubtitle2(). It closes immediately and does not wait for the result or report it.
 */
package app.dialogs2;

import com.jalvavik.reddit_sync.RedditApplication;
import com.jalvavik.reddit_sync.ui.fragment_dialogs.bottom.material_dialogs.base.AbstractAlertDialogBottomSheet;

import app.net.requests.RequestHelper;
import app.request.DeleteCommentRequest;

public class DeleteCommentDialog extends AbstractAlertDialogBottomSheet {
 @Override
 public String getActionText() {
  return "Delete";
 }

 @Override
 public void onAction() {
  // The request is built with the application context, not with the sheet that is about to be
  // dismissed.
  RequestHelper.submitRequestDefaultContext(new DeleteCommentRequest(RedditApplication.getAppContext(), getSubtitle2()));
  dismiss();
 }

 @Override
 public String getTitle() {
  return "Delete comment?";
 }

 @Override
 public String getLoadingMessage() {
  return null;
 }
}
