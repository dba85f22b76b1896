/*
 * Fills a swatch row's five fields from the source view by id, and each lookup requires a view
 * that exists and is a TextView.
 */
package com.jalvavik.reddit_sync.ui.views.theme_manager;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;

import com.jalvavik.reddit_sync.pro.R;

import butterknife.internal.Utils;

public class MonetColorSwatchRow_ViewBinding implements Unbinder {
    private MonetColorSwatchRow target;

    public MonetColorSwatchRow_ViewBinding(MonetColorSwatchRow target, View source) {
        this.target = target;

        // The quoted field name appears only in the error raised when the id is missing; the id
        // and class decide which view is found and how it is cast.
        target.n1 = Utils.findRequiredViewAsType(source, R.id.n1, "field 'n1'", TextView.class);
        target.n2 = Utils.findRequiredViewAsType(source, R.id.n2, "field 'n2'", TextView.class);
        target.a1 = Utils.findRequiredViewAsType(source, R.id.a1, "field 'a1'", TextView.class);
        target.a2 = Utils.findRequiredViewAsType(source, R.id.a2, "field 'a2'", TextView.class);
        target.a3 = Utils.findRequiredViewAsType(source, R.id.a3, "field 'a3'", TextView.class);
    }
}
