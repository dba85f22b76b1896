/*
 * Builds the action menu for one comment from arguments holding the comment and a show-full flag.
 * Only the entries that the comment, the signed-in user and the feature checks allow are added.
 * onContentReady stores each added entry in a field, and setSelectionListener compares the tapped
 * item against those fields. An entry that was never added stays null and cannot match. The
 * selection handler closes the sheet at the end of every tap, and each branch opens a sheet or
 * dialog, sends a request or posts a bus event.
 */
package app.dialogs2;

import android.content.DialogInterface;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.jalvavik.reddit_sync.pro.R;
import com.jalvavik.reddit_sync.ui.activities.CommentsActivity;
import com.jalvavik.reddit_sync.ui.fragment_dialogs.EditFragment;
import com.jalvavik.reddit_sync.ui.fragment_dialogs.ParentCommentFragment;
import com.jalvavik.reddit_sync.ui.fragment_dialogs.bottom.material_dialogs.base.AbstractSelectionDialogBottomSheet;

import org.apache.commons.lang3.StringUtils;

import app.bottomsheet.FragmentLauncher;
import app.debug.Logger;
import app.fonts.MarkdownFormatter;
import app.helpers.ConnectivityHelper;
import app.helpers.CrashlyticsLogger;
import app.helpers.PreferenceHelper;
import app.helpers.RemoteConfigHelper;
import app.manager.PaintManager;
import app.manager.TagManager;
import app.ui.AlertDialogFactory;
import app.ui.ToastUtils;
import ads.support.LicenseUtils;
import com.jalvavik.reddit_sync.singleton.AccountSingleton;
import holders.PostRefHolder;
import account.AccountUtils;
import models.Post;
import links.ActivityLauncher;
import bus.BusProvider;
import app.net.requests.RequestHelper;
import app.restore.RestoreCommentRequest;
import translate.TranslatePostBottomSheet;

public class CommentOptionsSheet extends AbstractSelectionDialogBottomSheet {
    /**
     * Set only by loadArguments, and both onContentReady and the selection handler dereference it,
     * so it must be loaded before either of them runs.
     */
    private Post comment;
    /**
     * When true, the Read aloud entry is added.
     */
    private boolean showFull;

    /**
     * Each entry field stays null until onContentReady adds its entry, so the handler's equals
     * checks can only match entries that are actually shown.
     */
    Item viewAwards;
    Item viewFiltered;
    Item share;
    Item openInBrowser;
    Item selectText;
    Item copyText;
    Item report;
    Item edit;
    Item delete;
    Item inboxReplies;
    Item tagUser;
    Item paintUser;
    Item restore;
    Item translate;
    Item readAloud;

    /**
     * These keys must match the ones that loadArguments reads back.
     */
    public static Bundle createArguments(Post comment, boolean showFull) {
        Bundle data = new Bundle();
        data.putSerializable("comment", comment);
        data.putBoolean("show_full", showFull);
        return data;
    }

    private String getCommentUrl() {
        // The permalink is appended directly to the fixed site root, so it must start with a
        // slash. For example, "/r/a/comments/b/c/d" gives the root followed by that path.
        return "https://www.reddit.com" + comment.getPermalink();
    }

    @Override
    public boolean needsCustomArgs() {
        return true;
    }

    @Override
    public void loadArguments() {
        comment = (Post) getArguments().getSerializable("comment");
        showFull = getArguments().getBoolean("show_full");
    }

    @Override
    public String getTitle() {
        return "Comment options ";
    }

