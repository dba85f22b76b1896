/*
 * A FrameLayout that inflates its own layout and shows one title line. The title's text colour
 * follows the current Monet primary text colour, read once on construction and again on each
 * refresh call through Refreshable.
 */
package com.jalvavik.reddit_sync.sections.preferences.toolbar;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.jalvavik.reddit_sync.pro.R;

import app.video.Refreshable;

import app.ui.MonetColors;

public class PreferencesSmallSubredditToolbarView extends FrameLayout implements Refreshable {

    private TextView titleView;

    public PreferencesSmallSubredditToolbarView(Context context, AttributeSet attrs) {
        super(context, attrs);

        // The layout is inflated into this view itself, so findViewById on the next line finds the
        // title inside it; looked up before inflation, it would come back null.
        inflate(context, R.layout.view_preferences_small_subreddit_toolbar, this);
        titleView = findViewById(R.id.toolbar_title_small);

        applyTextColor();
    }

    private void applyTextColor() {
        titleView.setTextColor(MonetColors.getPrimaryTextColorCurrent());
    }

    public void setTitle(String title) {
        titleView.setText(title);
    }

    @Override
    public void refresh() {
        applyTextColor();
    }
}
