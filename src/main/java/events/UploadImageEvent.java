package events;

import android.net.Uri;

/**
 * Event: An image is to be uploaded (uri and name).
 */
public class UploadImageEvent {
    public Uri uri;
    public String name;

    public UploadImageEvent(Uri uri, String name) {
        this.uri = uri;
        this.name = name;
    }
}
