// Stand-in for ML Kit's Translator. Translation models can't be downloaded here: the download and
// every translation fail with UNAVAILABLE, through the callers' failure listeners.
package com.google.mlkit.nl.translate;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;
import com.google.mlkit.common.MlKitException;
import com.google.mlkit.common.model.DownloadConditions;

public class Translator {
    private final TranslatorOptions options;

    Translator(TranslatorOptions options) {
        this.options = options;
    }

    public Task<Void> downloadModelIfNeeded(DownloadConditions conditions) {
        return Tasks.forException(new MlKitException("Translation model " + options.getSourceLanguage() + "->"
                + options.getTargetLanguage() + " can't be downloaded here", MlKitException.UNAVAILABLE));
    }

    public Task<Void> downloadModelIfNeeded() {
        return downloadModelIfNeeded(new DownloadConditions.Builder().build());
    }

    public Task<String> translate(String text) {
        return Tasks.forException(new MlKitException("Translation model is not available", MlKitException.UNAVAILABLE));
    }

    public void close() {
    }
}
