package app.extractor;

import android.net.Uri;

import com.google.android.exoplayer2.extractor.Extractor;
import com.google.android.exoplayer2.extractor.ExtractorsFactory;

import java.util.Map;

/**
 * What an ExtractorsFactory does when asked for extractors for a given uri and response headers:
 * the headers don't change the choice, so the factory's plain extractors are used.
 */
public final class Extractors {
    private Extractors() {
    }

    public static Extractor[] createExtractors(ExtractorsFactory factory, Uri uri, Map<?, ?> responseHeaders) {
        return factory.createExtractors();
    }
}
