// Stand-in for androidx.core.view.inputmethod.EditorInfoCompat (AndroidX Core): sets the MIME
// types that an editor accepts from the keyboard, on the framework EditorInfo.
package androidx.core.view.inputmethod;

import android.view.inputmethod.EditorInfo;

public final class EditorInfoCompat {
    private EditorInfoCompat() {
    }

    public static void setContentMimeTypes(EditorInfo editorInfo, String[] contentMimeTypes) {
        editorInfo.contentMimeTypes = contentMimeTypes;
    }

    public static String[] getContentMimeTypes(EditorInfo editorInfo) {
        return editorInfo.contentMimeTypes != null ? editorInfo.contentMimeTypes : new String[0];
    }
}
