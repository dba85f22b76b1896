/*
 * A compact score chip that shows a post's formatted score between two arrow icons and votes on
 * the post when tapped: the left half upvotes and the right half downvotes. onTouchEvent records
 * which half the finger lifted on in voteDirection, and the click listener then dispatches to
 * upvote or downvote. applyStyle builds the neutral look and caches its fill in backgroundColor.
 * bindPost stores the post, which both vote methods need, and recolours the text, the fill and one
 * arrow whenever the computed fill differs from the cached one.
 */
package com.jalvavik.reddit_sync.ui.views.posts.simple;

import androidx.core.graphics.ColorUtils;
import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.RippleDrawable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.core.content.ContextCompat;
import androidx.core.widget.TextViewCompat;

import app.actions.VoteHelper;
import app.debug.RippleUtils;
import app.helpers.ConnectivityHelper;
import app.helpers.DisplayUtils;
import app.helpers.PointsFormatter;
import app.helpers.TypefaceManager;
import app.helpers.ViewPadding;
import app.ui.DimensionUtil;
import app.ui.MonetColors;
import app.ui.ToastUtils;
import app.video.Refreshable;

import com.jalvavik.reddit_sync.RedditApplication;
import com.jalvavik.reddit_sync.pro.R;
import com.jalvavik.reddit_sync.singleton.AccountSingleton;
import com.jalvavik.reddit_sync.singleton.SettingsSingleton;
import com.jalvavik.reddit_sync.ui.views.text.BaseTextView;

import models.Post;

public class VotingChip extends AppCompatTextView implements Refreshable {
    /**
     * Fill color currently on the background drawable, kept so bindPost can skip repainting when
     * nothing changed; applyStyle resets it to the neutral fill.
     */
    private int backgroundColor;
    private Post post;
    private GradientDrawable background;

    public VotingChip(Context context, AttributeSet attrs) {
        super(context, attrs);
        applyStyle();

        setOnClickListener(this::onChipClick);
    }

    /**
     * Side of the last finger lift: 1 for the left half (upvote), -1 for the right half
     * (downvote), 0 until the first touch ends; it stays 0 if the foreground is not a
     * RippleDrawable, and then clicks do nothing.
     */
    private int voteDirection = 0;

    /**
     * Runs after onTouchEvent has already stored the side of the ACTION_UP, so it reads the side
     * of the current tap.
     */
    private void onChipClick(View view) {
        if (voteDirection == -1) {
            downvote();
        } else if (voteDirection == 1) {
            upvote();
        }
    }

    /**
     * Resets the chip to its neutral look: hint-colored text and arrows, a new rounded background
     * and a ripple foreground; any vote colors from bindPost are lost until bindPost runs again.
     */
    @SuppressLint("UseCompatTextViewDrawableApis")
    private void applyStyle() {
        // Set the text size
        setTextSize(TypedValue.COMPLEX_UNIT_DIP, BaseTextView.resolveTextSize(SettingsSingleton.settings().slide_size_description));
        setTextColor(MonetColors.getHintColorCurrent());
        setTypeface(TypefaceManager.getTypeface(13));
        setCompoundDrawablePadding(DisplayUtils.dpToPx(8));
        // Index 0 (left) holds the previous arrow and index 2 (right) the next arrow; bindPost
        // tints them by these indices.
        setCompoundDrawablesWithIntrinsicBounds(
                ContextCompat.getDrawable(getContext(), R.drawable.ic_navigate_previous_white_24dp), null,
                ContextCompat.getDrawable(getContext(), R.drawable.ic_navigate_next_white_24dp), null);
        setCompoundDrawableTintList(ColorStateList.valueOf(MonetColors.getHintColorCurrent()));
        ViewPadding.setHorizontalPadding(this, 6, 6);

        // Create the background glyph
        background = new GradientDrawable();
        background.setCornerRadius(DimensionUtil.getSmallDimension());

        if (MonetColors.isOutlined()) {
            // The outline uses the primary text color at a reduced alpha
            int strokeColor = ColorUtils.setAlphaComponent(MonetColors.getPrimaryTextColor(true), 50);
            backgroundColor = Color.TRANSPARENT;
            background.setColor(Color.TRANSPARENT);
            background.setCornerRadius(DimensionUtil.getSmallDimension());
            background.setStroke(DisplayUtils.dpToPx(1), strokeColor);
        } else {
            // Assigns the overlay color to backgroundColor and the drawable in one step, so the
            // cache matches what is drawn.
            background.setColor(backgroundColor = MonetColors.getOverlayColorCurrent());
        }

        setBackground(background);

        // onTouchEvent only colors the ripple and records a side when this foreground is a
        // RippleDrawable.
        setForeground(RippleUtils.createRippleRoundedCorners(getContext()));
    }

    @Override
    public void refresh() {
        // Rebuilds the style from the current colors; call bindPost afterwards to restore the vote
        // colors.
        applyStyle();
    }

