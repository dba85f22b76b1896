package ads.support;

import android.app.Activity;

import ads.AdsChecker;

/**
 * Stand-in for the ad service's per-screen controller, which is not part of this build: no ad is
 * loaded or shown. It only follows, through the screen's lifecycle, whether the screen would
 * carry ads, as ads.AdsChecker answers from the billing state.
 */
public class AdController {
    /** The kind of screen, from BaseActivity.getHelperType(). */
    private final int helperType;

    /** Whether the screen currently stands where an ad would show. */
    private boolean adShowing;

    public AdController(int helperType) {
        this.helperType = helperType;
    }

    /** The screen asks for its ad: it would get one only while ads are not removed. */
    public void showAd(Activity activity) {
        adShowing = AdsChecker.shouldShowAds(activity);
    }

    /** Drops the current ad and asks again, so a purchase made meanwhile takes effect. */
    public void restartAds(Activity activity) {
        adShowing = false;
        showAd(activity);
    }

    public void onPostCreate(Activity activity) {
    }

    /** A returning screen follows a purchase made while it was away. */
    public void onResume(Activity activity) {
        if (adShowing) {
            showAd(activity);
        }
    }

    public void onPause(Activity activity) {
    }

    public void onStop(Activity activity) {
    }

    public void onDestroy(Activity activity) {
        adShowing = false;
    }
}
