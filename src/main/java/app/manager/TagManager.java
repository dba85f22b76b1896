/*
 * Maintains per-account user tags, a mapping from a username to a tag text. Each account's tags
 * live in account preferences named by TAG as a string set of "username<delimiter>tag" entries,
 * and both the key and the delimiter depend on AccountUtils.isUltra. The singleton caches the
 * signed-in account's map. Any save that concerns the signed-in account replaces the singleton,
 * notifies the post content URI and posts PaintsUpdatedEvent. Adding fetches the user's about
 * data, then onTagAdded stores the tag locally. Adding and removing also call Firebase functions
 * when the account is Ultra and its purchase token contains ".AO-", and the six listener classes
 * route the results back to the static handlers. updateTags applies a map of accounts to tags and
 * raises a notification.
 */
package app.manager;

import android.app.NotificationManager;
import android.content.Context;
import android.content.SharedPreferences;
import android.media.RingtoneManager;
import android.net.Uri;
import android.text.TextUtils;

import androidx.core.app.NotificationCompat;

import com.android.volley.VolleyError;
import com.google.firebase.functions.FirebaseFunctions;
import com.google.firebase.functions.HttpsCallableResult;
import com.jalvavik.reddit_sync.RedditApplication;
import com.jalvavik.reddit_sync.pro.R;
import com.jalvavik.reddit_sync.provider.RedditProvider;
import com.jalvavik.reddit_sync.singleton.AccountSingleton;

import account.AccountUtils;
import app.bottomsheet.FragmentLauncher;
import bus.BusProvider;
import app.debug.Logger;
import app.dialogs2.AddTagSheet;
import app.helpers.FragmentHelper;
import app.helpers.NotificationChannels;
import app.helpers.PaintsUpdatedEvent;
import app.helpers.PreferenceHelper;
import app.net.requests.RequestHelper;
import app.request.AboutRequest;
import models.AboutResponse;
import app.ui.ToastUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;

import org.apache.commons.lang3.StringUtils;

public final class TagManager {

    // Also used as the preferences name for the stored tags
    private static final String TAG = "m";

    private static final Object lock = new Object();

    private static TagManager instance;

    /**
     * The signed-in account's tags, read when this instance was built. The map is a
     * case-insensitive TreeMap, so lookups ignore case. It is never changed in place; reload
     * builds a new instance instead.
     */
    private final Map<String, String> tags;

    /**
     * Removal uses the signed-in account as the tag owner. Adding does not save anything here; it
     * only opens AddTagSheet for the user.
     */
    public static void toggleTag(Context context, String username) {
        // If this username already has a tag, remove it
        if (TagManager.getInstance().hasTag(username)) {
            ToastUtils.showToastText(context, "Tag removed");
            TagManager.getInstance().removeTag(AccountSingleton.getInstance().getUsername(), username);
        } else {
            FragmentLauncher.startUserFragment(AddTagSheet.class, FragmentHelper.getFragmentManager(context), username);
        }
    }

    private TagManager() {
        // Reads the map for whichever account is signed in at construction time.
        this.tags = getTagMap(AccountSingleton.getInstance().getUsername());
    }

    /**
     * Replaces the static instance and leaves this object unchanged, so a caller holding an old
     * reference keeps seeing the old map until it calls getInstance again.
     */
    public void reload() {
        synchronized (lock) {
            Logger.logDebugWithTag(TAG, "Creating a new tag manager");
            instance = new TagManager();
        }
    }

    /**
     * Works on a fresh map read from preferences, not on the cached one. Because that map ignores
     * case, removing "bob" also drops a "Bob" entry. Saving reloads the singleton if the account
     * is the signed-in one.
     */
    public void removeTag(String accountUsername, String username) {
        Logger.logDebugWithTag(TAG, "Removing tag: " + accountUsername + " [" + username + "]");

        if (StringUtils.isAnyEmpty(accountUsername, username)) {
            return;
        }

        ToastUtils.showLoggedToast("Tag removed [" + username + "]");

        // Get the current tag map
        Map<String, String> tagMap = getTagMap(accountUsername);

        // Remove the tag
        tagMap.remove(username);

        // Save the tag map locally
        saveTagMap(accountUsername, tagMap);

        // Only manage tags if the user has ultra
        if (AccountUtils.isUltra() && StringUtils.contains(AccountUtils.getPurchaseToken(), ".AO-")) {
            // Save the tag remotely
            Map<String, Object> data = new HashMap<>();
            // The payload names the purchase token, the owning account and the untagged user. The
            // local removal has already been saved whether or not this call succeeds.
            data.put("purchase_token", AccountUtils.getPurchaseToken());
            data.put("account_username", accountUsername);
            data.put("username", username);
            FirebaseFunctions.getInstance()
                    .getHttpsCallable("removeTag")
                    .call(data)
                    .addOnSuccessListener(RemoveTagSuccessListener.INSTANCE)
                    .addOnFailureListener(RemoveTagFailureListener.INSTANCE);
        } else {
            Logger.logInfo("Skipped removing tag remotely");
        }
    }

