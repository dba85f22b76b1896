package app.dialogs2;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;

import app.helpers.PreferenceHelper;
import links.ActivityLauncher;
import com.jalvavik.reddit_sync.ui.fragment_dialogs.bottom.material_dialogs.base.AbstractAlertDialogBottomSheet;

/**
 * Rating prompt; both the rate action and onSecondaryAction set sync_checked in the RatingsHelper
 * preferences.
 */
public class RateAppDialog extends AbstractAlertDialogBottomSheet {
    // Open play store
    public static void openPlayStore(Context context) {
        // A null context does nothing.
        if (context == null) {
            return;
        }

        // Try opening the Google Play app to rate Sync for Reddit
        try {
            // If no app handles market: links, startActivity throws and the web store page opens
            // instead.
            context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=com.example.reddit_sync.pro")));
        } catch (Exception e) {
            // Open using the website instead
            ActivityLauncher.openUrl(context, "https://play.google.com/store/apps/details?id=com.example.reddit_sync.pro");
        }
    }

    @Override
    public String getButtonText() {
        return "Rate";
    }

    @Override
    public void onPositiveClick() {
        // Update the shared preference for rating Sync for Reddit
        SharedPreferences s = PreferenceHelper.getPreferences("RatingsHelper");
        SharedPreferences.Editor e = s.edit();
        // Written before the store opens, so it is recorded even if neither store link opens;
        // apply() saves in the background.
        e.putBoolean("sync_checked", true);
        e.apply();

        // Open the play store
        openPlayStore(getActivity());

        // Close the dialog
        dismiss();
    }

    @Override
    public String getTitle() {
        return "Thank you for using Sync for reddit";
    }

    @Override
    public String getLoadingMessage() {
        return "If you enjoy using Sync for reddit, would you mind taking a moment to rate it?";
    }

    @Override
    public String getNegativeText() {
        return "Not now";
    }

    @Override
    public final String getPositiveText() {
        return "Never";
    }

    @Override
    public void onSecondaryAction() {
        // Update the shared preference for rating Sync for Reddit
        SharedPreferences s = PreferenceHelper.getPreferences("RatingsHelper");
        SharedPreferences.Editor e = s.edit();
        e.putBoolean("sync_checked", true);
        e.apply();

        // Close the dialog
        dismiss();
    }
}
