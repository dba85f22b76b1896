/*
 * A Material toolbar that paints its own fill instead of using a view background. primaryPaint
 * fills the bar, and secondaryPaint is layered on top of it only when the primary fill is fully
 * opaque. The alpha of each paint is driven from outside (setPrimaryAlpha, setSecondaryAlpha,
 * setCollapseProgress), while applyColors picks the colors from MonetColors and keeps those
 * alphas. An insets listener records the status bar height, which onDraw uses to start the fill
 * below the status bar unless transparentStatus is set. applyTheme tints the title, subtitle,
 * child buttons, navigation icon and menu icons with one text color, and inflateMenu re-applies
 * this to newly added items.
 */
package com.jalvavik.reddit_sync.ui.views.core;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowInsets;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageButton;
import androidx.appcompat.widget.Toolbar;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.MaterialToolbar;
import com.jalvavik.reddit_sync.pro.R;
import com.jalvavik.reddit_sync.singleton.SettingsSingleton;
import com.jalvavik.reddit_sync.ui.fragment_dialogs.bottom.ActionsBottomSheetFragment;

import app.debug.Logger;

import app.helpers.DisplayUtils;

import app.helpers.NightHelper;

import app.helpers.TypefaceManager;

import app.ui.MonetColors;

import app.ui.layouts.ToolbarLongClickListener;

import app.ui.layouts.ToolbarPostRunnable;

import app.video.Refreshable;

public class MaterialYouToolbar extends MaterialToolbar implements Refreshable {

    /**
     * This flag selects the alternate palette (toolbar and highlight colors) in place of the panel
     * and card colors. Once setAltTheme sets it, nothing in this class clears it.
     */
    private boolean useAltColors;

    public MaterialYouToolbar(Context context, AttributeSet attrs) {
        super(context, attrs);

        setId(R.id.toolbar);

        // With no outline provider the bar casts no elevation shadow.
        setOutlineProvider(null);

        setNavigationIcon(R.drawable.outline_arrow_back_24);

        // Field initializers run before this body, so both paints already exist here.
        Logger.logDebug("PAINT: " + primaryPaint);
        applyColors();

        // The overlay starts fully transparent. The primary fill keeps the Paint default alpha of
        // 255.
        secondaryPaint.setAlpha(0);

        setOnApplyWindowInsetsListener(new OnApplyWindowInsetsListener() {
            @Override
            public WindowInsets onApplyWindowInsets(View v, WindowInsets insets) {
                statusBarHeight = insets.getSystemWindowInsetTop();
                // The status bar height becomes top padding, and the minimum height grows by it.
                // For example, a 63px inset with 64dp equal to 168px gives a minimum height of
                // 231px.
                setPadding(0, statusBarHeight, 0, 0);
                setMinimumHeight(statusBarHeight + DisplayUtils.dpToPx(64));
                for (int i = 0; i < getChildCount(); i++) {
                    // The cast assumes that every child carries Toolbar.LayoutParams.
                    Toolbar.LayoutParams layoutParams = (Toolbar.LayoutParams) getChildAt(i).getLayoutParams();
                    layoutParams.gravity = Gravity.CENTER_VERTICAL;
                }
                return insets;
            }
        });
    }

    public static void attachMoreLongClick(MaterialYouToolbar toolbar) {
        toolbar.setMoreLongClickListener();
    }

    public static boolean onMoreLongClick(MaterialYouToolbar toolbar, View view) {
        return toolbar.showActionsSheet(view);
    }

    private PorterDuffColorFilter createTintFilter(int color) {
        return new PorterDuffColorFilter(color, PorterDuff.Mode.SRC_ATOP);
    }

    private boolean showActionsSheet(View v) {
        ActionsBottomSheetFragment.show(getContext());
        // Returning true marks the long click as consumed.
        return true;
    }

    private void setMoreLongClickListener() {
        View view = findViewById(R.id.menu_more);
        // Nothing happens when no menu_more view is found, for example before any menu has been
        // inflated.
        if (view != null) {
            view.setOnLongClickListener(new ToolbarLongClickListener(this));
        }
    }

    public Paint primaryPaint = new Paint();
    public Paint secondaryPaint = new Paint();

    @Override
    public void inflateMenu(int resId) {
        super.inflateMenu(resId);
        // applyColors runs after the menu items exist, so their icons are tinted too.
        applyColors();
        post(new ToolbarPostRunnable(this));
    }

    public void setAltTheme() {
        useAltColors = true;
        applyColors();
    }

    public void setPrimaryAlpha(float alpha) {
        // The float is scaled to 0–255 and truncated, so 0.5 gives 127. Redrawing happens only
        // when that integer value changes.
        if (primaryPaint.getAlpha() != (int) (alpha * 255)) {
            primaryPaint.setAlpha((int) (alpha * 255));
            invalidate();
        }
    }

    /**
     * How far the large header has collapsed (0 open, 1 closed): the bar's own colour fades in as
     * the header goes.
     */
    public void setCollapseProgress(float progress) {
        setPrimaryAlpha(progress);
    }

    public void setSecondaryAlpha(float alpha) {
        if (secondaryPaint.getAlpha() != (int) (alpha * 255)) {
            secondaryPaint.setAlpha((int) (alpha * 255));
            invalidate();
        }
    }