    /**
     * Runs the same local read, remove and save as removeTag, but shows no toast and makes no
     * remote call.
     */
    public void removeTagFromNotification(String accountUsername, String username) {
        Logger.logDebugWithTag(TAG, "Removing tag from notification: " + accountUsername + " [" + username + "]");

        if (StringUtils.isAnyEmpty(accountUsername, username)) {
            return;
        }

        // Get the current tag map
        Map<String, String> tagMap = getTagMap(accountUsername);

        // Remove the tag
        tagMap.remove(username);

        // Save the tag map locally
        saveTagMap(accountUsername, tagMap);
    }

    /**
     * Checks all three arguments for emptiness, then requests the user's about data first, so that
     * the name stored is the one the server returns. A request error only shows a toast.
     */
    public void addTag(final String accountUsername, final String username, final String tag) {
        Logger.logDebugWithTag(TAG, "Adding tag: " + accountUsername + " [" + username + ":" + tag + "]");

        if (StringUtils.isAnyEmpty(accountUsername, username, tag)) {
            return;
        }

        // The listener is built with the tag first, then the account, then the username as typed.
        AboutRequest userRequest = new AboutRequest(username,
                new TagRequestListener(tag, accountUsername, username),
                error -> handleAddTagError(error));
        RequestHelper.submitRequestDefaultContext(userRequest);
    }


    private static void handleAddTagError(VolleyError volleyError) {
        ToastUtils.showLoggedToast("Error adding tag");
    }

    /**
     * Only username and tag are checked here, so an empty accountUsername still reaches getTagMap
     * and saveTagMap.
     */
    public void addTagFromNotification(String accountUsername, String username, String tag) {
        Logger.logDebugWithTag(TAG, "Adding tag from notification: " + accountUsername + " [" + username + " : " + tag + "]");

        // In a case-insensitive TreeMap, put on an existing key replaces only the value and keeps
        // the old key. Removing first lets the new casing win: with "Bob" stored, put("bob", t)
        // alone would leave the key "Bob", while remove then put stores "bob".
        if (StringUtils.isAnyEmpty(username, tag)) {
            return;
        }

        // Get the current tag map for the account
        Map<String, String> tagMap = getTagMap(accountUsername);

        // Remove the tag
        tagMap.remove(username);

        // Add the tag
        tagMap.put(username, tag);

        // Save the tag map locally
        saveTagMap(accountUsername, tagMap);
    }

    /**
     * Uploads only and does not touch local storage. Any empty account, null or empty map,
     * non-Ultra account, or purchase token without ".AO-" makes the call return silently.
     */
    public void addTagBatch(final String accountUsername, final Map<String, String> tagMap) {
        Logger.logDebugWithTag(TAG, "Batch adding tags: " + accountUsername);

        if (StringUtils.isAnyEmpty(accountUsername) || tagMap == null || tagMap.size() == 0 || !AccountUtils.isUltra() || !(StringUtils.contains(AccountUtils.getPurchaseToken(), ".AO-"))) {
            return;
        }

        ToastUtils.showLoggedToast("Importing local, this may take a minute...");

        // Save the tag remotely
        Map<String, Object> data = new HashMap<>();
        data.put("purchase_token", AccountUtils.getPurchaseToken());
        data.put("account_username", accountUsername);
        // The whole map is sent under "tags", with usernames as keys and tag texts as values.
        data.put("tags", tagMap);
        FirebaseFunctions.getInstance()
                .getHttpsCallable("addTagBatch")
                .call(data)
                .addOnSuccessListener(AddTagBatchSuccessListener.INSTANCE)
                .addOnFailureListener(AddTagBatchFailureListener.INSTANCE);
    }

    /**
     * Saving an empty map removes the tags key entirely, and notifyTagChange still runs.
     */
    public void clearTags(String accountUsername) {
        // Get the current tag map for the account
        Map<String, String> tagMap = getTagMap(accountUsername);

        // Clear all the tags
        tagMap.clear();

        // Save the tag map
        saveTagMap(accountUsername, tagMap);
    }

