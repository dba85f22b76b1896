/*
 * A text view naming the active theme source, read from SettingsSingleton when constructed and
 * again on every refresh.
 */
package com.jalvavik.reddit_sync.ui.views.theme_manager;

import android.content.Context;
import android.util.AttributeSet;

import com.jalvavik.reddit_sync.singleton.SettingsSingleton;
import com.jalvavik.reddit_sync.ui.views.text.BaseTextView;

import tools.ColorNames;

public class ThemeTitle extends BaseTextView {

    public ThemeTitle(Context context, AttributeSet attrs) {
        super(context, attrs);

        // Set initial text
        updateText();
    }

    private void updateText() {
        // When the system theme flag is on, the stored theme colour is ignored. Otherwise its name
        // comes from ColorNames.
        if (SettingsSingleton.r().monetSystem) {
            setText("Using the system theme");
        }
        else {
            setText("Theme based on " + ColorNames.nameOf(SettingsSingleton.r().monetThemeColor));
        }
    }

    @Override
    public void refresh() {
        super.refresh();

        // Set the text
        updateText();
    }
}
