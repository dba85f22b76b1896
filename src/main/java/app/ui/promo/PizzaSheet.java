/*
 * Hands the shared promo bottom-sheet base class its constant settings: an image address as the
 * label, a Dismiss button, and "Pizza time" as the value text.
 */
package app.ui.promo;

import com.jalvavik.reddit_sync.ui.fragment_dialogs.bottom.material_dialogs.base.AbstractMemeBottomSheetFragment;

public class PizzaSheet extends AbstractMemeBottomSheetFragment {
    @Override
    public int getSelectedIndex() {
        return 280;
    }

    @Override
    public int getItemCount() {
        return 498;
    }

    @Override
    public String getLabel() {
        return "https://i.imgur.com/UJ7pe4q.gif";
    }

    @Override
    public String getPositiveText() {
        return "Dismiss";
    }

    @Override
    public String getValue() {
        return "Pizza time";
    }
}
