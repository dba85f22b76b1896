/*
 * Stateless click listener used through one shared instance; the private constructor keeps
 * instance the only one, and each click goes to UltraResetPreference.onResetClick.
 */
package app.ultra;

import android.view.View;

import com.jalvavik.reddit_sync.ui.preferences.custom.ultra.UltraResetPreference;

public final class ResetClickListener implements View.OnClickListener {
    public static final ResetClickListener instance = new ResetClickListener();

    private ResetClickListener() {}

    @Override
    public final void onClick(View view) {
        UltraResetPreference.onResetClick(view);
    }
}
