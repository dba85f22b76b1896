/*
 * Click listener that binds a row position to an actions adapter, so each click forwards that
 * adapter, the position and the clicked view to the adapter's static onItemClicked handler.
 */
package app.bottomsheet;

import android.view.View;

import com.jalvavik.reddit_sync.ui.fragment_dialogs.bottom.ActionsBottomSheetFragment;

public final class ActionClickListener implements View.OnClickListener {
    public final ActionsBottomSheetFragment.ActionsAdapter sheet;
    public final int position;

    public ActionClickListener(ActionsBottomSheetFragment.ActionsAdapter sheet, int position) {
        this.sheet = sheet;
        this.position = position;
    }

    @Override
    public final void onClick(View view) {
        ActionsBottomSheetFragment.ActionsAdapter.onItemClicked(this.sheet, this.position, view);
    }
}
