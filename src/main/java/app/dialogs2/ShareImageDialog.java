/*
 * Bottom sheet offering ways to share a media URL: Direct, Link and, for still images only,
 * Clipboard. loadArguments reads the values written by createShareArguments into fields.
 * populateItems inserts an "Include title" switch and a divider above the items and keeps each
 * option in a field for onItemSelected to compare against. The switch writes its state through
 * ShareTitleCheckListener into the shared settings object and the preferences.
 */
package app.dialogs2;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.MimeTypeMap;
import android.widget.CompoundButton;
import android.widget.LinearLayout;

import com.jalvavik.reddit_sync.jobs.media.DownloadMediaJob;
import com.jalvavik.reddit_sync.jobs.DownloadRedditVideoJob;
import com.jalvavik.reddit_sync.pro.R;
import com.jalvavik.reddit_sync.singleton.SettingsSingleton;
import com.jalvavik.reddit_sync.ui.fragment_dialogs.bottom.material_dialogs.base.AbstractSelectionDialogBottomSheet;
import com.jalvavik.reddit_sync.ui.views.monet.MonetSwitch;
import com.jalvavik.reddit_sync.ui.views.responsive.CustomSubtleDividerView;

import app.debug.TextChecks;
import app.fonts.MarkdownFormatter;
import app.helpers.DisplayUtils;
import links.DomainUtils;
import app.ui.MonetColors;

public class ShareImageDialog extends AbstractSelectionDialogBottomSheet {
    AbstractSelectionDialogBottomSheet.Item directOption;

    AbstractSelectionDialogBottomSheet.Item linkOption;

    AbstractSelectionDialogBottomSheet.Item clipboardOption;

    private String imageTitle;

    private String imageSubreddit;

    private String imageUrl;

    /**
     * Public entry point used by ShareTitleCheckListener; it forwards to the private saver.
     */
    public static void onImageShareTitleChanged(CompoundButton buttonView, boolean isChecked) {
        saveImageShareTitle(buttonView, isChecked);
    }

    public static Bundle createShareArguments(String title, String subreddit, String url) {
        Bundle args = new Bundle();
        args.putSerializable("title", title);
        args.putSerializable("subreddit", subreddit);
        args.putSerializable("url", url);
        return args;
    }

    /**
     * Only jpg, jpeg, pjpeg and png count as images, and only as exact lowercase matches. gif,
     * mp4, webm, webp, unknown or missing extensions, and URLs accepted by
     * DomainUtils.isRedditVideo all give false. For example, a URL ending in .png gives true,
     * while one ending in .PNG gives false.
     */
    public static boolean isImageUrl(String url) {
        if (DomainUtils.isRedditVideo(url)) {
            return false;
        }

        // getFileExtensionFromUrl drops any query or fragment, takes the text after the last dot
        // of the file name, and returns an empty string when there is none.
        final String extension = MimeTypeMap.getFileExtensionFromUrl(url);

        if (!TextChecks.isNullOrEmpty(extension)) {
            if ("gif".equals(extension)) {
                return false;
            } else if ("jpg".equals(extension)) {
                return true;
            } else if ("jpeg".equals(extension)) {
                return true;
            } else if ("pjpeg".equals(extension)) {
                return true;
            } else if ("png".equals(extension)) {
                return true;
            } else if ("mp4".equals(extension)) {
                return false;
            } else if ("webm".equals(extension)) {
                return false;
            } else if ("webp".equals(extension)) {
                return false;
            }
        }

        return false;
    }

    private static void saveImageShareTitle(CompoundButton buttonView, boolean isChecked) {
        // Updates the in-memory setting and the stored preference together so that later shares
        // and later sheets agree.
        SettingsSingleton.settings().imageShareTitle = isChecked;
        SettingsSingleton.getPreferences().putBoolean("image_share_title", isChecked);
    }

    @Override
    public boolean needsCustomArgs() {
        return true;
    }

    @Override
    public void loadArguments() {
        imageTitle = getArguments().getString("title");
        imageSubreddit = getArguments().getString("subreddit");
        imageUrl = getArguments().getString("url");
    }

    @Override
    public String getTitle() {
        return "Share Image";
    }

    @Override
    public void onItemSelected(AbstractSelectionDialogBottomSheet.Item item) {
        if (item.equals(directOption)) {
            // Hosted video goes to DownloadRedditVideoJob, and other media goes to
            // DownloadMediaJob with mode 2; Clipboard uses mode 3.
            if (DomainUtils.isRedditVideo(imageUrl)) {
                DownloadRedditVideoJob.schedule(requireContext(), imageSubreddit, imageTitle, imageUrl, true);
            } else {
                DownloadMediaJob.download(getParentFragmentManager(), imageTitle, imageSubreddit, imageUrl, 2);
            }
        } else if (item.equals(linkOption)) {
            MarkdownFormatter.shareLink(getActivity(), imageTitle, imageUrl);
        } else if (item.equals(clipboardOption)) {
            DownloadMediaJob.download(getParentFragmentManager(), imageTitle, imageSubreddit, imageUrl, 3);
        }

        dismiss();
    }

    @Override
    public void populateItems() {
        final MonetSwitch ms = new MonetSwitch(requireContext());
        ms.setText("Include title");
        ms.setTextColor(MonetColors.getLinkColorCurrent());
        // Starts from the saved setting so that the switch shows the current choice.
        ms.setChecked(SettingsSingleton.settings().imageShareTitle);
        ms.setOnCheckedChangeListener(ShareTitleCheckListener.INSTANCE);
        final int padding = DisplayUtils.dpToPx(16);
        ms.setPadding(padding, padding, padding, padding);
        ((LinearLayout) requireView().findViewById(R.id.abstract_selection_dialog_bottom_sheet_main_wrapper)).addView(ms, 1);

        // The switch goes in at index 1 and this divider at index 2 of the wrapper. Both therefore
        // sit right after its first child and above the option items.
        final View divider = new CustomSubtleDividerView(getActivity());
        divider.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, DisplayUtils.dpToPx(1)));

        ((LinearLayout) requireView().findViewById(R.id.abstract_selection_dialog_bottom_sheet_main_wrapper)).addView(divider, 2);

        directOption = addItem(new Item(R.drawable.outline_image_24, "Direct"));
        linkOption = addItem(new Item(R.drawable.ic_link_black_24dp, "Link"));

        // Clipboard is offered only when isImageUrl accepts the URL.
        if (isImageUrl(imageUrl)) {
            clipboardOption = addItem(new AbstractSelectionDialogBottomSheet.Item(R.drawable.clipboard_plus_outline, "Clipboard"));
        }
    }
}
