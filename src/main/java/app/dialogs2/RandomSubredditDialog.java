/*
 * Progress bottom sheet that fetches a random subreddit name, using an NSFW flag from its
 * arguments, and opens that name as a search. When the progress view is ready it submits a
 * RandomSubredditRequest. A name on the filter list triggers another request. An accepted name is
 * posted as a SearchQueryEvent and the sheet closes, while an error shows a toast and closes it.
 */
package app.dialogs2;

import android.os.Bundle;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.jalvavik.reddit_sync.ui.fragment_dialogs.bottom.material_dialogs.base.AbstractProgressDialogBottomSheet;

import bus.BusProvider;
import events.SearchQueryEvent;
import app.helpers.FilterStore;
import app.net.api.RandomSubredditRequest;
import app.net.requests.RequestHelper;
import app.ui.StringSortList;
import app.ui.ToastUtils;

public class RandomSubredditDialog extends AbstractProgressDialogBottomSheet {
    boolean nsfw;

    public static Bundle buildArguments(boolean nsfw) {
        Bundle b = new Bundle();
        b.putSerializable("nsfw", nsfw);
        return b;
    }

    @Override
    public boolean needsCustomArgs() {
        return true;
    }

    @Override
    public void loadArguments() {
        // A missing key yields false, because getBoolean defaults to false.
        nsfw = getArguments().getBoolean("nsfw");
    }

    @Override
    public void onProgressReady() {
        loadRandomSubreddit();
    }

    void loadRandomSubreddit() {
        RequestHelper.submitRequest(
                getActivity(), new RandomSubredditRequest(getActivity(), nsfw, new Response.Listener<String>() {
                    @Override
                    public void onResponse(final String response) {
                        // The callback arrives after the network round trip, possibly once the
                        // sheet is detached or its dialog is gone; in that case nothing is done.
                        if (getActivity() == null || getDialog() == null) {
                            return;
                        }

                        // Filtered subreddits are skipped and another one is requested
                        if (new StringSortList(FilterStore.getInstance().getFilters(2)).contains(response)) {
                            // Each filtered result starts a fresh request, so the sheet stays open
                            // until a name outside the filter list arrives or an error occurs.
                            loadRandomSubreddit();
                        } else {
                            // Post event
                            BusProvider.getInstance().post(new SearchQueryEvent(response, false));

                            // close
                            dismiss();
                        }
                    }
                }, new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        // Same guard as in the response path, so no toast or dismiss runs on a
                        // detached sheet.
                        if (getActivity() == null || getDialog() == null) {
                            return;
                        }

                        // Show toast of failure
                        ToastUtils.showLegacyToast("Error grabbing random subreddit", getActivity());

                        // close
                        dismiss();
                    }
                }

                ));
    }
}
