// Stand-in for ML Kit's TranslatorOptions.
package com.google.mlkit.nl.translate;

/**
 * Lacks ML Kit's equals and hashCode, so options compare by identity, not languages.
 */
public class TranslatorOptions {
    private final String source;
    private final String target;

    TranslatorOptions(String source, String target) {
        this.source = source;
        this.target = target;
    }

    public String getSourceLanguage() {
        return source;
    }

    public String getTargetLanguage() {
        return target;
    }

    public static class Builder {
        private String source;
        private String target;

        public Builder setSourceLanguage(String language) {
            this.source = language;
            return this;
        }

        public Builder setTargetLanguage(String language) {
            this.target = language;
            return this;
        }

        public TranslatorOptions build() {
            return new TranslatorOptions(source, target);
        }
    }
}
