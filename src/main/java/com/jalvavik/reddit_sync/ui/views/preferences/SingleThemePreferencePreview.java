/*
 * Miniature app mock-up (toolbar, three content cards, a round button and a bottom bar) colored
 * from one palette, light or dark, chosen by a styled attribute. The constructor inflates the
 * layout, reads the flag, binds the child views and then paints them; applyTheme can be rerun
 * through refresh or by a parent to repaint with the current palette colors.
 */
package com.jalvavik.reddit_sync.ui.views.preferences;

import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.TypedArray;
import android.graphics.Outline;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewOutlineProvider;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.jalvavik.reddit_sync.pro.R;

import app.fonts.StyleableAttrs;

import app.helpers.DisplayUtils;
import app.helpers.TypefaceManager;

import app.video.Refreshable;

import app.ui.MonetColors;

public class SingleThemePreferencePreview extends RelativeLayout implements Refreshable {
    /**
     * Selects the palette passed to every MonetColors getter in applyTheme; fixed at construction
     * from the attribute.
     */
    final boolean dark;

    /**
     * Filled by ButterKnife.bind from the inflated layout; each id must exist there or binding
     * fails.
     */
    @BindView(R.id.view_toolbar)
    TextView toolbar;

    @BindView(R.id.view_bottom_nav)
    View bottomNav;

    @BindView(R.id.view_bottom_nav_item_one)
    ImageView bottomNavItemOne;

    @BindView(R.id.view_bottom_nav_item_two)
    ImageView bottomNavItemTwo;

    @BindView(R.id.view_bottom_nav_item_three)
    ImageView bottomNavItemThree;

    @BindView(R.id.content_one)
    View contentOne;

    @BindView(R.id.content_one_title)
    TextView contentOneTitle;

    @BindView(R.id.content_one_link)
    TextView contentOneLink;

    @BindView(R.id.content_one_selftext)
    TextView contentOneSelftext;

    @BindView(R.id.content_two)
    View contentTwo;

    @BindView(R.id.content_two_title)
    TextView contentTwoTitle;

    @BindView(R.id.content_two_link)
    TextView contentTwoLink;

    @BindView(R.id.content_two_selftext)
    TextView contentTwoSelftext;

    @BindView(R.id.content_three)
    View contentThree;

    @BindView(R.id.content_three_title)
    TextView contentThreeTitle;

    @BindView(R.id.content_three_link)
    TextView contentThreeLink;

    @BindView(R.id.content_three_selftext)
    TextView contentThreeSelftext;

    @BindView(R.id.fab)
    View fab;

    public SingleThemePreferencePreview(Context context, AttributeSet attrs) {
        super(context, attrs);

        // Inflating into this view comes first, so the bound ids exist when ButterKnife.bind runs.
        LayoutInflater.from(context).inflate(R.layout.view_single_theme_preference_preview, this, true);

        TypedArray a = context.obtainStyledAttributes(attrs, StyleableAttrs.single_theme_preference_preview);
        // Attribute index 0 is read as a boolean and defaults to false, meaning the light palette
        // when absent.
        dark = a.getBoolean(0, false);
        a.recycle();

        // Must run before applyTheme, which dereferences every bound field.
        ButterKnife.bind(this);

        applyTheme();
    }

    /**
     * The outline reads the view's current size each time it is queried, so the rounded clip keeps
     * up with resizes.
     */
    private void setRoundedCorners(View view, int radius) {
        ViewOutlineProvider roundedCorners = new ViewOutlineProvider() {
            @Override
            public void getOutline(View view, Outline outline) {
                outline.setRoundRect(0, 0, view.getWidth(), view.getHeight(), radius);
            }
        };

        view.setOutlineProvider(roundedCorners);
        // Without clipping, the outline would only shape shadows and the children would draw past
        // the rounded corners.
        view.setClipToOutline(true);
    }

    public void applyTheme() {
        // The root uses the toolbar color and 12 dp corners, larger than the 8 dp of the cards
        // inside.
        setBackgroundColor(MonetColors.getToolbarColor(dark));
        setRoundedCorners(this, DisplayUtils.dpToPx(12));

        int textColor = MonetColors.getPrimaryTextColor(dark);
        int linkColor = MonetColors.getLinkColor(dark);
        // The three text colors are read once and shared by all three cards.
        int textColor2 = MonetColors.getSecondaryTextColor(dark);

        // Set the style for content one
        contentOne.setBackgroundColor(MonetColors.getPanelColor(dark));
        setRoundedCorners(contentOne, DisplayUtils.dpToPx(8));
        contentOneTitle.setTextColor(textColor);
        contentOneLink.setTextColor(linkColor);
        contentOneSelftext.setTextColor(textColor2);

        // Set the style for content two
        contentTwo.setBackgroundColor(MonetColors.getPanelColor(dark));
        setRoundedCorners(contentTwo, DisplayUtils.dpToPx(8));
        contentTwoTitle.setTextColor(textColor);
        contentTwoLink.setTextColor(linkColor);
        contentTwoSelftext.setTextColor(textColor2);

        // Set the style for content three
        contentThree.setBackgroundColor(MonetColors.getPanelColor(dark));
        setRoundedCorners(contentThree, DisplayUtils.dpToPx(8));
        contentThreeTitle.setTextColor(textColor);
        contentThreeLink.setTextColor(linkColor);
        contentThreeSelftext.setTextColor(textColor2);

        contentThree.setBackgroundColor(MonetColors.getPanelColor(dark));

        // Set the style for the toolbar
        toolbar.setTextColor(textColor);

        // Toolbar text also gets the typeface registered under 11.
        toolbar.setTypeface(TypefaceManager.getTypeface(11));

        fab.setBackgroundColor(MonetColors.getSurfaceColor(dark));
        // An oval outline with clipping makes the button's rectangular background show as a circle
        // or ellipse.
        ViewOutlineProvider fabOutline = new ViewOutlineProvider() {
            @Override
            public void getOutline(View view, Outline outline) {
                outline.setOval(0, 0, view.getWidth(), view.getHeight());
            }
        };

        fab.setOutlineProvider(fabOutline);
        fab.setClipToOutline(true);

        bottomNav.setBackgroundColor(MonetColors.getCardColor(dark));

        // Tints the bottom bar icons with the primary text color so they contrast with the
        // card-colored bar.
        bottomNavItemOne.setImageTintList(ColorStateList.valueOf(textColor));
        bottomNavItemTwo.setImageTintList(ColorStateList.valueOf(textColor));
        bottomNavItemThree.setImageTintList(ColorStateList.valueOf(textColor));
    }

    @Override
    public void refresh() {
        // Reapplies the whole theme with the current palette colors.
        applyTheme();
    }
}
