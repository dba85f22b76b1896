/*
 * Builds the compose-screen toolbar with a close icon, a title and a submit icon, colored from the
 * current theme once at construction. Construction inflates the layout, binds the three views,
 * raises the bar 4dp and paints the theme background. It then tints the icons to stand out from
 * that background; after that, setTitle is the only change the class offers.
 */
package com.jalvavik.reddit_sync.ui.views.responsive.toolbars;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.widget.FrameLayout;
import android.widget.ImageView;

import app.ui.color.ColorFilterCache;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.jalvavik.reddit_sync.pro.R;
import com.jalvavik.reddit_sync.singleton.ThemeColors;
import com.jalvavik.reddit_sync.ui.views.responsive.ToolbarProductSansTextView;

import app.debug.ColorUtils;

import app.helpers.DisplayUtils;

public class ComposeToolbar extends FrameLayout {
    @BindView(R.id.compose_toolbar_close)
    ImageView mClose;

    @BindView(R.id.compose_toolbar_title)
    ToolbarProductSansTextView mTitle;

    @BindView(R.id.compose_toolbar_submit)
    ImageView mSubmit;

    public ComposeToolbar(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    private void initView() {
        // Inflation must come before ButterKnife.bind, because binding looks the three ids up
        // among the inflated children; until then the fields are null and applyIconTint would
        // fail.
        inflate(getContext(), R.layout.view_compose_toolbar, this);
        ButterKnife.bind(this);
        setElevation(DisplayUtils.dpToPx(4));

        int backgroundColor = ThemeColors.getBackgroundColor();
        setBackgroundColor(backgroundColor);

        applyIconTint(backgroundColor);
    }


    /**
     * Close turns black on a light background and white on a dark one; submit takes the accent
     * color when ColorUtils reports it contrasts with the background, and otherwise falls back to
     * the close icon's color.
     */
    private void applyIconTint(int backgroundColor) {
        if (!ColorUtils.isDark(backgroundColor)) {  // light
            mClose.setColorFilter(ColorFilterCache.getColorFilter(Color.BLACK));

            if (ColorUtils.isContrasting(backgroundColor, ThemeColors.getAccentColor())) {
                mSubmit.setColorFilter(ColorFilterCache.getColorFilter(ThemeColors.getAccentColor()));
            } else {
                mSubmit.setColorFilter(ColorFilterCache.getColorFilter(Color.BLACK));
            }
        } else {  // dark
            // white
            mClose.setColorFilter(ColorFilterCache.getColorFilter(Color.WHITE));

            if (ColorUtils.isContrasting(backgroundColor, ThemeColors.getAccentColor())) {
                mSubmit.setColorFilter(ColorFilterCache.getColorFilter(ThemeColors.getAccentColor()));
            } else {
                mSubmit.setColorFilter(ColorFilterCache.getColorFilter(Color.WHITE));
            }
        }
    }

    public void setTitle(String title) {
        mTitle.setText(title);
    }
}
