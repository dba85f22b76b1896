/*
 * ExoPlayer ExtractorsFactory kept as one shared instance; the no-argument method returns
 * WavExtractor.a(), and the Uri-aware overload delegates to Extractors.createExtractors.
 */
package app.wav;

import android.net.Uri;

import app.extractor.Extractors;

import com.google.android.exoplayer2.extractor.Extractor;
import com.google.android.exoplayer2.extractor.ExtractorsFactory;
import com.google.android.exoplayer2.extractor.wav.WavExtractor;

import java.util.Map;

public final class WavExtractorsFactory implements ExtractorsFactory {


    public static final WavExtractorsFactory INSTANCE = new WavExtractorsFactory();

    private WavExtractorsFactory() {

    }

    @Override
    public final Extractor[] createExtractors() {
        return WavExtractor.a();
    }

    @Override
    public Extractor[] createExtractors(Uri uri, Map map) {
        // Passes this factory itself, along with the uri and map exactly as received, to the
        // helper.
        return Extractors.createExtractors(this, uri, map);
    }
}
