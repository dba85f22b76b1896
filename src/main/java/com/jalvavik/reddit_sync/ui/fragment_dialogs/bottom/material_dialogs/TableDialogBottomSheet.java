/*
 * Bottom sheet that shows the text from getTitleText as HTML in a table view, using its own layout
 * and binding that view once the sheet's view exists.
 */
package com.jalvavik.reddit_sync.ui.fragment_dialogs.bottom.material_dialogs;

import android.os.Bundle;
import android.view.View;

import app.bottomsheet.SheetFragmentBase;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.jalvavik.reddit_sync.pro.R;
import com.jalvavik.reddit_sync.ui.views.text.spannable.children.HtmlTableView;

public class TableDialogBottomSheet extends SheetFragmentBase {
    @BindView(R.id.fragment_table_tableview)
    HtmlTableView mTextView;

    @Override
    public int getLayoutId() {
        return R.layout.fragment_table;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Must come before setHtml, since mTextView stays null until it is bound.
        ButterKnife.bind(this, view);
        mTextView.setHtml(getTitleText());
    }
}
