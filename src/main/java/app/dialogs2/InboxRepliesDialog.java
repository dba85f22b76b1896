/*
 * Bottom sheet that turns reply notifications for the current post on or off. Both toggle helpers
 * first write the new send_replies value through the content resolver and notify observers of the
 * posts URI. They then send an InboxRepliesRequest whose callbacks report the server result by
 * toast. The primary button flips the state read from getPost().isSendReplies(), and the labels
 * and message are computed from that same flag.
 */
package app.dialogs2;

import android.content.ContentValues;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.jalvavik.reddit_sync.RedditApplication;
import com.jalvavik.reddit_sync.pro.R;
import com.jalvavik.reddit_sync.provider.RedditProvider;
import com.jalvavik.reddit_sync.ui.fragment_dialogs.bottom.material_dialogs.base.AbstractDeviceAlertDialogBottomSheet;

import app.net.requests.RequestHelper;
import app.request.InboxRepliesRequest;
import app.ui.ToastUtils;

public class InboxRepliesDialog extends AbstractDeviceAlertDialogBottomSheet {

    /**
     * The local change is written before the request is sent, so observers of the posts URI see it
     * without waiting for the server.
     */
    private void disableInboxReplies() {
        final ContentValues postValues = new ContentValues();
        postValues.put("send_replies", 0);
        // The post's full name is passed as the selection argument, so which row changes depends
        // on how the provider handles this URI.
        RedditApplication.getInstance().getContentResolver().update(RedditProvider.restoreRemovedUri, postValues, getPost().getFullName(), null);
        RedditApplication.getInstance().getContentResolver().notifyChange(RedditProvider.multiplePostsUri, null);

        // The boolean carries the wanted state: false here and true in enableInboxReplies. The 3
        // is passed the same way in both.
        RequestHelper.submitRequestDefaultContext(new InboxRepliesRequest(RedditApplication.getInstance(), 3, getPost().getFullName(), false, new Response.Listener<Void>() {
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

    private void enableInboxReplies() {
        final ContentValues postValues = new ContentValues();
        postValues.put("send_replies", 1);
        RedditApplication.getInstance().getContentResolver().update(RedditProvider.restoreRemovedUri, postValues, getPost().getFullName(), null);
        RedditApplication.getInstance().getContentResolver().notifyChange(RedditProvider.multiplePostsUri, null);

        RequestHelper.submitRequestDefaultContext(new InboxRepliesRequest(RedditApplication.getInstance(), 3, getPost().getFullName(), true, new Response.Listener<Void>() {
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

    @Override
    public int getIconResId() {
        return R.drawable.markunread_mailbox_outline;
    }

    @Override
    public String getActionText() {
        // Names the opposite of the current state; for example, replies on gives "Disable".
        return getPost().isSendReplies() ? "Disable" : "Enable";
    }

    @Override
    public void onPrimaryAction() {
        if (getPost().isSendReplies()) {
            disableInboxReplies();
        } else {
            enableInboxReplies();
        }
        dismiss();
    }

    @Override
    public String getTitle() {
        return "Inbox replies";
    }

    @Override
    public String getLoadingMessage() {
        // The message reads the same flag as the buttons, so text and labels agree while the sheet
        // is open.
        return "Replies are currently " + (getPost().isSendReplies() ? "enabled. This means when users reply to your post Reddit will send you a notification." : "disabled. This means when users reply to your post Reddit will not send you a notification.");
    }

    @Override
    public String getNegativeText() {
        return "Dismiss";
    }

    @Override
    public void dismissSheet() {
        v3();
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
        dismiss();
    }
}
