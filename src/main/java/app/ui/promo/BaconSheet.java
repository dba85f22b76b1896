/*
 * Fills in the shared promo bottom-sheet base class with constant settings: an image address as
 * the label, a Dismiss button, and "Mmmm bacon" as the value text.
 */
package app.ui.promo;

import com.jalvavik.reddit_sync.ui.fragment_dialogs.bottom.material_dialogs.base.AbstractMemeBottomSheetFragment;

public class BaconSheet extends AbstractMemeBottomSheetFragment {
    @Override
    public int getSelectedIndex() {
        return 379;
    }

    @Override
    public int getItemCount() {
        return 500;
    }

    @Override
    public String getLabel() {
        return "https://i.imgur.com/EWEhTKD.gif";
    }

    @Override
    public String getPositiveText() {
        return "Dismiss";
    }

    @Override
    public String getValue() {
        return "Mmmm bacon";
    }
}
