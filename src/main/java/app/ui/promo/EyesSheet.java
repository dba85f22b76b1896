/*
 * Gives the shared promo bottom-sheet base class its fixed settings: an image address as the
 * label, a Dismiss button, and an eyes emoji as the value text.
 */
package app.ui.promo;

import com.jalvavik.reddit_sync.ui.fragment_dialogs.bottom.material_dialogs.base.AbstractMemeBottomSheetFragment;

public class EyesSheet extends AbstractMemeBottomSheetFragment {
    @Override
    public int getSelectedIndex() {
        return 217;
    }

    @Override
    public int getItemCount() {
        return 245;
    }

    @Override
    public String getLabel() {
        return "https://i.imgur.com/kNUK5EW.gif";
    }

    @Override
    public String getPositiveText() {
        return "Dismiss";
    }

    @Override
    public String getValue() {
        return "👀";
    }
}
