// Stand-in for ML Kit's TextRecognizer. No recognition model is available here: process() fails
// with UNAVAILABLE, through the callers' failure listeners.
package com.google.mlkit.vision.text;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;
import com.google.mlkit.common.MlKitException;
import com.google.mlkit.vision.common.InputImage;

public class TextRecognizer {
    TextRecognizer() {
    }

    public Task<Text> process(InputImage image) {
        return Tasks.forException(new MlKitException("Text recognition model is not available", MlKitException.UNAVAILABLE));
    }

    public void close() {
    }
}
