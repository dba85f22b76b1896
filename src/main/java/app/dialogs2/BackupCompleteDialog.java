/*
 * Bottom sheet shown after a backup finishes, whose primary button shares the backup file as JSON
 * and then closes the sheet. The title text is expected to hold the file's URI string.
 */
package app.dialogs2;

import android.net.Uri;

import com.jalvavik.reddit_sync.jobs.media.AbstractDownloadMediaJob;
import com.jalvavik.reddit_sync.receiver.download.ShareReceiver;
import com.jalvavik.reddit_sync.ui.fragment_dialogs.bottom.material_dialogs.base.AbstractAlertDialogBottomSheet;

public class BackupCompleteDialog extends AbstractAlertDialogBottomSheet {

    @Override
    public String getActionText() {
        return "Share";
    }

    @Override
    public void onPrimaryAction() {
        // Uri.parse does not validate its input, so a title that is not a URI still yields a Uri
        // object here.
        final Uri fileUri = Uri.parse(getTitleText());

        ShareReceiver.share(new AbstractDownloadMediaJob.ShareItem("Backup", fileUri, "application/json"));
        dismiss();
    }

    @Override
    public String getTitle() {
        return "Backup complete";
    }

    @Override
    public String getLoadingMessage() {
        return null;
    }

    @Override
    public String getNegativeText() {
        return "Close";
    }
}
