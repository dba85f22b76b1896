/*
 * Sheet that resets a chosen set of preference keys. createWithKeys packs the key list into the
 * fragment arguments and loadArguments unpacks it. onAction removes each key from the account
 * preferences and then refreshes settings, colours and theme for the rest of the app. Removing a
 * key, rather than writing a value, makes later SharedPreferences reads fall back to the default
 * they supply.
 */
package app.dialogs2;

import bus.EventBus;
import android.content.SharedPreferences;
import android.os.Bundle;

import com.jalvavik.reddit_sync.pro.R;
import com.jalvavik.reddit_sync.receiver.MonetThemeReceiver;
import com.jalvavik.reddit_sync.singleton.SettingsSingleton;
import com.jalvavik.reddit_sync.ui.fragment_dialogs.bottom.material_dialogs.base.AbstractDeviceAlertDialogBottomSheet;

import java.util.ArrayList;

import app.events.SettingsResetEvent;
import app.helpers.PreferenceHelper;
import app.ui.MonetColors;

public class ResetSettingsDialog extends AbstractDeviceAlertDialogBottomSheet {
    ArrayList<String> keys;

    public static Bundle createWithKeys(ArrayList<String> keys) {
        Bundle arguments = new Bundle();
        arguments.putSerializable("keys", keys);
        return arguments;
    }

    @Override
    public int getIconResId() {
        return R.drawable.cog_refresh_outline;
    }

    @Override
    public boolean needsCustomArgs() {
        return true;
    }

    @Override
    public String getActionText() {
        return "Reset";
    }

    @Override
    public void loadArguments() {
        // Unchecked cast: the arguments must hold an ArrayList<String> under "keys", as
        // createWithKeys stores it.
        keys = (ArrayList<String>) getArguments().getSerializable("keys");
    }

    @Override
    public void onAction() {
        SharedPreferences preferences = PreferenceHelper.getAccountPreferences("ResetSettingsAlertDialogBottomSheet");
        SharedPreferences.Editor edit = preferences.edit();
        for (String key : keys) {
            edit.remove(key);
        }
        // apply() updates the in-memory preferences at once and writes to disk in the background.
        // The steps below therefore run after the removal is visible in memory.
        edit.apply();
        // Settings are reloaded before the event is posted, and the palette before the theme
        // change is announced, so each notice comes after the state it refers to.
        SettingsSingleton.getInstance().reload();
        EventBus.getInstance().post(new SettingsResetEvent());
        MonetColors.reloadPalette();
        MonetThemeReceiver.notifyThemeChanged();
        dismiss();
    }

    @Override
    public String getTitle() {
        return "Reset to default";
    }

    @Override
    public String getLoadingMessage() {
        return null;
    }
}