    /**
     * Built lazily under the same lock that reload uses to swap the instance.
     */
    public static TagManager getInstance() {
        synchronized (lock) {
            if (instance == null) {
                instance = new TagManager();
            }

            return instance;
        }
    }

    /**
     * An empty or null username returns null without a lookup; otherwise the cached map is
     * searched ignoring case.
     */
    public String getTag(String username) {
        if (StringUtils.isEmpty(username)) {
            return null;
        }

        return tags.get(username);
    }

    /**
     * Returns the cached map itself, not a copy.
     */
    public Map<String, String> getCurrentTags() {
        return tags;
    }

    public boolean hasTag(String username) {
        if (StringUtils.isEmpty(username)) {
            return false;
        }

        return tags.containsKey(username);
    }

    /**
     * Static, so any account's tags can be read, not only the signed-in one. The key and delimiter
     * follow the current Ultra state, so Ultra and non-Ultra accounts read different stored sets.
     */
    public static Map<String, String> getTagMap(String accountUsername) {
        Logger.logDebugWithTag(TAG, "Getting tag map for username: " + accountUsername);
        Logger.logDebugWithTag(TAG, "\t\tUsing lookup: " + getTagsKey());

        // Initialize the tag map
        Map<String, String> tagMap = new TreeMap<>(String.CASE_INSENSITIVE_ORDER);

        // Get the saved tags for the particular username
        SharedPreferences preferences = PreferenceHelper.getAccountPreferencesByName(RedditApplication.getContext(), accountUsername, TAG);
        Set<String> tags = new HashSet<>(preferences.getStringSet(getTagsKey(), new HashSet<String>()));

        // Put the tags into a data structure
        for (String tag : tags) {
            // The delimiters contain no regex special characters, so split matches them literally;
            // "alice###USER_TAG###nice" gives username "alice" and tag "nice".
            String username = tag.split(getTagDelimiter())[0];
            String comment = tag.split(getTagDelimiter())[1];

            // Entries with an empty username part are dropped. Later entries that differ only in
            // case overwrite earlier ones, in the set's iteration order.
            if (!TextUtils.isEmpty(username)) {
                tagMap.put(username, comment);
            }
        }

        Logger.logDebugWithTag(TAG, "Tag map size: " + tagMap.size());

        return tagMap;
    }

    /**
     * Writes the entire map, replacing whatever was stored for that account, and then runs
     * notifyTagChange.
     */
    private static void saveTagMap(String accountUsername, Map<String, String> tagMap) {
        Logger.logDebugWithTag(TAG, "Saving tag map for username: " + accountUsername);
        Logger.logDebugWithTag(TAG, "Size of saved map: " + tagMap.size());
        Logger.logDebugWithTag(TAG, "\t\tUsing lookup: " + getTagsKey());

        // The literal "Logged out" is compared exactly; any other name without account preferences
        // is marked as set before writing.
        if (!StringUtils.equals("Logged out", accountUsername) && !PreferenceHelper.hasAccountPreferences(accountUsername)) {
            Logger.logInfoWithTag(TAG, "Trying to save to an account that doesn't exist: " + accountUsername);
            PreferenceHelper.markAccountAsSet(accountUsername);
            Logger.logDebugWithTag(TAG, "Setup settings for account: " + accountUsername);
        }

        if (tagMap.size() > 0) {
            // Convert the tag map into proper values
            Set<String> tags = new HashSet<>();
            for (String username : tagMap.keySet()) {
                String comment = tagMap.get(username);
                // With a non-Ultra account, ("bob", "nice") becomes "bob###USER_TAG###nice", which
                // getTagMap splits back into the same pair.
                tags.add(username + getTagDelimiter() + comment);
            }

            // Save the tags
            PreferenceHelper.getAccountPreferencesByName(RedditApplication.getContext(), accountUsername, TAG).edit().putStringSet(getTagsKey(), tags).apply();
        } else {
            // Clear saved values
            PreferenceHelper.getAccountPreferencesByName(RedditApplication.getContext(), accountUsername, TAG).edit().remove(getTagsKey()).apply();
        }

        // Notify of changes in the content provider
        notifyTagChange(accountUsername);
    }

