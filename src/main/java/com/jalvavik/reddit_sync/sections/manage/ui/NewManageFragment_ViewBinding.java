/*
 * Fills the two bound fields of NewManageFragment from its inflated layout, failing with the
 * quoted field name if an id is missing.
 */
package com.jalvavik.reddit_sync.sections.manage.ui;

import android.view.View;

import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.jalvavik.reddit_sync.pro.R;

public class NewManageFragment_ViewBinding implements Unbinder {
    private NewManageFragment target;

    @UiThread
    public NewManageFragment_ViewBinding(NewManageFragment target, View source) {
        this.target = target;

        target.mManagePadding = Utils.findRequiredView(source, R.id.manage_padding, "field 'mManagePadding'");
        // Only the recycler is type-checked; the padding view stays a plain View.
        target.mManageRecycler = Utils.findRequiredViewAsType(source, R.id.manage_recycler, "field 'mManageRecycler'", RecyclerView.class);
    }
}
