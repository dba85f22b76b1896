/*
 * Asks for a username and posts it as a CommentNavigationSearchUserEvent. The optional author list
 * passed through newInstance is returned from getNegativeText.
 */
package app.dialogs2;

import android.os.Bundle;

import com.jalvavik.reddit_sync.ui.fragment_dialogs.bottom.material_dialogs.base.AbstractInputDialogBottomSheet;

import java.util.ArrayList;

import bus.BusProvider;
import app.events.CommentNavigationSearchUserEvent;

public class UserSearchSheet extends AbstractInputDialogBottomSheet {
    /**
     * Authors supplied through the Bundle; null when the key was absent.
     */
    ArrayList<String> authors;

    public static Bundle newInstance(ArrayList<String> authors) {
        Bundle result = new Bundle();
        result.putSerializable("authors", authors);

        return result;
    }

    @Override
    public void showMessage(String query) {
        BusProvider.getInstance().post(new CommentNavigationSearchUserEvent(query));

        dismiss();
    }

    @Override
    public boolean needsCustomArgs() {
        return true;
    }

    @Override
    public String getPositiveText() {
        return "Search";
    }

    @Override
    public String getHint() {
        return "Username";
    }

    @Override
    public void loadArguments() {
        // Unchecked cast: the value is assumed to be the ArrayList of strings that newInstance
        // stored.
        authors = (ArrayList<String>) getArguments().getSerializable("authors");
    }

    @Override
    public String getTitle() {
        return "Search user";
    }

    @Override
    public String[] getNegativeText() {
        // A null or empty list both return null. Otherwise the authors are copied in order, so
        // ["a", "b"] becomes the array {"a", "b"}.
        if (authors != null && authors.size() > 0) {
            String[] authorArray = new String[authors.size()];
            authors.toArray(authorArray);
            return authorArray;
        }

        return null;
    }
}
