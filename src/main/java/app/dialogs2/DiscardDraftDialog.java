/*
 * Bottom sheet asking whether to drop a draft; its text and editing flag come from
 * createDiscardArguments and are read back in loadArguments. Discarding only posts a
 * DraftChangedEvent. The secondary button first saves the text to DraftCache and then posts the
 * same event, so listeners refresh in both cases.
 */
package app.dialogs2;

import android.os.Bundle;

import com.jalvavik.reddit_sync.pro.R;
import com.jalvavik.reddit_sync.ui.fragment_dialogs.bottom.material_dialogs.base.AbstractDeviceAlertDialogBottomSheet;

import bus.EventBus;
import drafts.DraftCache;
import app.events.DraftChangedEvent;

public class DiscardDraftDialog extends AbstractDeviceAlertDialogBottomSheet {

    String draftText;

    boolean draftEditing;

    public static Bundle createDiscardArguments(String text, boolean editing) {
        final Bundle args = new Bundle();
        args.putSerializable("draft_text", text);
        args.putSerializable("editing", editing);
        return args;
    }

    @Override
    public int getIconResId() {
        return R.drawable.trash_can_outline;
    }

    @Override
    public boolean needsCustomArgs() {
        return true;
    }

    @Override
    public String getActionText() {
        return "Discard";
    }

    @Override
    public void loadArguments() {
        draftText = getArguments().getString("draft_text");
        // getBoolean reads the autoboxed value stored by putSerializable, and it falls back to
        // false if the key is absent.
        draftEditing = getArguments().getBoolean("editing");
    }

    @Override
    public void onPrimaryAction() {
        EventBus.getInstance().post(new DraftChangedEvent());
        dismiss();
    }

    @Override
    public String getTitle() {
        // An existing draft being edited gets the unsaved-changes wording, while a new draft gets
        // the shorter question.
        return draftEditing ? "Discard unsaved changes?" : "Discard?";
    }

    @Override
    public String getLoadingMessage() {
        return null;
    }

    @Override
    public String getNegativeText() {
        return null;
    }

    @Override
    public String getPositiveText() {
        return "Save draft";
    }

    @Override
    public void onSecondaryAction() {
        DraftCache.saveDraft(getActivity(), draftText);
        EventBus.getInstance().post(new DraftChangedEvent());
        dismiss();
    }
}
