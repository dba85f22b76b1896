/*
 * Keeps, for each account, a map from user name to an ARGB color int, stored in that account's
 * preferences as a string set of "user + separator + color" entries. A lazily built singleton
 * caches the current account's map when it is constructed. Every write loads a fresh map for the
 * named account, changes it and passes it to savePaints, whose notifyChange2 rebuilds the
 * singleton and notifies listeners when that account is the current one. Local adds and removes
 * are also sent to Firebase callable functions when the purchase token contains ".AO-".
 * onPaintsUpdated takes a pushed map of accounts and replaces their stored sets wholesale.
 */
package app.manager;

import android.app.NotificationManager;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Color;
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

import app.billing.PurchaseHelper;
import app.dialogs.ColorPickerDialog;
import app.debug.ColorUtils;
import app.debug.Logger;
import bus.BusProvider;
import app.helpers.ConnectivityHelper;
import app.helpers.FragmentHelper;
import app.helpers.NotificationChannels;
import app.helpers.PaintsUpdatedEvent;
import app.helpers.PreferenceHelper;
import app.helpers.RemoteConfigHelper;
import models.AboutResponse;
import app.net.requests.RequestHelper;
import app.request.AboutRequest;
import app.ui.ToastUtils;
import ads.support.LicenseUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;

import org.apache.commons.lang3.StringUtils;

public final class PaintManager {

    /**
     * TAG is also the preference file name passed to getAccountPreferencesByName in loadPaints and
     * savePaints, so changing it points loads and saves at a different store.
     */
    private static final String TAG = "z";

    // Separates the user from the color in a saved paint entry
    private static final String USER_PAINT_ULTRA_KEY = "###USER_PAINT_ULTRA###";

    /**
     * Guards creation and replacement of instance; getColor, getPaints and hasPaint read the map
     * without it.
     */
    private static final Object lock = new Object();

    private static PaintManager instance;

    /**
     * Snapshot of the current account's stored map, taken once in the constructor. It is refreshed
     * only by building a new instance, and hasPaint may empty it in memory without touching
     * storage.
     */
    private final Map<String, Integer> paints;

    private PaintManager() {
        paints = loadPaints(AccountSingleton.getInstance().getUsername());
    }

    public static PaintManager getInstance() {
        synchronized (lock) {
            if (instance == null) {
                instance = new PaintManager();
            }

            return instance;
        }
    }

    /**
     * Replaces the shared instance so the map is reloaded from preferences; a caller still holding
     * the old object keeps its old map.
     */
    public void reset() {
        synchronized (lock) {
            instance = new PaintManager();
        }
    }

    /**
     * Works on the named account's stored map, not on the cached one. The new color replaces any
     * earlier one, e.g. "#FF0000" is stored as 0xFFFF0000. An unparsable hex makes
     * Color.parseColor throw, and nothing here catches it.
     */
    public void addPaintFromNotification(String accountUsername, String user, String hex) {
        Logger.logDebugWithTag(TAG, "Adding paint from notification: " + accountUsername + " [" + user + " : " + hex + "]");

        // Ignore empty data
        if (StringUtils.isAnyEmpty(accountUsername, user, hex)) {
            return;
        }

        // Save paint
        Map<String, Integer> colors = loadPaints(accountUsername);
        colors.remove(user);
        colors.put(user, Color.parseColor(hex));
        savePaints(accountUsername, colors);
    }

    /**
     * Removing a user who has no paint still rewrites the stored set and runs notifyChange2.
     */
    public void removePaintFromNotification(String username, String user) {
        Logger.logDebugWithTag(TAG, "Removing paint from notification: " + username + " [" + user + "]");

        // Ignore empty data
        if (StringUtils.isAnyEmpty(username, user)) {
            return;
        }

        // Remove paint
        Map<String, Integer> colors = loadPaints(username);
        colors.remove(user);
        savePaints(username, colors);
    }

    /**
     * An empty map makes savePaints delete the preference key instead of storing an empty set.
     */
    public void clearPaints(String username) {
        // Remove all paints
        Map<String, Integer> colors = loadPaints(username);
        colors.clear();
        savePaints(username, colors);
    }

    /**
     * Unknown users get 0, which showRemoveDialog passes to the picker as the preselected value.
     */
    public Integer getColor(String username) {
        if (paints.containsKey(username)) {
            return paints.get(username);
        } else {
            return 0;
        }
    }

    /**
     * Returns the live cached map, so changes made by a caller alter this instance's view but not
     * the stored data.
     */
    public Map<String, Integer> getPaints() {
        return this.paints;
    }

