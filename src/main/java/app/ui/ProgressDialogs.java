/*
 * Wraps the given context in a ContextThemeWrapper with the dark or day alert style, picked by
 * NightHelper's night-mode check at call time, and builds a ProgressDialog on it.
 */
package app.ui;

import android.app.ProgressDialog;
import android.content.Context;
import android.view.ContextThemeWrapper;

import com.jalvavik.reddit_sync.pro.R;

import app.helpers.NightHelper;

/**
 * Creates theme-safe progress dialogs.
 */
public final class ProgressDialogs {
    public static ProgressDialog createProgressDialog(Context context) {
        ContextThemeWrapper themedContext = new ContextThemeWrapper(context, getThemeResId());
        return new ProgressDialog(themedContext);
    }

    private static int getThemeResId() {
        return NightHelper.isNightModeOn() ? R.style.Alert_Dark : R.style.Alert_Day;
    }
}
