/*
 * Base for post-layout preference screens that holds a live preview preference, looked up by its
 * TAG key once the view exists; subclasses call refreshPreview after changing a setting.
 */
package app.prefs.cards;

import app.settings.BasePreferencesFragment;

import android.os.Bundle;
import android.view.View;

import butterknife.ButterKnife;

import com.jalvavik.reddit_sync.ui.preferences.custom.ViewTypePreviewPreference;

public class PostViewPreferences extends BasePreferencesFragment {

    private ViewTypePreviewPreference viewTypePreview;

    /**
     * Needs onViewCreated to have run so viewTypePreview is set; the true it returns tells a
     * change listener to accept and store the new value.
     */
    protected boolean refreshPreview() {
        viewTypePreview.bindPreviewHolder();
        return true;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // Inject views
        ButterKnife.bind(this, view);

        // Grab the preview preference
        viewTypePreview = (ViewTypePreviewPreference) findPreference(ViewTypePreviewPreference.TAG);
    }
}
