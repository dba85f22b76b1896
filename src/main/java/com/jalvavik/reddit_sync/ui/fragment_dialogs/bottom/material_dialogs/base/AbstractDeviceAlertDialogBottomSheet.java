/*
 * Builds the device-icon part of an alert bottom sheet once the base sheet reports its content
 * ready. It adds an extra layout, finds the icon view, and picks what that view shows from
 * overridable hooks, with the icon resource taking priority over the author text.
 */
package com.jalvavik.reddit_sync.ui.fragment_dialogs.bottom.material_dialogs.base;

import androidx.annotation.DrawableRes;

import app.helpers.DisplayUtils;

import com.jalvavik.reddit_sync.pro.R;
import com.jalvavik.reddit_sync.ui.views.onboarding.OnboardingDeviceIconView;

import org.apache.commons.lang3.StringUtils;

public abstract class AbstractDeviceAlertDialogBottomSheet extends AbstractAlertDialogBottomSheet {
    // Reference to the device view
    OnboardingDeviceIconView deviceIconView;

    @Override
    public void onContentReady() {
        addContentLayout(R.layout.abstract_device_alert_dialog_bottom_sheet);
        // Looked up only after addContentLayout, so the added layout is already in the view tree
        // when it is searched.
        deviceIconView = requireView().findViewById(R.id.device_icon_view);
        // With the default hook returning true, the icon is tinted white; a subclass returns false
        // to skip the tint.
        if (shouldPlayIconAnimation()) {
            deviceIconView.tintIconWhite();
        }
        // An icon resource wins over the author text. With the default 0 and a null or empty
        // author, neither branch runs.
        if (getIconResId() != 0) {
            deviceIconView.showImageResource(getIconResId());
        } else if (StringUtils.isNotEmpty(getAuthor())) {
            deviceIconView.showSubViewText(getAuthor());
        }
        // With a loading message, the message text keeps its side padding, loses its top padding
        // and takes DisplayUtils.dpToPx(32) at the bottom.
        if (StringUtils.isNotEmpty(getLoadingMessage())) {
            mMessageTextView.setPadding(mMessageTextView.getPaddingLeft(), 0, mMessageTextView.getPaddingRight(), DisplayUtils.dpToPx(32));
        }
    }

    @DrawableRes
    public int getIconResId() {
        // 0 means no drawable, which sends onContentReady on to the author branch.
        return 0;
    }

    public boolean shouldPlayIconAnimation() {
        return true;
    }
}
