// Stand-in for SubsamplingScaleImageView's SkiaImageDecoder: decodes with BitmapFactory from a
// file, content, resource or asset URI, downsampled so neither side exceeds 4096 px.
package com.davemorrissey.labs.subscaleview.decoder;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;

public class SkiaImageDecoder implements ImageDecoder {
    static final int MAX_SIDE = 4096;
    private final Bitmap.Config config;

    public SkiaImageDecoder() {
        // Defaults to ARGB_8888, while the library's no-argument constructor falls back to
        // RGB_565.
        this(Bitmap.Config.ARGB_8888);
    }

    public SkiaImageDecoder(Bitmap.Config config) {
        this.config = config;
    }

    static InputStream open(Context context, Uri uri) throws IOException {
        String s = uri.toString();
        if (s.startsWith("file:///android_asset/")) {
            return context.getAssets().open(s.substring("file:///android_asset/".length()));
        }
        InputStream in = context.getContentResolver().openInputStream(uri);
        if (in == null) {
            throw new FileNotFoundException(s);
        }
        return in;
    }

    @Override
    public Bitmap decode(Context context, Uri uri) throws Exception {
        BitmapFactory.Options bounds = new BitmapFactory.Options();
        bounds.inJustDecodeBounds = true;
        try (InputStream in = open(context, uri)) {
            BitmapFactory.decodeStream(in, null, bounds);
        }
        // The library decodes at full size, but here the sample size doubles until both sides fit.
        // For example, an image 10000 px wide gives a sample size of 4.
        int sample = 1;
        while (bounds.outWidth / sample > MAX_SIDE || bounds.outHeight / sample > MAX_SIDE) {
            sample *= 2;
        }
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inSampleSize = sample;
        options.inPreferredConfig = config;
        Bitmap bitmap;
        try (InputStream in = open(context, uri)) {
            bitmap = BitmapFactory.decodeStream(in, null, options);
        }
        if (bitmap == null) {
            throw new IOException("Image could not be decoded: " + uri);
        }
        return bitmap;
    }
}
