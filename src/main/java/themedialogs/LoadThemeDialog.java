package themedialogs;

import android.os.Bundle;

import com.jalvavik.reddit_sync.ui.fragment_dialogs.bottom.material_dialogs.base.AbstractSelectionDialogBottomSheet;

import java.util.List;

import app.debug.ColorUtils;
import themes.Theme;
import themes.ThemeApplier;
import themes.ThemeInstaller;

/**
 * Lists the saved themes (each with its primary colour) and applies the one picked to the colour
 * set (dark or light) that the dialog was opened for.
 */
public class LoadThemeDialog extends AbstractSelectionDialogBottomSheet {
    private List<Theme> themes;

    public static Bundle newInstance(boolean dark) {
        return ThemeArgs.create(null, dark);
    }

    @Override
    public String getTitle() {
        return "Load theme";
    }

    @Override
    public void onContentReady() {
        themes = ThemeInstaller.getSavedThemes();
        for (Theme theme : themes) {
            addItem(new SubtitleItem(theme.name, ColorUtils.toHex(theme.primaryColor)));
        }
    }

    @Override
    public void setSelectionListener(Item selectedItem) {
        for (Theme theme : themes) {
            if (theme.name != null && theme.name.equals(selectedItem.title)) {
                ThemeApplier.apply(getHostActivity(), theme, getArguments().getBoolean(ThemeArgs.DARK));
                break;
            }
        }
        dismissSheet();
    }
}
