/*
 * A post media preview built on AutoplayVideoView. It overrides only the default width, calculated
 * from the screen width and layout settings, and the rule that picks which full-height setting
 * applies.
 */
package com.jalvavik.reddit_sync.ui.views.posts.simple;

import android.content.Context;
import android.util.AttributeSet;

import com.jalvavik.reddit_sync.singleton.SettingsSingleton;

import app.helpers.DisplayUtils;

import video.AutoplayVideoView;

public class SimplePostPreviewHelper extends AutoplayVideoView {
    public SimplePostPreviewHelper(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Starts from the display width. In split layout the width is halved on large screens or in
     * preferences, and 80dp is subtracted unless in preferences. A further 32dp is removed when
     * previews are not full width. At density 1 with a 1080px large screen in split layout outside
     * preferences: 540, then 460, then 428.
     */
    @Override
    protected int getDefaultWidth() {
        int width = DisplayUtils.getDisplayWidth();

        if (isSplitLayout()) {
            if (isLargeScreen() || isInPreferences()) {
                width = width / 2;
            }

            if (!isInPreferences()) {
                width -= DisplayUtils.dpToPx(80);
            }
        }

        if (!SettingsSingleton.settings().slideFullWidth) {
            width -= DisplayUtils.dpToPx(32);
        }

        return width;
    }

    @Override
    protected boolean isFullHeight() {
        // Expanded previews follow the comment-media setting, and list previews follow the slide
        // full-height setting.
        return isExpanded() ? SettingsSingleton.settings().commentMediaFull : SettingsSingleton.settings().slideImageFullHeight;
    }
}
