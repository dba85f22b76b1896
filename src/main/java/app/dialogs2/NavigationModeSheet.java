/*
 * Offers navigation modes for a comments screen, built from a serialized CommentNavigator and a
 * list of authors passed as arguments. Each mode entry shows how many matches the navigator
 * counts. Picking one posts a NavigationModeEvent with the same mode number that was used to count
 * it. Two more entries open a user search sheet that gets the author list and a keyword search
 * sheet. Every tap closes this sheet.
 */
package app.dialogs2;

import android.os.Bundle;

import com.jalvavik.reddit_sync.ui.fragment_dialogs.bottom.material_dialogs.base.AbstractSelectionDialogBottomSheet;

import java.util.ArrayList;

import app.bottomsheet.FragmentLauncher;
import app.comments.navigation.CommentNavigator;
import events.NavigationModeEvent;
import bus.BusProvider;

public class NavigationModeSheet extends AbstractSelectionDialogBottomSheet {

    /**
     * Read only for its counts and icons, and it must be loaded before onContentReady uses it.
     */
    CommentNavigator navigation;
    ArrayList<String> authors;

    Item threadsItem;
    Item opItem;
    Item meItem;
    Item linksItem;
    Item imagesItem;
    Item videosItem;
    Item newCommentsItem;

    Item authorFilter;
    Item navigationSettings;

    /**
     * Both values are stored as Serializable under keys that loadArguments must read back exactly.
     */
    public static Bundle createArguments(CommentNavigator navigator, ArrayList<String> authors) {
        Bundle data = new Bundle();
        data.putSerializable("navigation", navigator);
        data.putSerializable("authors", authors);
        return data;
    }

    @Override
    public boolean needsCustomArgs() {
        return true;
    }

    @Override
    public void loadArguments() {
        navigation = (CommentNavigator) getArguments().getSerializable("navigation");
        authors = (ArrayList<String>) getArguments().getSerializable("authors");
    }


    @Override
    public String getTitle() {
        return "Navigation mode";
    }

    @Override
    public void setSelectionListener(final Item item) {
        // Each entry posts the mode number it was counted with. For example, the OP entry was
        // built from countInstances(0) and posts mode 0. Entries that were never added stay null
        // and cannot match.
        if (item.equals(threadsItem)) {
            BusProvider.getInstance().post(new NavigationModeEvent(7));
        }

        // if this is the op item
        else if (item.equals(opItem)) {
            BusProvider.getInstance().post(new NavigationModeEvent(0));
        }

        // if this is the me item
        else if (item.equals(meItem)) {
            BusProvider.getInstance().post(new NavigationModeEvent(1));
        }

        // if this is the links item
        else if (item.equals(linksItem)) {
            BusProvider.getInstance().post(new NavigationModeEvent(4));
        }

        // if this is the images item
        else if (item.equals(imagesItem)) {
            BusProvider.getInstance().post(new NavigationModeEvent(5));
        }

        // if this is the videos item
        else if (item.equals(videosItem)) {
            BusProvider.getInstance().post(new NavigationModeEvent(6));
        }

        // if this is the new comments item
        else if (item.equals(newCommentsItem)) {
            BusProvider.getInstance().post(new NavigationModeEvent(8));
        }

        // if this is the author filter item
        else if (item.equals(authorFilter)) {
            // Passes along the author list taken from the arguments, so the user search only
            // offers those authors.
            FragmentLauncher.startFragment(UserSearchSheet.class, getParentFragmentManager(), UserSearchSheet.newInstance(authors));
        }

        // if this is the navigation settings item
        else if (item.equals(navigationSettings)) {
            FragmentLauncher.startFragmentWithoutArgs(KeywordSearchSheet.class, getParentFragmentManager());
        }

        // Runs for every tap, including the two that open search sheets, so those sheets replace
        // this one.
        dismiss();
    }

    @Override
    public void onContentReady() {
        // The threads entry is always added, even when its count is 0. The two search entries are
        // always added too.
        threadsItem = addItem(new Item(CommentNavigator.iconForMode(7), "Threads (" + navigation.countInstances(7) + ")"));
        // Any other mode appears only when the navigator finds at least one match. For example, 3
        // image matches give the label "Images (3)" and post mode 5 when tapped.
        if (navigation.countInstances(0) > 0) {
            opItem = addItem(new Item(CommentNavigator.iconForMode(0), "OP (" + navigation.countInstances(0) + ")"));
        }
        if (navigation.countInstances(1) > 0) {
            meItem = addItem(new Item(CommentNavigator.iconForMode(1), "Me (" + navigation.countInstances(1) + ")"));
        }
        if (navigation.countInstances(4) > 0) {
            linksItem = addItem(new Item(CommentNavigator.iconForMode(4), "Links (" + navigation.countInstances(4) + ")"));
        }
        if (navigation.countInstances(5) > 0) {
            imagesItem = addItem(new Item(CommentNavigator.iconForMode(5), "Images (" + navigation.countInstances(5) + ")"));
        }
        if (navigation.countInstances(6) > 0) {
            videosItem = addItem(new Item(CommentNavigator.iconForMode(6), "Videos (" + navigation.countInstances(6) + ")"));
        }
        if (navigation.countInstances(8) > 0) {
            newCommentsItem = addItem(new Item(CommentNavigator.iconForMode(8), "New comments (" + navigation.countInstances(8) + ")"));
        }
        // Modes 9 and 10 are used here only to pick icons, and no event is posted with them.
        authorFilter = addItem(new Item(CommentNavigator.iconForMode(9), "Search by user"));
        navigationSettings = addItem(new Item(CommentNavigator.iconForMode(10), "Search by keyword"));
    }
}
