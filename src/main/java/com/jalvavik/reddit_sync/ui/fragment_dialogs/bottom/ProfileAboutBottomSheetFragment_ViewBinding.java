/*
 * Connects a ProfileAboutBottomSheetFragment to its inflated views. The constructor looks up each
 * id in the source view and assigns the matching package-private field, and unbind nulls the
 * fields again. findRequiredViewAsType throws when an id is missing from the layout or belongs to
 * a view of another type, so the layout and the field types must agree.
 */
package com.jalvavik.reddit_sync.ui.fragment_dialogs.bottom;

import android.view.View;
import android.widget.RelativeLayout;

import butterknife.internal.Utils;

import butterknife.Unbinder;

import com.jalvavik.reddit_sync.pro.R;
import com.jalvavik.reddit_sync.ui.views.chips.ContextualChipsDropInView;
import com.jalvavik.reddit_sync.ui.views.core.SheetHeaderView;
import com.jalvavik.reddit_sync.ui.views.text.spannable.children.HtmlTableView;

public class ProfileAboutBottomSheetFragment_ViewBinding implements Unbinder {
    /**
     * Set in the constructor and cleared by unbind; its null state marks the binding as spent.
     */
    private ProfileAboutBottomSheetFragment target;

    public ProfileAboutBottomSheetFragment_ViewBinding(ProfileAboutBottomSheetFragment target, View source) {
        this.target = target;

        target.mRootWrapper = Utils.findRequiredViewAsType(source, R.id.fragment_about_main_root_wrapper, "field 'mRootWrapper'", RelativeLayout.class);
        target.mMainWrapper = Utils.findRequiredViewAsType(source, R.id.fragment_about_main_wrapper, "field 'mMainWrapper'", RelativeLayout.class);
        target.mAsyncWrapper = Utils.findRequiredViewAsType(source, R.id.fragment_about_async_wrapper, "field 'mAsyncWrapper'", RelativeLayout.class);

        target.mHeader = Utils.findRequiredViewAsType(source, R.id.fragment_about_header, "field 'mHeader'", SheetHeaderView.class);
        target.mChips = Utils.findRequiredViewAsType(source, R.id.contextual_chips, "field 'mChips'", ContextualChipsDropInView.class);
        target.mContent = Utils.findRequiredViewAsType(source, R.id.fragment_about_content, "field 'mContent'", HtmlTableView.class);
    }

    @Override
    public void unbind() {
        ProfileAboutBottomSheetFragment target = this.target;
        // A second unbind finds target null and throws, instead of silently doing nothing.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mRootWrapper = null;
        target.mMainWrapper = null;
        target.mAsyncWrapper = null;

        target.mHeader = null;
        target.mChips = null;
        target.mContent = null;
    }
}
