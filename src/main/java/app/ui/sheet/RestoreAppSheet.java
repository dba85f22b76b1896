package app.ui.sheet;

import android.content.SharedPreferences;
import android.content.res.XmlResourceParser;

import com.jalvavik.reddit_sync.pro.R;
import com.jalvavik.reddit_sync.singleton.SettingsSingleton;
import com.jalvavik.reddit_sync.ui.fragment_dialogs.bottom.material_dialogs.base.AbstractDeviceAlertDialogBottomSheet;

import org.apache.commons.lang3.StringUtils;
import org.xmlpull.v1.XmlPullParser;

import java.util.ArrayList;

import app.debug.Logger;
import app.events.SettingsResetEvent;
import app.helpers.PreferenceHelper;
import bus.EventBus;

/**
 * Opened from the legacy tooltip on the root settings screen: puts the settings of the general
 * (layout, navigation, start-up) and post screens back to their defaults. The keys are those the
 * screens' preference files name; only those are removed from the account's settings.
 */
public class RestoreAppSheet extends AbstractDeviceAlertDialogBottomSheet {

    /**
     * The preference screens whose settings this sheet restores.
     */
    protected int[] getScreens() {
        return new int[]{R.xml.cat_general, R.xml.cat_posts};
    }

    @Override
    public String getTitle() {
        return "Restore app settings";
    }

    @Override
    public String getLoadingMessage() {
        return "Layout, navigation and post settings go back to their defaults.";
    }

    @Override
    public int getIconResId() {
        return R.drawable.outline_restore_24;
    }

    @Override
    public String getActionText() {
        return "Restore";
    }

    @Override
    public void onAction() {
        SharedPreferences.Editor edit = PreferenceHelper.getAccountPreferences(getClass().getSimpleName()).edit();
        for (String key : readKeys()) {
            edit.remove(key);
        }
        edit.apply();
        SettingsSingleton.reload();
        EventBus.getInstance().post(new SettingsResetEvent());
        dismiss();
    }

    /**
     * The android:key of every preference in the screens.
     */
    private ArrayList<String> readKeys() {
        ArrayList<String> keys = new ArrayList<>();
        for (int screen : getScreens()) {
            try (XmlResourceParser parser = getResources().getXml(screen)) {
                for (int type = parser.next(); type != XmlPullParser.END_DOCUMENT; type = parser.next()) {
                    if (type == XmlPullParser.START_TAG) {
                        String key = parser.getAttributeValue("http://schemas.android.com/apk/res/android", "key");
                        if (StringUtils.isNotEmpty(key)) {
                            keys.add(key);
                        }
                    }
                }
            } catch (Exception e) {
                Logger.logException(e);
            }
        }
        return keys;
    }
}
