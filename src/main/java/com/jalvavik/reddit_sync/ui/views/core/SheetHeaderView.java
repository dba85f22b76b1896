/*
 * A section header for sheets, with a title, an optional banner, an optional round SubView icon, a
 * more button, a drag handle and a divider. The constructor only reads the XML attributes into
 * fields. The child views are inflated and bound in onFinishInflate, which then applies those
 * fields. Because of this, the setters and bind methods work only after inflation has finished.
 * Setting a subreddit or username reveals the icon and moves the text and more button down to make
 * room for it. The banner is clipped by an outline so that only its top corners are rounded.
 */
package com.jalvavik.reddit_sync.ui.views.core;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Outline;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewOutlineProvider;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.LinearLayoutCompat;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.jalvavik.reddit_sync.pro.R;
import com.jalvavik.reddit_sync.ui.views.buttons.DragButton;
import com.jalvavik.reddit_sync.ui.views.buttons.MoreButton;
import com.jalvavik.reddit_sync.ui.views.images.CustomImageView;
import com.jalvavik.reddit_sync.ui.views.responsive.CustomSubtleDividerView;

import app.debug.Logger;

import app.fonts.StyleableAttrs;

import app.helpers.DisplayUtils;

import app.ui.MonetColors;

import models.AboutResponse;

import org.apache.commons.lang3.StringUtils;

import com.jalvavik.reddit_sync.singleton.ThemeColors;

public class SheetHeaderView extends RelativeLayout {
    @BindView(R.id.section_header_view_textview)
    TextView textView;
    @BindView(R.id.section_header_view_more)
    MoreButton moreButton;
    @BindView(R.id.section_header_view_text_wrapper)
    LinearLayoutCompat textWrapper;
    @BindView(R.id.section_header_view_drag_button)
    DragButton dragButton;
    @BindView(R.id.section_header_view_divider)
    CustomSubtleDividerView dividerView;
    @BindView(R.id.section_header_view_banner)
    CustomImageView bannerView;
    @BindView(R.id.section_header_view_subview)
    SubView subView;
    @BindView(R.id.section_header_view_subview_wrapper)
    RelativeLayout subViewWrapper;

    /**
     * These hold the XML values from construction until onFinishInflate applies them to the views.
     */
    String text;
    boolean showMore;
    boolean showDivider;

    public void setMoreClickListener(OnClickListener listener) {
        moreButton.setOnClickListener(listener);
    }

    public void addTextView(View view) {
        // Index 1 puts the new view right after the wrapper's first child.
        textWrapper.addView(view, 1);
    }

    public void clearBanner() {
        bannerView.setImageBitmap(null);
    }

    public void disableBannerOutline() {
        bannerView.setOutlineProvider(null);
        bannerView.setClipToOutline(false);
    }

    public void setMoreVisible(boolean visible) {
        moreButton.setVisibility(visible ? VISIBLE : GONE);
    }

    public void setDividerVisible(boolean visible) {
        dividerView.setVisibility(visible ? VISIBLE : GONE);
    }

    /**
     * Shows or hides the round icon (the subreddit's or user's) above the title.
     */
    public void setIconEnabled(boolean enabled) {
        subViewWrapper.setVisibility(enabled ? VISIBLE : GONE);
    }

    public void setDragVisible(boolean visible) {
        dragButton.setVisibility(visible ? VISIBLE : GONE);
    }

    public void setSubViewText(String text) {
        // Null or empty text changes nothing. Otherwise the icon is shown and made clickable, and
        // the margins are pushed down to 4dp for the text and 80dp for the more button.
        if (StringUtils.isNotEmpty(text)) {
            subViewWrapper.setVisibility(VISIBLE);
            subView.setSubreddit(text);
            subView.enableClickNavigation();
            ((RelativeLayout.LayoutParams) textWrapper.getLayoutParams()).topMargin = DisplayUtils.dpToPx(4);
            ((RelativeLayout.LayoutParams) moreButton.getLayoutParams()).topMargin = DisplayUtils.dpToPx(80);
        }
    }

    public void bindSection(AboutResponse aboutResponse) {
        Logger.logDebug("SUB: " + aboutResponse);
        // A null response is ignored. A banner is loaded only when its URL is non-empty, so an
        // earlier banner stays when the new one is empty.
        if (aboutResponse != null) {
            String banner = aboutResponse.data.banner;
            if (StringUtils.isNotEmpty(banner)) {
                bannerView.setImageUrl(banner);
            }

            subView.setElevation(DisplayUtils.dpToPx(1));
        }
    }

    public void setTitle(String title) {
        textView.setText(title);
    }

    public void setSubViewDetail(String username) {
        // This follows the same rules as setSubViewText, but for a username.
        if (StringUtils.isNotEmpty(username)) {
            subViewWrapper.setVisibility(VISIBLE);
            subView.setUsername(username);
            subView.enableClickNavigation();
            ((RelativeLayout.LayoutParams) textWrapper.getLayoutParams()).topMargin = DisplayUtils.dpToPx(4);
            ((RelativeLayout.LayoutParams) moreButton.getLayoutParams()).topMargin = DisplayUtils.dpToPx(80);
        }
    }

    public void applyTheme(boolean night) {
        textView.setTextColor(ThemeColors.getTextColor(getContext(), false, night));
        moreButton.setActive(night);

        dividerView.setActive(night);
    }

    public SheetHeaderView(Context context, AttributeSet attrs) {
        super(context, attrs);

        TypedArray a = context.obtainStyledAttributes(attrs, StyleableAttrs.attrIdGroup159);

        // Without this attribute, text stays null and onFinishInflate leaves the title untouched.
        if (a.hasValue(2)) {
            text = a.getString(2);
        }
        // Attribute 1 controls the more button and attribute 0 controls the divider. Both default
        // to hidden.
        showMore = a.getBoolean(1, false);
        showDivider = a.getBoolean(0, false);

        a.recycle();
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();

        // The layout is inflated here rather than in the constructor, so this view is usable only
        // when a layout inflater builds it.
        inflate(getContext(), R.layout.view_section_header, this);

        ButterKnife.bind(this);

        if (StringUtils.isNotEmpty(text)) {
            textView.setText(text);
        }

        moreButton.setVisibility(showMore ? VISIBLE : GONE);

        dividerView.setVisibility(showDivider ? VISIBLE : GONE);

        ViewOutlineProvider outlineProvider = new ViewOutlineProvider() {
            @Override
            public void getOutline(View view, Outline outline) {
                int leftMargin = 0;
                int topMargin = 0;
                int rightMargin = 0;
                int bottomMargin = 0;
                // Extend below the view so only the top corners appear rounded
                int selectionHeight = view.getHeight() + bottomMargin + DisplayUtils.dpToPx(12);
                float radius = DisplayUtils.dpToPx(12);
                outline.setRoundRect(leftMargin, topMargin, view.getWidth() + rightMargin, selectionHeight, radius);
            }
        };

        bannerView.setOutlineProvider(outlineProvider);
        bannerView.setClipToOutline(true);
        // The card color shows through while no banner image is set.
        bannerView.setBackgroundColor(MonetColors.getCardColorCurrent());
    }
}
