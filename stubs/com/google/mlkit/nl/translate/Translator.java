// Plain stand-in for ML Kit's Translator: no translation model can be had here, so the translator
// knows only the source language. Its model is always at hand, and a translation hands the text
// back unchanged.
package com.google.mlkit.nl.translate;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;
import com.google.mlkit.common.model.DownloadConditions;

public class Translator {
    Translator(TranslatorOptions options) {
    }

    public Task<Void> downloadModelIfNeeded(DownloadConditions conditions) {
        return Tasks.forResult(null);
    }

    public Task<Void> downloadModelIfNeeded() {
        return downloadModelIfNeeded(new DownloadConditions.Builder().build());
    }

    public Task<String> translate(String text) {
        return Tasks.forResult(text);
    }

    public void close() {
    }
}
