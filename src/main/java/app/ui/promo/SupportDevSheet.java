/*
 * Provides fixed settings to the shared promo bottom-sheet base class: an image address as the
 * label, a single Dismiss button, and "Support the dev!" as the value text.
 */
package app.ui.promo;

import com.jalvavik.reddit_sync.ui.fragment_dialogs.bottom.material_dialogs.base.AbstractMemeBottomSheetFragment;

public class SupportDevSheet extends AbstractMemeBottomSheetFragment {
    @Override
    public int getSelectedIndex() {
        return 300;
    }

    @Override
    public int getItemCount() {
        return 500;
    }

    @Override
    public String getLabel() {
        return "https://i.imgur.com/51RcU1q.gif";
    }

    @Override
    public String getPositiveText() {
        return "Dismiss";
    }

    @Override
    public String getValue() {
        return "Support the dev!";
    }
}
