/*
 * Preview card for one Theme. bind paints the background, card, toolbar and four sample texts with
 * the theme's colors and, unless removal is hidden, adds a toolbar menu whose remove item posts a
 * ThemeRemoveEvent on the bus. applyCompactLayout and applyHiddenLayout set the removal-hidden
 * flag and clear the menu, so later binds add no remove item.
 */
package com.jalvavik.reddit_sync.ui.views;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import androidx.cardview.widget.CardView;

import com.jalvavik.reddit_sync.pro.R;
import bus.BusProvider;
import com.jalvavik.reddit_sync.ui.views.responsive.CustomTextView;
import com.jalvavik.reddit_sync.ui.views.responsive.toolbars.CustomToolbar;

import k2.ThemeRemoveEvent;

import app.helpers.DisplayUtils;

import themes.Theme;

public class ThemeView extends FrameLayout {

    Theme mTheme;

    /**
     * Set only by the two apply methods and never cleared, so once hidden the remove item stays
     * hidden for this view.
     */
    boolean mRemoveHidden;

    public ThemeView(Context context) {
        super(context);
        inflate(getContext(), R.layout.view_theme, this);
    }

    public ThemeView(Context context, AttributeSet set) {
        super(context, set);
        inflate(getContext(), R.layout.view_theme, this);
    }

    public Theme getTheme() {
        return mTheme;
    }

    public void applyCompactLayout() {
        int padding = DisplayUtils.dpToPx(16);
        findViewById(R.id.root).setPadding(padding, padding, padding, padding);
        findViewById(R.id.root).setForeground(new ColorDrawable(Color.TRANSPARENT));
        mRemoveHidden = true;

        ((CustomToolbar) findViewById(R.id.toolbar)).getMenu().clear();
    }

    public void applyHiddenLayout() {
        findViewById(R.id.root).setForeground(new ColorDrawable(Color.TRANSPARENT));
        mRemoveHidden = true;

        ((CustomToolbar) findViewById(R.id.toolbar)).getMenu().clear();
    }

    public void bind(final Theme theme, boolean isDarkMode) {
        mTheme = theme;

        setBackgroundColor(theme.backgroundColor);

        ((CardView) findViewById(R.id.card)).setCardBackgroundColor(theme.cardColor);

        final CustomToolbar toolbar = findViewById(R.id.toolbar);
        toolbar.setTitle(theme.name);
        // Clearing first keeps repeated binds on the same view from stacking duplicate remove
        // items.
        if (toolbar.getMenu() != null) {
            toolbar.getMenu().clear();
        }
        toolbar.blockTouches();
        if (!mRemoveHidden) {
            toolbar.inflateMenu(R.menu.theme_view_remove);
            // The listener captures the theme passed to this bind, so a rebind replaces it with
            // one for the new theme; it consumes every menu click.
            toolbar.setOnMenuItemClickListener(item -> {
                if (item.getItemId() == R.id.remove) {
                    BusProvider.getInstance().post(new ThemeRemoveEvent(theme));
                }
                return true;
            });
        }

        toolbar.applyTheme(isDarkMode, theme.primaryColor);

        ((CustomTextView) findViewById(R.id.primary)).setTextColor(theme.primaryTextColor);
        ((CustomTextView) findViewById(R.id.secondary)).setTextColor(theme.secondaryTextColor);
        ((CustomTextView) findViewById(R.id.highlight)).setTextColor(theme.highlightColor);
        ((CustomTextView) findViewById(R.id.accent)).setTextColor(theme.accentColor);
    }

    /**
     * Clicks are routed to the inner card rather than the frame around it, so the frame itself
     * keeps no listener.
     */
    @Override
    public void setOnClickListener(OnClickListener l) {
        findViewById(R.id.card).setOnClickListener(l);
    }

}