    public void applyColors() {
        if (primaryPaint != null) {
            // Paint.setColor also replaces the alpha, so the current alpha is saved and put back.
            // This keeps any fade in progress.
            int alpha = primaryPaint.getAlpha();
            if (useAltColors) {
                primaryPaint.setColor(MonetColors.getToolbarColorCurrent());
            } else {
                primaryPaint.setColor(MonetColors.getPanelColorCurrent());
            }
            primaryPaint.setAlpha(alpha);
        }
        if (secondaryPaint != null) {
            int alpha = secondaryPaint.getAlpha();
            if (useAltColors) {
                secondaryPaint.setColor(MonetColors.getHighlightColorCurrent());
            } else {
                secondaryPaint.setColor(MonetColors.getCardColorCurrent());
            }
            secondaryPaint.setAlpha(alpha);
        }
        applyTheme(NightHelper.isNightModeOn());
        invalidate();
    }

    public void refreshColors() {
        applyTheme(NightHelper.isNightModeOn());
    }

    public void applyTheme(boolean nightMode) {
        int titleColor = MonetColors.getPrimaryTextColor(nightMode);
        setTitleTextColor(titleColor);
        setSubtitleTextColor(titleColor);

        Logger.logDebug("Child count: " + getChildCount());
        for (int i = 0; i < getChildCount(); i++) {
            // Image buttons get a color filter in the title color. Other TextView children, which
            // include the title, get typeface 11 and 24dip text when the title is centered or
            // 20dip when it is not.
            if (getChildAt(i) instanceof AppCompatImageButton) {
                ((AppCompatImageButton) getChildAt(i)).setColorFilter(createTintFilter(titleColor));
            } else if (getChildAt(i) instanceof ImageButton) {
                ((ImageButton) getChildAt(i)).setColorFilter(createTintFilter(titleColor));
            } else if (getChildAt(i) instanceof TextView) {
                ((TextView) getChildAt(i)).setTypeface(TypefaceManager.getTypeface(11));

                if (isTitleCentered()) {
                    ((TextView) getChildAt(i)).setTextSize(TypedValue.COMPLEX_UNIT_DIP, 24);
                } else {
                    ((TextView) getChildAt(i)).setTextSize(TypedValue.COMPLEX_UNIT_DIP, 20);
                }
            }
        }

        Drawable navigationIcon = getNavigationIcon();
        if (navigationIcon != null) {
            // The drawable is mutated so that the tint does not change other users of the same
            // drawable.
            navigationIcon.mutate();
            navigationIcon.setColorFilter(createTintFilter(titleColor));
            setNavigationIcon(navigationIcon);
        }

        tintMenuIcons(getMenu(), titleColor);
    }

    public void tintMenuIcons(Menu menu, int tintColor) {
        for (int i = 0; i < menu.size(); i++) {
            MenuItem item = menu.getItem(i);
            // Items without an icon are skipped. Each icon is mutated before tinting for the same
            // reason as the navigation icon.
            if (item.getIcon() != null) {
                Drawable drawable = item.getIcon().mutate();
                drawable.setColorFilter(createTintFilter(tintColor));
                item.setIcon(drawable);
            }
        }
    }

    @Override
    public void refresh() {
        applyColors();
    }

    /**
     * Written by the insets listener and read in onDraw. It stays 0 until insets arrive.
     */
    private int statusBarHeight = 0;

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        // When transparentStatus is off, the fill starts below the status bar padding, so that
        // strip is left unpainted by this view.
        float top = SettingsSingleton.settings().transparentStatus ? 0 : statusBarHeight;

        canvas.drawRect(0, top, getWidth(), getHeight(), primaryPaint);
        // The overlay is drawn only over a fully opaque fill. With a primary alpha of 254 or less,
        // secondaryPaint is not drawn at all.
        if (primaryPaint.getAlpha() == 255) {
            canvas.drawRect(0, top, getWidth(), getHeight(), secondaryPaint);
        }
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
    }

    @Override
    public void setBackgroundColor(int color) {
        // This replaces the fill's color together with its alpha and never sets a real view
        // background. setThemeColor keeps the current alpha instead.
        primaryPaint.setColor(color);
        invalidate();
    }

    @Override
    public void setLayoutParams(ViewGroup.LayoutParams params) {
        super.setLayoutParams(params);

        // When auto-hide is off, clearing the scroll flags keeps an AppBarLayout from scrolling
        // the bar away.
        if(!SettingsSingleton.settings().autohideToolbar && params instanceof AppBarLayout.LayoutParams) {
            ((AppBarLayout.LayoutParams) params).setScrollFlags(0);
        }
    }

    /** The colour the toolbar is filled with (the primary paint's). */
    public int getToolbarColor() {
        return primaryPaint.getColor();
    }

    /** Fills the toolbar with the given colour, keeping the fill's current alpha. */
    public void setThemeColor(int color) {
        int alpha = primaryPaint.getAlpha();
        primaryPaint.setColor(color);
        primaryPaint.setAlpha(alpha);
        invalidate();
    }

    public void setToolbarTitle(String title) {
        // setToolbarTitle and setTitleText both set the title in the same way.
        setTitle(title);
    }

    public void setTitleText(String title) {
        setTitle(title);
    }

    /** Removes the navigation button and its click action. */
    public void clearNavigation() {
        setNavigationIcon((Drawable) null);
        setNavigationOnClickListener(null);
    }
}
