/*
 * Input sheet that creates a multireddit from the typed name, optionally with the subreddit held
 * in getAuthor(). showMessage checks the name, submits a MultiCreateRequest and dismisses straight
 * away. Later, CreateMultiredditListener calls onCreateResponse, which records the multireddit in
 * MultiredditManager and shows a toast. Both result paths toast through the application context,
 * because the sheet is already closed when they run.
 */
package app.dialogs2;

import android.content.Context;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.jalvavik.reddit_sync.RedditApplication;
import com.jalvavik.reddit_sync.ui.fragment_dialogs.bottom.material_dialogs.base.AbstractInputDialogBottomSheet;

import org.apache.commons.lang3.StringUtils;

import app.manager.MultiredditManager;
import app.net.requests.RequestHelper;
import app.request.MultiCreateRequest;
import app.ui.ToastUtils;

public class NewMultiredditDialog extends AbstractInputDialogBottomSheet {
 public static void onCreateResponse(NewMultiredditDialog dialog, String name, Void v) {
  dialog.onMultiCreated(name, v);
 }

 private void onMultiCreated(String name, Void v) {
  // The name is stored with a "multi_" prefix; for example, "news" is added as "multi_news".
  MultiredditManager.getInstance().addMultireddit("multi_" + name);
  // An empty author means the multireddit was created without a subreddit, and the toast wording
  // reflects that.
  if (StringUtils.isEmpty(getAuthor())) {
   ToastUtils.showToastText(RedditApplication.getContext(), "Multireddit created");
  } else {
   ToastUtils.showToastText(RedditApplication.getContext(), "Multireddit with subreddit created");
  }
 }

 @Override
 public void showMessage(String name) {
  // StringUtils.length counts null as 0, so null, empty and one-character names are rejected while
  // "ab" passes. The sheet stays open and shows the error.
  if (StringUtils.length(name) < 2) {
   mTextInputEditText.setError("The name must be longer");
   return;
  }
  Context context = requireContext();
  RequestHelper.submitRequest(context, new MultiCreateRequest(requireContext(), name, getAuthor(), new CreateMultiredditListener(this, name), new Response.ErrorListener() {
   @Override
   public void onErrorResponse(VolleyError e) {
    ToastUtils.showToastText(RedditApplication.getContext(), "Failed to create multireddit");
   }
  }));
  // The sheet closes before the request answers; a failure is reported only by the toast above.
  dismiss();
 }

 @Override
 public String getActionText() {
  return "Create";
 }

 @Override
 public String getHint() {
  return "name";
 }

 @Override
 public String getTitle() {
  return "New multireddit";
 }
}
