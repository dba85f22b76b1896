/*
 * Binds the self text scroll wrapper into the fragment's field by id after the base binding; the
 * lookup is required, so a layout without that id fails when binding.
 */
package com.jalvavik.reddit_sync.ui.fragments.posts.pager;

import android.view.View;
import android.widget.ScrollView;

import com.jalvavik.reddit_sync.pro.R;

import butterknife.internal.Utils;

public class PagerSelftextFragment_ViewBinding extends AbstractPagerFragment_ViewBinding {
    private PagerSelftextFragment target;

    public PagerSelftextFragment_ViewBinding(PagerSelftextFragment target, View source) {
        super(target, source);
        this.target = target;

        target.mSelftextWrapper = Utils.findRequiredViewAsType(source, R.id.fragment_swipe_selftext_wrapper, "field 'mSelftextWrapper'", ScrollView.class);
    }
}
