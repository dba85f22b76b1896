package events;

import android.net.Uri;

/**
 * Event: An image from the keyboard is to be uploaded.
 */
public class KeyboardImageEvent {
    public Uri uri;
    public String mimeType;

    public KeyboardImageEvent(Uri uri, String mimeType) {
        this.uri = uri;
        this.mimeType = mimeType;
    }
}
