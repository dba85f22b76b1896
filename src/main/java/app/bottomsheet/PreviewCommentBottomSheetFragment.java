/*
 * Puts the string from getAuthor() into an HtmlTextView as plain text, in a sheet that expands
 * when shown, then gives that view focus and raises the keyboard.
 */
package app.bottomsheet;

import android.os.Bundle;
import android.view.View;

import com.jalvavik.reddit_sync.pro.R;
import com.jalvavik.reddit_sync.ui.views.text.spannable.children.HtmlTextView;

public class PreviewCommentBottomSheetFragment extends SheetFragmentBase {

    @Override
    public boolean expandOnShow() {
        return true;
    }

    @Override
    public int count() {
        return R.layout.fragment_bottomsheet_preview_comment;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        HtmlTextView htmlTextView = view.findViewById(R.id.html);
        htmlTextView.setPlainText(getAuthor());

        focusAndShowKeyboard(htmlTextView);
    }
}
