/*
 * Starts watching a subreddit behind a progress sheet. onProgressReady requests the newest post
 * for the name that getAuthor returns. On success the response string is saved with WatchManager,
 * a SubredditWatchedEvent is posted, the watch job is set up and the sheet closes. Errors go to a
 * FunctionErrorListener built with this sheet.
 */
package app.dialogs2;

import bus.EventBus;
import com.android.volley.VolleyError;
import com.jalvavik.reddit_sync.jobs.WatchSubredditJob;
import com.jalvavik.reddit_sync.ui.fragment_dialogs.bottom.material_dialogs.base.AbstractProgressDialogBottomSheet;

import app.events.SubredditWatchedEvent;
import app.helpers.WatchManager;
import app.net.requests.RequestHelper;
import app.request.NewestPostRequest;
import app.ui.ToastUtils;

public class SubredditWatchSheet extends AbstractProgressDialogBottomSheet {
  /**
   * Static entry points that let the listener classes reach the private handlers.
   */
  public static void handleWatchSuccess(SubredditWatchSheet sheet, String response) {
    sheet.onSubscribed(response);
  }

  public static void handleWatchError(SubredditWatchSheet sheet, VolleyError error) {
    sheet.showWatchError(error);
  }

  @Override
  public void onProgressReady() {
    RequestHelper.submitRequestDefaultContext(
        new NewestPostRequest(
            getContext(),
            getAuthor(),
            new WatchSuccessListener(SubredditWatchSheet.this),
            new FunctionErrorListener(SubredditWatchSheet.this)
        )
    );
  }

  private void onSubscribed(String response) {
    // A response that arrives after the sheet closed is dropped, so no watch is added and no event
    // is posted.
    if (!isShowingDialog()) {
      return;
    }
    WatchManager.addWatch(getAuthor(), response);
    EventBus.getInstance().post(new SubredditWatchedEvent());
    WatchSubredditJob.setupWatchJob(getContext());
    dismissSheet();
  }

  private void showWatchError(VolleyError error) {
    if (!isShowingDialog()) {
      return;
    }
    // The toast shows the error's string form, prefixed with "Error: ".
    ToastUtils.showToastText(getContext(), "Error: " + error);
    dismissSheet();
  }
}
