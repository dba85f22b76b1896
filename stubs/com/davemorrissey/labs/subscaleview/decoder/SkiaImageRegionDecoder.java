// Stand-in for SubsamplingScaleImageView's SkiaImageRegionDecoder (kept, not used: no tiling).
package com.davemorrissey.labs.subscaleview.decoder;

import android.graphics.Bitmap;

public class SkiaImageRegionDecoder implements ImageRegionDecoder {
    private final Bitmap.Config config;

    public SkiaImageRegionDecoder() {
        this(Bitmap.Config.ARGB_8888);
    }

    public SkiaImageRegionDecoder(Bitmap.Config config) {
        this.config = config;
    }
}
