/*
 * Adapter that turns a view click into a call to ChangeSubredditSheet.onChipClick, passing the
 * stored sheet and the clicked view.
 */
package app.dialogs2;

import android.view.View;

public final class ClickForwarder implements View.OnClickListener {
    public final ChangeSubredditSheet target;

    public ClickForwarder(ChangeSubredditSheet target) {
        this.target = target;
    }

    @Override
    public final void onClick(View view) {
        ChangeSubredditSheet.onChipClick(target, view);
    }

}
