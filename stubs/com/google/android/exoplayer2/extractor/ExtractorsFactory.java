// Stand-in for ExoPlayer 2: ExtractorsFactory.
package com.google.android.exoplayer2.extractor;

import android.net.Uri;
import java.util.Map;

public interface ExtractorsFactory {
    Extractor[] createExtractors();

    default Extractor[] createExtractors(Uri uri, Map<String, java.util.List<String>> responseHeaders) {
        return createExtractors();
    }
}
