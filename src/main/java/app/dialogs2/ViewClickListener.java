package app.dialogs2;

import android.view.View;

/**
 * Forwards clicks to LinkOptionsSheet.onPreviewClick, together with the sheet captured at
 * construction.
 */
public final class ViewClickListener
implements View.OnClickListener {
    public final LinkOptionsSheet sheet;

    public ViewClickListener(LinkOptionsSheet linkOptionsSheet) {
        this.sheet = linkOptionsSheet;
    }

    @Override
    public final void onClick(View object) {
        this.sheet.onPreviewClick(object);
    }
}
