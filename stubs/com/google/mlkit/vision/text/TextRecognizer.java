// Plain stand-in for ML Kit's TextRecognizer: no recognition model can be had here, so
// recognition runs to its result and finds no text in any image (an empty Text).
package com.google.mlkit.vision.text;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;
import com.google.mlkit.vision.common.InputImage;

public class TextRecognizer {
    TextRecognizer() {
    }

    public Task<Text> process(InputImage image) {
        return Tasks.forResult(new Text(""));
    }

    public void close() {
    }
}
