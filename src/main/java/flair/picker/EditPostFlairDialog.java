/*
 * Bottom-sheet input dialog for changing a post's flair text. createArguments packs the post and
 * flair into a Bundle, and loadArguments reads them back. onContentReady prefills the field from
 * the flair. Submitting sends a FlairSelectRequest holding a copy of the flair with the typed
 * text, then closes the sheet.
 */
package flair.picker;

import android.os.Bundle;

import com.jalvavik.reddit_sync.RedditApplication;
import com.jalvavik.reddit_sync.ui.fragment_dialogs.bottom.material_dialogs.base.AbstractInputDialogBottomSheet;

import model.EditableFlair;
import model.Flair;
import model.TextFlair;

import app.net.requests.RequestHelper;
import app.request.FlairSelectRequest;

import models.Post;

import org.apache.commons.lang3.StringUtils;

public class EditPostFlairDialog extends AbstractInputDialogBottomSheet {
    Post post;
    Flair flair;

    /**
     * The keys "Post" and "flair" must match the ones read in loadArguments, or those fields come
     * back null.
     */
    public static Bundle createArguments(Post post, Flair flair) {
        Bundle bundle = new Bundle();
        bundle.putSerializable("Post", post);
        bundle.putSerializable("flair", flair);
        return bundle;
    }

    @Override
    public void onContentReady() {
        // Only TextFlair and EditableFlair prefill the field; any other Flair subtype leaves it as
        // it was.
        if (flair instanceof TextFlair) {
            setInitialText(((TextFlair) flair).getText());
        } else if (flair instanceof EditableFlair) {
            setInitialText(((EditableFlair) flair).getText().toString());
        }
    }

    @Override
    public void showMessage(String message) {
        // The copy keeps the original id and CSS class and takes only its text from the field; the
        // message argument is not used.
        EditableFlair flair2 = new EditableFlair(flair.id, flair.getCssClass());
        flair2.setText(mTextInputEditText.getText().toString());
        RequestHelper.submitRequestDefaultContext(new FlairSelectRequest(RedditApplication.getContext(), post, flair2));

        dismiss();
    }

    @Override
    public void setInitialText(String text) {
        mTextInputEditText.setText(text);
        // Puts the cursor after the last character, for example at index 5 for "Hello"; null or
        // empty text skips this.
        if (StringUtils.isNotEmpty(text)) {
            mTextInputEditText.setSelection(text.length());
        }
    }

    @Override
    public boolean needsCustomArgs() {
        return true;
    }

    @Override
    public String getPositiveText() {
        return "Submit";
    }

    @Override
    public String getHint() {
        return "Flair text";
    }

    @Override
    public void loadArguments() {
        post = (Post) getArguments().getSerializable("Post");
        flair = (Flair) getArguments().getSerializable("flair");
    }

    @Override
    public String getTitle() {
        return "Edit post flair";
    }
}
