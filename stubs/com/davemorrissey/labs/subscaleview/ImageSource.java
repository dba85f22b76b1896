// Stand-in for SubsamplingScaleImageView's ImageSource: where the image comes from.
package com.davemorrissey.labs.subscaleview;

import android.graphics.Bitmap;
import android.net.Uri;

public final class ImageSource {
    final Uri uri;
    final Bitmap bitmap;
    final Integer resource;

    private ImageSource(Uri uri, Bitmap bitmap, Integer resource) {
        this.uri = uri;
        this.bitmap = bitmap;
        this.resource = resource;
    }

    public static ImageSource uri(Uri uri) {
        if (uri == null) {
            throw new NullPointerException("Uri must not be null");
        }
        return new ImageSource(uri, null, null);
    }

    public static ImageSource uri(String uri) {
        if (uri == null) {
            throw new NullPointerException("Uri must not be null");
        }
        if (!uri.contains("://")) {
            uri = "file:///" + (uri.startsWith("/") ? uri.substring(1) : uri);
        }
        return uri(Uri.parse(uri));
    }

    /**
     * A null name gives a URI ending in null here, where the library throws NullPointerException.
     */
    public static ImageSource asset(String assetName) {
        return uri("file:///android_asset/" + assetName);
    }

    public static ImageSource resource(int resId) {
        return new ImageSource(null, null, resId);
    }

    public static ImageSource bitmap(Bitmap bitmap) {
        if (bitmap == null) {
            throw new NullPointerException("Bitmap must not be null");
        }
        return new ImageSource(null, bitmap, null);
    }

    public Uri getUri() {
        return uri;
    }
}
