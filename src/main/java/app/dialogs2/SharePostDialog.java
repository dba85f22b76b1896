/*
 * Selection sheet for sharing a post passed in through its arguments. onContentReady adds an
 * Include title switch and options for a preview image, the comments link, the post link and the
 * media. It also places an invisible copy of the post row in the activity's decor view. A
 * selection is matched against the stored option fields: the preview is captured from that hidden
 * row and shared on a background thread, links go to MarkdownFormatter.shareText with the title
 * only when the switch is on, and media goes to a download job.
 */
package app.dialogs2;

import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.core.content.FileProvider;

import app.debug.Logger;
import app.debug.TextChecks;
import app.fonts.MarkdownFormatter;
import app.helpers.DisplayUtils;
import links.DomainUtils;
import models.Post;
import app.ui.MonetColors;
import app.ui.ToastUtils;
import com.jalvavik.reddit_sync.RedditApplication;
import com.jalvavik.reddit_sync.jobs.media.AbstractDownloadMediaJob;
import com.jalvavik.reddit_sync.jobs.media.DownloadMediaJob;
import com.jalvavik.reddit_sync.jobs.DownloadRedditVideoJob;
import com.jalvavik.reddit_sync.pro.R;
import com.jalvavik.reddit_sync.receiver.download.ShareReceiver;
import com.jalvavik.reddit_sync.singleton.SettingsSingleton;
import com.jalvavik.reddit_sync.ui.fragment_dialogs.bottom.material_dialogs.base.AbstractSelectionDialogBottomSheet;
import com.jalvavik.reddit_sync.ui.viewholders.posts.simple.SimpleHolder;
import com.jalvavik.reddit_sync.ui.views.monet.MonetSwitch;
import com.jalvavik.reddit_sync.ui.views.responsive.CustomSubtleDividerView;

import java.io.File;
import java.io.FileOutputStream;

import org.apache.commons.io.FileUtils;
import org.apache.commons.lang3.StringUtils;

public class SharePostDialog extends AbstractSelectionDialogBottomSheet {
    // The current post
    private Post post6;

    /**
     * Hidden row used as the source for the preview image. It is created in onContentReady and
     * removed in onDismiss, so onDismiss relies on onContentReady having run.
     */
    private SimpleHolder previewHolder;


    /**
     * Options are kept in fields so setSelectionListener can tell which one was tapped. linkOption
     * and imageOption stay null when onContentReady skips them, and a null field matches no
     * selection under the equals contract.
     */
    AbstractSelectionDialogBottomSheet.Item previewOption;
    AbstractSelectionDialogBottomSheet.Item commentsOption;
    AbstractSelectionDialogBottomSheet.Item linkOption;
    AbstractSelectionDialogBottomSheet.Item imageOption;

    /**
     * Static entry point that only delegates to saveImageShareTitle.
     */
    public static void onShareTitleToggled(CompoundButton compoundButton, boolean b) {
        saveImageShareTitle(compoundButton, b);
    }

    public static Bundle buildArguments(Post post) {
        Bundle b = new Bundle();
        b.putSerializable("Post", post);
        return b;
    }

    // Save whether the title is included when sharing
    private static void saveImageShareTitle(CompoundButton compoundButton, boolean b) {
        // Writes both the in-memory setting, which every share path reads, and the stored
        // preference under image_share_title.
        SettingsSingleton.settings().imageShareTitle = b;
        SettingsSingleton.preferences().putBoolean("image_share_title", b);
    }

    // Download the media
    void downloadMedia() {
        // Reddit-hosted video goes to a dedicated scheduled job that uses the context. Any other
        // URL is enqueued as a generic media download through the parent fragment manager.
        if (DomainUtils.isRedditVideo(post6.getUrl())) {
            DownloadRedditVideoJob.schedule(
                    requireContext(), post6.getSubreddit(), post6.getTitle(),
                    post6.getUrl(), true);
        } else {
            DownloadMediaJob.enqueue(
                    getParentFragmentManager(), post6.getTitle(), post6.getSubreddit(),
                    post6.getUrl(), 2);
        }

        // Dismiss
        dismiss();
    }

