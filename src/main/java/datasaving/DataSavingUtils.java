package datasaving;

import com.jalvavik.reddit_sync.singleton.SettingsSingleton;

import app.helpers.ConnectivityHelper;

/**
 * The data saving setting (SettingsSingleton.dataSaving): 0 off, 1 on mobile data only, 2 always.
 * While it is active, previews and large media are not loaded.
 */
public final class DataSavingUtils {

    /**
     * The setting is on in either form.
     */
    public static boolean isDataSavingEnabled() {
        return SettingsSingleton.settings().dataSaving != 0;
    }

    /**
     * The setting is "always".
     */
    public static boolean isDataSavingAlwaysOn() {
        return SettingsSingleton.settings().dataSaving == 2;
    }

    /**
     * Saving applies now: always, or on mobile data while the phone is on a mobile network.
     */
    public static boolean isDataSavingActive() {
        int mode = SettingsSingleton.settings().dataSaving;
        return mode == 2 || (mode == 1 && ConnectivityHelper.isMobileConnected());
    }
}
