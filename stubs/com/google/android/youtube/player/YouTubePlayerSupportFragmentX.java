// Stand-in for the YouTube player's support fragment (AndroidX flavour). The YouTube service is
// not on this device, so initialize (short name u3) reports SERVICE_MISSING to the listener on
// the main looper.
package com.google.android.youtube.player;

import android.os.Handler;
import android.os.Looper;
import androidx.fragment.app.Fragment;

public class YouTubePlayerSupportFragmentX extends Fragment implements YouTubePlayer.Provider {
    @Override
    public void initialize(String developerKey, YouTubePlayer.OnInitializedListener listener) {
        new Handler(Looper.getMainLooper()).post(
                () -> listener.onInitializationFailure(this, YouTubeInitializationResult.SERVICE_MISSING));
    }

    public void u3(String developerKey, YouTubePlayer.OnInitializedListener listener) {
        initialize(developerKey, listener);
    }
}
