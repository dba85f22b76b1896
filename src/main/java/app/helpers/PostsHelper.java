/*
 * Maps stored sort keys to display names and query parameters, and marks posts as read. Marking
 * first updates the read flag through the content provider, either at once or after a short delay
 * on a background thread. Then, if sync is on and the user is logged in, it asks whether the
 * account has gold. Only then does it record the visit with the server. Both public entry points
 * pass the post id and a delay to one private method.
 */
package app.helpers;

import android.content.Context;
import android.util.Pair;

import app.debug.Logger;
import models.Post;
import app.net.requests.RequestHelper;
import app.request.IsGoldRequest;
import app.request.StoreVisitsRequest;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.jalvavik.reddit_sync.provider.RedditProvider;
import com.jalvavik.reddit_sync.singleton.AccountSingleton;
import com.jalvavik.reddit_sync.singleton.SettingsSingleton;

public final class PostsHelper {

    // Takes a string in the format of sort_x(_y) and returns a UI-friendly display name together with
    // the query parameter for that sort method.
    public static Pair<String, String> parseSortKey(String sortKey) {
        String parameter = null;
        String name = null;

        Logger.logDebug("CHECKING SORT: " + sortKey);

        // Only New and Rising get a sort parameter here. Best, Comments and Hot return a null
        // parameter.
        if (sortKey.equals("sort_999")) {
            name = "Best";
        } else if (sortKey.equals("sort_6")) {
            name = "Comments";
        } else if (sortKey.equals("sort_0")) {
            name = "Hot";
        } else if (sortKey.equals("sort_1")) {
            name = "New";
            parameter = "sort=new";
        } else if (sortKey.equals("sort_2")) {
            name = "Rising";
            parameter = "sort=Rising";
        }

        // Top and controversial methods
        if (sortKey.equals("sort_3_0") || sortKey.equals("sort_3_1") || sortKey.equals("sort_3_2") || sortKey.equals("sort_3_3") || sortKey.equals("sort_3_4") || sortKey.equals("sort_3_5")) {
            name = "Top";
        } else if (sortKey.equals("sort_4_0") || sortKey.equals("sort_4_1") || sortKey.equals("sort_4_2") || sortKey.equals("sort_4_3") || sortKey.equals("sort_4_4") || sortKey.equals("sort_4_5")) {
            name = "Controversial";
        }

        // Top and controversial variants
        if (sortKey.equals("sort_3_0") || sortKey.equals("sort_4_0")) {
            parameter = "t=Hour";
        } else if (sortKey.equals("sort_3_1") || sortKey.equals("sort_4_1")) {
            parameter = "t=Day";
        } else if (sortKey.equals("sort_3_2") || sortKey.equals("sort_4_2")) {
            parameter = "t=Week";
        } else if (sortKey.equals("sort_3_3") || sortKey.equals("sort_4_3")) {
            parameter = "t=Month";
        } else if (sortKey.equals("sort_3_4") || sortKey.equals("sort_4_4")) {
            parameter = "t=Year";
        } else if (sortKey.equals("sort_3_5") || sortKey.equals("sort_4_5")) {
            parameter = "t=All";
        }

        return Pair.create(name, parameter);
    }

    public static void markAsRead(final Context context, final Post post) {
        // Null posts and posts already read are ignored, so no local update or server request is
        // made.
        if (post == null) {
            return;
        } else if (post.isRead()) {
            return;
        } else {
            markViewed(context, post.getId(), 0);
        }
    }

    public static void markAsReadDelayed(final Context context, final Post post) {
        if (post == null) {
            return;
        } else if (post.isRead()) {
            return;
        } else {
            // Same as markAsRead, but the local update waits 380 ms.
            markViewed(context, post.getId(), 380);
        }
    }

    /**
     * The post id is passed as the provider's selection argument. Nothing happens without a
     * context, when offline, or when the mark-as-read setting is off. The offline check also skips
     * the purely local update.
     */
    private static void markViewed(final Context context, final String selection, final int delay) {
        if (context == null) {
            return;
        }

        if (!ConnectivityHelper.isOnline(context)) {
            return;
        }

        if (!SettingsSingleton.settings().markAsRead) {
            return;
        }

        // Update the read state locally, either immediately or after the delay on a background thread
        if(delay == 0) {
            context.getContentResolver().update(RedditProvider.updateReadUri, null, selection, null);
            // notifyChange on the multiple-posts URI lets observers of post lists reload the new
            // read state.
            context.getContentResolver().notifyChange(RedditProvider.multiplePostsUri, null);
        } else {
            new Thread() {
                @Override
                public void run() {
                    Logger.logDebugWithTag("PostsHelper", "Marking as viewed with delay: " + delay);
                    try {
                        // If the sleep is interrupted, the stack trace is printed and the update
                        // still runs, only earlier.
                        Thread.sleep(delay);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    context.getContentResolver().update(RedditProvider.updateReadUri, null, selection, null);
                    context.getContentResolver().notifyChange(RedditProvider.multiplePostsUri, null);
                }
            }.start();
        }

        // Mark read on reddit proper
        if (!SettingsSingleton.settings().markAsReadSync) {
            Logger.logDebugWithTag("PostsHelper", "Disabled sync.");
            return;
        } else if (AccountSingleton.getInstance().isLoggedIn()) {
            // Check for gold
            RequestHelper.submitRequest(context, new IsGoldRequest(context, new Response.Listener<Boolean>() {
                @Override
                public void onResponse(Boolean isGold) {
                    if (context != null) {
                        // Visits are stored with the server only for gold accounts; other accounts
                        // keep only the local read flag.
                        if (isGold) {
                            Logger.logDebugWithTag("PostsHelper", "Marking as read with reddit");
                            RequestHelper.submitRequest(context, new StoreVisitsRequest(context, selection, new Response.ErrorListener() {
                                @Override
                                public void onErrorResponse(VolleyError error) {
                                    Logger.logDebugWithTag("PostsHelper", "Error marking as read: " + error.getMessage());
                                }
                            }));
                        } else {
                            Logger.logDebugWithTag("PostsHelper", "No gold. Not marking as read with reddit");
                        }
                    }
                }
            }, new Response.ErrorListener() {
                @Override
                public void onErrorResponse(VolleyError volleyError) {
                    Logger.logDebugWithTag("PostsHelper", "Error marking as read");
                }
            }));
        } else {
            Logger.logDebugWithTag("PostsHelper", "Not logged in. Not marking as read");
        }
    }
}
