/*
 * ButterKnife binder for the single theme preview: ButterKnife.bind(this) in the preview's
 * constructor finds this class by name and constructs it, which looks up each annotated child id
 * in the inflated layout and stores it in the matching field. unbind nulls those fields again and
 * may be called only once.
 */
package com.jalvavik.reddit_sync.ui.views.preferences;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;

import butterknife.Unbinder;

import com.jalvavik.reddit_sync.pro.R;

import butterknife.internal.Utils;

public class SingleThemePreferencePreview_ViewBinding implements Unbinder {
    /**
     * Set by the constructor and cleared by unbind; null means the bindings were already released.
     */
    private SingleThemePreferencePreview target;

    /**
     * source is the view to search, the preview itself here, so its layout must already be
     * inflated.
     */
    public SingleThemePreferencePreview_ViewBinding(SingleThemePreferencePreview target,
                                                    View source) {
        this.target = target;

        // findRequiredViewAsType throws when the id is missing or the view is not a TextView; the
        // quoted field name goes into that error message.
        target.toolbar = Utils.findRequiredViewAsType(source, R.id.view_toolbar, "field 'toolbar'", TextView.class);
        // Fields typed as plain View need no cast, so findRequiredView is used.
        target.bottomNav = Utils.findRequiredView(source, R.id.view_bottom_nav, "field 'bottomNav'");
        target.contentOne = Utils.findRequiredView(source, R.id.content_one, "field 'contentOne'");
        target.contentOneTitle = Utils.findRequiredViewAsType(source, R.id.content_one_title, "field 'contentOneTitle'", TextView.class);
        target.contentOneLink = Utils.findRequiredViewAsType(source, R.id.content_one_link, "field 'contentOneLink'", TextView.class);
        target.contentOneSelftext = Utils.findRequiredViewAsType(source, R.id.content_one_selftext, "field 'contentOneSelftext'", TextView.class);
        target.contentTwoTitle = Utils.findRequiredViewAsType(source, R.id.content_two_title, "field 'contentTwoTitle'", TextView.class);
        target.contentTwoLink = Utils.findRequiredViewAsType(source, R.id.content_two_link, "field 'contentTwoLink'", TextView.class);
        target.contentTwoSelftext = Utils.findRequiredViewAsType(source, R.id.content_two_selftext, "field 'contentTwoSelftext'", TextView.class);
        target.contentThreeTitle = Utils.findRequiredViewAsType(source, R.id.content_three_title, "field 'contentThreeTitle'", TextView.class);
        target.contentThreeLink = Utils.findRequiredViewAsType(source, R.id.content_three_link, "field 'contentThreeLink'", TextView.class);
        target.contentThreeSelftext = Utils.findRequiredViewAsType(source, R.id.content_three_selftext, "field 'contentThreeSelftext'", TextView.class);
        // Assignment order does not matter; each lookup is independent of the others.
        target.contentTwo = Utils.findRequiredView(source, R.id.content_two, "field 'contentTwo'");
        target.contentThree = Utils.findRequiredView(source, R.id.content_three, "field 'contentThree'");
        target.fab = Utils.findRequiredView(source, R.id.fab, "field 'fab'");
        // The bottom bar icons are checked as ImageView because applyTheme sets image tints on
        // them.
        target.bottomNavItemOne = Utils.findRequiredViewAsType(source, R.id.view_bottom_nav_item_one, "field 'bottomNavItemOne'", ImageView.class);
        target.bottomNavItemTwo = Utils.findRequiredViewAsType(source, R.id.view_bottom_nav_item_two, "field 'bottomNavItemTwo'", ImageView.class);
        target.bottomNavItemThree = Utils.findRequiredViewAsType(source, R.id.view_bottom_nav_item_three, "field 'bottomNavItemThree'", ImageView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        SingleThemePreferencePreview target = this.target;
        // Calling unbind twice is an error, not a no-op.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Nulling each field drops the preview's references to its children.
        target.toolbar = null;
        target.bottomNav = null;
        target.contentOne = null;
        target.contentOneTitle = null;
        target.contentOneLink = null;
        target.contentOneSelftext = null;
        target.contentTwoTitle = null;
        target.contentTwoLink = null;
        target.contentTwoSelftext = null;
        target.contentThreeTitle = null;
        target.contentThreeLink = null;
        target.contentThreeSelftext = null;
        target.contentTwo = null;
        target.contentThree = null;
        target.fab = null;
        target.bottomNavItemOne = null;
        target.bottomNavItemTwo = null;
        target.bottomNavItemThree = null;
    }
}
