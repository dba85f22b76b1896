/*
 * Confirms distinguishing a comment, with two outcomes. dismiss2 distinguishes it, and
 * onSecondaryAction distinguishes and also stickies it. Both paths submit a DistinguishRequest for
 * kind "t1", then write the change into RedditProvider through the content resolver. They then
 * notify multiplePostsUri so that observers of that URI are told the data changed.
 */
package app.dialogs2;

import android.content.ContentValues;

import com.jalvavik.reddit_sync.RedditApplication;
import com.jalvavik.reddit_sync.provider.RedditProvider;
import com.jalvavik.reddit_sync.ui.fragment_dialogs.bottom.material_dialogs.base.AbstractAlertDialogBottomSheet;

import requests.DistinguishRequest;
import app.net.requests.RequestHelper;

public class DistinguishCommentSheet extends AbstractAlertDialogBottomSheet {
  @Override
  public String getSubtitle() {
    return "Yes";
  }

  @Override
  public void dismiss2() {
    // This request differs from the one in onSecondaryAction only in its last flag, which is false
    // here and true there.
    DistinguishRequest dr = new DistinguishRequest(RedditApplication.getAppContext(), "t1", getThingId(), true, false);
    RequestHelper.submitRequestDefaultContext(dr);

    ContentValues values = new ContentValues();
    // Only _id is put here, so this provider update carries no stickied column.
    values.put("_id", getThingId());

    // Update the provider
    getActivity().getContentResolver().update(RedditProvider.updateDistinguishedUri, values, null, null);

    // Tell everything that the provider has changed
    getActivity().getContentResolver().notifyChange(RedditProvider.multiplePostsUri, null);

    dismissSheet();
  }

  @Override
  public String getTitle() {
    return "Distinguish comment?";
  }

  @Override
  public String getLoadingMessage() {
    return null;
  }

  @Override
  public String getPositiveText() {
    return "Yes & sticky";
  }

  @Override
  public void onSecondaryAction() {
    // The last flag is true here, matching the stickied value written to the provider below.
    DistinguishRequest dr = new DistinguishRequest(RedditApplication.getAppContext(), "t1", getThingId(), true, true);
    RequestHelper.submitRequestDefaultContext(dr);

    ContentValues values = new ContentValues();
    values.put("_id", getThingId());
    // The same values, including stickied = 1, are sent to both the distinguished and the sticky
    // update URIs.
    values.put("stickied", 1);

    // Update the provider
    getActivity().getContentResolver().update(RedditProvider.updateDistinguishedUri, values, null, null);
    getActivity().getContentResolver().update(RedditProvider.updateStickyUri, values, null, null);

    // Tell everything that the provider has changed
    getActivity().getContentResolver().notifyChange(RedditProvider.multiplePostsUri, null);

    dismissSheet();
  }
}
