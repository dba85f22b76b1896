/*
 * Sheet that shows and changes whether the current post sends inbox replies. Every label and
 * action reads getPost().isSendReplies() at call time, so the texts always reflect the stored
 * flag. Each change first writes send_replies to the local provider and notifies the posts URI,
 * then submits an InboxRepliesRequest whose outcome is reported only by a logged toast.
 */
package app.dialogs2;

import android.content.ContentValues;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.jalvavik.reddit_sync.RedditApplication;
import com.jalvavik.reddit_sync.pro.R;
import com.jalvavik.reddit_sync.provider.RedditProvider;
import com.jalvavik.reddit_sync.ui.fragment_dialogs.bottom.material_dialogs.base.AbstractDeviceAlertDialogBottomSheet;

import app.net.requests.RequestHelper;
import app.request.InboxRepliesRequest;
import app.ui.ToastUtils;

public class InboxRepliesSheet extends AbstractDeviceAlertDialogBottomSheet {
    @Override
    public int getIconResId() {
        return R.drawable.markunread_mailbox_outline;
    }

    @Override
    public String getSubtitle() {
        // The label names the action dismiss2 will take: "Enable" when replies are off, "Disable"
        // when they are on.
        boolean enabled = getPost().isSendReplies();

        return !enabled ? "Enable" : "Disable";
    }

    @Override
    public void dismiss2() {
        // The branch uses the state before the change, and dismissDialog follows at once without
        // waiting for the network request.
        if(getPost().isSendReplies()) {
            disableInboxReplies();
        } else {
            enableInboxReplies();
        }

        dismissDialog();
    }

    @Override
    public String getTitle() {
        return "Inbox replies";
    }

    @Override
    public String getLoadingMessage() {
        boolean enabled = getPost().isSendReplies();
        String enabledMessage = "Replies are currently ";
        enabledMessage += enabled ? "enabled. This means when users reply to your comment Reddit will send you a notification." :
                "disabled. This means when users reply to your comment Reddit will not send you a notification.";
        return enabledMessage;
    }

    @Override
    public String getNegativeText() {
        return "Dismiss";
    }

    @Override
    public void cancel() {
        dismissSelf();
    }

    @Override
    public String getPositiveText() {
        return getPost().isSendReplies() ? "Enable" : "Disable";
    }

    @Override
    public void onSecondaryAction() {
        if (getPost().isSendReplies()) {
            enableInboxReplies();
        } else {
            disableInboxReplies();
        }

        dismissDialog();
    }

    private void disableInboxReplies() {
        // The local row is written before the request is sent, so the list shows 0 right away; if
        // the request fails, only an error toast appears and the local value stays 0.
        ContentValues values = new ContentValues();
        values.put("send_replies", 0);
        // The post id is passed as the selection argument, with no selection args, to update on
        // restoreRemovedUri.
        RedditApplication.getAppContext().getContentResolver().update(RedditProvider.restoreRemovedUri, values, getPost().getId(), null);
        // ContentResolver observers of the multiple-posts URI are told to reload so post lists see
        // the new value.
        RedditApplication.getAppContext().getContentResolver().notifyChange(RedditProvider.multiplePostsUri, null);

        // Execute a request to disable replies
        RequestHelper.submitRequestDefaultContext(new InboxRepliesRequest(RedditApplication.getAppContext(), Request.Method.POST, getPost().getId(), false, new Response.Listener<Void>() {
            @Override
            public void onResponse(Void response) {
                ToastUtils.showLoggedToast("Inbox replies disabled");
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                ToastUtils.showLoggedToast("Error setting inbox replies");
            }
        }));
    }

    /**
     * Mirrors disableInboxReplies, with send_replies set to 1 and true passed to the request.
     */
    private void enableInboxReplies() {
        ContentValues values = new ContentValues();
        values.put("send_replies", 1);
        RedditApplication.getAppContext().getContentResolver().update(RedditProvider.restoreRemovedUri, values, getPost().getId(), null);
        RedditApplication.getAppContext().getContentResolver().notifyChange(RedditProvider.multiplePostsUri, null);

        // Execute a request to enable replies
        RequestHelper.submitRequestDefaultContext(new InboxRepliesRequest(RedditApplication.getAppContext(), Request.Method.POST, getPost().getId(), true, new Response.Listener<Void>() {
            @Override
            public void onResponse(Void response) {
                ToastUtils.showLoggedToast("Inbox replies enabled");
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                ToastUtils.showLoggedToast("Error setting inbox replies");
            }
        }));
    }
}
