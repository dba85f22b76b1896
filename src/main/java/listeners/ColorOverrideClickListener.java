package listeners;

import android.view.View;

import com.jalvavik.reddit_sync.ui.preferences.defaults.monet.MonetDarkColorOverridePreference;

/**
 * A colour override row's click: opens the picker for its key, starting from the values the row
 * was bound with.
 */
public class ColorOverrideClickListener implements View.OnClickListener {
    private final MonetDarkColorOverridePreference preference;
    private final boolean hasOverride;
    private final int currentColor;
    private final String key;

    public ColorOverrideClickListener(MonetDarkColorOverridePreference preference, boolean hasOverride,
            int currentColor, String key) {
        this.preference = preference;
        this.hasOverride = hasOverride;
        this.currentColor = currentColor;
        this.key = key;
    }

    @Override
    public void onClick(View view) {
        MonetDarkColorOverridePreference.applyColorOverride(preference, hasOverride, currentColor, key, view);
    }
}
