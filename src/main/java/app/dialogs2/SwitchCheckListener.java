/*
 * Stateless shared listener, reached through INSTANCE, that forwards each checked change to
 * SharePostDialog.onShareTitleToggled.
 */
package app.dialogs2;

import android.widget.CompoundButton;

public final class SwitchCheckListener implements CompoundButton.OnCheckedChangeListener {
    public static final SwitchCheckListener INSTANCE = new SwitchCheckListener();

    private SwitchCheckListener() {
    }

    @Override
    public final void onCheckedChanged(CompoundButton compoundButton, boolean b) {
        SharePostDialog.onShareTitleToggled(compoundButton, b);
    }
}
