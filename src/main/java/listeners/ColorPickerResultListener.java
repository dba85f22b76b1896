package listeners;

import app.dialogs.ColorPickerDialog;

import com.jalvavik.reddit_sync.ui.preferences.defaults.monet.MonetDarkColorOverridePreference;

/**
 * Saves the colour picked for one override key (0, the picker's "Auto", clears the override).
 */
public class ColorPickerResultListener implements ColorPickerDialog.ColorListener {
    private final String key;

    public ColorPickerResultListener(String key) {
        this.key = key;
    }

    @Override
    public void onColorSelected(int color) {
        MonetDarkColorOverridePreference.saveColorOverride(key, color);
    }
}
