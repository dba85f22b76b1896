/*
 * A settings-style list row inflated from one layout: a leading slot (icon, image or SubView, only
 * one shown at a time), a title, secondary text, an optional description and an optional more
 * button. Both constructors call init, which inflates the layout, binds the views and installs a
 * rounded GradientDrawable background that setHighlighted later recolors. The show methods only
 * switch visibility and gravity, and the set methods only change content. A caller therefore
 * usually pairs them, for example showValue then setValue. Colors come from ThemeColors and
 * MonetColors, either for the current night mode (refreshColors) or for an explicit one
 * (applyTheme).
 */
package com.jalvavik.reddit_sync.ui.views.core;

import androidx.core.graphics.ColorUtils;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.jalvavik.reddit_sync.RedditApplication;
import com.jalvavik.reddit_sync.pro.R;
import com.jalvavik.reddit_sync.ui.views.buttons.CustomAppCompatButton;
import com.jalvavik.reddit_sync.ui.views.buttons.MoreButton;

import app.fonts.StyleableAttrs;

import app.helpers.DisplayUtils;

import app.helpers.NightHelper;

import app.ui.MonetColors;

import com.jalvavik.reddit_sync.singleton.ThemeColors;

public class MaterialRow extends LinearLayout {
    @BindView(R.id.view_material_row_title)
    TextView mTitle;
    @BindView(R.id.view_material_row_secondary)
    TextView mSecondary;
    @BindView(R.id.view_material_row_items_wrapper)
    ViewGroup mItemsWrapper;
    @BindView(R.id.view_material_row_icon)
    CustomAppCompatButton mIcon;
    @BindView(R.id.view_material_row_sub_view)
    SubView mSubView;
    @BindView(R.id.view_material_row_image)
    AppCompatImageView mImage;
    @BindView(R.id.more)
    MoreButton mMoreButton;
    /** The longer text under the title and secondary text (a color's hex, an item's caption). */
    TextView mDescription;

    public MaterialRow(Context context) {
        super(context);

        init(context);
    }

    public MaterialRow(Context context, AttributeSet attrs) {
        super(context, attrs);

        // init has to run first because it inflates and binds mTitle and mIcon, which the
        // attribute values below are written into. Without it, those fields are still null.
        init(context);

        // Get user defined values
        TypedArray a = context.obtainStyledAttributes(attrs, StyleableAttrs.attrIdGroup113);

        String title = a.getString(1);
        mTitle.setText(title);

        int iconResource = a.getResourceId(0, 0);
        mIcon.setImageResource(iconResource);

        // The TypedArray must be recycled once its values have been read.
        a.recycle();
    }

    /**
     * This one drawable is the row's background. setHighlighted only changes its color, so the
     * 12dp corner radius is kept.
     */
    GradientDrawable background;

    private void init(Context context) {
        inflate(context, R.layout.view_material_row, this);

        ButterKnife.bind(this);
        // mDescription has no @BindView, so it is looked up directly. The generated binding class
        // therefore never sets or clears it.
        mDescription = findViewById(R.id.view_material_row_description);


        // The 8dp vertical padding set here is kept later by applySheetStyle, which reads the
        // current top and bottom padding back.
        final int padding = DisplayUtils.dpToPx(8);
        setPadding(0, padding, 0, padding);
        setGravity(Gravity.CENTER_VERTICAL);

        setForeground(getResources().getDrawable(R.drawable.button_light));

        background = new GradientDrawable();
        background.setCornerRadius(DisplayUtils.dpToFloat(12));
        setBackground(background);

        // A new row starts in icon mode, with the image and the SubView hidden.
        showIcon();
    }

    public void showIcon() {
        mImage.setVisibility(GONE);
        mIcon.setVisibility(VISIBLE);
        mSubView.setVisibility(GONE);
    }

    public void showImage() {
        mImage.setVisibility(VISIBLE);
        mIcon.setVisibility(GONE);
        mSubView.setVisibility(GONE);
    }

    public void setIconResource(int res) {
        // hide item wrapper if there is no resource there
        mItemsWrapper.setVisibility(res == 0 ? GONE : VISIBLE);

        // This launcher icon is never drawn as it is. A row given it shows the account outline
        // drawable instead.
        if (res == R.mipmap.ic_launcher_new_fancy) {
            mIcon.setImageResource(R.drawable.account_details_outline);
        } else {
            mIcon.setImageResource(res);
        }
    }

