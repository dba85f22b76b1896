/*
 * Binds the four child views of a MonetActionButtons by id from a source view, casting each one to
 * its field's type. unbind only drops the stored target and leaves the fields assigned.
 */
package com.jalvavik.reddit_sync.ui.views.monet.buttons;

import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;

import com.jalvavik.reddit_sync.pro.R;

import butterknife.internal.Utils;

public class MonetActionButtons_ViewBinding implements Unbinder {
    private MonetActionButtons target;

    public MonetActionButtons_ViewBinding(MonetActionButtons target, View source) {
        this.target = target;

        // findRequiredViewAsType throws, naming the quoted field, when the id is missing or the
        // view has another type, so the layout must contain all four ids.
        target.negativeNeutralWrapper = Utils.findRequiredViewAsType(source, R.id.action_button_negative_neural_wrapper, "field 'negativeNeutralWrapper'", LinearLayout.class);
        target.buttonNegative = Utils.findRequiredViewAsType(source, R.id.action_button_negative, "field 'buttonNegative'", MonetContentHighlightButton.class);
        target.buttonNeutral = Utils.findRequiredViewAsType(source, R.id.action_button_neutral, "field 'buttonNeutral'", MonetContentHighlightButton.class);
        target.buttonPositive = Utils.findRequiredViewAsType(source, R.id.action_button_positive, "field 'buttonPositive'", MonetContentHighlightButton.class);
    }

    @Override
    public void unbind() {
        this.target = null;
    }
}
