/*
 * Fills a list row with a header for either a user or a subreddit, chosen by the kind string of
 * the PostData passed to bind. The constructor applies padding, corner and elevation changes once,
 * based on settings and layout. bind then stores the data and sends kind t2 to bindTrophies and
 * kind t5 to bindSubreddit. Each of those shows its own cards and hides the other's. Images come
 * from the shared RedditApplication.imageLoader, from its cache when possible and otherwise
 * through asynchronous requests whose callbacks first check that the activity is not finishing.
 * recycle clears the banner and icon bitmaps when the row is reused.
 */
package com.jalvavik.reddit_sync.ui.viewholders.posts;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;

import androidx.appcompat.widget.AppCompatButton;
import androidx.cardview.widget.CardView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.jalvavik.reddit_sync.RedditApplication;
import com.jalvavik.reddit_sync.pro.R;
import com.jalvavik.reddit_sync.ui.viewholders.BaseHolder;
import com.jalvavik.reddit_sync.ui.views.CustomImageView;
import com.jalvavik.reddit_sync.ui.views.responsive.CustomCardView;
import com.jalvavik.reddit_sync.ui.views.responsive.CustomDividerView;
import com.jalvavik.reddit_sync.ui.views.responsive.CustomTextView;

import app.helpers.DisplayUtils;

import df.ActivityUtils;

import dr.ImageLoadListener;
import dr.ImageRequest;

import app.net.requests.RequestHelper;

import models.PostFilter;

import app.request.FriendRemoveRequest;
import app.request.FriendRemoveRequest2;

import com.jalvavik.reddit_sync.singleton.SettingsSingleton;
import app.helpers.ColorUtils;
import settings.LayoutUtils;

import com.jalvavik.reddit_sync.singleton.AccountSingleton;

import data.PostData;

import app.ui.ToastUtils;

import app.debug.StringUtils2;
import app.debug.Logger;
import org.apache.commons.lang3.ArrayUtils;

import java.text.DecimalFormat;

import org.apache.commons.lang3.StringUtils;

/**
 * Row holder reused by a list; the annotated fields below are filled when ButterKnife.bind runs in
 * the constructor.
 */
public class PostInfoHolder extends BaseHolder {

    @BindView(R.id.holder_post_info_base)
    LinearLayout mBase;

    // Users
    @BindView(R.id.friend_button)
    AppCompatButton mFriendButton;
    @BindView(R.id.holder_post_user_root)
    CustomCardView mUserCardView;
    @BindView(R.id.holder_post_age_card)
    CustomCardView mUserCardAgeView;
    @BindView(R.id.link_karma)
    CustomTextView mLinkKarma;
    @BindView(R.id.comment_karma)
    CustomTextView mCommentKarma;
    @BindView(R.id.comment_age)
    CustomTextView mProfileAge;

    @BindView(R.id.holder_post_info_root)
    CustomCardView mSubCardView;

    @BindView(R.id.holder_post_info_banner_image)
    CustomImageView mBannerImage;
    @BindView(R.id.holder_post_info_icon_wrapper)
    CardView mIconWrapper;
    @BindView(R.id.holder_post_info_icon)
    CustomImageView mIcon;
    @BindView(R.id.holder_post_info_title)
    CustomTextView mTitle;
    @BindView(R.id.holder_post_info_details)
    CustomTextView mDetails;
    @BindView(R.id.holder_post_info_subscribe)
    Button mSubscribeButton;

    @BindView(R.id.holder_trophies_root)
    CustomCardView mTrophyCardView;
    @BindView(R.id.trophy_inner_wrapper)
    LinearLayout mTrophyWrapper;
    @BindView(R.id.holder_post_info_divider)
    CustomDividerView mDivider;

    /**
     * Data of the latest bind; the click and image callbacks read this field when they run, so
     * they see whatever was bound last rather than what was bound when they were created.
     */
    PostData postData;
    /**
     * Layout type given at creation; it sets the column count both in the constructor and in
     * getTrophyWidth.
     */
    int layoutType;

