/*
 * Draws a rounded, outlined row of upvote arrow, score and downvote arrow, coloured by a post's
 * vote state. The constructor inflates the layout, binds the children through ButterKnife, and
 * paints the neutral look; the binding also sends arrow clicks to upvote and downvote. setPost
 * stores the post and recolours the stroke, icons, count and ripples. The click handlers read that
 * same post and check login, archived state and connectivity before passing a +1 or -1 to
 * VoteHelper.
 */
package com.jalvavik.reddit_sync.ui.views;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.RippleDrawable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.widget.LinearLayout;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import app.fonts.MarkdownFormatter;
import com.jalvavik.reddit_sync.pro.R;
import com.jalvavik.reddit_sync.singleton.AccountSingleton;
import com.jalvavik.reddit_sync.singleton.SettingsSingleton;
import com.jalvavik.reddit_sync.singleton.ThemeColors;

import app.actions.VoteHelper;
import app.helpers.DisplayUtils;
import app.helpers.TypefaceManager;
import app.helpers.ConnectivityHelper;
import s2.VoteCountFormatter;
import models.Post;
import app.ui.ToastUtils;

public class VotingView extends LinearLayout {

    /**
     * Set by ButterKnife.bind, which finds each child by id and casts it, so the layout must hold
     * these ids with these view types.
     */
    @BindView
    AppCompatImageView mUpvote;
    @BindView
    AppCompatImageView mDownvote;
    @BindView
    AppCompatTextView mVoteCount;
    int neutralColor;
    int rippleColor = 0x55777777;
    int upvoteColor = 0xffff7500;
    int downvoteColor = 0xff9494ff;
    /**
     * Null until setPost runs; the click handlers dereference it once the login check passes.
     */
    Post post;
    GradientDrawable outline;

    public VotingView(Context context, AttributeSet attrs) {
        super(context, attrs);
        inflate(getContext(), R.layout.view_voting, this);

        ButterKnife.bind(this);

        // Must come before the tints below, which read neutralColor.
        resolveNeutralColor();

        mUpvote.setColorFilter(neutralColor);
        mDownvote.setColorFilter(neutralColor);
        mVoteCount.setTextColor(neutralColor);

        outline = new GradientDrawable();
        outline.setColor(Color.TRANSPARENT);
        outline.setStroke(DisplayUtils.dpToPxInt(1), ThemeColors.getOutlineColor());
        outline.setCornerRadius(DisplayUtils.dpToPxInt(20));
        setBackground(outline);

        // Clips the children, including the arrows' ripples, to the background's rounded outline.
        setClipToOutline(true);

        setOrientation(HORIZONTAL);
        setBaselineAligned(false);

        mVoteCount.setTextSize(TypedValue.COMPLEX_UNIT_DIP, MarkdownFormatter.getScaledFontSize(SettingsSingleton.getInstance().fontSize));
        mVoteCount.setTypeface(TypefaceManager.getTypeface(11));

        // Assumes each arrow's layout background is a RippleDrawable; mutate gives it unshared
        // state, so the ripple colours setPost applies stay on this arrow only.
        mUpvote.setBackgroundDrawable(((RippleDrawable) mUpvote.getBackground()).mutate());
        mDownvote.setBackgroundDrawable(((RippleDrawable) mDownvote.getBackground()).mutate());
    }

    private void setVoteCount(final int votes) {
        mVoteCount.setText(VoteCountFormatter.format(votes));
    }

    /**
     * Determines the correct color to use based on the theme
     */
    private void resolveNeutralColor() {
        neutralColor = ThemeColors.getIconColor(getContext(), false);
    }

    /**
     * Checks isUpvoted first, so a post flagged both ways is drawn as upvoted. A voted branch
     * gives both arrows, the count and the stroke that vote's colour, and sets the matching
     * arrow's ripple to rippleColor. For example, an upvoted post gets upvoteColor everywhere plus
     * a downvoteColor ripple on the down arrow.
     */
    public void setPost(final Post post) {
        this.post = post;

        setVoteCount(post.getScore());

        if (post.isUpvoted()) {
            outline.setStroke(DisplayUtils.dpToPxInt(1), upvoteColor);

            mUpvote.setColorFilter(upvoteColor);
            mDownvote.setColorFilter(upvoteColor);
            mVoteCount.setTextColor(upvoteColor);

            ((RippleDrawable) mUpvote.getBackground()).setColor(ColorStateList.valueOf(rippleColor));
            ((RippleDrawable) mDownvote.getBackground()).setColor(ColorStateList.valueOf(downvoteColor));
        } else if (post.isDownvoted()) {
            outline.setStroke(DisplayUtils.dpToPxInt(1), downvoteColor);

            mUpvote.setColorFilter(downvoteColor);
            mDownvote.setColorFilter(downvoteColor);
            mVoteCount.setTextColor(downvoteColor);

            ((RippleDrawable) mUpvote.getBackground()).setColor(ColorStateList.valueOf(upvoteColor));
            ((RippleDrawable) mDownvote.getBackground()).setColor(ColorStateList.valueOf(rippleColor));
        } else {
            // Undoes every change the voted branches make, so a later post without a vote clears
            // the earlier tint.
            outline.setStroke(DisplayUtils.dpToPxInt(1), ThemeColors.getOutlineColor());

            mUpvote.setColorFilter(neutralColor);
            mDownvote.setColorFilter(neutralColor);
            mVoteCount.setTextColor(neutralColor);

            ((RippleDrawable) mUpvote.getBackground()).setColor(ColorStateList.valueOf(upvoteColor));
            ((RippleDrawable) mDownvote.getBackground()).setColor(ColorStateList.valueOf(downvoteColor));
        }
    }

    /**
     * Each tap ends in exactly one of a logged-out toast, an archived toast, an offline toast or a
     * -1 vote, tested in that order.
     */
    @OnClick
    public void downvote() {
        if (!AccountSingleton.getInstance().isLoggedIn()) {
            ToastUtils.showToast(getContext(), R.string.common_generic_error_logged_out);
        } else if (post.isArchived()) {
            ToastUtils.showToast(getContext(), R.string.error_archived);
        } else {
            if (ConnectivityHelper.isOnline(getContext())) {
                VoteHelper.vote(getContext(), 0, post, -1);
            } else {
                ToastUtils.showLoggedToast("You must be online to perform post actions");
            }
        }
    }

    /**
     * Forwards to the arrows because their own click listeners stay active when only this layout
     * is disabled.
     */
    @Override
    public void setEnabled(final boolean enabled) {
        super.setEnabled(enabled);
        mUpvote.setEnabled(enabled);
        mDownvote.setEnabled(enabled);
    }

    /**
     * Same checks in the same order as downvote, ending in a +1 vote.
     */
    @OnClick
    public void upvote() {
        if (!AccountSingleton.getInstance().isLoggedIn()) {
            ToastUtils.showToast(getContext(), R.string.common_generic_error_logged_out);
        } else if (post.isArchived()) {
            ToastUtils.showToast(getContext(), R.string.error_archived);
        } else {
            if (ConnectivityHelper.isOnline(getContext())) {
                VoteHelper.vote(getContext(), 0, post, +1);
            } else {
                ToastUtils.showLoggedToast("You must be online to perform post actions");
            }
        }
    }
}
