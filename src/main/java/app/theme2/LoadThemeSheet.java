/*
 * Imports a pasted theme, given as JSON, into the app settings. Each key starting with monet_ is
 * written through the shared settings editor according to its JSON value type; other keys are only
 * logged. After the loop the editor is applied, a ThemeChangedEvent is posted, and the palette and
 * theme receiver are refreshed, in that order. Any exception shows an error toast instead, and the
 * sheet is dismissed in both cases.
 */
package app.theme2;

import app.events.ThemeChangedEvent;

import android.os.Build;

import com.jalvavik.reddit_sync.receiver.MonetThemeReceiver;
import com.jalvavik.reddit_sync.singleton.SettingsSingleton;
import com.jalvavik.reddit_sync.ui.fragment_dialogs.bottom.material_dialogs.base.AbstractInputDialogBottomSheet;

import app.debug.Logger;

import app.ui.MonetColors;
import app.ui.ToastUtils;

import java.util.Iterator;

import org.apache.commons.lang3.StringUtils;
import org.json.JSONObject;

import bus.EventBus;

public class LoadThemeSheet extends AbstractInputDialogBottomSheet {
    @Override
    public void showMessage(String response) {
        try {
            JSONObject o = new JSONObject(response);
            if (o.has("monet_system")) {
                if (o.getBoolean("monet_system")) {
                    // Turning on monet_system below Android 12 (API S) stops the import before any
                    // key is written.
                    if (Build.VERSION.SDK_INT < Build.VERSION_CODES.S) {
                        ToastUtils.showLoggedToast("This device does not support automatic theming");
                        dismissSheet();
                        return;
                    }
                }
            }

            Iterator<String> i = o.keys();

            String s;

            while (i.hasNext()) {
                s = i.next();

                Object m = o.get(s);

                if (s.startsWith("monet_")) {
                    // The two if-chains run independently for each key. monet_color_intensity is
                    // always stored as a string (0.5 becomes "0.5") and is left out of the float
                    // branch. An integer 0 under any key containing _color removes that setting
                    // instead of storing 0.
                    if (StringUtils.equalsAnyIgnoreCase(s, "monet_color_intensity")) {
                        SettingsSingleton.editor().putString(s, m.toString());
                    } else if (StringUtils.containsIgnoreCase(s, "_color") && m instanceof Integer && ((Integer) m) == 0) {
                        SettingsSingleton.editor().remove(s);
                    } else if (m instanceof Integer) {
                        SettingsSingleton.editor().putInt(s, (Integer) m);
                    }

                    if (m instanceof Boolean) {
                        SettingsSingleton.editor().putBoolean(s, (Boolean) m);
                    } else if ((m instanceof Float || m instanceof Double) && !StringUtils.equalsAnyIgnoreCase(s, "monet_color_intensity")) {
                        SettingsSingleton.editor().putFloat(s, ((Number) m).floatValue());
                    } else if (m instanceof String) {
                        SettingsSingleton.editor().putString(s, (String) m);
                    }
                }

                Logger.logDebugWithTag("THEME", s + " - " + o.get(s));
            }

            ToastUtils.showToastText(getHostActivity(), "Theme loaded");

            // Edits are applied only here, so an exception during the loop means this call is
            // never reached.
            SettingsSingleton.editor().apply();

            EventBus.getDefault().post(new ThemeChangedEvent());

            MonetColors.reloadPalette();

            MonetThemeReceiver.notifyThemeChanged();
        } catch (Exception e) {
            Logger.logException(e);
            ToastUtils.showToastText(getHostActivity(), "Could not load theme");
        }

        dismissSheet();
    }

    @Override
    public String getPositiveText() {
        return "Load";
    }

    @Override
    public String getHint() {
        return "Theme";
    }

    @Override
    public String getTitle() {
        return "Input theme";
    }
}
