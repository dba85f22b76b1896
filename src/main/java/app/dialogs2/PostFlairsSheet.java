/*
 * Lists the post flairs of the subreddit named by the target name. onContentReady submits a
 * PostFlairsRequest, whose success and error listeners call back through the static handle
 * methods. Results become one label item per flair. Choosing a flair opens a site search for posts
 * with it in that subreddit, then closes the sheet.
 */
package app.dialogs2;

import android.net.Uri;

import com.android.volley.VolleyError;
import com.jalvavik.reddit_sync.pro.R;
import com.jalvavik.reddit_sync.ui.fragment_dialogs.bottom.material_dialogs.base.AbstractSelectionDialogBottomSheet;

import links.LinkOpener;
import app.models.PostFlair;
import app.net.requests.RequestHelper;
import app.request.PostFlairsRequest;
import app.ui.ToastUtils;

public class PostFlairsSheet extends AbstractSelectionDialogBottomSheet {
  public static void handleFlairsError(PostFlairsSheet sheet, VolleyError error) {
    sheet.showFlairsError(error);
  }

  /**
   * Static entry points that let FlairsSuccessListener and FlairsErrorListener reach the private
   * handlers.
   */
  public static void handleFlairsSuccess(PostFlairsSheet sheet, PostFlair[] response) {
    sheet.showFlairs(response);
  }

  private void showFlairs(PostFlair[] flairs) {
    // The response can arrive after the sheet closed; in that case no items are added.
    if (!isShowingDialog()) {
      return;
    }

    for (PostFlair flair : flairs) {
      Item item = new Item(R.drawable.outline_label_24, flair.text);
      item.payload = flair;
      addItem(item);
    }

    showMainContent();
  }

  private void showFlairsError(VolleyError error) {
    if (!isShowingDialog()) {
      return;
    }
    ToastUtils.showLoggedToast("Error loading post flairs");
    dismissSheet();
  }

  @Override
  public String getTitle() {
    // For example, a target name "pics" gives the title "pics post flair".
    return getTargetName() + " post flair";
  }

  @Override
  public void setSelectionListener(Item item) {
    // Uri.encode percent-encodes the flair text before it is placed inside the quoted flair: term,
    // so "Meta Post" becomes "Meta%20Post".
    LinkOpener.openLink(getContext(), "https://reddit.com/r/" + getTargetName() + "/search?q=flair%3A\"" + Uri.encode(((PostFlair) item.payload).text) + "\"");
    dismissSheet();
  }

  @Override
  public boolean isAsync() {
    return true;
  }

  @Override
  public void onContentReady() {
    RequestHelper.submitRequestDefaultContext(new PostFlairsRequest(getTargetName(), new FlairsSuccessListener(PostFlairsSheet.this), new FlairsErrorListener(PostFlairsSheet.this)));
  }
}
