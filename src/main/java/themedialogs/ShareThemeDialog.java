/*
 * Shows a theme as indented JSON and shares it: newInstance packs the theme into the arguments,
 * loadArguments turns it into text, the sheet shows that text as its message, and the positive
 * button hands it to the system share chooser.
 */
package themedialogs;

import android.content.Intent;
import android.os.Bundle;

import com.jalvavik.reddit_sync.ui.fragment_dialogs.bottom.material_dialogs.base.AbstractAlertDialogBottomSheet;

import org.json.JSONException;

import app.debug.Logger;
import themes.Theme;
import themes.ThemeInstaller;

/**
 * Shows the current colours as the text a theme post carries, and shares that text.
 */
public class ShareThemeDialog extends AbstractAlertDialogBottomSheet {
    private String text;

    public static Bundle newInstance(Theme theme, boolean dark) {
        return ThemeArgs.create(theme, dark);
    }

    @Override
    public boolean needsCustomArgs() {
        return true;
    }

    @Override
    public void loadArguments() {
        Theme theme = ThemeArgs.readTheme(getArguments());
        try {
            // toString(2) indents by two spaces for reading; text stays null when there is no
            // theme or the JSON fails.
            text = theme == null ? null : ThemeInstaller.toJson(theme).toString(2);
        } catch (JSONException e) {
            Logger.logException(e);
        }
    }

    @Override
    public String getLoadingMessage() {
        return text;
    }

    @Override
    public String getTitle() {
        return "Share theme";
    }

    @Override
    public String getPositiveText() {
        return "Share";
    }

    @Override
    public void onPositiveClick() {
        // With no text nothing is shared and the sheet just closes.
        if (text != null) {
            Intent send = new Intent(Intent.ACTION_SEND);
            send.setType("text/plain");
            send.putExtra(Intent.EXTRA_TEXT, text);
            startActivity(Intent.createChooser(send, "Share theme"));
        }
        dismissSheet();
    }
}
