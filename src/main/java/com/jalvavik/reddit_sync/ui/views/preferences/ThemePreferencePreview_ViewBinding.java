/*
 * ButterKnife binder for the theme preview: binding stores the light and dark child previews in
 * their fields, checking that each is a SingleThemePreferencePreview, and unbind, allowed once,
 * nulls both fields.
 */
package com.jalvavik.reddit_sync.ui.views.preferences;

import android.view.View;

import androidx.annotation.CallSuper;

import butterknife.Unbinder;

import com.jalvavik.reddit_sync.pro.R;

import butterknife.internal.Utils;

public class ThemePreferencePreview_ViewBinding implements Unbinder {
    private ThemePreferencePreview target;

    public ThemePreferencePreview_ViewBinding(ThemePreferencePreview target, View source) {
        this.target = target;

        // Throws if either id is missing from the inflated layout or has a different view type.
        target.lightView = Utils.findRequiredViewAsType(source, R.id.light_view, "field 'lightView'", SingleThemePreferencePreview.class);
        target.darkView = Utils.findRequiredViewAsType(source, R.id.dark_view, "field 'darkView'", SingleThemePreferencePreview.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        ThemePreferencePreview target = this.target;
        // A second unbind throws because target was nulled by the first.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.lightView = null;
        target.darkView = null;
    }
}
