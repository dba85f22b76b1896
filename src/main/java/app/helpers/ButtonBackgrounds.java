/*
 * Sets button backgrounds to a night or light drawable. The night variant is used when night mode
 * is on or when the context is the gallery activity, whatever the current theme.
 */
package app.helpers;

import android.content.Context;
import android.view.View;

import com.jalvavik.reddit_sync.pro.R;
import com.jalvavik.reddit_sync.ui.activities.CasualGalleryActivity;

public class ButtonBackgrounds {
    public static void setButtonBackground(Context context, View view) {
        if (NightHelper.isNightModeOn() || context instanceof CasualGalleryActivity) {
            view.setBackgroundResource(R.drawable.button_night);
        } else {
            view.setBackgroundResource(R.drawable.button_light);
        }
    }

    public static void setEmptyButtonBackground(View view) {
        // The same empty drawable is used in every theme, so no context is needed.
        view.setBackgroundResource(R.drawable.button_empty);
    }

    public static void setExtendedButtonBackground(Context context, View view) {
        if (NightHelper.isNightModeOn() || context instanceof CasualGalleryActivity) {
            view.setBackgroundResource(R.drawable.button_night_extended);
        } else {
            view.setBackgroundResource(R.drawable.button_light_extended);
        }
    }
}