    /**
     * Checks run in order. Without a purchase the result is false. When the remote purchase check
     * is on and the stored token is empty or lacks ".AO-" (ignoring case), the cached map is
     * emptied, so this and later calls on this instance return false until a reset reloads it.
     */
    public boolean hasPaint(String username) {
        // Bail out early without a purchase
        if (!PurchaseHelper.hasPurchase()) {
            return false;
        }

        // If no subscription, clear all
        if (RemoteConfigHelper.isPurchaseCheckEnabled()) {
            String purchaseToken = PreferenceHelper.getPreferences("UltraHelper").getString(LicenseUtils.getPurchaseTokenKey(), null);
            if (StringUtils.isEmpty(purchaseToken) || !StringUtils.containsIgnoreCase(purchaseToken, ".AO-")) {
                // Remove all paints
                paints.clear();
            }
        }

        return paints.containsKey(username);
    }

    /**
     * The toast and the local removal happen before, and regardless of, the remote call. Here the
     * token test is case-sensitive, unlike hasPaint. A remote failure only shows a toast and does
     * not restore the local paint.
     */
    public void removePaint(String username, String user) {
        Logger.logDebugWithTag(TAG, "Removing paint: " + username + " [" + user + "]");

        // Ignore empty data
        if (StringUtils.isAnyEmpty(username, user)) {
            return;
        }

        // Toast for UX
        ToastUtils.showLoggedToast("Paint removed [" + user + "]");

        // Save paint
        Map<String, Integer> colors = loadPaints(username);
        colors.remove(user);
        savePaints(username, colors);

        // If applicable, sync the paint remotely
        if (PurchaseHelper.hasPurchase() && StringUtils.contains(PurchaseHelper.getPurchaseToken(), ".AO-")) {
            // Add additional necessary details
            Map<String, Object> details = new HashMap<>();
            details.put("purchase_token", PurchaseHelper.getPurchaseToken());
            details.put("account_username", username);
            details.put("username", user);

            // Remove paint via Firebase Functions
            FirebaseFunctions.getInstance()
                    .getHttpsCallable("removePaint")
                    .call(details)
                    .addOnSuccessListener(PaintManager::onRemoveResult)
                    .addOnFailureListener(PaintManager::onRemoveFailure);
        } else {
            Logger.logInfo("Skipped removing paint remotely");
        }
    }

    /**
     * Saves nothing itself. On success the AboutRequest hands the looked-up account to
     * addPaintRemotely, which stores the paint under the name it returns; on failure it only shows
     * a toast.
     */
    public void addColor(String username, String user, String color) {
        Logger.logDebugWithTag(TAG, "Adding color: " + username + " [" + user + ":" + color + "] ");

        // Ignore empty data
        if (StringUtils.isAnyEmpty(username, user, color)) {
            return;
        }

        // Look up the user, then save the paint
        RequestHelper.submitRequestDefaultContext(new AboutRequest(user, account -> addPaintRemotely(color, username, account), PaintManager::onAddVolleyFailure));
    }

    /**
     * Offline use shows a toast. A failed purchase check returns without any message. The picker
     * opens on the user's current color, and the index the user chooses goes to onPaintSelected.
     */
    public void showRemoveDialog(Context context, final String user) {
        // If we're not online, we cannot delete a paint
        if (!ConnectivityHelper.isOnline(context)) {
            ToastUtils.showLoggedToast("You must be online to perform this action");
            return;
        }

        // If we explicitly don't have a sub, we cant add a paint
        if (RemoteConfigHelper.isPurchaseCheckEnabled()) {
            String purchaseToken = PreferenceHelper.getPreferences("UltraHelper").getString(LicenseUtils.getPurchaseTokenKey(), null);
            if (StringUtils.isEmpty(purchaseToken) || !StringUtils.containsIgnoreCase(purchaseToken, ".AO-")){
                return;
            }
        }

        // Show the remove paint dialog
        ColorPickerDialog dialog = ColorPickerDialog.newInstance(getColor(user), "Remove", true);
        dialog.setListener(index -> onPaintSelected(user, index));
        dialog.show(FragmentHelper.getFragmentManager(context), ColorPickerDialog.TAG);
    }

    /**
     * 0 means delete, matching the 0 that getColor returns for no paint. Any other value is
     * treated as a color int, converted to hex, and goes through addColor's network lookup for the
     * current account.
     */
    private void onPaintSelected(String user, int selected) {
        if (selected == 0) {
            // Delete the existing paint
            removePaint(AccountSingleton.getInstance().getUsername(), user);
        } else {
            // Set the new paint
            addColor(AccountSingleton.getInstance().getUsername(), user, ColorUtils.toHex(selected));
        }
    }

