package themedialogs;

import android.content.Intent;
import android.os.Bundle;

import com.jalvavik.reddit_sync.ui.activities.SubmitActivity;
import com.jalvavik.reddit_sync.ui.fragment_dialogs.bottom.material_dialogs.base.AbstractInputDialogBottomSheet;

import org.json.JSONException;

import app.debug.Logger;
import themes.Theme;
import themes.ThemeInstaller;

/**
 * Asks for the theme's name, then opens a new text post with the name as its title and the theme
 * as its text, the form that the "add theme" actions read back.
 */
public class PublishThemeDialog extends AbstractInputDialogBottomSheet {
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
        if (theme != null) {
            theme.name = name;
            try {
                Intent intent = new Intent(getHostActivity(), SubmitActivity.class);
                // Type 0 is a text post.
                intent.putExtra("submit_type", 0);
                intent.putExtra("title", name);
                intent.putExtra("default_text", ThemeInstaller.toJson(theme).toString());
                startActivity(intent);
            } catch (JSONException e) {
                Logger.logException(e);
            }
        }
        dismissSheet();
    }

    @Override
    public String getTitle() {
        return "Publish theme";
    }

    @Override
    public String getHint() {
        return theme == null || theme.name == null ? "Name" : theme.name;
    }

    @Override
    public String getPositiveText() {
        return "Publish";
    }
}
