/*
 * Asks the user to confirm marking every inbox item as read. On confirm it submits a
 * ReadAllMessagesRequest and closes the sheet right away. The callbacks then report the outcome
 * with a toast. On success they also reset the stored unread count and post a MarkAllReadEvent.
 */
package app.dialogs2;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.jalvavik.reddit_sync.RedditApplication;
import com.jalvavik.reddit_sync.ui.fragment_dialogs.bottom.material_dialogs.base.AbstractAlertDialogBottomSheet;

import app.ui.ToastUtils;
import app.net.requests.RequestHelper;
import app.request.ReadAllMessagesRequest;
import messages.UnreadCounter;
import app.events.MarkAllReadEvent;
import bus.BusProvider;

public class MarkAllReadSheet extends AbstractAlertDialogBottomSheet {
    @Override
    public boolean shouldLockSwipe() {
        return false;
    }

    @Override
    public String getSubtitle() {
        return "Confirm";
    }

    @Override
    public boolean isTopSheet() {
        // Returns the inherited overlapsToolbar value, so where the sheet sits depends on how it
        // was opened.
        return overlapsToolbar;
    }

    @Override
    public void dismiss2() {
        // The callbacks use the application context rather than the sheet, which may already be
        // dismissed by the time the response arrives.
        RequestHelper.submitRequestDefaultContext(new ReadAllMessagesRequest(getActivity(), new Response.Listener<Void>() {
            @Override
            public void onResponse(Void response) {
                ToastUtils.showToastText(RedditApplication.getAppContext(), "All posts marked as read");
                // The count is reset to 0 locally only after the server accepts the request. The
                // bus event then lets other screens refresh.
                UnreadCounter.setCount(RedditApplication.getAppContext(), 0);
                BusProvider.getInstance().post(new MarkAllReadEvent());
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // The status code is added only when a network response exists. Timeouts and
                // connection failures get the plain message instead.
                if (error != null && error.networkResponse != null) {
                    ToastUtils.showToastText(RedditApplication.getAppContext(), "Error marking all as read: " + error.networkResponse.statusCode);
                } else {
                    ToastUtils.showToastText(RedditApplication.getAppContext(), "Error marking all as read");
                }
            }
        }));
        dismiss();
    }

    @Override
    public String getTitle() {
        return "Mark all as read";
    }

    @Override
    public String getLoadingMessage() {
        return "Mark all items in your inbox as read?";
    }
}
