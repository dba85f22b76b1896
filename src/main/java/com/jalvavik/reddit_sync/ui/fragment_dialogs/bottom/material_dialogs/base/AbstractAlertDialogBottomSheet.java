/*
 * Base bottom sheet for alert-style dialogs, with a titled header, an optional message, a content
 * area that subclasses can fill, and up to three buttons. onViewCreated binds the views and
 * chooses between the async loading view and the content. It then themes everything for night mode
 * and sets button labels and listeners before calling setupViews and onContentReady. Labels and
 * clicks run down chains of overridable methods that end in null or dismiss, so a subclass can
 * override whichever link it likes. In async mode the loading view stays up until
 * animateToContent, which grows the root to the content's height while fading the content in.
 */
package com.jalvavik.reddit_sync.ui.fragment_dialogs.bottom.material_dialogs.base;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import interpolators.SmoothInterpolator;

import app.bottomsheet.SheetFragmentBase;

import app.debug.Logger;

import app.helpers.TypefaceManager;

import sheets.ActionSheetItem;

import app.helpers.ColorUtils;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.jalvavik.reddit_sync.pro.R;
import com.jalvavik.reddit_sync.ui.views.core.SheetHeaderView;
import com.jalvavik.reddit_sync.ui.views.monet.buttons.MonetActionButtons;
import com.jalvavik.reddit_sync.ui.views.responsive.CustomProgressBar;

import org.apache.commons.lang3.StringUtils;

public abstract class AbstractAlertDialogBottomSheet extends SheetFragmentBase implements ActionSheetItem {
    @BindView(R.id.monet_action_buttons)
    MonetActionButtons mMonetActionButtons;

    @BindView(R.id.abstract_alert_dialog_bottom_sheet_content)
    LinearLayout mContent;

    @BindView(R.id.abstract_alert_dialog_bottom_sheet_message)
    TextView mMessageTextView;

    @BindView(R.id.abstract_alert_dialog_bottom_sheet_async_progress_bar)
    CustomProgressBar mProgressBar;

    @BindView(R.id.abstract_alert_dialog_bottom_sheet_async_wrapper)
    ViewGroup mAsyncWrapper;

    @BindView(R.id.abstract_alert_dialog_bottom_sheet_main_wrapper)
    ViewGroup mMainWrapper;

    @BindView(R.id.abstract_alert_dialog_bottom_sheet_header)
    SheetHeaderView mSectionHeaderView;

    @BindView(R.id.abstract_alert_dialog_bottom_sheet_root_wrapper)
    RelativeLayout mAsyncRootWrapper;

    // Message shown with the content when the sheet does not start in async mode
    public String getLoadingMessage() {
        // Null by default, and showMessage ignores null, so no message is shown.
        return null;
    }

    // Just used if we're in the middle of an async task
    public boolean isAsyncMode() {
        return false;
    }

    // Just used if we need to relay a message to the user
    protected void showMessage(String text) {
        // Null and empty text both return early, and this never hides a message shown before.
        if (StringUtils.isNotEmpty(text)) {
            mMessageTextView.setText(text);
            mMessageTextView.setVisibility(View.VISIBLE);
        }
    }

    // Override to do extra work once the content has been set up
    public void onContentReady() {
    }

    // Button listeners
    private void onPrimaryClick(View view) {
        // Main button chain: onPositiveAction, onAction, onPrimaryAction, onPositiveClick,
        // dismiss2, then dismiss; overriding any link replaces everything that follows it.
        onPositiveAction();
    }

    private void onDismissClick(View view) {
        // Negative button chain: dismissSheet, cancel, dismissSelf, then dismiss.
        dismissSheet();
    }

    private void onSecondaryClick(View view) {
        onSecondaryAction();
    }

    // Public-facing
    public String getPositiveText() {
        // When there is no main label, this labels the main button; otherwise it labels the second
        // button.
        return null;
    }

    public String getNegativeText() {
        return "Cancel";
    }

    /**
     * No-op by default, so the second button does nothing until a subclass overrides this.
     */
    public void onSecondaryAction() {
    }

    // The main button's label and action, under each name that subclasses give them

    @Override
    public String getSubtitle() {
        // getActionText, getButtonText and getActionLabel end in null, which onViewCreated reads
        // as no main label.
        return getActionText();
    }

    public String getActionText() {
        return getButtonText();
    }

    public String getButtonText() {
        return getActionLabel();
    }

    public String getActionLabel() {
        return null;
    }

    public void onPositiveAction() {
        onAction();
    }

    public void onAction() {
        onPrimaryAction();
    }

    public void onPrimaryAction() {
        onPositiveClick();
    }

    public void onPositiveClick() {
        dismiss2();
    }

    /**
     * The main action's last fallback: closes the sheet.
     */
    public void dismiss2() {
        dismiss();
    }

    public void dismissSheet() {
        cancel();
    }

