/*
 * Shows the image settings screen from cat_images. One entry opens the media location sheet and
 * the other clears image caches. Clearing runs HTTP cache eviction on a new background thread and
 * clears ImageCache on the click thread at the same time. The toast appears before either is known
 * to have finished.
 */
package app.settings;

import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.preference.Preference;

import com.jalvavik.reddit_sync.pro.R;

import app.debug.Logger;
import app.bottomsheet.FragmentLauncher;
import location.MediaLocationSheet;
import media.ImageCache;
import app.network.HttpClients;
import app.ui.ToastUtils;

import java.io.IOException;

public class ImagesSettingsFragment extends BasePreferencesFragment {

    @NonNull
    public static ImagesSettingsFragment newInstance(@Nullable String highlight) {
        Bundle bundle = new Bundle();
        bundle.putString(HIGHLIGHT_ARG, highlight);

        ImagesSettingsFragment imagesSettingsFragment = new ImagesSettingsFragment();
        imagesSettingsFragment.setArguments(bundle);
        return imagesSettingsFragment;
    }

    @Override
    public void onCreatePreferences(Bundle savedInstanceState, String rootKey) {
        addPreferencesFromResource(R.xml.cat_images);

        findPreference("directory_media").setOnPreferenceClickListener(new Preference.OnPreferenceClickListener() {
            @Override
            public boolean onPreferenceClick(Preference preference) {
                // Uses the child fragment manager, so the sheet belongs to this fragment. All
                // three arguments to createArguments are null.
                FragmentLauncher.startFragment(MediaLocationSheet.class,
                        getChildFragmentManager(),
                        MediaLocationSheet.createArguments(null, null, null));
                return true;
            }
        });

        findPreference("cache_manual").setOnPreferenceClickListener(new Preference.OnPreferenceClickListener() {
            @Override
            public boolean onPreferenceClick(Preference preference) {
                // Eviction does disk work and may throw IOException, so it runs off the UI thread.
                // Both clients share one try, so an exception from the first client skips the
                // second.
                Thread thread = new Thread() {
                    public void run() {
                        try {
                            // Both the client and its cache are null-checked, so a client without
                            // a cache is skipped and nothing is evicted for it.
                            if (HttpClients.getNoRedirectClient() != null && HttpClients.getNoRedirectClient().cache() != null) {
                                Logger.logDebug("CLEARED IMAGE CACHE");
                                HttpClients.getNoRedirectClient().cache().evictAll();
                            }
                            if (HttpClients.getStandardClient() != null && HttpClients.getStandardClient().cache() != null) {
                                Logger.logDebug("CLEARED GLIDE CACHE");
                                HttpClients.getStandardClient().cache().evictAll();
                            }
                        } catch (IOException e) {
                            Logger.logException(e);
                        }
                    }
                };
                thread.start();

                // Shown right after start(), so the toast can appear before eviction is done.
                ToastUtils.showToastText(getActivity(), "Image cache cleared!");

                // Runs on the click thread, alongside the background eviction rather than after
                // it.
                ImageCache.clearAllCaches();

                return true;
            }
        });
    }
}
