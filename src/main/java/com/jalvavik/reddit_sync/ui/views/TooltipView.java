/*
 * Dismissible tip banner whose text comes from a required XML attribute. After inflation it builds
 * its card layout, binds the child views, and colors the text and icons black or white to contrast
 * with the theme's card color. Tapping the close icon shrinks the height to zero while fading out,
 * and only after that animation ends is the optional dismissListener told.
 */
package com.jalvavik.reddit_sync.ui.views;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.appcompat.widget.AppCompatImageView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.android.material.card.MaterialCardView;
import com.jalvavik.reddit_sync.StyleableIds;
import com.jalvavik.reddit_sync.pro.R;
import com.jalvavik.reddit_sync.singleton.ThemeColors;
import com.jalvavik.reddit_sync.ui.views.text.basic.RobotoTextView;

import animation.EaseOutInterpolator;

import app.debug.ColorUtils;

import org.apache.commons.lang3.StringUtils;

public class TooltipView extends FrameLayout {

    @BindView(R.id.tooltip_card)
    MaterialCardView cardView;

    @BindView(R.id.tooltip_text)
    RobotoTextView textView;
    /**
     * Read in the constructor before any child view exists; onFinishInflate copies it into
     * textView.
     */
    public String text;

    @BindView(R.id.tooltip_icon)
    AppCompatImageView tooltipIcon;

    @BindView(R.id.tooltip_close)
    AppCompatImageView closeView;

    public TooltipView(Context context, AttributeSet attrs) {
        super(context, attrs);

        // Does the view have attributes?
        TypedArray styledAttributes = context.obtainStyledAttributes(attrs, StyleableIds.TOOLTIP_VIEW);
        text = styledAttributes.getString(0);
        if (StringUtils.isEmpty(text)) {
            // A missing or empty attribute fails construction, so every instance has text to show.
            throw new RuntimeException("No tooltip text specified");
        }
        styledAttributes.recycle();
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();

        // Binding must follow this inflation, because the required lookups in
        // TooltipView_ViewBinding throw if the views are absent.
        inflate(getContext(), R.layout.view_tooltip, this);
        ButterKnife.bind(this);

        this.textView.setText(text);

        // Set color/dark mode based on theme
        int cardColor = ThemeColors.getCardColor();
        cardView.setCardBackgroundColor(cardColor);
        // Dark cards get white text and icon tints and light cards get black.
        textView.setTextColor(ColorUtils.isDark(cardColor) ? Color.WHITE : Color.BLACK);

        tooltipIcon.setColorFilter(ColorUtils.isDark(cardColor) ? Color.WHITE : Color.BLACK);
        closeView.setColorFilter(ColorUtils.isDark(cardColor) ? Color.WHITE : Color.BLACK);

        // Set tapping action
        closeView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                // Starts from the current laid-out height, so the collapse matches the view's size
                // at the moment of the tap.
                ValueAnimator visibilityAnimator = ValueAnimator.ofInt(getHeight(), 0);
                visibilityAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                    @Override
                    public void onAnimationUpdate(ValueAnimator animation) {
                        final int val = (Integer) animation.getAnimatedValue();

                        ViewGroup.LayoutParams layoutParams = TooltipView.this.getLayoutParams();
                        // Writing the height back on each frame shrinks the space the view takes
                        // in its parent; the view stays attached.
                        layoutParams.height = val;
                        TooltipView.this.setLayoutParams(layoutParams);
                    }
                });
                visibilityAnimator.addListener(new AnimatorListenerAdapter() {
                    @Override
                    public void onAnimationEnd(Animator animation) {
                        // The field is read when the animation ends, so a listener assigned after
                        // the tap is still called, and a null field means nothing happens.
                        if (dismissListener != null) {
                            dismissListener.onDismiss();
                        }
                    }
                });

                ObjectAnimator fadeAnimator = ObjectAnimator.ofFloat(TooltipView.this, View.ALPHA, 0);

                AnimatorSet set = new AnimatorSet();
                set.setDuration(220);
                set.setInterpolator(new EaseOutInterpolator());
                // Both animators take the set's 220 ms duration and easing, so height and alpha
                // reach zero together.
                set.playTogether(visibilityAnimator, fadeAnimator);
                set.start();
            }
        });
    }

    public interface DismissListener {
        void onDismiss();
    }
    /**
     * Optional; the owner assigns it directly, and it is called once at the end of each close
     * animation.
     */
    public DismissListener dismissListener;

}
