package com.jalvavik.reddit_sync.ui.fragment_dialogs.bottom.material_dialogs.flair;

import android.view.View;

/**
 * Forwards a row click to the adapter's static onItemClicked. The position is fixed when the
 * listener is created.
 */
public final class ModFlairClickListener implements View.OnClickListener {
  public final ModPostPickFlairRadioSelectionDialogBottomSheet.ModPostFlairAdapter sheet;

  public final int position;

  public ModFlairClickListener(ModPostPickFlairRadioSelectionDialogBottomSheet.ModPostFlairAdapter sheet, int position) {
    this.sheet = sheet;
    this.position = position;
  }

  @Override
  public final void onClick(View view) {
    ModPostPickFlairRadioSelectionDialogBottomSheet.ModPostFlairAdapter.onItemClicked(sheet, position, view);
  }
}
