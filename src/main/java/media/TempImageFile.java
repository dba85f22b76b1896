/*
 * Creates an empty .jpg in the app's external Pictures directory and returns a FileProvider
 * content Uri for it.
 */
package media;

import android.net.Uri;
import android.os.Environment;

import androidx.core.content.FileProvider;

import com.jalvavik.reddit_sync.RedditApplication;

import java.io.File;

public class TempImageFile {
    public static Uri createImageUri() throws Exception {
        File dir = RedditApplication.getContext().getExternalFilesDir(
                Environment.DIRECTORY_PICTURES);
        // createTempFile adds random characters after the millisecond prefix, so two calls in the
        // same millisecond still get distinct names.
        File image = File.createTempFile(
                Long.toString(System.currentTimeMillis()),
                ".jpg",
                dir
        );

        return FileProvider.getUriForFile(
                RedditApplication.getContext(), "com.example.reddit_sync.pro.provider", image
        );
    }
}
