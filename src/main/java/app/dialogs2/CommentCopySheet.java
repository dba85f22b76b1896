/*
 * Shows a bottom sheet of three copy actions for one comment. newInstance packs the comment into a
 * Bundle, and loadArguments reads it back from the same key. onContentReady adds the three items
 * and keeps their references. setSelectionListener matches the picked item against those
 * references and copies the comment's text, permalink or author through MarkdownFormatter.
 */
package app.dialogs2;

import android.os.Bundle;

import com.jalvavik.reddit_sync.pro.R;
import com.jalvavik.reddit_sync.ui.fragment_dialogs.bottom.material_dialogs.base.AbstractSelectionDialogBottomSheet;

import app.fonts.MarkdownFormatter;
import models.Post;

/**
 * Copy actions for one comment. Selections are matched against the item references saved in
 * onContentReady.
 */
public class CommentCopySheet extends AbstractSelectionDialogBottomSheet {
    private Post comment;

    /**
     * Returns only the arguments Bundle, not a sheet.
     */
    public static Bundle newInstance(Post Post) {
        Bundle result = new Bundle();
        result.putSerializable("comment", Post);

        return result;
    }

    /**
     * Set in onContentReady; the selection is told apart by these references.
     */
    AbstractSelectionDialogBottomSheet.Item copyTextOption;
    AbstractSelectionDialogBottomSheet.Item copyLinkOption;
    AbstractSelectionDialogBottomSheet.Item copyUsernameOption;

    @Override
    public boolean needsCustomArgs() {
        return true;
    }

    @Override
    public void loadArguments() {
        comment = (Post) getArguments().getSerializable("comment");
    }

    @Override
    public String getTitle() {
        return "Copy";
    }

    @Override
    public void setSelectionListener(Item selectedItem) {
        if (selectedItem.equals(copyTextOption)) {
            // The body passes through formatBody before copying, so the copied text is its
            // formatted form.
            MarkdownFormatter.copyText(MarkdownFormatter.formatBody(comment.getBody()).toString(), requireContext());
        } else if (selectedItem.equals(copyLinkOption)) {
            String link = "https://www.reddit.com" + comment.getPermalink();
            MarkdownFormatter.copyLink(requireContext(), link);
        } else if (selectedItem.equals(copyUsernameOption)) {
            // If the activity or author is null, copyToClipboard returns without copying.
            MarkdownFormatter.copyText(comment.getAuthor(), getActivity());
        }

        // Runs after every pick, including one that matches no option.
        dismiss();
    }


    @Override
    public void onContentReady() {
        // The order of these calls is the order the rows appear in.
        copyTextOption = addItem(new Item(R.drawable.outline_text_fields_24, "Copy text"));
        copyLinkOption = addItem(new Item(R.drawable.outline_mode_comment_24, "Copy permalink"));
        copyUsernameOption = addItem(new Item(R.drawable.outline_person_24, "Copy username"));
    }
}
