/*
 * Tracks the post layout mode, an int stored per account under UI_MODE_KEY and cached in a static
 * field by a lazily created shared instance. The modes are 0 list, 1 compact, 2 smaller cards, 3
 * small cards, 4 cards, 5 slides and 8 swipe. Static helpers name and classify a mode and work out
 * its post column count from the tablet check, the orientation and the column settings. setUiMode
 * writes the mode and then reloads it, and loading turns a stored swipe mode into slides.
 */
package com.jalvavik.reddit_sync.singleton;

import android.content.Context;
import android.content.SharedPreferences;

import com.jalvavik.reddit_sync.RedditApplication;
import com.jalvavik.reddit_sync.pro.R;

import app.helpers.PreferenceHelper;

import app.ui.TabletUtils;

public final class UiSingleton {

    public static final class UnsupportedUiModeException extends RuntimeException {
        public UnsupportedUiModeException() {
            super("Unsupported Ui Mode");
        }
    }

    public static String UI_MODE_KEY = "ui_mode_new";

    // The thread safe lock
    static final Object LOCK = new Object();

    // Instance
    static UiSingleton instance;

    // current ui mode
    static int uiMode;

    /**
     * Reads the stored mode as soon as the instance is created; because uiMode is static, every
     * caller shares it.
     */
    private UiSingleton() {
        loadUiMode();
    }

    public static UiSingleton getInstance() {
        synchronized (LOCK) {
            if (instance == null) {
                instance = new UiSingleton();
            }
            return instance;
        }
    }

    /**
     * Ignores the Context and returns the same instance as getInstance.
     */
    public static UiSingleton getInstanceFor(Context c) {
        synchronized (LOCK) {
            if (instance == null) {
                instance = new UiSingleton();
            }
            return instance;
        }
    }

    /**
     * Takes the orientation from the R.bool.landscape resource of the application context.
     */
    public static int getPostColumns(int uiMode) {
        return getColumnCount(uiMode, RedditApplication.getAppContext().getResources().getBoolean(R.bool.landscape));
    }

    // Modes 0 (list), 1 (compact), 2 (smaller cards), 5 (slides) and 8 (swipe) always use a single column
    public static int getColumnCount(int uiMode, boolean landscape) {
        // The tablet single-column check wins over the mode, so mode 4 in landscape gives 1 there;
        // otherwise mode 4 in landscape gives postColumnsLandscape.
        if (TabletUtils.isSingleColumn()) {
            return 1;
        }
        if (uiMode == 0 || uiMode == 1 || uiMode == 2 || uiMode == 5 || uiMode == 8) {
            return 1;
        } else if (landscape) {
            return SettingsSingleton.settings().postColumnsLandscape;
        } else {
            return SettingsSingleton.settings().postColumnsPortrait;
        }
    }

    /**
     * Returns null for any mode outside 0 to 5 and 8, such as 6 or 7.
     */
    public static String getUiModeName(int uiMode) {
        if (uiMode == 0) {
            return "List";
        } else if (uiMode == 1) {
            return "Compact";
        } else if (uiMode == 2) {
            return "Smaller cards";
        } else if (uiMode == 3) {
            return "Small cards";
        } else if (uiMode == 4) {
            return "Cards";
        } else if (uiMode == 5) {
            return "Slides";
        } else if (uiMode == 8) {
            return "Swipe";
        }

        return null;
    }

    public int getUiMode() {
        return uiMode;
    }

    public void loadUiMode() {
        SharedPreferences sp = PreferenceHelper.getAccountPreferences("UiSingleton");
        // A missing value defaults to 5 (slides).
        uiMode = sp.getInt(UI_MODE_KEY, 5);

        // A stored swipe mode falls back to slides
        if (uiMode == 8) {
            uiMode = 5;
        }
    }

    /**
     * True only when cardFullWidth is on and the mode resolves to a single column.
     */
    public static boolean isFullWidthCard(int uiMode) {
        return SettingsSingleton.settings().cardFullWidth && getPostColumns(uiMode) == 1;
    }

    public static boolean isCards(int uiMode) {
        return uiMode == 4;
    }

    public static boolean isListLike(int uiMode) {
        return uiMode == 0 || uiMode == 1 || uiMode == 2;
    }

    public static boolean isSlides(int uiMode) {
        return uiMode == 5;
    }

    public static boolean isSmallCards(int uiMode) {
        return uiMode == 3;
    }

    public static boolean isSwipe(int uiMode) {
        return uiMode == 8;
    }

    /**
     * Stores the mode and then reloads it, so after setUiMode(8) the stored value is 8 but
     * getUiMode returns 5.
     */
    public void setUiMode(int uiMode) {
        SharedPreferences sp = PreferenceHelper.getAccountPreferences("UiSingleton");
        SharedPreferences.Editor editor = sp.edit();
        editor.putInt(UI_MODE_KEY, uiMode);
        editor.apply();
        loadUiMode();
    }
}
