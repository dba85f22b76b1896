package com.jalvavik.reddit_sync.ui.fragments.preferences;

import android.os.Environment;

import com.jalvavik.reddit_sync.RedditApplication;
import com.jalvavik.reddit_sync.pro.R;
import com.jalvavik.reddit_sync.singleton.SettingsSingleton;

import org.apache.commons.lang3.StringUtils;

import java.io.File;

/**
 * Reads settings that the settings screens store outside SettingsSingleton's fields.
 */
public final class PreferencesHelper {

    /** The key of the "Media save location" setting (cat_images.xml). */
    public static final String KEY_DOWNLOAD_DIRECTORY = "directory_media";

    private PreferencesHelper() {
    }

    /**
     * The folder that saved media goes to: the one chosen under "Media save location", else a
     * folder named after the app in the shared Pictures folder.
     */
    public static String getDownloadDirectory() {
        String chosen = SettingsSingleton.getSharedPreferences().getString(KEY_DOWNLOAD_DIRECTORY, null);
        if (StringUtils.isNotBlank(chosen)) {
            return chosen;
        }
        File pictures = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES);
        return new File(pictures, RedditApplication.getContext().getString(R.string.app_name)).getAbsolutePath();
    }
}