    /**
     * bindPost must have run first, because post is dereferenced. Checks run in order (logged in,
     * not archived, online), and the first failure shows a toast and returns without voting.
     */
    public void downvote() {
        if (!AccountSingleton.getInstance().isLoggedIn()) {
            ToastUtils.showToast(getContext(), R.string.common_generic_error_logged_out);
            return;
        }

        if (post.isArchived()) {
            ToastUtils.showToast(getContext(), R.string.error_archived);
            return;
        }

        if (!ConnectivityHelper.isOnline(getContext())) {
            ToastUtils.showLoggedToast("You must be online to perform post actions");
            return;
        }

        // -1 requests a downvote; upvote passes 1 with the same other arguments.
        VoteHelper.vote(getContext(), 0, post, -1);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Moving the hotspot to the touch point makes the ripple spread from under the finger.
        if (getForeground() instanceof RippleDrawable) {
            RippleDrawable ripple = (RippleDrawable) getForeground();
            ripple.setHotspot(event.getX(), event.getY());
            // Halves are split at width / 2 (integer division), so on a 101 px chip x = 51 counts
            // as right and x = 50 as left.
            if (event.getX() > getWidth() / 2) {
                // clicking on the right side
                if (post == null || post.isDownvoted()) {
                    ripple.setColor(ColorStateList.valueOf(MonetColors.getDividerColorCurrent()));
                } else {
                    // Same color bindPost uses for a downvoted post.
                    ripple.setColor(ColorStateList.valueOf(0xFF9494FF));
                }

                if (event.getAction() == MotionEvent.ACTION_UP) {
                    // The side is stored before super.onTouchEvent handles the ACTION_UP and
                    // triggers the click, so onChipClick sees this tap's side.
                    voteDirection = -1;
                }
            } else {
                if (post == null || post.isUpvoted()) {
                    ripple.setColor(ColorStateList.valueOf(MonetColors.getDividerColorCurrent()));
                } else {
                    // Same color bindPost uses for an upvoted post.
                    ripple.setColor(ColorStateList.valueOf(0xFFFF7500));
                }

                if (event.getAction() == MotionEvent.ACTION_UP) {
                    voteDirection = 1;
                }
            }
        }

        return super.onTouchEvent(event);
    }

    @SuppressLint("SetTextI18n")
    public void bindPost(Post post) {
        this.post = post;

        // The score text is measured on RedditApplication.executor and applied when the view next
        // measures, which keeps text layout off the binding path.
        setTextFuture(androidx.core.text.PrecomputedTextCompat.getTextFuture(
                PointsFormatter.formatCount(post.getScore()),
                TextViewCompat.getTextMetricsParams(this), RedditApplication.executor));

        int color = MonetColors.getHintColorCurrent();

        // Neutral fill, computed the same way applyStyle computes it, so an unvoted post matches
        // the cached value.
        int background = MonetColors.isOutlined() ? Color.TRANSPARENT : MonetColors.getOverlayColorCurrent();

        // Vote colors override the neutral ones; the fills are the same hues as the text at
        // partial alpha.
        if (post.isUpvoted()) {
            background = 0x55FF7500;
            color = 0xFFFF7500;
        } else if (post.isDownvoted()) {
            background = 0x559494FF;
            color = 0xFF9494FF;
        }

        // Example: binding an unvoted post to a chip that still has the neutral fill skips this
        // block entirely, so text and arrow tints keep what applyStyle set.
        if (background != backgroundColor) {
            setTextColor(color);
            this.background.setColor(background);
            backgroundColor = background;
            // Only the arrow on the voted side gets the vote color: the left arrow for an upvote,
            // the right arrow for a downvote.
            if (post.isUpvoted()) {
                getCompoundDrawables()[0].setTint(0xFFFF7500);
                getCompoundDrawables()[2].setTint(MonetColors.getHintColorCurrent());
            } else if (post.isDownvoted()) {
                getCompoundDrawables()[0].setTint(MonetColors.getHintColorCurrent());
                getCompoundDrawables()[2].setTint(0xFF9494FF);
            } else {
                getCompoundDrawables()[0].setTint(MonetColors.getHintColorCurrent());
                getCompoundDrawables()[2].setTint(MonetColors.getHintColorCurrent());
            }
        }
    }

    /**
     * Same precondition and check order as downvote, but sends direction 1.
     */
    public void upvote() {
        if (!AccountSingleton.getInstance().isLoggedIn()) {
            ToastUtils.showToast(getContext(), R.string.common_generic_error_logged_out);
            return;
        }

        if (post.isArchived()) {
            ToastUtils.showToast(getContext(), R.string.error_archived);
            return;
        }

        if (!ConnectivityHelper.isOnline(getContext())) {
            ToastUtils.showLoggedToast("You must be online to perform post actions");
            return;
        }

        VoteHelper.vote(getContext(), 0, post, 1);
    }

}