    /**
     * Acts only when the given name matches the signed-in username, ignoring case. Changes to
     * other accounts update storage without any reload or notification.
     */
    private static void notifyTagChange(String username) {
        Logger.logDebugWithTag(TAG, "Notifying change...");

        // If the username was on the current account, recreate the tag manager
        if (StringUtils.equalsAnyIgnoreCase(AccountSingleton.getInstance().getUsername(), username)) {
            Logger.logDebugWithTag(TAG, "Username was current");

            // Reload the tags
            getInstance().reload();

            // Notify changes in the content provider
            RedditApplication.getContext().getContentResolver().notifyChange(RedditProvider.multiplePostsUri, null);
            // Both the post content URI and PaintsUpdatedEvent are notified only after the reload,
            // so observers read the new tags.
            BusProvider.getInstance().post(new PaintsUpdatedEvent());
        }
    }

    /**
     * Keys equal to "timestamp" in any case are skipped, and values that are not HashMaps are
     * ignored. The "fullnames" entry is passed to requestFullnames. Every other HashMap value
     * replaces that account's stored tags outright; it is not merged into them.
     */
    public static void updateTags(HashMap hashMap) {
        int tagCount = 0;

        for (Object key : hashMap.keySet()) {
            // Skip the timestamp key
            if (StringUtils.equalsAnyIgnoreCase((String) key, "timestamp")) {
                continue;
            }

            Object value = hashMap.get(key);

            Logger.logDebugWithTag(TAG, "Found key: " + key + " " + value.getClass().getSimpleName() + " " + value);

            // The value will either be a hashmap of strings
            if (value instanceof HashMap) {
                if (StringUtils.equalsAnyIgnoreCase("fullnames", (String) key)) {
                    requestFullnames((HashMap<String, String>)value);
                } else {
                    // Treat the key as then account username, and parse a list of tags
                    saveUserTags((String)key, (HashMap)value);
                    // Only accounts whose tags were saved are counted. The message reads "Updated
                    // 1 account" for a count of 1 and "Updated 2 accounts" for 2.
                    tagCount++;
                }
            }
        }

        // Show a notification that the tags were updated
        showNotification(98, "User tags updated!", "Updated " + tagCount + " account" + ((tagCount != 1) ? "s" : ""), false);
        // Reloads whatever the count is, even though saveTagMap may already have reloaded for the
        // signed-in account.
        TagManager.getInstance().reload();
    }

    /**
     * Collects the map's values, not its keys, and passes them to UserIconManager.fetchUserIcons.
     */
    private static void requestFullnames(HashMap<String, String> hashMap) {
        ArrayList<String> fullnames = new ArrayList<>();

        for (String key : hashMap.keySet()) {
            fullnames.add(hashMap.get(key));
        }

        UserIconManager.fetchUserIcons(fullnames);
    }

    /**
     * Builds a new map from the given entries only. A key or value that is not a String throws
     * inside the try; the loop stops there, but the entries copied before the failure are still
     * saved. Removing before putting makes the last key seen, among keys that differ only in case,
     * keep both its casing and its value.
     */
    private static void saveUserTags(String accountUsername, HashMap hashMap) {
        Logger.logDebugWithTag(TAG, "\t\tAdding tag hashmap: " + accountUsername);

        Map<String, String> tagMap = new TreeMap<>(String.CASE_INSENSITIVE_ORDER);

        try {
            for (Object key : hashMap.keySet()) {
                tagMap.remove((String)key);
                tagMap.put((String)key, (String)hashMap.get(key));
            }
        } catch (Exception e) {
            Logger.logException(e);
        }

        saveTagMap(accountUsername, tagMap);
    }

    /**
     * The channel depends on islargeIcon: the Ultra channel when true, the generic channel
     * otherwise. The notification cancels itself when tapped and plays the default notification
     * sound.
     */
    private static void showNotification(final int notificationId, String title, String message, boolean islargeIcon) {
        // Set up a notification sound
        Uri pingSound = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);

        // Build the notification
        NotificationCompat.Builder notificationBuilder = new NotificationCompat.Builder(RedditApplication.getContext(),
                islargeIcon ? NotificationChannels.getUltraChannelId() : NotificationChannels.getGenericChannelId())
                .setSmallIcon(R.drawable.format_text_variant_outline)
                .setContentTitle(title)
                .setContentText(message)
                .setAutoCancel(true)
                .setSound(pingSound);

