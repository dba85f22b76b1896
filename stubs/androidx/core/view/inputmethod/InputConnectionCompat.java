// Stand-in for androidx.core.view.inputmethod.InputConnectionCompat (AndroidX Core): wraps an
// InputConnection so that content committed by the keyboard goes to a listener.
package androidx.core.view.inputmethod;

import android.os.Bundle;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputConnection;
import android.view.inputmethod.InputConnectionWrapper;
import android.view.inputmethod.InputContentInfo;

public final class InputConnectionCompat {
    public static final int INPUT_CONTENT_GRANT_READ_URI_PERMISSION = InputConnection.INPUT_CONTENT_GRANT_READ_URI_PERMISSION;

    public interface OnCommitContentListener {
        boolean onCommitContent(InputContentInfoCompat inputContentInfo, int flags, Bundle opts);
    }

    private InputConnectionCompat() {
    }

    /**
     * AndroidX also rejects a null editorInfo with a NullPointerException; this stub neither
     * checks nor uses it.
     */
    public static InputConnection createWrapper(InputConnection inputConnection, EditorInfo editorInfo, final OnCommitContentListener listener) {
        if (inputConnection == null) throw new NullPointerException("inputConnection must be non-null");
        if (listener == null) throw new NullPointerException("onCommitContentListener must be non-null");
        return new InputConnectionWrapper(inputConnection, false) {
            @Override
            public boolean commitContent(InputContentInfo info, int flags, Bundle opts) {
                if (listener.onCommitContent(InputContentInfoCompat.wrap(info), flags, opts)) return true;
                return super.commitContent(info, flags, opts);
            }
        };
    }
}
