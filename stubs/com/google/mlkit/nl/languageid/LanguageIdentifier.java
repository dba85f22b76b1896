// Stand-in for ML Kit's LanguageIdentifier. No identification model is available here, so every
// text is answered with "und" (undetermined), the identifier's own code for an unknown language.
// r0(text) = identifyLanguage(text).
package com.google.mlkit.nl.languageid;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

public class LanguageIdentifier {
    public static final String UNDETERMINED_LANGUAGE_TAG = "und";

    LanguageIdentifier() {
    }

    public Task<String> identifyLanguage(String text) {
        return Tasks.forResult(UNDETERMINED_LANGUAGE_TAG);
    }

    public Task<String> r0(String text) {
        return identifyLanguage(text);
    }

    public void close() {
    }
}
