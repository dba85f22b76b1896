/*
 * A dismissable tooltip card whose message, icon, preference key and show-once flag come from XML
 * attributes read in the constructor. Once inflation finishes, it inflates its own layout and
 * binds the views. If a preference key is set, the stored boolean decides whether the tip shows at
 * all, and with show-once the key is cleared on first display. The close button clears the key
 * too, shrinks the height to zero while fading out, then notifies the dismiss listener. Without a
 * key, the close button is hidden and the tip shows on every inflation.
 */
package com.jalvavik.reddit_sync.ui.views.tooltips;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.appcompat.widget.AppCompatImageView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.android.material.card.MaterialCardView;
import com.jalvavik.reddit_sync.pro.R;
import com.jalvavik.reddit_sync.singleton.SettingsSingleton;
import com.jalvavik.reddit_sync.ui.views.text.BaseTextView;

import app.debug.Logger;

import app.fonts.StyleableAttrs;

import interpolators.SmoothInterpolator;

import org.apache.commons.lang3.StringUtils;

import app.ui.MonetColors;

public class TooltipView extends FrameLayout {
    @BindView
    MaterialCardView cardView;
    @BindView
    BaseTextView textView;
    @BindView
    AppCompatImageView tooltipIcon;
    @BindView
    AppCompatImageView closeView;
    public OnDismissListener dismissListener;
    public String message;
    public int iconRes;
    public String settingName;
    public boolean showOnce;

    public TooltipView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Attribute indices used below: 0 is the icon, 1 the setting name, 2 the show-once flag
        // and 3 the message.
        TypedArray arr = context.obtainStyledAttributes(attrs, StyleableAttrs.TOOLTIP_VIEW);

        message = arr.getString(3);
        // With no icon attribute, the info outline icon is used.
        iconRes = arr.getResourceId(0, R.drawable.ic_info_outline_black_24dp);
        // preference name for if we should show the tooltip or not. if this is true, then we only show it once and then set it to false after
        settingName = arr.getString(1);
        // if we should show it only once
        showOnce = arr.getBoolean(2, true);

        // With one argument, isAnyEmpty is true for a null or empty message, so a tooltip declared
        // without text throws while its layout is inflated.
        if (StringUtils.isAnyEmpty(message)) {
            throw new RuntimeException("Missing params");
        }

        arr.recycle();
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();

        // inflate our view
        inflate(getContext(), R.layout.view_tooltip, this);
        // Binding must follow inflating view_tooltip into this frame, because every bound view
        // comes from that layout.
        ButterKnife.bind(this);

        // Only a non-empty setting name ties visibility to a stored preference, and only then does
        // the close button stay visible.
        if (StringUtils.isNotEmpty(settingName)) {
            Logger.logDebugWithTag("TooltipView", "Setting name: " + settingName);
            // check and see if we should show the view
            boolean showTip = (boolean) SettingsSingleton.getInstance().getSetting(settingName);

            Logger.logDebugWithTag("TooltipView", "Setting value: " + showTip);

            // A false value hides the view and returns before the text, colours or close listener
            // are set.
            if (!showTip) {
                setVisibility(GONE);
                return;
            } else {
                // With showOnce, the preference is cleared as soon as the tip is shown, so the
                // next inflation hides it even if it was never closed.
                if (showOnce) {
                    // only show the tooltip once
                    SettingsSingleton.getInstance().putSetting(settingName, false);
                    SettingsSingleton.getInstance().commitSetting(settingName, false);
                }
            }
        } else {
            // With no setting name there is nothing to persist, so the tip cannot be closed and
            // shows every time.
            closeView.setVisibility(GONE);
        }

        // start setting our text
        textView.setText(message);

        // coloring
        int surfaceBackground = MonetColors.getIconColorCurrent();
        // The card is filled with the icon colour, and the primary tone is used for the text and
        // both icons; both colours are read once, here.
        int textColor = MonetColors.getPrimaryToneCurrent();

        cardView.setCardBackgroundColor(surfaceBackground);
        // A stroke width of 0 removes the card outline.
        cardView.setStrokeWidth(0);
        textView.setTextColor(textColor);

        tooltipIcon.setImageResource(iconRes);
        tooltipIcon.setColorFilter(textColor);
        closeView.setColorFilter(textColor);

        closeView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Closing writes false to the preference, so a dismissed tip stays hidden on later
                // inflations.
                if (StringUtils.isNotEmpty(settingName)) {
                    SettingsSingleton.getInstance().putSetting(settingName, false);
                    SettingsSingleton.getInstance().commitSetting(settingName, false);
                }

                // collapse
                ValueAnimator animator1 = ValueAnimator.ofInt(getHeight(), 0);
                animator1.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                    @Override
                    public void onAnimationUpdate(ValueAnimator valueAnimator) {
                        int value = (Integer) valueAnimator.getAnimatedValue();

                        ViewGroup.LayoutParams par = getLayoutParams();
                        par.height = value;
                        setLayoutParams(par);
                    }
                });

                // The dismiss callback is attached to the height animator, so it fires once the
                // collapse ends; a null listener just skips it.
                animator1.addListener(new AnimatorListenerAdapter() {
                    @Override
                    public void onAnimationEnd(Animator animation) {
                        // tell anyone who's listening that we're dismissed
                        if (dismissListener != null) {
                            dismissListener.onDismiss();
                        }
                    }
                });

                // fade
                ObjectAnimator scale = ObjectAnimator.ofFloat(TooltipView.this, View.ALPHA, 0.f);

                AnimatorSet animatorSet = new AnimatorSet();
                // An AnimatorSet's duration and interpolator apply to both child animators, so the
                // collapse and the fade run in step over 220 ms.
                animatorSet.setDuration(220);
                animatorSet.setInterpolator(new SmoothInterpolator());
                animatorSet.playTogether(
                        animator1,
                        scale
                );
                // After the animation the view sits at height 0 and alpha 0 but is neither removed
                // nor set GONE.
                animatorSet.start();
            }
        });
    }

    /**
     * Called once the close animation has ended.
     */
    public interface OnDismissListener {
        void onDismiss();
    }
}