    // Takes a screenshot of the post and shares it
    public void sharePostPreview() {
        // Render the preview into the drawing cache
        previewHolder.itemView.setDrawingCacheEnabled(true);
        // The hidden row can be rendered even though it is INVISIBLE, because onContentReady
        // attached it to the decor view, where it gets laid out. The cache can still come back
        // null, for instance for a view with no size, and that case ends with a toast.
        previewHolder.itemView.buildDrawingCache();
        final Bitmap cachedBitmap = previewHolder.itemView.getDrawingCache();

        if (cachedBitmap == null) {
            ToastUtils.showToastText(getActivity(), "Error sharing post preview (no bitmap)");
            return;
        }

        // Own copy for the worker thread, as the drawing cache is recycled when the sheet closes
        final Bitmap bitmap = cachedBitmap.copy(Bitmap.Config.ARGB_8888, false);

        // File work runs off the UI thread, and the sheet dismisses right away without waiting for
        // it.
        Thread t = new Thread() {
            @Override
            public void run() {
                try {
                    // Get the cache directory
                    File cache = new File(RedditApplication.getContext().getExternalCacheDir(), "shared");

                    // Create it if necessary
                    if (!cache.exists()) {
                        // If the folder can't be created, opening the stream below throws, and the
                        // catch block logs the error and shows a toast.
                        cache.mkdirs();
                    }

                    // Create the file
                    File f = new File(cache, System.currentTimeMillis() + ".jpg");

                    // Write a screen capture to the file
                    FileOutputStream fOut = new FileOutputStream(f);
                    try {
                        // The image is written as JPEG at quality 100. Closing in finally releases
                        // the stream even when compress or flush throws.
                        bitmap.compress(Bitmap.CompressFormat.JPEG, 100, fOut);
                        fOut.flush();
                    } finally {
                        fOut.close();
                    }

                    // Copy the file to a location that can be shared
                    File externalDir = new File(
                            RedditApplication.getContext().getExternalCacheDir(),
                            "shared/" + System.currentTimeMillis() + ".jpg");
                    // The copy gets its own timestamp name in the same shared folder, and this
                    // copy is the file exposed through FileProvider.
                    FileUtils.copyFile(f, externalDir);

                    // Get the content URI
                    Uri contentUri = FileProvider.getUriForFile(
                            RedditApplication.getContext(),
                            "com.example.reddit_sync.pro.provider",
                            externalDir);

                    // Send the share intent
                    ShareReceiver.share(new AbstractDownloadMediaJob.ShareItem(
                            post6.getTitle(), contentUri, "image/jpeg"));
                } catch (Exception e) {
                    // Any failure while writing, copying or resolving the content URI ends up
                    // here; it is logged and a toast is shown.
                    Logger.logException(e);
                    ToastUtils.showToastText(getActivity(), "Error sharing post preview");
                }
            }
        };
        t.start();

        // Close the sheet
        dismiss();
    }

    @Override
    public boolean needsCustomArgs() {
        return true;
    }

    @Override
    public void loadArguments() {
        // post6 is read by onContentReady and by every share path, which all need it set.
        post6 = (Post) getArguments().getSerializable("Post");
    }

    @Override
    public String getTitle() {
        return "Share";
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        // Remove the overlay
        ((ViewGroup) getActivity().getWindow().getDecorView()).removeView(previewHolder.itemView);

        // The hidden row is removed before the base dismiss handling runs, so the decor view no
        // longer holds it once the sheet closes.
        super.onDismiss(dialog);
    }

    @Override
    public void setSelectionListener(Item item) {
        // Matching uses equals against the stored option fields. An item that matches none of them
        // falls through with no action and no dismiss.
        if (item.equals(previewOption)) {
            sharePostPreview();
        } else if (item.equals(commentsOption)) {
            // Build the comments URL
            String url = "https://www.reddit.com/r/" + getPost().getSubreddit() + "/comments/" + getPost().getId() + "/_/";

            // Share the comments link
            MarkdownFormatter.shareText(getActivity(), SettingsSingleton.settings().imageShareTitle ? post6.getTitle() : null, url);


            // close
            dismiss();
        } else if (item.equals(linkOption)) {
            // An empty or null URL falls back to the comments link, built from subreddit and id
            // with a placeholder slug, just as the comments option builds it.
            if (TextChecks.isNullOrEmpty(post6.getUrl())) {
                // Build the comments URL
                String url = "https://www.reddit.com/r/" + getPost().getSubreddit() + "/comments/" + getPost().getId() + "/_/";

                // Share the comments link
                MarkdownFormatter.shareText(getActivity(), SettingsSingleton.settings().imageShareTitle ? post6.getTitle() : null, url);
            } else {
                // Share the link
                MarkdownFormatter.shareText(getActivity(), SettingsSingleton.settings().imageShareTitle ? post6.getTitle() : null, post6.getUrl());
            }

            // Close
            dismiss();
        } else if (item.equals(imageOption)) {
            // downloadMedia dismisses the sheet itself.
            downloadMedia();
        }
    }

