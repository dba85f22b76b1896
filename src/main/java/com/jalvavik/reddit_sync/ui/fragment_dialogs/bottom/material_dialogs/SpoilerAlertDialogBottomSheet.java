/*
 * Bottom sheet that shows a spoiler. The view binds its HtmlTextView, URL-decodes the sheet's
 * title text, strips abbr tags, and shows the result as plain text.
 */
package com.jalvavik.reddit_sync.ui.fragment_dialogs.bottom.material_dialogs;

import android.os.Bundle;
import android.view.View;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.jalvavik.reddit_sync.pro.R;
import com.jalvavik.reddit_sync.ui.views.text.spannable.children.HtmlTextView;

import app.bottomsheet.SheetFragmentBase;

import java.net.URLDecoder;

import app.debug.Logger;

public class SpoilerAlertDialogBottomSheet extends SheetFragmentBase {

    @BindView(R.id.fragment_spoiler_textview)
    HtmlTextView mTextView;

    @Override
    public int getLayoutId() {
        return R.layout.fragment_spoiler;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // Bind view
        ButterKnife.bind(this, view);

        // Apply text
        String decodedText = URLDecoder.decode(getTitleText());
        // replaceAll takes a regex, but these tags have no special characters, so each matches
        // literally. Only exact lowercase tags without attributes are removed. For example,
        // "<abbr>x</abbr>" becomes "x".
        decodedText = decodedText.replaceAll("<abbr>", "");
        decodedText = decodedText.replaceAll("</abbr>", "");
        Logger.logDebug("HTML: " + decodedText);
        mTextView.setPlainText(decodedText);
    }
}
