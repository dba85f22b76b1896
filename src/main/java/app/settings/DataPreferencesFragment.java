/*
 * Builds the data-usage settings screen. The static factory stores the key to highlight,
 * onCreatePreferences inflates the data preference XML before deferring to the base class, and
 * getPreferenceItems supplies the list defaults.
 */
package app.settings;

import android.os.Bundle;

import com.jalvavik.reddit_sync.pro.R;

public class DataPreferencesFragment extends BasePreferencesFragment {

    public static DataPreferencesFragment newInstance(String preferenceKey) {
        Bundle args = new Bundle();
        args.putString(BasePreferencesFragment.HIGHLIGHT_ARG, preferenceKey);

        DataPreferencesFragment fragment = new DataPreferencesFragment();
        fragment.setArguments(args);

        return fragment;
    }

    @Override
    public void onCreatePreferences(Bundle bundle, String s) {
        addPreferencesFromResource(R.xml.cat_data);
        super.onCreatePreferences(bundle, s);
    }

    @Override
    public PreferenceDefault[] getPreferenceItems() {
        // All six keys draw their choices from the same images_preload_types array. Only their
        // default index differs: "0" for images, previews and thumbnails, "1" for gifs and
        // autoplay, and "2" for video quality.
        return new PreferenceDefault[]{
                new PreferenceDefault("images_preload", "0", R.array.images_preload_types),
                new PreferenceDefault("preview_preload", "0", R.array.images_preload_types),
                new PreferenceDefault("thumbs_preload", "0", R.array.images_preload_types),
                new PreferenceDefault("gifs_preload", "1", R.array.images_preload_types),
                new PreferenceDefault("reddit_video_quality_new", "2", R.array.images_preload_types),
                new PreferenceDefault("autoplay", "1", R.array.images_preload_types),
        };
    }
}