    @Override
    public void setSelectionListener(final Item item) {
        // If this is the view awards button
        if (item.equals(viewAwards)) {
            FragmentLauncher.startPostFragment(CommentAwardsSheet.class, getParentFragmentManager(), comment.getId());
        }

        // if this is the tag user button
        else if (item.equals(tagUser)) {
            // Flips the author's current tag state, so the same entry either adds a tag or removes
            // it.
            TagManager.toggleTag(getActivity(), comment.getAuthor());
            ToastUtils.showToastText(getActivity(), item.toString());
        }

        // if this is the view filtered comment button
        else if (item.equals(viewFiltered)) {
            ParentCommentFragment.newInstance(comment).show(getParentFragmentManager(), "ParentCommentFragment");
        }

        // if this is the share button
        else if (item.equals(share)) {
            MarkdownFormatter.share(getActivity(), comment.getShareTitle(), getCommentUrl());
        }

        // if this is the open in browser button
        else if (item.equals(openInBrowser)) {
            ActivityLauncher.openInBrowser(getActivity(), getCommentUrl());
        }

        // if this is the select text button
        else if (item.equals(selectText)) {
            // A standalone view holds the comment body in a selectable TextView, and its selection
            // is read only when Copy is tapped.
            View view = View.inflate(getActivity(), R.layout.dialog_copy, null);
            final TextView textView = (TextView) view.findViewById(R.id.select);
            textView.setText(comment.getBody());
            AlertDialogFactory.createAlertBuilder(requireContext())
                    .setTitle("Select text...")
                    .setView(view)
                    .setPositiveButton("Copy", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            // The selection bounds can come back in either order, so min and max
                            // build the range. For example, start 12 and end 5 give substring(5,
                            // 12). With no selection both bounds are equal and nothing is copied.
                            int startPos = textView.getSelectionStart();
                            int stopPos = textView.getSelectionEnd();
                            if (startPos != stopPos) {
                                String text = textView.getText().toString().substring(Math.min(startPos, stopPos), Math.max(startPos, stopPos));
                                MarkdownFormatter.copyToClipboard(textView.getContext(), text, false);
                                ToastUtils.showToastText(textView.getContext(), "Text copied: " + text);
                            } else {
                                ToastUtils.showToastText(textView.getContext(), "No text copied");
                            }
                        }
                    })
                    .create()
                    .show();
        }

        // if this is the report button
        else if (item.equals(report)) {
            // Reporting needs a signed-in account, and a logged-out user gets an error toast
            // instead.
            if (AccountSingleton.getInstance().isLoggedIn()) {
                FragmentLauncher.startPostFragment(CommentReportSheet.class, getParentFragmentManager(), comment.getId());
            } else {
                ToastUtils.showToast(getActivity(), R.string.common_generic_error_logged_out);
            }
        }

        // if this is the copy text button
        else if (item.equals(copyText)) {
            FragmentLauncher.startFragment(CommentCopySheet.class, getParentFragmentManager(), CommentCopySheet.newInstance(comment));
        }

        // if this is the edit button
        else if (item.equals(edit)) {
            // Any exception from building or showing the edit dialog goes to both the crash logger
            // and the local logger and is then swallowed, so the sheet still dismisses.
            try {
                EditFragment.newCommentReply(null, comment, comment).show(getParentFragmentManager(), "EditFragment");
            } catch (Exception e) {
                CrashlyticsLogger.logException(e);
                Logger.logException(e);
            }
        }

        // if this is the delete button
        else if (item.equals(delete)) {
            // Delete is blocked while offline. It passes the comment's fullname, while awards and
            // report pass the id.
            if (ConnectivityHelper.isOnline(requireContext())) {
                FragmentLauncher.startPostFragment(DeleteCommentDialog.class, getParentFragmentManager(), comment.getFullname());
            } else {
                ToastUtils.showToast(requireContext(), R.string.common_generic_error_offline);
            }
        }

        // if this is the inbox replies button
        else if (item.equals(inboxReplies)) {
            FragmentLauncher.startPostFragmentWithPost(InboxRepliesSheet.class, getParentFragmentManager(), comment);
        }

        // if this is the restore comment button
        else if (item.equals(restore)) {
            // The restore request is only queued, and no result is handled in this sheet.
            RequestHelper.enqueueRequest(new RestoreCommentRequest(comment));
        }

        // if this is the paint user button
        else if (item.equals(paintUser)) {
            PaintManager.getInstance().showRemoveDialog(getActivity(), comment.getAuthor());
        }

        // if this is the translate button
        else if (item.equals(translate)) {
            // Acts only inside CommentsActivity when its comments fragment exists, and otherwise
            // the tap just dismisses. The NSFW check reads the post that owns the comments, not
            // the comment itself.
            if (getActivity() instanceof CommentsActivity && ((CommentsActivity) getActivity()).getCommentsFragment() != null) {
                if (!((CommentsActivity) getActivity()).getCommentsFragment().getCommentsAdapter().getPost().isNsfw()) {
                    FragmentLauncher.startFragment(TranslatePostBottomSheet.class, getParentFragmentManager(), TranslatePostBottomSheet.createArguments(comment, null));
                } else {
                    ToastUtils.showLoggedToast("Translate is not available on NSFW posts");
                }
            }
        }

        // if this is the read aloud button
        else if (item.equals(readAloud)) {
            // Reading is not done here. The comment is wrapped and posted on the event bus for
            // whichever subscriber handles it.
            BusProvider.getInstance().post(new PostRefHolder(comment));
        }

        // Runs after every branch, so each action must work once this sheet is gone. The copy
        // callback uses the text view's own context for that reason.
        dismiss();
    }

    @Override
    public void onContentReady() {
        // If the comment has been filtered
        if (comment.isFiltered()) {
            viewFiltered = addItem(new Item(R.drawable.ic_filter_list_black_24dp, "View filtered comment"));
        }

        // If there are awards
        if (comment.hasAwards()) {
            viewAwards = addItem(new Item(R.drawable.outline_medal, "View awards"));
        }

        // These entries from Share through Tag user are always added in this order, after the
        // optional filtered and awards entries.
        share = addItem(new Item(R.drawable.outline_share_24, "Share"));
        openInBrowser = addItem(new Item(R.drawable.outline_open_in_browser_24, "Open in browser"));
        selectText = addItem(new Item(R.drawable.outline_text_fields_24, "Select text"));
        copyText = addItem(new Item(R.drawable.ic_content_copy_black_24dp, "Copy..."));
        report = addItem(new Item(R.drawable.outline_report_24, "Report"));
        // The label is chosen once, from the tag state at build time. For example, an author who
        // is already tagged shows "Remove tag".
        tagUser = addItem(new Item(R.drawable.format_text_variant_outline, TagManager.getInstance().hasTag(comment.getAuthor()) ? "Remove tag" : "Tag user"));

        // if paint user is enabled
        boolean paintEnabled = AccountUtils.hasUltra();
        if (paintEnabled && RemoteConfigHelper.requiresPurchaseToken()) {
            // A missing token comes back as null, which isEmpty treats as empty, so the paint
            // entry stays hidden.
            String tokenJson = PreferenceHelper.getDefaultPreferences().getString(LicenseUtils.getPurchaseTokenKey(), null);
            // The token must be non-empty and contain the ".AO-" substring, with case ignored, or
            // painting is disabled even for Ultra accounts.
            paintEnabled = !StringUtils.isEmpty(tokenJson) && StringUtils.containsIgnoreCase(tokenJson, ".AO-");
        }
        if (paintEnabled) {
            paintUser = addItem(new Item(R.drawable.format_paint, "Paint user"));
        }

        // Entries for the owner only: the signed-in username must equal the comment's author, with
        // case ignored.
        if (StringUtils.equalsAnyIgnoreCase(AccountSingleton.getInstance().getUsername(), comment.getAuthor())) {
            edit = addItem(new Item(R.drawable.outline_edit_24, "Edit"));
            delete = addItem(new Item(R.drawable.outline_delete_24, "Delete"));
            // The label shows the comment's current flag, for example "Inbox replies (enabled)".
            inboxReplies = addItem(new Item(R.drawable.markunread_mailbox_outline, "Inbox replies (" + (comment.isInboxRepliesEnabled() ? "enabled" : "disabled") + ")"));
        }

        // Removed or deleted comments can be restored
        if (AccountUtils.hasUltra() && StringUtils.equalsAnyIgnoreCase(comment.getAuthor(), "[removed]", "[deleted]") && RemoteConfigHelper.isUltraRestore()) {
            restore = addItem(new Item(R.drawable.outline_restore_24, "Restore comment"));
        }

        if (showFull) {
            readAloud = addItem(new Item(R.drawable.text_to_speech, "Read aloud"));
        }

        // The try block means a failing check drops only the translate entry. All entries added
        // above stay in the menu.
        try {
            if (getActivity() instanceof CommentsActivity && AccountUtils.hasUltra() && RemoteConfigHelper.isUltraTranslate()) {
                translate = addItem(new Item(R.drawable.outline_translate_24, "Translate comment with Google"));
            }
        } catch (Exception e) {
            Logger.logException(e);
        }
    }
}
