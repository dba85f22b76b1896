/*
 * Loads trophies asynchronously for the name from getSubreddit() and lists them. onContentReady
 * submits a TrophiesRequest. On success each trophy becomes a subtitle item carrying the trophy as
 * its payload, and then the main content is shown. On failure TrophiesErrorListener leads to a
 * toast and dismissal. Tapping any entry just closes the sheet.
 */
package app.dialogs2;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.jalvavik.reddit_sync.RedditApplication;
import com.jalvavik.reddit_sync.ui.fragment_dialogs.bottom.material_dialogs.base.AbstractSelectionDialogBottomSheet;

import app.net.requests.RequestHelper;
import app.ui.ToastUtils;
import app.request.TrophiesRequest;
import models.PostFilter;

public class TrophiesSheet extends AbstractSelectionDialogBottomSheet {
    /**
     * A static entry point, so the separate listener class can reach the private error handler.
     */
    public static void handleLoadError(TrophiesSheet $this, VolleyError volleyError) {
        $this.showLoadError(volleyError);
    }

    private void showLoadError(VolleyError volleyError) {
        ToastUtils.showLoggedToast("Error loading trophies");
        dismiss();
    }

    @Override
    public String getTitle() {
        return "Trophies";
    }

    @Override
    public void setSelectionListener(final Item item) {
        dismiss();
    }

    @Override
    public boolean isAsync() {
        return true;
    }

    @Override
    public void onContentReady() {
        TrophiesRequest request = new TrophiesRequest(RedditApplication.getAppContext(), null, getSubreddit(), new Response.Listener<PostFilter[]>() {
            @Override
            public void onResponse(PostFilter[] trophies) {
                // An empty array adds no entries, but the main content is still shown.
                for (PostFilter trophy : trophies) {
                    Item item = new SubtitleItem(trophy.name, trophy.icon);
                    item.payload = trophy;
                    addItem(item);
                }

                showMainContent();
            }
        }, new TrophiesErrorListener(this));

        RequestHelper.submitRequestDefaultContext(request);
    }
}