        // Fire the notification
        ((NotificationManager)RedditApplication.getContext().getSystemService(Context.NOTIFICATION_SERVICE)).notify(notificationId, notificationBuilder.build());
    }

    /**
     * Together with getTagsKey, this switches both the storage key and the entry format when the
     * Ultra state changes.
     */
    public static final String getTagDelimiter() {
        if (AccountUtils.isUltra()) {
            return "###USER_TAG_ULTRA###";
        }

        return "###USER_TAG###";
    }

    public static final String getTagsKey() {
        if (AccountUtils.isUltra()) {
            return "user_tags_ultra";
        }

        return "user_tags";
    }

    /**
     * Reached through AddTagFailureListener when the addTagWithDetails call fails.
     */
    private static void handleAddTagFailure(Exception e) {
        ToastUtils.showLoggedToast("Error adding tag");
    }

    private static void handleRemoveTagSuccess(HttpsCallableResult res) {
    }

    private static void handleRemoveTagFailure(Exception e) {
        ToastUtils.showLoggedToast("Error removing tag");
    }

    private static void handleAddTagSuccess(HttpsCallableResult res) {
    }

    /**
     * The value passed as newUsername is what gets stored and sent as the tag text. oldUsername is
     * the name the tag was requested for, and givenUsername is the name returned by the about
     * request.
     */
    private static void applyAddedTag(String newUsername, String accountUsername, String oldUsername, AboutResponse aboutResponse) {
        // Get the given username; this may be different than the input username
        String givenUsername = aboutResponse.data.name;

        ToastUtils.showLoggedToast("Tag added [" + givenUsername + " : " + newUsername + "]");

        // Get the current tag map for the account
        Map<String, String> tagMap = getTagMap(accountUsername);

        // Remove the old tags
        tagMap.remove(givenUsername);
        // Removing both keys drops an entry stored under the requested name even when the server
        // returns a different name, so only givenUsername is left tagged.
        tagMap.remove(oldUsername);

        // Put the new values
        tagMap.put(givenUsername, newUsername);

        // Save the tag map
        saveTagMap(accountUsername, tagMap);

        // Only manage tags if the user has ultra
        if (AccountUtils.isUltra() && StringUtils.contains(AccountUtils.getPurchaseToken(), ".AO-")) {
            // Save the tag remotely
            Map<String, Object> data = new HashMap<>();
            data.put("purchase_token", AccountUtils.getPurchaseToken());
            data.put("account_username", accountUsername);
            data.put("username", givenUsername);
            data.put("tag", newUsername);
            // The account's fullname is formed as "t2_" followed by the id from the about
            // response.
            data.put("fullname", "t2_" + aboutResponse.data.id);
            // The old name is sent for removal only when it differs from the returned name in case
            // alone: "bob" against "Bob" adds remove_username "bob", while "Bob" against "Bob" or
            // "rob" against "Bob" does not.
            if (StringUtils.equalsIgnoreCase(oldUsername, givenUsername) && !StringUtils.equals(oldUsername, givenUsername)) {
                Logger.logDebug("FOUND OLDER VERSION: " + oldUsername + " - " + givenUsername);
                data.put("remove_username", oldUsername);
            }
            FirebaseFunctions.getInstance().getHttpsCallable("addTagWithDetails")
                    .call(data)
                    .addOnSuccessListener(AddTagSuccessListener.INSTANCE)
                    .addOnFailureListener(AddTagFailureListener.INSTANCE);
        } else {
            Logger.logInfo("Skipped adding tag remotely");
        }
    }

    private static void handleBatchTagFailure(Exception e) {
        ToastUtils.showLoggedToast("Error adding tag");
    }

    private static void handleBatchTagSuccess(HttpsCallableResult res) {
    }

    /**
     * Public entry points used by the listener singletons; each one forwards to the matching
     * private handler.
     */
    public static void onAddTagSuccess(HttpsCallableResult res) {
        handleAddTagSuccess(res);
    }
    
    public static void onAddTagFailure(Exception e) {
        handleAddTagFailure(e);
    }
    
    public static void onRemoveTagSuccess(HttpsCallableResult res) {
        handleRemoveTagSuccess(res);
    }

    public static void onRemoveTagFailure(Exception e) {
        handleRemoveTagFailure(e);
    }
    
    public static void onBatchTagSuccess(HttpsCallableResult res) {
        handleBatchTagSuccess(res);
    }
    
    public static void onBatchTagFailure(Exception e) {
        handleBatchTagFailure(e);
    }

    /**
     * Public entry point for applyAddedTag, taking the same arguments in the same order.
     */
    public static void onTagAdded(String newUsername, String accountUsername, String oldUsername, AboutResponse aboutResponse) {
        applyAddedTag(newUsername, accountUsername, oldUsername, aboutResponse);
    }
}
