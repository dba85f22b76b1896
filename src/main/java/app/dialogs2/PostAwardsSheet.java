/*
 * Shows the awards on a post as a selectable bottom sheet list. onContentReady fetches them
 * asynchronously with the "t3_" prefix and the thing id. The response adds one image item per
 * award and then reveals the content. A failure goes through PostAwardsErrorListener to a logged
 * toast and dismissal. Choosing an award opens AwardSheetFragment for it and closes the sheet.
 */
package app.dialogs2;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.jalvavik.reddit_sync.ui.fragment_dialogs.bottom.material_dialogs.base.AbstractSelectionDialogBottomSheet;

import app.bottomsheet.AwardSheetFragment;
import app.bottomsheet.FragmentLauncher;
import app.models.Award;
import app.net.requests.RequestHelper;
import app.request.AwardingsRequest;
import app.ui.ToastUtils;

public class PostAwardsSheet extends AbstractSelectionDialogBottomSheet {
  /**
   * Static entry point that lets PostAwardsErrorListener reach the private showAwardsError.
   */
  public static void handleAwardsError(PostAwardsSheet sheet, VolleyError error) {
    sheet.showAwardsError(error);
  }

  private void showAwardsError(VolleyError error) {
    // A late error for a sheet that has already closed is ignored, so nothing is toasted or
    // dismissed twice.
    if (!isShowingDialog()) {
      return;
    }
    ToastUtils.showLoggedToast("Error loading awards");
    dismissSheet();
  }

  @Override
  public String getTitle() {
    return "Post awards";
  }

  @Override
  public void setSelectionListener(Item item) {
    FragmentLauncher.startFragment(
        AwardSheetFragment.class,
        getParentFragmentManager(), AwardSheetFragment.createArguments((Award) item.payload)
    );
    dismissSheet();
  }

  @Override
  public boolean isAsync() {
    return true;
  }

  @Override
  public void onContentReady() {
    RequestHelper.submitRequestDefaultContext(new AwardingsRequest("t3_", getThingId(), new Response.Listener<Award[]>() {
      @Override
      public void onResponse(Award[] response) {
        if (!isShowingDialog()) {
          return;
        }
        for (Award a : response) {
          // The count is shown only above one, so count 2 gives "name × 2" and count 1 gives
          // "name".
          Item item = new ImageItem(a.name + (a.count > 1 ? " × " + a.count : ""), a.iconUrl);
          // The payload is read back as an Award in setSelectionListener.
          item.payload = a;
          addItem(item);
        }

        showMainContent();
      }
    }, new PostAwardsErrorListener(PostAwardsSheet.this)));
  }
}