    public void loadImage(String url) {
        Glide.with(RedditApplication.getInstance()).load(url).into(mImage);
    }

    public void setMoreClickListener(OnClickListener onClickListener) {
        mMoreButton.setOnClickListener(onClickListener);
    }

    public void setHighlighted(boolean highlighted) {
        if (highlighted) {
            // An alpha of 42 out of 255 gives a tint of about 16% of the link color behind the
            // row.
            background.setColor(ColorUtils.setAlphaComponent(MonetColors.getLinkColorCurrent(), 42));
        } else {
            background.setColor(Color.TRANSPARENT);
        }
    }

    public void setSecondaryText(CharSequence text) {
        mSecondary.setText(text);
        mSecondary.setVisibility(VISIBLE);
    }

    public void setSubViewText(String text) {
        mSubView.setSubreddit(text);
    }

    public void showSubView() {
        mImage.setVisibility(GONE);
        mIcon.setVisibility(GONE);
        mSubView.setVisibility(VISIBLE);
    }

    public void setTitle(CharSequence text) {
        mTitle.setText(text);
    }

    public void setSubViewDetail(String text) {
        mSubView.setUsername(text);
    }

    /**
     * This has the same effect as showSubView.
     */
    public void showSubViewOnly() {
        mImage.setVisibility(GONE);
        mIcon.setVisibility(GONE);
        mSubView.setVisibility(VISIBLE);
    }

    public void showMoreButton() {
        mMoreButton.setVisibility(VISIBLE);
    }

    public void refreshColors() {
        // Night mode is read when this runs. applyTheme does the same work for a night flag that
        // the caller passes in.
        mTitle.setTextColor(ThemeColors.getTextColor(getContext(), false, NightHelper.isNightModeOn()));

        mIcon.applyTheme(NightHelper.isNightModeOn());
    }

    public void applyTheme(boolean night) {
        mTitle.setTextColor(ThemeColors.getTextColor(getContext(), false, night));
        mIcon.applyTheme(night);
    }

    /**
     * Summary layout: the secondary text sits under the title, in place of the leading item.
     */
    public void showSummary() {
        mItemsWrapper.setVisibility(GONE);
        mSecondary.setGravity(Gravity.START);
        mSecondary.setVisibility(VISIBLE);
    }

    public void setSummary(String text) {
        mSecondary.setText(text);
    }

    /**
     * Value layout: the secondary text is shown at the row's end, in place of the leading item.
     */
    public void showValue() {
        mItemsWrapper.setVisibility(GONE);
        mSecondary.setGravity(Gravity.END);
        mSecondary.setVisibility(VISIBLE);
    }

    public void setValue(String text) {
        mSecondary.setText(text);
    }

    public void showSubtitle() {
        // An alias: a subtitle uses the summary layout and the summary text.
        showSummary();
    }

    public void setSubtitle(String text) {
        setSummary(text);
    }

    public void showDescription() {
        mDescription.setVisibility(VISIBLE);
    }

    public void setDescription(String text) {
        mDescription.setText(text);
    }

    /**
     * Shows the icon view with the given drawable; 0 hides it.
     */
    public void setIcon(int res) {
        // The order of these calls matters. showIcon makes the icon visible, then setIconResource
        // hides the wrapper when res is 0. The last line hides the icon itself as well, so
        // setIcon(0) leaves both the wrapper and the icon GONE.
        showIcon();
        setIconResource(res);
        mIcon.setVisibility(res == 0 ? GONE : VISIBLE);
    }

    /**
     * The look of a row in a sheet list: 16dp side padding, theme text colors, and the secondary
     * and description texts hidden until a show method asks for them.
     */
    public void applySheetStyle() {
        final int padding = DisplayUtils.dpToPx(16);
        // Only the sides change, so the 8dp top and bottom padding from init stays.
        setPadding(padding, getPaddingTop(), padding, getPaddingBottom());
        refreshColors();
        mSecondary.setTextColor(ThemeColors.getSecondaryColor());
        mDescription.setTextColor(ThemeColors.getSecondaryColor());
        mSecondary.setVisibility(GONE);
        mDescription.setVisibility(GONE);
    }
}
