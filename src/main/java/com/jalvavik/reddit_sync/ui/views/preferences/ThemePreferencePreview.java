/*
 * Frame layout that inflates a light and a dark single theme preview side by side and clips itself
 * to 12 dp rounded corners over the current panel color. refreshTheme repaints itself and both
 * previews, while refresh only repaints its own background.
 */
package com.jalvavik.reddit_sync.ui.views.preferences;

import android.content.Context;
import android.graphics.Outline;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewOutlineProvider;
import android.widget.FrameLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.jalvavik.reddit_sync.pro.R;

import app.helpers.DisplayUtils;

import app.video.Refreshable;

import app.ui.MonetColors;

public class ThemePreferencePreview extends FrameLayout implements Refreshable {
    @BindView(value = R.id.light_view)
    SingleThemePreferencePreview lightView;

    @BindView(value = R.id.dark_view)
    SingleThemePreferencePreview darkView;

    public ThemePreferencePreview(Context context, AttributeSet attrs) {
        super(context, attrs);

        // Clears the will-not-draw flag, which FrameLayout sets by default.
        setWillNotDraw(false);

        LayoutInflater.from(context).inflate(R.layout.view_theme_preference_preview, this, true);

        // Runs after inflation so both preview children exist to be bound.
        ButterKnife.bind(this);

        applyBackground();

        ViewOutlineProvider roundedCorners = new ViewOutlineProvider() {
            @Override
            public void getOutline(View view, Outline outline) {
                // The radius is converted each time the outline is queried, and the size follows
                // the view's current bounds.
                outline.setRoundRect(0, 0, view.getWidth(), view.getHeight(), DisplayUtils.dpToPx(12));
            }
        };

        setOutlineProvider(roundedCorners);
        setClipToOutline(true);
    }

    private void applyBackground() {
        setBackgroundColor(MonetColors.getPanelColorCurrent());
    }

    /**
     * Use this when palette colors change, since each child preview's applyTheme rereads them.
     */
    public void refreshTheme() {
        applyBackground();

        lightView.applyTheme();
        darkView.applyTheme();
    }

    @Override
    public void refresh() {
        applyBackground();
    }
}
