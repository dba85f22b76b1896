/*
 * Binds ColorPickerFragment's eight swatch fields to views found by id in the given root and
 * clears them on unbind. findRequiredViewAsType fails if an id is missing or holds a view of
 * another type, so the layout must contain all eight MonetColorView swatches; the string argument
 * only names the field in that error.
 */
package com.jalvavik.reddit_sync.ui.fragment_dialogs;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.jalvavik.reddit_sync.pro.R;
import com.jalvavik.reddit_sync.ui.views.preferences.MonetColorView;

public class ColorPickerFragment_ViewBinding implements Unbinder {
    /**
     * Non-null from construction until the first unbind, and used by unbind to tell whether the
     * bindings are still live.
     */
    private ColorPickerFragment target;
    public ColorPickerFragment_ViewBinding(ColorPickerFragment target, View source) {
        this.target = target;
        target.swatch_1 = Utils.findRequiredViewAsType(source, R.id.swatch_1, "field 'swatch_1'", MonetColorView.class);
        target.swatch_2 = Utils.findRequiredViewAsType(source, R.id.swatch_2, "field 'swatch_2'", MonetColorView.class);
        target.swatch_3 = Utils.findRequiredViewAsType(source, R.id.swatch_3, "field 'swatch_3'", MonetColorView.class);
        target.swatch_4 = Utils.findRequiredViewAsType(source, R.id.swatch_4, "field 'swatch_4'", MonetColorView.class);
        target.swatch_5 = Utils.findRequiredViewAsType(source, R.id.swatch_5, "field 'swatch_5'", MonetColorView.class);
        target.swatch_6 = Utils.findRequiredViewAsType(source, R.id.swatch_6, "field 'swatch_6'", MonetColorView.class);
        target.swatch_7 = Utils.findRequiredViewAsType(source, R.id.swatch_7, "field 'swatch_7'", MonetColorView.class);
        target.swatch_8 = Utils.findRequiredViewAsType(source, R.id.swatch_8, "field 'swatch_8'", MonetColorView.class);
    }
    @Override
    public void unbind() {
        ColorPickerFragment target = this.target;
        // A second unbind throws here, since the first one already set target to null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;
        target.swatch_1 = null;
        target.swatch_2 = null;
        target.swatch_3 = null;
        target.swatch_4 = null;
        target.swatch_5 = null;
        target.swatch_6 = null;
        target.swatch_7 = null;
        target.swatch_8 = null;
    }
}
