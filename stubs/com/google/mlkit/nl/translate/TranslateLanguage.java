// Stand-in for ML Kit's TranslateLanguage codes (only those the app names).
package com.google.mlkit.nl.translate;

public final class TranslateLanguage {
    public static final String ENGLISH = "en";

    private TranslateLanguage() {
    }
}
