/*
 * Connects PostInfoHolder's annotated view fields to the views of an inflated row and disconnects
 * them later. The constructor looks up each id in source and assigns the view to the holder's
 * matching field, checking its class. unbind drops the target reference and nulls every field. It
 * works once per binding object; a second call throws.
 */
package com.jalvavik.reddit_sync.ui.viewholders.posts;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import androidx.appcompat.widget.AppCompatButton;
import androidx.cardview.widget.CardView;

import butterknife.Unbinder;

import butterknife.internal.Utils;

import com.jalvavik.reddit_sync.pro.R;
import com.jalvavik.reddit_sync.ui.views.CustomImageView;
import com.jalvavik.reddit_sync.ui.views.responsive.CustomCardView;
import com.jalvavik.reddit_sync.ui.views.responsive.CustomDividerView;
import com.jalvavik.reddit_sync.ui.views.responsive.CustomTextView;

/**
 * Holds the holder between binding and unbind; a null target marks the binding as cleared.
 */
public class PostInfoHolder_ViewBinding implements Unbinder {
    private PostInfoHolder target;

    /**
     * Every lookup is required: a missing id or a view of another class throws, naming the quoted
     * field in the message. The inflated layout must therefore contain all seventeen ids with the
     * matching view classes.
     */
    public PostInfoHolder_ViewBinding(PostInfoHolder target, View source) {
        this.target = target;

        target.mBase = Utils.findRequiredViewAsType(source, R.id.holder_post_info_base, "field 'mBase'", LinearLayout.class);
        target.mFriendButton = Utils.findRequiredViewAsType(source, R.id.friend_button, "field 'mFriendButton'", AppCompatButton.class);
        target.mUserCardView = Utils.findRequiredViewAsType(source, R.id.holder_post_user_root, "field 'mUserCardView'", CustomCardView.class);
        target.mUserCardAgeView = Utils.findRequiredViewAsType(source, R.id.holder_post_age_card, "field 'mUserCardAgeView'", CustomCardView.class);
        target.mLinkKarma = Utils.findRequiredViewAsType(source, R.id.link_karma, "field 'mLinkKarma'", CustomTextView.class);
        target.mCommentKarma = Utils.findRequiredViewAsType(source, R.id.comment_karma, "field 'mCommentKarma'", CustomTextView.class);
        target.mProfileAge = Utils.findRequiredViewAsType(source, R.id.comment_age, "field 'mProfileAge'", CustomTextView.class);
        target.mSubCardView = Utils.findRequiredViewAsType(source, R.id.holder_post_info_root, "field 'mSubCardView'", CustomCardView.class);
        target.mBannerImage = Utils.findRequiredViewAsType(source, R.id.holder_post_info_banner_image, "field 'mBannerImage'", CustomImageView.class);
        target.mIconWrapper = Utils.findRequiredViewAsType(source, R.id.holder_post_info_icon_wrapper, "field 'mIconWrapper'", CardView.class);
        target.mIcon = Utils.findRequiredViewAsType(source, R.id.holder_post_info_icon, "field 'mIcon'", CustomImageView.class);
        target.mTitle = Utils.findRequiredViewAsType(source, R.id.holder_post_info_title, "field 'mTitle'", CustomTextView.class);
        target.mDetails = Utils.findRequiredViewAsType(source, R.id.holder_post_info_details, "field 'mDetails'", CustomTextView.class);
        target.mSubscribeButton = Utils.findRequiredViewAsType(source, R.id.holder_post_info_subscribe, "field 'mSubscribeButton'", Button.class);
        target.mTrophyCardView = Utils.findRequiredViewAsType(source, R.id.holder_trophies_root, "field 'mTrophyCardView'", CustomCardView.class);
        target.mTrophyWrapper = Utils.findRequiredViewAsType(source, R.id.trophy_inner_wrapper, "field 'mTrophyWrapper'", LinearLayout.class);
        target.mDivider = Utils.findRequiredViewAsType(source, R.id.holder_post_info_divider, "field 'mDivider'", CustomDividerView.class);
    }

    @Override
    public void unbind() {
        // target is nulled before the fields are cleared, so a repeated unbind hits the
        // IllegalStateException above instead of running again.
        PostInfoHolder target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        // Every field set in the constructor is reset here, so the holder no longer references the
        // views. A field added there has to be added here too.
        target.mBase = null;
        target.mFriendButton = null;
        target.mUserCardView = null;
        target.mUserCardAgeView = null;
        target.mLinkKarma = null;
        target.mCommentKarma = null;
        target.mProfileAge = null;
        target.mSubCardView = null;
        target.mBannerImage = null;
        target.mIconWrapper = null;
        target.mIcon = null;
        target.mTitle = null;
        target.mDetails = null;
        target.mSubscribeButton = null;
        target.mTrophyCardView = null;
        target.mTrophyWrapper = null;
        target.mDivider = null;
    }
}
