/*
 * Provides a settings row that flips the stored push-notification flag and shows whether the app's
 * notification listener service has been granted access. Binding gives the row and its switch the
 * same toggle, and makes the access area open the system listener settings. It then calls
 * updateState, which re-reads both the flag and the secure setting to refresh the icon, message
 * and switch. updateState is public and checks each view for null, so calling it before the first
 * bind does nothing.
 */
package com.jalvavik.reddit_sync.ui.preferences;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.provider.Settings;
import android.util.AttributeSet;
import android.view.View;
import android.widget.RelativeLayout;

import androidx.appcompat.widget.SwitchCompat;
import androidx.preference.Preference;
import androidx.preference.PreferenceViewHolder;

import com.jalvavik.reddit_sync.pro.R;
import com.jalvavik.reddit_sync.service.AllNotificationService;
import com.jalvavik.reddit_sync.singleton.SettingsSingleton;
import com.jalvavik.reddit_sync.ui.views.PreferenceCheckedView;
import com.jalvavik.reddit_sync.ui.views.text.BaseTextView;

import app.helpers.NightHelper;
import app.helpers.TypefaceManager;

public class PushPreference extends Preference {

    public static final String TAG = PushPreference.class.getSimpleName();

    RelativeLayout accessWrapper;
    PreferenceCheckedView accessIconView;
    BaseTextView accessMessage;

    SwitchCompat pushSwitch;

    public PushPreference(Context context, AttributeSet attrs) {
        super(context, attrs);
        setKey(TAG);

        setLayoutResource(R.layout.preference_push);

        setIconSpaceReserved(false);
        setSelectable(false);
    }

    /**
     * Reads the secure setting that lists the enabled listener components as one string and checks
     * it contains this app's service component in flattened form; a null setting yields false.
     */
    protected boolean isNotificationAccessEnabled() {
        ComponentName cn = new ComponentName(getContext(), AllNotificationService.class);
        String flat = Settings.Secure.getString(getContext().getContentResolver(),
                "enabled_notification_listeners");
        return flat != null && flat.contains(cn.flattenToString());
    }

    public void updateState() {
        if (accessIconView != null) {
            // The icon and the message each call isNotificationAccessEnabled separately, so the
            // content resolver is queried twice per update.
            accessIconView.setChecked(isNotificationAccessEnabled());
        }
        if (accessMessage != null) {
            if (isNotificationAccessEnabled()) {
                accessMessage.setText("Notification access is configured!");
            } else {
                accessMessage.setText("Tap to configure notification access");
            }
            // The text color depends only on night mode: one fixed ARGB value at night and another
            // by day.
            accessMessage.setTextColor(NightHelper.isNightModeOn() ? 0xffB7BBBF : 0xff696969);
        }
        if (pushSwitch != null) {
            pushSwitch.setChecked(SettingsSingleton.settings().pushNotifications);
        }
    }

    @Override
    public void onBindViewHolder(PreferenceViewHolder holder) {
        super.onBindViewHolder(holder);

        // Tapping anywhere on the row runs the same toggle as the switch listener below, so the
        // two bodies must stay identical.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The new value is the inverse of the cached setting. It is persisted under
                // push_notifications and also written into the cached settings object, so later
                // settings() reads see it; for example false becomes true, is stored as true, and
                // the switch is checked.
                boolean pushNotifications = !SettingsSingleton.settings().pushNotifications;

                SettingsSingleton.getInstance().putBoolean("push_notifications", pushNotifications);
                SettingsSingleton.getInstance().getSettings().pushNotifications = pushNotifications;

                // pushSwitch is assigned later in this same bind, before any click can arrive, so
                // it is set when this listener runs.
                pushSwitch.setChecked(pushNotifications);
            }
        });

        pushSwitch = (SwitchCompat) holder.findViewById(R.id.preference_push_check);
        pushSwitch.setChecked(SettingsSingleton.settings().pushNotifications);
        // The switch computes the new value from the stored flag, not from its own checked state,
        // then sets itself from that value, keeping switch and setting in step.
        pushSwitch.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                boolean pushNotifications = !SettingsSingleton.settings().pushNotifications;

                SettingsSingleton.getInstance().putBoolean("push_notifications", pushNotifications);
                SettingsSingleton.getInstance().getSettings().pushNotifications = pushNotifications;

                pushSwitch.setChecked(pushNotifications);
            }
        });

        accessWrapper = (RelativeLayout) holder.findViewById(R.id.preference_push_access_upper_wrapper);
        accessIconView = (PreferenceCheckedView) holder.findViewById(R.id.preference_push_icon);
        accessMessage = (BaseTextView) holder.findViewById(R.id.preference_push_access_message);

        accessMessage.setTypeface(TypefaceManager.getTypeface(9));

        accessWrapper.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Only opens the system screen where access is granted; the result shows the next
                // time updateState runs.
                getContext().startActivity(new Intent("android.settings.ACTION_NOTIFICATION_LISTENER_SETTINGS"));
            }
        });

        // Runs last so every view looked up above is non-null when the state is applied.
        updateState();
    }
}
