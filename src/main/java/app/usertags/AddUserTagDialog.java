/*
 * Bottom sheet with two text inputs, a username and a tag, that creates or edits one user tag for
 * the signed-in account. newArguments packs optional starting values into a Bundle, loadArguments
 * reads them back into fields, and onContentReady copies them into the inputs. The title reads as
 * editing whenever a starting tag exists. On submit the sheet closes and TagManager stores the
 * pair under the current account.
 */
package app.usertags;

import android.os.Bundle;

import com.jalvavik.reddit_sync.singleton.AccountSingleton;
import com.jalvavik.reddit_sync.ui.fragment_dialogs.bottom.material_dialogs.base.AbstractInputDialogBottomSheet;

import app.manager.TagManager;
import app.manager.UserIconManager;

import org.apache.commons.lang3.StringUtils;

public class AddUserTagDialog extends AbstractInputDialogBottomSheet {

    private String initialUsername;
    private String initialTag;

    public static Bundle newArguments(String username, String tag) {
        Bundle args = new Bundle();
        // Empty or null values are left out, so getString later returns null and getTitle falls
        // back to the Add wording.
        if (StringUtils.isNotEmpty(username)) {
            args.putString("username", username);
        }
        if (StringUtils.isNotEmpty(tag)) {
            args.putString("tag", tag);
        }
        return args;
    }

    @Override
    public void onContentReady() {
        if (StringUtils.isNotEmpty(initialUsername)) {
            mTextInputEditText.setText(initialUsername);
            // With the username already filled in, focus moves to the tag input.
            mTextInputLayoutSecond.requestFocus();
        }
        if (StringUtils.isNotEmpty(initialTag)) {
            mTextInputEditTextSecond.setText(initialTag);
            mTextInputLayoutSecond.requestFocus();
        }
    }

    @Override
    public void onDualInputResult(String username, String tag) {
        dismissSheet();
        // The tag is saved under the signed-in account's name, which is separate from the username
        // being tagged.
        TagManager.getInstance().addTag(AccountSingleton.getInstance().getUsername(), username, tag);
    }

    @Override
    public boolean isDualInput() {
        return true;
    }

    @Override
    public boolean needsCustomArgs() {
        return true;
    }

    @Override
    public String getSubtitle() {
        return "Add";
    }

    @Override
    public String getDescription() {
        return "Username";
    }

    @Override
    public void loadArguments() {
        initialUsername = getArguments().getString("username");
        initialTag = getArguments().getString("tag");
    }

    @Override
    public String getTitle() {
        if (StringUtils.isNotEmpty(initialTag)) {
            return "Edit user tag";
        } else {
            return "Add user tag";
        }
    }

    @Override
    public String[] getNegativeText() {
        return UserIconManager.getInstance().getUserNames();
    }

    @Override
    public String onSecondaryAction() {
        return "Tag";
    }
}