    /**
     * Top-level keys are read as follows: "timestamp" (any case) is skipped, a "fullnames" map
     * goes to the icon fetch, and any other map value is treated as an account's paints. With two
     * such accounts the text reads "Updated 2 accounts", and with one it reads "Updated 1
     * account".
     */
    public static void onPaintsUpdated(HashMap hashMap) {
        // Keep a count of updated accounts
        int count = 0;

        // Loop through all account keys
        Iterator<String> keys = hashMap.keySet().iterator();
        while (keys.hasNext()) {
            // Get the current key and ignore the nodes we know about
            String key = keys.next();
            if (StringUtils.equalsAnyIgnoreCase(key, "timestamp")) {
                continue;
            }

            // Grab the current data piece
            Object data = hashMap.get(key);
            Logger.logDebugWithTag(TAG, "Found key: " + key + " " + data.getClass().getSimpleName() + " " + data);

            // Then handle the new paint
            if (hashMap.get(key) instanceof HashMap) {
                // Set the fullnames
                if (StringUtils.equalsAnyIgnoreCase("fullnames", key)) {
                    // The fullnames entry is not counted as an account.
                    requestFullnames((HashMap) data);
                } else {
                    parseAccountPaints(key, (HashMap) data);
                    count++;
                }
            }
        }

        // Show notification for paints
        String title = "User paint updated!";
        String subtitle = "Updated " + count + " account" + (count != 1 ? "s" : "");
        // The fixed id 99 makes each update replace the previous notification. Passing false
        // selects the generic channel.
        showNotification(99, title, subtitle, false);

        // Reset paint store to work with new data
        PaintManager.getInstance().reset();
    }

    /**
     * Only the map's values are collected; its keys are ignored.
     */
    private static void requestFullnames(HashMap<String, String> fullnames) {
        ArrayList<String> list = new ArrayList<>();
        for (String key : fullnames.keySet()) {
            list.add(fullnames.get(key));
        }

        UserIconManager.fetchUserIcons(list);
    }

    /**
     * Replaces the account's whole stored set with the pushed one. The first value that is not a
     * String, or not a parsable color, ends the loop. Entries parsed before it are still saved and
     * the rest are dropped; an empty result deletes the key.
     */
    private static void parseAccountPaints(String username, HashMap hashMap) {
        Logger.logDebugWithTag(TAG, "\t\tAdding paint hashmap: " + username);

        // Create a map to store our paint
        Map<String, Integer> colors = new HashMap<>();

        // Try to parse the hex
        try {
            // Loop through user paints
            Iterator<String> user_iterator = hashMap.keySet().iterator();
            while (user_iterator.hasNext()) {
                String user = user_iterator.next();
                int hex = Color.parseColor((String) hashMap.get(user));
                colors.put(user, hex);
            }
        } catch (Exception e) {
            Logger.logException(e);
        }

        // Save our new paint map
        savePaints(username, colors);
    }

    private static void savePaints(String user, Map<String, Integer> colors) {
        Logger.logDebugWithTag(TAG, "Saving color map for username: " + user);
        Logger.logDebugWithTag(TAG, "Size of saved map: " + colors.size());

        // Accounts other than "Logged out" that have no preferences yet are marked as set before
        // the write.
        if (!StringUtils.equals("Logged out", user) && !PreferenceHelper.hasAccountPreferences(user)) {
            Logger.logInfoWithTag(TAG, "Trying to save to an account that doesn't exist: " + user);
            PreferenceHelper.markAccountAsSet(user);
            Logger.logDebugWithTag(TAG, "Setup settings for account: " + user);
        }

        // Save non-zero count maps, or remove the key if the map is empty
        if (colors.size() > 0) {
            Set<String> items = new HashSet<>();
            Set<String> users = colors.keySet();
            Iterator<String> iterator = users.iterator();
            while (iterator.hasNext()) {
                String user_2 = iterator.next();
                // For example, user "bob" with 0xFFFF0000 becomes
                // "bob###USER_PAINT_ULTRA###-65536", because Integer.toString prints the signed
                // value.
                items.add(user_2 + USER_PAINT_ULTRA_KEY + colors.get(user_2));
            }
            // putStringSet replaces the whole set, and apply writes it asynchronously.
            PreferenceHelper.getAccountPreferencesByName(RedditApplication.getContext(), user, TAG).edit().putStringSet("user_paint_ultra", items).apply();
        } else {
            PreferenceHelper.getAccountPreferencesByName(RedditApplication.getContext(), user, TAG).edit().remove("user_paint_ultra").apply();
        }

        notifyChange2(user);
    }

