/*
 * Names a theme and saves it: newInstance packs the theme into the arguments, loadArguments reads
 * it back, and showMessage gets the typed name, stores the theme under it and closes the sheet.
 */
package themedialogs;

import android.os.Bundle;

import com.jalvavik.reddit_sync.ui.fragment_dialogs.bottom.material_dialogs.base.AbstractInputDialogBottomSheet;

import app.ui.ToastUtils;
import themes.Theme;
import themes.ThemeInstaller;

/**
 * Asks for a name and keeps the current colours among the saved themes under it.
 */
public class SaveThemeDialog extends AbstractInputDialogBottomSheet {
    private Theme theme;

    public static Bundle newInstance(Theme theme, boolean dark) {
        return ThemeArgs.create(theme, dark);
    }

    @Override
    public boolean needsCustomArgs() {
        return true;
    }

    @Override
    public void loadArguments() {
        theme = ThemeArgs.readTheme(getArguments());
    }

    @Override
    public void showMessage(String name) {
        // The theme is null when the arguments held none or the stored JSON did not parse back;
        // the user is told and the sheet still closes.
        if (theme == null) {
            ToastUtils.showToastText(getAppContext(), "Could not save the theme");
        } else {
            theme.name = name;
            // A saved theme of the same name is dropped first, so saving twice under one name
            // keeps one entry.
            ThemeInstaller.save(theme);
            ToastUtils.showToastText(getAppContext(), "Saved theme " + name);
        }
        dismissSheet();
    }

    @Override
    public String getTitle() {
        return "Save theme";
    }

    @Override
    public String getHint() {
        return "Name";
    }

    @Override
    public String getPositiveText() {
        return "Save";
    }
}
