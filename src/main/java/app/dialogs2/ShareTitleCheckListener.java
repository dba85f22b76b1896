/*
 * Stateless shared listener that forwards each switch change to ShareImageDialog, which stores the
 * "Include title" setting.
 */
package app.dialogs2;

import android.widget.CompoundButton;

public final class ShareTitleCheckListener implements CompoundButton.OnCheckedChangeListener {
    /**
     * A single instance serves every switch, since the listener keeps no state.
     */
    public static final ShareTitleCheckListener INSTANCE = new ShareTitleCheckListener();

    private ShareTitleCheckListener() {
    }

    @Override
    public final void onCheckedChanged(CompoundButton compoundButton, boolean b) {
        ShareImageDialog.onImageShareTitleChanged(compoundButton, b);
    }
}
