/*
 * Sets constant values for the shared promo bottom-sheet base class: an image address as the
 * label, a Dismiss button, and "Unknown" as the value text.
 */
package app.ui.promo;

import com.jalvavik.reddit_sync.ui.fragment_dialogs.bottom.material_dialogs.base.AbstractMemeBottomSheetFragment;

public class UnknownSheet extends AbstractMemeBottomSheetFragment {
    @Override
    public int getSelectedIndex() {
        return 365;
    }

    @Override
    public int getItemCount() {
        return 498;
    }

    @Override
    public String getLabel() {
        return "https://i.imgur.com/8sJ3QN2.gif";
    }

    @Override
    public String getPositiveText() {
        return "Dismiss";
    }

    @Override
    public String getValue() {
        return "Unknown";
    }
}
