/*
 * ExoPlayer ExtractorsFactory kept as a single shared INSTANCE. The no-argument createExtractors
 * returns the array from Mp3Extractor.a(). The Uri and map overload passes this factory, the Uri
 * and the map to Extractors.createExtractors and returns its array.
 */
package app.media.extractor;

import android.net.Uri;

import app.extractor.Extractors;

import com.google.android.exoplayer2.extractor.Extractor;
import com.google.android.exoplayer2.extractor.ExtractorsFactory;
import com.google.android.exoplayer2.extractor.mp3.Mp3Extractor;

import java.util.Map;

public final class Mp3ExtractorFactory implements ExtractorsFactory {
    public static final Mp3ExtractorFactory INSTANCE = new Mp3ExtractorFactory();

    private Mp3ExtractorFactory() {
    }

    @Override
    public final Extractor[] createExtractors() {
        return Mp3Extractor.a();
    }

    @Override
    public Extractor[] createExtractors(Uri uri, Map map) {
        return Extractors.createExtractors(this, uri, map);
    }
}