    @Override
    public void onContentReady() {
        // Build the switch
        MonetSwitch s = new MonetSwitch(requireContext());
        s.setText("Include title");
        s.setTextColor(MonetColors.getLinkColorCurrent());
        // The switch starts from the stored setting, so it shows the choice from the last toggle.
        s.setChecked(SettingsSingleton.settings().imageShareTitle);
        s.setOnCheckedChangeListener(SwitchCheckListener.INSTANCE);

        // Set some padding
        int padding = DisplayUtils.dpToPx(16);
        s.setPadding(padding, padding, padding, padding);

        // Add the switch to the root
        ((LinearLayout) requireView().findViewById(R.id.abstract_selection_dialog_bottom_sheet_main_wrapper)).addView(s, 1);

        // Add a divider under the switch
        View v = new CustomSubtleDividerView(getActivity());
        // The switch goes in at index 1 and this divider at index 2 of the main wrapper, placing
        // both right after the wrapper's first child.
        v.setLayoutParams(
                new ViewGroup.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT,
                        DisplayUtils.dpToPx(1)));
        ((LinearLayout) requireView().findViewById(R.id.abstract_selection_dialog_bottom_sheet_main_wrapper)).addView(v, 2);

        // Post preview
        previewOption = addItem(new Item(R.drawable.outline_post_24, "Post preview"));

        // Post comments
        commentsOption = addItem(new Item(R.drawable.outline_mode_comment_24, "Post comments"));

        // Link
        if (StringUtils.isNotEmpty(post6.getUrl())) {
            // Link is offered only when the post has a non-empty URL.
            linkOption = addItem(new Item(R.drawable.ic_link_black_24dp, "Link"));
        }

        // Image
        if ((1 == post6.getType()
                || 7 == post6.getType()
                || 4 == post6.getType())
                && !DomainUtils.isUnsupportedMedia(post6.getUrl())) {
            // The media option appears only for the three post types tested here, and only when
            // DomainUtils does not flag the URL as unsupported.
            imageOption = addItem(new Item(R.drawable.outline_image_24, "Image"));
        }

        // Build and configure the new post preview holder
        previewHolder = SimpleHolder.create(requireContext(), (ViewGroup) getActivity().getWindow().getDecorView(), null);
        // Buttons are hidden so the captured image shows only the post content.
        previewHolder.hideButtons();
        previewHolder.bind(post6, 0);
        // The row draws no background of its own: give it the one the list shows behind it
        previewHolder.itemView.setBackgroundColor(MonetColors.getToolbarColorCurrent());

        // The shortest side of the screen
        int width = Math.min(DisplayUtils.getDisplayWidth(), DisplayUtils.getDisplayHeight());

        // Set the width of the holder
        previewHolder.itemView.getLayoutParams().width = width;
        // The shorter screen side gives the same capture width in either orientation; for example,
        // 1080 by 2400 gives 1080. Centering applies only when the row was given FrameLayout
        // params. INVISIBLE, unlike GONE, still lays the row out, which is what the drawing cache
        // needs.
        if (previewHolder.itemView.getLayoutParams() instanceof FrameLayout.LayoutParams) {
            ((FrameLayout.LayoutParams) previewHolder.itemView.getLayoutParams()).gravity = Gravity.CENTER;
        }

        // Add the view to the foreground (it'll be in view, but not visible)
        ((ViewGroup) getActivity().getWindow().getDecorView()).addView(previewHolder.itemView);

        // Hide the preview view
        previewHolder.itemView.setVisibility(View.INVISIBLE);
    }
}
