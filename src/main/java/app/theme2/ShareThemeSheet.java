/*
 * Shows a theme preview in a bottom sheet and shares it as a JPEG. onContentReady inflates the
 * layout, stores the preview view and styles the caption, so it must run before shareImage reads
 * that view. shareImage snapshots the preview on the calling thread, then writes, copies and
 * shares the file on a background thread while the sheet is dismissed.
 */
package app.theme2;

import android.graphics.Bitmap;
import android.graphics.Outline;
import android.net.Uri;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewOutlineProvider;
import android.widget.TextView;

import androidx.core.content.FileProvider;

import com.jalvavik.reddit_sync.RedditApplication;
import com.jalvavik.reddit_sync.jobs.media.AbstractDownloadMediaJob;
import com.jalvavik.reddit_sync.pro.R;
import com.jalvavik.reddit_sync.receiver.download.ShareReceiver;
import com.jalvavik.reddit_sync.ui.fragment_dialogs.bottom.material_dialogs.base.AbstractAlertDialogBottomSheet;
import com.jalvavik.reddit_sync.ui.views.preferences.ThemePreferencePreview;

import app.debug.Logger;

import app.helpers.DisplayUtils;
import app.helpers.TypefaceManager;

import app.ui.MonetColors;
import app.ui.ToastUtils;

import java.io.File;
import java.io.FileOutputStream;

import org.apache.commons.io.FileUtils;

public class ShareThemeSheet extends AbstractAlertDialogBottomSheet {
    /**
     * Set in onContentReady; its drawing cache becomes the shared image.
     */
    ThemePreferencePreview preview;

    @Override
    public void onContentReady() {
        super.onContentReady();

        addContentLayout(R.layout.fragment_export_theme);

        preview = getContentView().findViewById(R.id.fragment_export_theme_text_preview);

        TextView mPreview = getContentView().findViewById(R.id.fragment_export_theme_text);
        mPreview.setText(getTitleText());
        mPreview.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 10);
        mPreview.setTypeface(TypefaceManager.getTypeface(15));
        mPreview.setBackgroundColor(MonetColors.getOverlayColorCurrent());
        // Clips the caption to a rectangle with 12dp rounded corners, recomputed from the view's
        // current size.
        mPreview.setOutlineProvider(new ViewOutlineProvider() {
            @Override
            public void getOutline(View view, Outline outline) {
                outline.setRoundRect(0, 0, view.getWidth(), view.getHeight(), DisplayUtils.dp(12));
            }
        });
        mPreview.setClipToOutline(true);
    }

    /**
     * Saves the snapshot under the external cache's shared directory, copies it to a second
     * timestamped file, and passes a FileProvider content URI for that copy to ShareReceiver.
     * Errors in the background work are logged and shown as a toast.
     */
    public void shareImage() {
        preview.setDrawingCacheEnabled(true);
        preview.buildDrawingCache();
        Bitmap cache = preview.getDrawingCache();
        // The cache is copied into a separate immutable bitmap so the background thread keeps its
        // own pixels. A null cache ends the call with an error toast.
        Bitmap bitmap = cache == null ? null : cache.copy(Bitmap.Config.ARGB_8888, false);

        if (bitmap == null) {
            ToastUtils.showToastText(getAppContext(), "Error sharing preview (no bitmap)");
            return;
        }

        new Thread() {
            @Override
            public void run() {
                try {
                    File directory = new File(getHostActivity().getExternalCacheDir(), "shared");
                    if (!directory.exists()) {
                        directory.mkdirs();
                    }

                    // Files are named by the current time in milliseconds plus .jpg.
                    File file = new File(directory, System.currentTimeMillis() + ".jpg");
                    try (FileOutputStream fileOutputStream = new FileOutputStream(file)) {
                        bitmap.compress(Bitmap.CompressFormat.JPEG, 100, fileOutputStream);
                        fileOutputStream.flush();
                        fileOutputStream.close();
                    }

                    final File file2 = new File(RedditApplication.getInstance().getExternalCacheDir(), "shared/" + System.currentTimeMillis() + ".jpg");

                    FileUtils.copyFile(file, file2);

                    // FileProvider turns the file into a content URI under the given authority.
                    // The authority must match a provider declared for the app; otherwise the call
                    // throws and the catch reports the error.
                    final Uri uri = FileProvider.getUriForFile(RedditApplication.getInstance(), "com.example.reddit_sync.pro.provider", file2);

                    ShareReceiver.share(new AbstractDownloadMediaJob.ShareItem(getTitleText(), uri, "image/jpeg"));
                } catch (Exception e) {
                    Logger.logException(e);
                    ToastUtils.showToastText(getAppContext(), "Error sharing post preview");
                }
            }
        }.start();

        dismissSheet();
    }

    @Override
    public String getPositiveText() {
        return "Share";
    }

    @Override
    public void onPositiveClick() {
        shareImage();
        dismissSheet();
    }

    @Override
    public String getTitle() {
        return "Share theme";
    }
}
