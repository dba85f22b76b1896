/*
 * Takes a keyword and hands it to the comment navigation code through a
 * CommentNavigationSearchKeywordEvent on the event bus, then closes.
 */
package app.dialogs2;

import com.jalvavik.reddit_sync.ui.fragment_dialogs.bottom.material_dialogs.base.AbstractInputDialogBottomSheet;

import bus.BusProvider;
import app.events.CommentNavigationSearchKeywordEvent;

public class KeywordSearchSheet extends AbstractInputDialogBottomSheet {
    @Override
    public void showMessage(String query) {
        // The query is posted as typed, with no trimming or empty check here.
        BusProvider.getInstance().post(new CommentNavigationSearchKeywordEvent(query));

        dismiss();
    }

    @Override
    public String getPositiveText() {
        return "Search";
    }

    @Override
    public String getHint() {
        return "Example";
    }

    @Override
    public String getTitle() {
        return "Search keywords";
    }
}
