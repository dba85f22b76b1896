/*
 * Binds SearchHeaderHolder's title text and indicator icon fields and sends debounced clicks on
 * the header row to onRowClicked.
 */
package com.jalvavik.reddit_sync.ui.viewholders;

import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.jalvavik.reddit_sync.pro.R;

public class SearchHeaderHolder_ViewBinding implements Unbinder {
    private View viewRow;

    public SearchHeaderHolder_ViewBinding(final SearchHeaderHolder target, View source) {
        target.mHeaderTextView = Utils.findRequiredViewAsType(source, R.id.holder_search_header_textview, "field 'mHeaderTextView'", TextView.class);
        target.mIndicatorIcon = Utils.findRequiredViewAsType(source, R.id.holder_search_header_icon, "field 'mIndicatorIcon'", AppCompatImageView.class);
        // The whole row carries the listener, so a tap anywhere on it flips the section; the row
        // itself is not stored on the holder.
        viewRow = Utils.findRequiredView(source, R.id.holder_search_header_row, "method 'onRowClicked'");
        viewRow.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onRowClicked();
            }
        });
    }
}
