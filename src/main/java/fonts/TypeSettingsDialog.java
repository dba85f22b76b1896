/*
 * Two-option bottom sheet leading to either the typeface dialog or the size dialog, passing each
 * the preference key given for that property. The opened dialog inherits this sheet's target
 * fragment, so its selection can refresh the preview, and this sheet dismisses itself after any
 * tap.
 */
package fonts;

import android.os.Bundle;

import com.jalvavik.reddit_sync.pro.R;
import com.jalvavik.reddit_sync.ui.fragment_dialogs.bottom.material_dialogs.base.AbstractSelectionDialogBottomSheet;

public class TypeSettingsDialog extends AbstractSelectionDialogBottomSheet {
    AbstractSelectionDialogBottomSheet.Item typefaceItem;
    AbstractSelectionDialogBottomSheet.Item sizeItem;

    private String typefaceKey;
    private String sizeKey;

    public static TypeSettingsDialog newInstance(String t, String s) {
        TypeSettingsDialog fragment = new TypeSettingsDialog();

        // Both keys go under the names loadArguments reads back; the capacity of 1 is only a
        // sizing hint, and the bundle grows to hold two.
        Bundle args = new Bundle(1);
        args.putString("typeface_key", t);
        args.putString("size_key", s);

        fragment.setArguments(args);

        return fragment;
    }

    @Override
    public void loadArguments() {
        this.typefaceKey = getArguments().getString("typeface_key");
        this.sizeKey = getArguments().getString("size_key");
    }

    @Override
    public String getTitle() {
        return "Select property";
    }

    @Override
    public void onContentReady() {
        typefaceItem = addItem(new Item(R.drawable.outline_format_size_24, "Typeface"));
        sizeItem = addItem(new Item(R.drawable.outline_height_24, "Relative size"));
    }

    @Override
    public void setSelectionListener(AbstractSelectionDialogBottomSheet.Item item) {
        // Items are matched against the references kept in onContentReady, so that method must run
        // before any tap arrives.
        if (item.equals(typefaceItem)) {
            TypefaceDialog typefaceDialog = TypefaceDialog.newInstance(typefaceKey);
            typefaceDialog.setTargetFragment(getTargetFragment(), 0);
            typefaceDialog.show(getParentFragmentManager(), "androidx.preference.PreferenceFragment.DIALOG");
        } else if (item.equals(sizeItem)) {
            FontSizeDialog fontSizeDialog = FontSizeDialog.newInstance(sizeKey);
            fontSizeDialog.setTargetFragment(getTargetFragment(), 0);
            fontSizeDialog.show(getParentFragmentManager(), "androidx.preference.PreferenceFragment.DIALOG");
        }
        dismiss();
    }
}
