/*
 * Fragment that inflates fragment_gallery_ad and adds nothing to the base onViewCreated. loadAd
 * and unloadAd have empty bodies, so calling them changes nothing.
 */
package app.ui.gallery;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.jalvavik.reddit_sync.pro.R;
import com.jalvavik.reddit_sync.ui.fragments.RedditFragment;

public class GalleryAdFragment extends RedditFragment {
    public static GalleryAdFragment newInstance() {
        return new GalleryAdFragment();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // With a null root, the root element's layout params are not resolved against the
        // container.
        return inflater.inflate(R.layout.fragment_gallery_ad, null);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
    }

    public void loadAd() {

    }


    public void unloadAd() {

    }
}
