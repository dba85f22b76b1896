/*
 * Bottom sheet that blocks a user through two chained network requests. The name from getSubreddit
 * is first resolved to a user ID, and only on success is the block request sent with that ID. Each
 * stage reports its outcome with a toast, and the sheet closes at once without waiting for either
 * response.
 */
package app.dialogs2;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.jalvavik.reddit_sync.RedditApplication;
import com.jalvavik.reddit_sync.ui.fragment_dialogs.bottom.material_dialogs.base.AbstractAlertDialogBottomSheet;

import app.debug.Logger;
import app.net.requests.RequestHelper;
import app.request.BlockUserRequest;
import app.request.UserIdRequest;
import app.ui.ToastUtils;

public class BlockUserDialog extends AbstractAlertDialogBottomSheet {

    @Override
    public String getActionText() {
        return "Block";
    }

    @Override
    public void onPrimaryAction() {
        // The block request is built inside this listener because it needs the ID from the first
        // response. The sheet is dismissed right after submitting, so the callbacks use the
        // application instance rather than the dialog.
        RequestHelper.submitRequestDefaultContext(new UserIdRequest(RedditApplication.getInstance(), getSubreddit(), new Response.Listener<String>() {
            @Override
            public void onResponse(String userId) {
                Logger.logDebug("Got user ID: " + userId);

                RequestHelper.submitRequestDefaultContext(new BlockUserRequest(RedditApplication.getInstance(), userId, new Response.Listener<Void>() {
                    @Override
                    public void onResponse(Void response) {
                        ToastUtils.showLoggedToast("User blocked!");
                    }
                }, new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        // A 403 from the block call is read as the account lacking a needed
                        // permission. Any other failure, including one with no network response,
                        // gets the generic message.
                        if (error != null && error.networkResponse != null && error.networkResponse.statusCode == 403) {
                            ToastUtils.showLoggedToast("This call requires the \"account\" permission, please remove your account and add it again to enable this feature!");
                        } else {
                            ToastUtils.showLoggedToast("Error blocking user");
                        }
                    }
                }));
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                Logger.logDebug("Error getting user ID");
                ToastUtils.showToastText(RedditApplication.getInstance(), "Error blocking user");
            }
        }));

        dismiss();
    }

    @Override
    public String getTitle() {
        return "Block " + getSubreddit() + "?";
    }
}
