/*
 * A rounded, clipped button whose label shows whether notifications need a permission and whether
 * it is granted. The label is computed at construction and again whenever a
 * NotificationPermissionEvent arrives on the event bus while the button is attached. refresh
 * reapplies only the colors, not the label.
 */
package com.jalvavik.reddit_sync.ui.views.onboarding;

import bus.EventBus;
import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.graphics.Outline;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewOutlineProvider;

import androidx.appcompat.widget.AppCompatTextView;

import app.helpers.DisplayUtils;

import app.video.Refreshable;

import app.debug.RippleUtils;

import compat.PlatformVersions;

import app.ui.MonetColors;

import app.events.NotificationPermissionEvent;

public class OnboardingSetupNotificationsButton extends AppCompatTextView implements Refreshable {

    public OnboardingSetupNotificationsButton(Context context, AttributeSet attrs) {
        super(context, attrs);

        setOutlineProvider(new ViewOutlineProvider() {
            @Override
            public void getOutline(View view, Outline outline) {
                int w = view.getWidth();
                int h = view.getHeight();
                outline.setRoundRect(0, 0, w, h, DisplayUtils.dpToPx(32));
            }
        });

        setClipToOutline(true);

        applyTheme();

        updateNotificationState();
    }

    private void updateNotificationState() {
        // When supportsNotificationPermission is false, the button reads "Not required" and is
        // disabled. Otherwise it is enabled and shows "Setup" until POST_NOTIFICATIONS is granted.
        if (PlatformVersions.supportsNotificationPermission()) {
            setEnabled(true);
            if (androidx.core.content.ContextCompat.checkSelfPermission(getContext(), Manifest.permission.POST_NOTIFICATIONS) == PackageManager.PERMISSION_GRANTED) {
                setText("Notifications are setup");
            } else {
                setText("Setup");
            }
        } else {
            setText("Not required");
            setEnabled(false);
        }
    }

    private void applyTheme() {
        int backgroundColor = MonetColors.getIconColorCurrent();
        int tint = MonetColors.getPrimaryToneCurrent();

        setBackgroundColor(backgroundColor);
        setTextColor(tint);

        // The ripple is tinted with the current panel color, read at each applyTheme call.
        setForeground(RippleUtils.getTintedSelectableBackground(
                MonetColors.getPanelColorCurrent()
        ));
    }

    @Override
    public void refresh() {
        applyTheme();
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        EventBus.getInstance().register(this);
    }

    @Override
    protected void onDetachedFromWindow() {
        // Unregistering happens before the superclass detach, so bus events stop before the view
        // leaves the window.
        EventBus.getInstance().unregister(this);
        super.onDetachedFromWindow();
    }

    @com.squareup.otto.Subscribe
    public void onNotificationPermissionEvent(NotificationPermissionEvent event) {
        // The event's contents are not read; it only triggers a new permission check.
        updateNotificationState();
    }
}