    /**
     * Returns a new mutable map on each call, so callers can edit it before passing it to
     * savePaints.
     */
    private static Map<String, Integer> loadPaints(String user) {
        Logger.logDebugWithTag(TAG, "Getting color map for username: " + user);

        // Create a new map to store the paints
        Map<String, Integer> paints = new HashMap<>();

        // Pull paint data
        SharedPreferences sharedPreferences = PreferenceHelper.getAccountPreferencesByName(RedditApplication.getContext(), user, TAG);
        // Copies the stored set so that iterating it never touches the set held by the
        // preferences.
        Set<String> colors = new HashSet<>(sharedPreferences.getStringSet("user_paint_ultra", new HashSet<>()));
        Iterator<String> iterator = colors.iterator();

        // Iterate through saved paints
        while (iterator.hasNext()) {
            String s = iterator.next();
            // split takes a regex, but '#' has no special meaning, so the separator matches
            // literally. An entry without the separator makes the index [1] throw. Entries with an
            // empty user are skipped, but their color is still parsed first.
            String username = s.split(USER_PAINT_ULTRA_KEY)[0];
            Integer color = Integer.parseInt(s.split(USER_PAINT_ULTRA_KEY)[1]);
            if (!TextUtils.isEmpty(username)) {
                paints.put(username, color);
            }
        }

        Logger.logDebugWithTag(TAG, "Color map size: " + paints.size());
        return paints;
    }

    /**
     * Acts only when the written account matches the current one, ignoring case.
     */
    private static void notifyChange2(String user) {
        Logger.logDebugWithTag(TAG, "Notifying change...");


        if (StringUtils.equalsAnyIgnoreCase(AccountSingleton.getInstance().getUsername(), user)) {
            Logger.logDebugWithTag(TAG, "Username was current");

            // Reset before performing additional tasks
            PaintManager.getInstance().reset();

            RedditApplication.getContext().getContentResolver().notifyChange(RedditProvider.multiplePostsUri, null);

            BusProvider.getInstance().post(new PaintsUpdatedEvent());
        }
    }

    /**
     * ultra selects the channel. The notification uses the default notification sound and closes
     * when tapped.
     */
    private static void showNotification(int id, String title, String body, boolean ultra) {
        Uri sound = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);
        NotificationCompat.Builder notification = new NotificationCompat.Builder(RedditApplication.getContext(), ultra ? NotificationChannels.getUltraChannelId() : NotificationChannels.getGenericChannelId())
                .setSmallIcon(R.drawable.format_paint)
                .setContentTitle(title)
                .setContentText(body)
                .setAutoCancel(true)
                .setSound(sound);

        NotificationManager manager = (NotificationManager) RedditApplication.getContext().getSystemService(Context.NOTIFICATION_SERVICE);
        manager.notify(id, notification.build());
    }

    static void onAddResult(HttpsCallableResult result) {
        // Nothing to do
    }

    /**
     * Only shows a toast; the paint already saved locally stays.
     */
    static void onAddFailure(Exception e) {
        ToastUtils.showLoggedToast("Error adding paint");
    }

    /**
     * user is the account, and username is the name returned by the lookup, so the paint is keyed
     * by that returned name rather than by the typed one. The fullname is "t2_" plus the returned
     * id, e.g. id "abc" gives "t2_abc". An unparsable hex throws before the remote call.
     */
    static void addPaintRemotely(String hex, String user, AboutResponse paint) {
        // Toast for UX
        String username = paint.data.name;
        ToastUtils.showLoggedToast("Paint added [" + username + " : " + hex + "]");

        // Save paint
        Map<String, Integer> colors = loadPaints(user);
        colors.remove(username);
        colors.put(username, Color.parseColor(hex));
        savePaints(user, colors);

        // If applicable, sync the paint remotely
        if (PurchaseHelper.hasPurchase() && StringUtils.contains(PurchaseHelper.getPurchaseToken(), ".AO-")) {
            // Add additional necessary details
            Map<String, Object> details = new HashMap<>();
            details.put("purchase_token", PurchaseHelper.getPurchaseToken());
            details.put("account_username", user);
            details.put("username", username);
            details.put("color", hex);
            details.put("fullname", "t2_" + paint.data.id);

            // Add paint via Firebase Functions
            FirebaseFunctions.getInstance()
                    .getHttpsCallable("addPaintWithDetails")
                    .call(details)
                    .addOnSuccessListener(PaintManager::onAddResult)
                    .addOnFailureListener(PaintManager::onAddFailure);
        } else {
            Logger.logInfo("Skipped adding paint remotely");
        }
    }

    /**
     * Nothing is saved when the lookup fails.
     */
    static void onAddVolleyFailure(VolleyError error) {
        ToastUtils.showLoggedToast("Error adding paint");
    }

    static void onRemoveResult(HttpsCallableResult result) {
        // Nothing to do
    }

    /**
     * The local removal is not undone.
     */
    static void onRemoveFailure(Exception e) {
        ToastUtils.showLoggedToast("Error removing paint");
    }
}
