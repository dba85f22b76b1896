/*
 * Click listener for one emoji cell; each click forwards its holder and the clicked view to
 * onIconClick, which appends that cell's text.
 */
package flair.picker;

import android.view.View;

public final class IconClickListener implements View.OnClickListener {
    public final EditUserFlairDialog.FlairIconViewHolder holder;

    public IconClickListener(EditUserFlairDialog.FlairIconViewHolder holder) {
        this.holder = holder;
    }

    @Override
    public final void onClick(View view) {
        EditUserFlairDialog.FlairIconViewHolder.onIconClick(this.holder, view);
    }
}