    /**
     * What the negative button does after dismissSheet; by default closes the sheet.
     */
    public void cancel() {
        dismissSelf();
    }

    public void dismissSelf() {
        dismiss();
    }

    /**
     * Runs once the views are bound and themed, before onContentReady.
     */
    public void setupViews() {
    }

    // General sheet requirements
    @Override
    public boolean expandOnShow() {
        return true;
    }

    @Override
    public int getLayoutId() {
        return R.layout.abstract_alert_dialog_bottom_sheet;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Fills the @BindView fields, so it must run before any use of them below.
        ButterKnife.bind(this, view);

        // Set up loading view
        if (isAsyncMode()) {
            // Only the loading view shows; the content waits for animateToContent.
            mAsyncWrapper.setVisibility(View.VISIBLE);
            mMainWrapper.setVisibility(View.GONE);
        } else {
            // Shows the content at once; animateToContent returns before animating because
            // isAsyncMode is false here.
            animateToContent(getLoadingMessage());
        }

        mProgressBar.setNightMode(usesNightTheme());

        // Set up theme
        mSectionHeaderView.applyTheme(usesNightTheme());
        mMonetActionButtons.setInverted(usesNightTheme());

        mMessageTextView.setTextColor(ColorUtils.getTextColor(getContext(), false, usesNightTheme()));


        mMessageTextView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        mMessageTextView.setTypeface(TypefaceManager.getTypeface(9));

        // Connect views and setup listeners
        mSectionHeaderView.setTitle(getTitle());

        // Arguments go in the order main label, second label, negative label; the negative label
        // defaults to "Cancel". A sheet that names no main label has its positive text on the main button.
        boolean main = getSubtitle() != null;
        // Example: getActionLabel "Delete" with getPositiveText null gives a main button "Delete",
        // no second label and "Cancel". With getActionLabel null and getPositiveText "OK", the
        // main button reads "OK".
        mMonetActionButtons.setButtonTexts(main ? getSubtitle() : getPositiveText(), main ? getPositiveText() : null, getNegativeText());
        mMonetActionButtons.setOnClickListeners(view1 -> onPrimaryClick(view1), view1 -> onSecondaryClick(view1), view1 -> AbstractAlertDialogBottomSheet.this.onDismissClick(view1));

        setupViews();

        // Set ready view
        onContentReady();
    }

    public void addContentLayout(int layoutId) {
        View view = LayoutInflater.from(getContext()).inflate(layoutId, mContent, false);
        // Index 0 puts the layout before mContent's existing children, so a later call lands above
        // an earlier one.
        mContent.addView(view, 0);
    }

    public void animateToContent(String message) {

        // Show message
        showMessage(message);

        // Swapped first so the measure below sizes the content rather than the loading view.
        mAsyncWrapper.setVisibility(View.GONE);
        mMainWrapper.setVisibility(View.VISIBLE);

        final int previousHeight = mAsyncRootWrapper.getHeight();
        // Zero specs mean UNSPECIFIED, which gives the root's natural height with the content
        // visible.
        mAsyncRootWrapper.measure(0, 0);
        final int measuredHeight = mAsyncRootWrapper.getMeasuredHeight();

        Logger.logDebug("Previous height: " + previousHeight);
        Logger.logDebug("New height: " + measuredHeight);

        // Animates only a growing sheet in async mode with both heights known. For example, 200 to
        // 480 animates, while 480 to 200, or either height zero, just keeps the new layout.
        if (!isAsyncMode() || measuredHeight == 0 || previousHeight == 0 || measuredHeight <= previousHeight) {
            return;
        }

        ValueAnimator horizontalAnimator = ValueAnimator.ofInt(previousHeight, measuredHeight);
        horizontalAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                int animatedValue = (int) animation.getAnimatedValue();

                // The last frame restores WRAP_CONTENT so the root can still resize with its
                // content later.
                if (animatedValue == measuredHeight) {
                    ViewGroup.LayoutParams layoutParams = mAsyncRootWrapper.getLayoutParams();
                    layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT;
                    mAsyncRootWrapper.setLayoutParams(layoutParams);
                } else {
                    ViewGroup.LayoutParams layoutParams = mAsyncRootWrapper.getLayoutParams();
                    layoutParams.height = animatedValue;
                    mAsyncRootWrapper.setLayoutParams(layoutParams);
                }
            }
        });

        // Starts transparent so the alpha animator fades it in alongside the height change; both
        // animators run 220 ms together.
        mMainWrapper.setAlpha(0.0f);

        ObjectAnimator alphaAnimator = ObjectAnimator.ofFloat(mMainWrapper, View.ALPHA, 1.0f);

        AnimatorSet animatorSet = new AnimatorSet();
        animatorSet.setDuration(220);
        animatorSet.setInterpolator(new SmoothInterpolator());
        animatorSet.playTogether(horizontalAnimator, alphaAnimator);
        animatorSet.start();
    }


}
