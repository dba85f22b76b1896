/*
 * Horizontal row with a title and one leading view, chosen from an icon, an image, a subreddit
 * view or a profile view. The constructor inflates the row layout into itself, binds the child
 * fields with ButterKnife, then reads the title and icon from the styled attributes. The show*
 * methods each make exactly one of the four leading views visible, and the setters fill content
 * without changing visibility, so a caller must pair them, for example loadImage with
 * showImageOnly.
 */
package com.jalvavik.reddit_sync.ui.views;

import android.content.Context;
import android.content.res.TypedArray;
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
import com.jalvavik.reddit_sync.StyleableIds;
import com.jalvavik.reddit_sync.pro.R;
import com.jalvavik.reddit_sync.singleton.ThemeColors;
import com.jalvavik.reddit_sync.ui.views.buttons.CustomAppCompatButton;

import app.helpers.DisplayUtils;

public class MaterialRow extends LinearLayout {
    // Title
    @BindView
    TextView mTitle;

    // Buttons
    @BindView
    ViewGroup mItemsWrapper;
    @BindView
    CustomAppCompatButton mIcon;
    @BindView
    SubView mSubView;
    @BindView
    ProfileView mProfileView;
    @BindView
    AppCompatImageView mImage;

    /**
     * init must run first because mTitle and mIcon stay null until ButterKnife.bind. Index 1
     * supplies the title and index 0 the icon resource. A missing attribute yields a null title
     * and resource 0.
     */
    public MaterialRow(Context context, AttributeSet attrs) {
        super(context, attrs);

        init(context);

        TypedArray a = context.obtainStyledAttributes(attrs, StyleableIds.MaterialRow);
        String title = a.getString(1);
        mTitle.setText(title);
        int drawable = a.getResourceId(0, 0);
        mIcon.setImageResource(drawable);
        // Returns the TypedArray to the system; no values may be read from it after this.
        a.recycle();

    }

    /**
     * inflate attaches the layout as children of this row, so bind, which searches this view, must
     * come after it. The row starts in icon-only mode.
     */
    private void init(Context context) {
        LinearLayout.inflate(context, R.layout.view_material_row, this);
        ButterKnife.bind(this);

        int padHor = DisplayUtils.dpToPxInt(16);
        int padVer = DisplayUtils.dpToPxInt(8);
        setPadding(padHor, padVer, padHor, padVer);

        setGravity(Gravity.CENTER_VERTICAL);

        setBackgroundResource(R.drawable.button_light);
        showIconOnly();
    }

    /**
     * Each of the four show methods sets one leading view VISIBLE and the other three GONE, so
     * they are mutually exclusive.
     */
    public void showIconOnly() {
        mImage.setVisibility(GONE);
        mIcon.setVisibility(VISIBLE);
        mSubView.setVisibility(GONE);
        mProfileView.setVisibility(GONE);
    }

    public void showImageOnly() {
        mImage.setVisibility(VISIBLE);
        mIcon.setVisibility(GONE);
        mSubView.setVisibility(GONE);
        mProfileView.setVisibility(GONE);

    }

    /**
     * Resource 0 hides mItemsWrapper but is still passed on to the icon. The launcher mipmap is
     * swapped for an outline account drawable instead of being shown directly.
     */
    public void setIconResource(int resource) {
        mItemsWrapper.setVisibility(resource == 0 ? GONE : VISIBLE);
        // If the resource is for the default drawable (so change that to be the new one)
        if (resource == R.mipmap.ic_launcher_new_fancy) {
            mIcon.setImageResource(R.drawable.account_details_outline);
        } else {
            mIcon.setImageResource(resource);
        }
    }

    /**
     * Uses the application context, so Glide ties the request to the application's lifecycle
     * rather than to this view's screen. The image view is not made visible here.
     */
    public void loadImage(String url) {
        Glide.with(RedditApplication.getContext())
                .load(url)
                .into(mImage);
    }

    public void setSubreddit(String subreddit) {
        mSubView.setSubreddit(subreddit);
    }

    public void showSubView() {
        mImage.setVisibility(GONE);
        mIcon.setVisibility(GONE);
        mSubView.setVisibility(VISIBLE);
        mProfileView.setVisibility(GONE);
    }

    public void setTitle(String title) {
        mTitle.setText(title);
    }

    public void setProfileName(String name) {
        mProfileView.setUsername(name);
    }

    public void showProfileView() {
        mImage.setVisibility(GONE);
        mIcon.setVisibility(GONE);
        mSubView.setVisibility(GONE);
        mProfileView.setVisibility(VISIBLE);
    }

    /**
     * The same flag drives both the title colour and the icon's theme, keeping them in step.
     */
    public void setHighlighted(boolean toggle) {
        mTitle.setTextColor(ThemeColors.getTextColor(getContext(), false, toggle));
        mIcon.applyTheme(toggle);
    }
}