    /**
     * Inflates holder_post_info with parent only for layout parameters (attachToRoot false),
     * leaving attachment to the list.
     */
    public static PostInfoHolder create(Context context, ViewGroup parent, int layoutType) {
        return new PostInfoHolder(context, LayoutInflater.from(context).inflate(R.layout.holder_post_info, parent, false), layoutType);
    }

    public PostInfoHolder(Context context, View itemView, int layoutType) {
        super(context, itemView);
        this.layoutType = layoutType;
        // Binding has to come before the code below, which touches the bound views.
        ButterKnife.bind(this, itemView);

        // Drop the side padding and card corners when only a single column is shown
        if (SettingsSingleton.getInstance().cardFullWidth) {
            boolean isLandscape = this.context.getResources().getBoolean(R.bool.landscape);
            // Only single-column layouts of the listed types go edge to edge; with two or more
            // columns the cards keep their padding and corners.
            if (LayoutUtils.getColumnCount(this.context, layoutType, isLandscape) == 1) {
                if (layoutType == 2 ||
                        layoutType == 1 ||
                        layoutType == 10 ||
                        layoutType == 0) {
                    mBase.setPadding(0, mBase.getPaddingTop(), 0, mBase.getPaddingBottom());
                    mSubCardView.setRadius(0f);
                    mTrophyCardView.setRadius(0f);
                    mUserCardAgeView.setRadius(0f);
                    mUserCardView.setRadius(0f);
                }
            }
        }

        mIconWrapper.setRadius(DisplayUtils.dpToPx(10));
        mIconWrapper.setRadius(0);
        mIconWrapper.setCardElevation(0f);

        // Post layouts 4 and 9 also get a flat look with no padding on any side, no card elevation
        // or corners, and a visible divider. This checks the stored post layout, not the
        // layoutType argument, so it applies whatever the column count.
        if (LayoutUtils.getInstance(context).getPostLayout() == 4
                || LayoutUtils.getInstance(context).getPostLayout() == 9) {
            mBase.setPadding(0, 0, 0, 0);
            mUserCardView.setCardElevation(0f);
            mUserCardView.setRadius(0f);
            mUserCardAgeView.setCardElevation(0f);
            mUserCardAgeView.setRadius(0f);
            mSubCardView.setCardElevation(0f);
            mSubCardView.setRadius(0f);
            mDivider.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Shows the user header with age, karma counts, the friend button and, when present, one row
     * per trophy. postData.about must be set. The subreddit card is hidden because a reused row
     * may last have shown a subreddit.
     */
    private void bindTrophies() {
        bindFriendButton();

        mUserCardView.setVisibility(View.VISIBLE);
        mUserCardAgeView.setVisibility(View.VISIBLE);
        mSubCardView.setVisibility(View.GONE);

        mProfileAge.setText(postData.about.ageLabel + "\n" + postData.about.ageText);
        // The pattern #,### groups thousands, so 12345 becomes 12,345 with the symbols of an
        // English default locale.
        mLinkKarma.setText(new DecimalFormat("#,###").format(postData.about.linkKarma));
        mCommentKarma.setText(new DecimalFormat("#,###").format(postData.about.commentKarma));

        if (!ArrayUtils.isEmpty(postData.trophies)) {
            // Old rows are removed first, so binding again never adds a second set or shows
            // trophies of a previous user.
            mTrophyCardView.setVisibility(View.VISIBLE);
            mTrophyWrapper.removeAllViews();
            if (mTrophyWrapper.getChildCount() == 0) {
                mTrophyCardView.setVisibility(View.VISIBLE);
                for (final PostFilter trophy : postData.trophies) {
                    // Each trophy gets its own element, inflated without a parent and added to the
                    // wrapper at the end of the loop.
                    View view = View.inflate(context, R.layout.profile_header_trophies_element, null);

                    ((CustomTextView) view.findViewById(R.id.trophy_name)).setText(trophy.name);
                    final CustomImageView trophyImage = (CustomImageView) view.findViewById(R.id.trophy_image);

                    // The callback holds the element's own image view and compares no URL, so a
                    // late result goes to the view it was made for.
                    RedditApplication.imageLoader.load(new ImageRequest("PostInfoHolder", trophy.icon, true, 1000, 1000, true, new ImageLoadListener() {
                        @Override
                        public void onLoaded(String url, Bitmap bitmap) {
                            // Once the activity is finishing, the bitmap is dropped instead of
                            // set.
                            if (ActivityUtils.isFinishing(context)) {
                                return;
                            }
                            trophyImage.setBitmap(bitmap);
                        }
                    }));

                    mTrophyWrapper.addView(view);
                }
            }
        } else {
            // With no trophies the card is hidden; earlier rows stay in the wrapper but are not
            // visible.
            mTrophyCardView.setVisibility(View.GONE);
        }
    }

    /**
     * Shows the subreddit header with banner colour, banner and icon images, name and subscriber
     * count, and hides all three user cards.
     */
    private void bindSubreddit() {
        mUserCardView.setVisibility(View.GONE);
        mUserCardAgeView.setVisibility(View.GONE);
        mTrophyCardView.setVisibility(View.GONE);
        mSubCardView.setVisibility(View.VISIBLE);

        if (!StringUtils2.isEmpty(postData.about.keyColor)) {
            // Color.parseColor accepts forms like #336699 and throws IllegalArgumentException on
            // anything else, so a non-empty keyColor must be a valid colour string.
            int color = Color.parseColor(postData.about.keyColor);
            mBannerImage.setBackground(new ColorDrawable(color));
        } else {
            // An empty keyColor falls back to the primary colour, so the banner never keeps the
            // colour of the previous subreddit.
            mBannerImage.setBackground(new ColorDrawable(ColorUtils.getPrimaryColor(context)));
        }

        // A literal "null" string, in any case, is treated the same as no URL.
        if (!StringUtils2.isEmpty(postData.about.bannerUrl)
                && !StringUtils.equalsIgnoreCase("null", postData.about.bannerUrl)) {
            // A cache hit is shown at once. A miss sets null, which clears any old banner, and
            // then starts a load.
            Bitmap bitmap = RedditApplication.imageLoader.getCachedBitmap(postData.about.bannerUrl);
            mBannerImage.setBitmap(bitmap);
            if (bitmap == null) {
                // The banner is requested at one column's width from getTrophyWidth and at the
                // full display height.
                RedditApplication.imageLoader.load(new ImageRequest("PostInfoHolder", postData.about.bannerUrl, true, getTrophyWidth(), DisplayUtils.getDisplayHeight(), false, new ImageLoadListener() {
                    @Override
                    public void onLoaded(String url, final Bitmap bitmap) {
                        if (ActivityUtils.isFinishing(context)) {
                            return;
                        }
                        // The row may have been rebound to another subreddit during the load, so
                        // only a result whose URL still matches the current banner is shown.
                        if (url.equals(postData.about.bannerUrl)){
                            mBannerImage.setBitmap(bitmap, false, false, true);
                        }
                    }
                }));
            }
        }

        if (!StringUtils2.isEmpty(postData.about.iconUrl)
                && !StringUtils.equalsIgnoreCase("null", postData.about.iconUrl)) {
            Bitmap bitmap = RedditApplication.imageLoader.getCachedBitmap(postData.about.iconUrl);
            mIcon.setBitmap(bitmap);
            if (bitmap == null) {
                // Unlike the banner request, the icon request passes no size.
                RedditApplication.imageLoader.load(new ImageRequest("PostInfoHolder", postData.about.iconUrl, true, new ImageLoadListener() {
                    @Override
                    public void onLoaded(String url, final Bitmap bitmap) {
                        if (ActivityUtils.isFinishing(context)) {
                            return;
                        }
                        if (url.equals(postData.about.iconUrl)){
                            mIcon.setBitmap(bitmap, false, false, true);
                        }
                    }
                }));
            }
        }

        mTitle.setText("/r/" + postData.about.displayName);
        // %,d groups digits, so 1234567 shows as 1,234,567 subscribers in an English locale.
        mDetails.setText(String.format("%,d", postData.about.subscribers) + " subscribers");
    }

    /**
     * Hides the button when the shown user is the signed-in account. Otherwise it installs a click
     * handler and sets the label and tint for the current friend state.
     */
    private void bindFriendButton() {
        if (postData != null
                && postData.about != null
                && AccountSingleton.getInstance().getUsername().equals(postData.about.name)) {
            mFriendButton.setVisibility(View.GONE);
        } else {
            mFriendButton.setVisibility(View.VISIBLE);
            mFriendButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (AccountSingleton.getInstance().isLoggedIn()) {
                        // The click flips isFriend locally right after submitting, without waiting
                        // for the request result. It then runs this method again so the label and
                        // tint follow the new state.
                        if (postData.about.isFriend) {
                            RequestHelper.submitRequest(context, new FriendRemoveRequest(context, postData.about.name));
                            postData.about.isFriend = false;
                        } else {
                            RequestHelper.submitRequest(context, new FriendRemoveRequest2(context, postData.about.name));
                            postData.about.isFriend = true;
                        }
                        bindFriendButton();
                    } else {
                        // A signed-out user gets an error toast and no request is sent.
                        ToastUtils.showToast(context, R.string.common_generic_error_logged_out);
                    }
                }
            });

            if (postData.about != null) {
                Logger.logDebug("Is friend: " + postData.about.isFriend);
                if (postData.about.isFriend) {
                    mFriendButton.setText("- friends");
                    mFriendButton.setSupportBackgroundTintList(ColorStateList.valueOf(-3186331));
                } else {
                    mFriendButton.setText("+ friends");
                    mFriendButton.setSupportBackgroundTintList(ColorStateList.valueOf(-8669104));
                }
            }
        }
    }

    /**
     * Width of one column is the display width minus one padding per gap, counting both edges,
     * divided by the column count and rounded up. For example, width 1080, padding 8 and 2 columns
     * gives (1080 - 8*3)/2 = 528.
     */
    private int getTrophyWidth() {
        int w = DisplayUtils.getDisplayWidth();
        int t = LayoutUtils.getColumnCount(context, layoutType, context.getResources().getBoolean(R.bool.landscape));
        return (int) Math.ceil((float) (w - context.getResources().getDimensionPixelSize(R.dimen.posts_fragment_list_full_padding) * (t + 1)) / (float) t);
    }

    @Override
    public void recycle() {
        super.recycle();

        if (mBannerImage.getBitmap() != null
                && postData != null
                && postData.about != null) {
            if (!StringUtils2.isEmpty(postData.about.bannerUrl)) {
                mBannerImage.setBitmap(null);
                mBannerImage.setBitmap((Bitmap) null);
            }
        }
        if (mIcon.getBitmap() != null
                && postData != null
                && postData.about != null) {
            if (!StringUtils2.isEmpty(postData.about.iconUrl)) {
                mIcon.setBitmap(null);
                mIcon.setBitmap((Bitmap) null);
            }
        }
    }

    /**
     * Runs on every bind: onBind first, then the data is stored before the branch reads it. Kinds
     * other than t2 and t5 leave the views as they were, and the kind is compared without case.
     */
    public void bind(final PostData postData) {
        super.onBind();
        this.postData = postData;

        // t2 is a user, t5 a subreddit
        if (postData.kind.equalsIgnoreCase("t2")) {
            bindTrophies();
        } else if (postData.kind.equalsIgnoreCase("t5")) {
            bindSubreddit();
        }
    }
}
