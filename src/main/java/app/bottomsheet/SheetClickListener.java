/*
 * Wires the award sheet's Close button: each click calls AwardSheetFragment.onDismissClick, which
 * dismisses that sheet.
 */
package app.bottomsheet;

import android.view.View;

public final class SheetClickListener implements View.OnClickListener {
    public final AwardSheetFragment fragment;

    public SheetClickListener(AwardSheetFragment awardSheetFragment) {
        this.fragment = awardSheetFragment;
    }

    @Override
    public final void onClick(View view) {
        AwardSheetFragment.onDismissClick(this.fragment, view);
    }
}
