// Stand-in for the AdCollider ad SDK's AdView. There is no ad network here: loading (short name
// d()) finds no ad, so the view stays empty and hidden, and a listener set on it is told the ad
// is not available.
package com.adcollider.sdk.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

public class AdView extends FrameLayout {
    public interface AdListener {
        void onAdFailedToLoad(String reason);
    }

    private AdListener listener;

    public AdView(Context context) {
        super(context);
    }

    public AdView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setAdListener(AdListener listener) {
        this.listener = listener;
    }

    public void loadAd() {
        setVisibility(View.GONE);
        if (listener != null) {
            AdListener l = listener;
            post(() -> l.onAdFailedToLoad("No ad available"));
        }
    }

    public void d() {
        loadAd();
    }
}
