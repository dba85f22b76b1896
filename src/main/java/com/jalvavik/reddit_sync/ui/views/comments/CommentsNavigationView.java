/*
 * Bottom navigation bar for comments, with previous, next, reply and collapse buttons plus an
 * icon. Construction inflates the bar's layout into itself, binds the child fields, hides the bar
 * when the nav-bar setting is off, then applies theme colours. animateIn makes a hidden bar appear
 * with a staged scale-and-slide entrance. resetViews returns the children to their rest state, and
 * refresh re-applies colours.
 */
package com.jalvavik.reddit_sync.ui.views.comments;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Outline;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewOutlineProvider;
import android.widget.LinearLayout;

import androidx.appcompat.widget.AppCompatImageView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.jalvavik.reddit_sync.pro.R;
import com.jalvavik.reddit_sync.singleton.SettingsSingleton;

import app.helpers.DisplayUtils;

import app.video.Refreshable;

import app.debug.Logger;

import app.ui.MonetColors;

import interpolators.SmoothInterpolator;

public class CommentsNavigationView extends LinearLayout implements Refreshable {
    @BindView(R.id.nav_previous)
    AppCompatImageView mPrevious;
    @BindView(R.id.nav_reply)
    AppCompatImageView mReply;
    @BindView(R.id.nav_collapse)
    AppCompatImageView mCollapse;
    @BindView(R.id.nav_next)
    AppCompatImageView mNext;
    @BindView(R.id.nav_icon)
    AppCompatImageView mIcon;

    @BindView(R.id.inner_wrapper)
    ViewGroup mInnerWrapper;

    public CommentsNavigationView(Context context, AttributeSet attrs) {
        super(context, attrs);

        // Inflates with this view as the root, so the buttons become its children and can be found
        // by id.
        CommentsNavigationView.inflate(getContext(), R.layout.view_comments_navigation, this);

        // Fills the @BindView fields through CommentsNavigationView_ViewBinding. The fields are
        // null before this line, so refreshColors must come after it.
        ButterKnife.bind(this);

        if (!SettingsSingleton.settings().commentNavBar) {
            setVisibility(GONE);
        }

        refreshColors();
    }

    private void resetView(View view) {
        // Cancelling the property animator and clearing any view animation stops a running
        // entrance from overwriting the values set below.
        view.animate().cancel();
        view.clearAnimation();
        view.setAnimation(null);
        view.setScaleX(1);
        view.setScaleY(1);
        view.setTranslationX(0);
        view.setTranslationY(0);
    }

    public void animateIn() {
        Logger.logDebug("ANIMATE IN");
        // Runs only for a GONE bar with the setting on, so repeated calls while the bar is visible
        // do nothing.
        if (this.getVisibility() == GONE && SettingsSingleton.settings().commentNavBar) {
            setVisibility(VISIBLE);

            // When not attached, the bar is just made visible with no animation, and its children
            // keep their current transforms.
            if (isAttachedToWindow()) {

                // Entrance order: the wrapper grows from scale 0 over 300 ms. After a 300 ms
                // delay, the previous and next arrows slide 40dp back into place from above and
                // below, while reply and collapse grow from scale 0.
                mInnerWrapper.setScaleX(0);
                mInnerWrapper.setScaleY(0);

                mReply.setScaleX(0);
                mReply.setScaleY(0);
                mReply.setTranslationY(0);

                mCollapse.setTranslationY(0);
                mCollapse.setScaleX(0);
                mCollapse.setScaleY(0);

                mPrevious.setTranslationY(-DisplayUtils.dpToPx(40));

                mNext.setTranslationY(+DisplayUtils.dpToPx(40));

                mInnerWrapper.animate().scaleX(1).scaleY(1).setDuration(300).setInterpolator(new SmoothInterpolator());
                mPrevious.animate().translationY(0).setDuration(300).setInterpolator(new SmoothInterpolator()).setStartDelay(300);
                mNext.animate().translationY(0).setDuration(300).setInterpolator(new SmoothInterpolator()).setStartDelay(300);
                mCollapse.animate().scaleX(1).scaleY(1).setDuration(300).setInterpolator(new SmoothInterpolator()).setStartDelay(300);
                mReply.animate().scaleX(1).scaleY(1).setDuration(300).setInterpolator(new SmoothInterpolator()).setStartDelay(300);
            }
        }
    }

    /**
     * Ends an entrance early so no child is left scaled or offset.
     */
    public void resetViews() {
        resetView(mInnerWrapper);
        resetView(mPrevious);
        resetView(mNext);
        resetView(mCollapse);
        resetView(mReply);
        resetView(mInnerWrapper);
    }

    public void setIcon(int drawable) {
        // Takes a drawable resource id.
        mIcon.setImageResource(drawable);
    }

    /**
     * The surface colour backs the wrapper and the accent colour backs reply and collapse. Icons
     * on the surface take the checked colour, and icons on the accent take the primary tone.
     */
    public void refreshColors() {
        int surfaceColor = MonetColors.getSurfaceColorCurrent();
        mInnerWrapper.setBackgroundColor(surfaceColor);

        int accentContainer = MonetColors.getAccentColorCurrent();
        mReply.setBackgroundColor(accentContainer);
        mCollapse.setBackgroundColor(accentContainer);

        int onSurface = MonetColors.getCheckedColorCurrent();

        mPrevious.setImageTintList(ColorStateList.valueOf(onSurface));
        mNext.setImageTintList(ColorStateList.valueOf(onSurface));
        mIcon.setImageTintList(ColorStateList.valueOf(onSurface));

        int onAccent = MonetColors.getPrimaryTone();
        mReply.setImageTintList(ColorStateList.valueOf(onAccent));
        mCollapse.setImageTintList(ColorStateList.valueOf(onAccent));

        // Apply custom clipping
        ViewOutlineProvider innerViewOutlineProvider = new ViewOutlineProvider() {
            @Override
            public void getOutline(View view, Outline outline) {
                outline.setRoundRect(0, 0, view.getWidth(), view.getHeight(), DisplayUtils.dpToPxInt(20));
            }
        };
        mInnerWrapper.setOutlineProvider(innerViewOutlineProvider);
        // Clipping to the outline is what gives the backgrounds their rounded corners.
        mInnerWrapper.setClipToOutline(true);

        // Apply custom clipping
        ViewOutlineProvider replyViewOutlineProvider = new ViewOutlineProvider() {
            @Override
            public void getOutline(View view, Outline outline) {
                outline.setRoundRect(0, 0, view.getWidth(), view.getHeight(), DisplayUtils.dpToPxInt(20));
            }
        };
        mReply.setOutlineProvider(replyViewOutlineProvider);
        mReply.setClipToOutline(true);

        // Apply custom clipping
        ViewOutlineProvider collapseViewOutlineProvider = new ViewOutlineProvider() {
            @Override
            public void getOutline(View view, Outline outline) {
                outline.setRoundRect(0, 0, view.getWidth(), view.getHeight(), DisplayUtils.dpToPxInt(20));
            }
        };
        mCollapse.setOutlineProvider(collapseViewOutlineProvider);
        mCollapse.setClipToOutline(true);

        // The 2dp elevation casts a shadow around the rounded outline.
        setElevation(DisplayUtils.dpToPx(2));

        setOrientation(HORIZONTAL);
    }

    @Override
    public void refresh() {
        refreshColors();
    }
}
