/*
 * Bottom sheet that confirms downloading an album. The caller builds its bundle with
 * createAlbumArguments, and loadArguments reads the title, subreddit and URL back under the same
 * keys into fields. The primary button hands those three values to DownloadAlbumJob with mode 1
 * and then closes the sheet.
 */
package app.dialogs2;

import android.os.Bundle;

import com.jalvavik.reddit_sync.jobs.media.DownloadAlbumJob;
import com.jalvavik.reddit_sync.ui.fragment_dialogs.bottom.material_dialogs.base.AbstractAlertDialogBottomSheet;

import org.apache.commons.lang3.StringUtils;

public class AlbumDownloadDialog extends AbstractAlertDialogBottomSheet {
    private String albumTitle;
    private String albumSubreddit;
    private String albumUrl;

    @Override
    public boolean needsCustomArgs() {
        return true;
    }

    @Override
    public String getActionText() {
        return "Download";
    }

    @Override
    public void loadArguments() {
        albumTitle = getArguments().getString("title");
        albumSubreddit = getArguments().getString("subreddit");
        albumUrl = getArguments().getString("url");
    }

    @Override
    public void onPrimaryAction() {
        DownloadAlbumJob.download(getParentFragmentManager(), albumTitle, albumSubreddit, albumUrl, 1);
        dismiss();
    }

    @Override
    public String getTitle() {
        return "Download album";
    }

    @Override
    public String getLoadingMessage() {
        // Counts the comma-separated pieces of the title text. StringUtils.split treats adjacent
        // commas as one and drops empty tokens, so "a,,b" gives 2 and an empty text gives 0.
        return "There are " + StringUtils.split(getTitleText(), ",").length + " items to download in this album";
    }

    /**
     * These keys must match the ones read in loadArguments. putSerializable stores plain strings,
     * which getString can read back.
     */
    public static Bundle createAlbumArguments(String title, String subreddit, String url) {
        Bundle args = new Bundle();
        args.putSerializable("title", title);
        args.putSerializable("subreddit", subreddit);
        args.putSerializable("url", url);
        return args;
    }
}
