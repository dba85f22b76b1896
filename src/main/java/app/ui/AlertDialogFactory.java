/*
 * Builds AlertDialog builders whose context is wrapped in the dark or light alert style, chosen
 * from the night-mode flag at the moment each builder is created.
 */
package app.ui;

import android.content.Context;
import android.view.ContextThemeWrapper;

import androidx.appcompat.app.AlertDialog;

import com.jalvavik.reddit_sync.pro.R;

import app.helpers.NightHelper;

public final class AlertDialogFactory {
    public static AlertDialog.Builder createAlertBuilder(Context context) {
        Context alertContext = new ContextThemeWrapper(context, getAlertTheme());
        return new AlertDialog.Builder(alertContext);
    }

    private static int getAlertTheme() {
        return NightHelper.isNightModeOn() ? R.style.Alert_Dark : R.style.Alert_Day;
    }
}
