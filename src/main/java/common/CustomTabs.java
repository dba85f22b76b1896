package common;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import app.ui.ToastUtils;

/**
 * Opens a link outside the app's own viewers, in the browser.
 */
public final class CustomTabs {
    private CustomTabs() {
    }

    /**
     * Opens the url; with newTask (or from a context that is not an activity) the browser gets a
     * task of its own.
     */
    public static void open(Context context, String url, boolean newTask) {
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
        if (newTask || !(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        try {
            context.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            ToastUtils.showToastText(context, "No app can open this link");
        }
    }
}
