/*
 * Radio-selection sheet for choosing how posts are laid out. onViewsCreated builds one Item per
 * mode, checked when UiSingleton's current UI mode equals that item's number, and adds items to
 * the list. Picking an item checks only that item, refreshes the rows and posts a ViewModeEvent
 * with the matching number before closing. dismiss2 opens PreferencesActivity with a "mode" extra
 * taken from an integer resource, and cancel just closes.
 */
package app.dialogs2;

import android.content.Intent;

import com.jalvavik.reddit_sync.RedditApplication;
import com.jalvavik.reddit_sync.pro.R;
import com.jalvavik.reddit_sync.singleton.UiSingleton;
import com.jalvavik.reddit_sync.ui.activities.PreferencesActivity;
import com.jalvavik.reddit_sync.ui.fragment_dialogs.bottom.material_dialogs.base.AbstractRadioSelectionDialogBottomSheet;

import bus.EventBus;
import events.ViewModeEvent;

public class ViewCustomizeSheet extends AbstractRadioSelectionDialogBottomSheet {

    /**
     * The exact Item instances are kept so setSelectionListener can map a tapped item back to its
     * mode number with equals.
     */
    Item swipeOption;
    Item listOption;
    Item compactOption;
    Item smallerCardsOption;
    Item smallCardsOption;
    Item cardsOption;
    Item slidesOption;

    @Override
    public void onViewsCreated() {
        // Mode numbers here must match those in setSelectionListener: list 0, compact 1, smaller
        // cards 2, small cards 3, cards 4, slides 5, swipe 8; e.g. a current mode of 4 checks
        // Cards.
        swipeOption = new Item("Swipe", UiSingleton.getInstance().getUiMode() == 8);
        listOption = new Item("List", UiSingleton.getInstance().getUiMode() == 0);
        compactOption = new Item("Compact", UiSingleton.getInstance().getUiMode() == 1);
        smallerCardsOption = new Item("Smaller cards", UiSingleton.getInstance().getUiMode() == 2);
        smallCardsOption = new Item("Small cards", UiSingleton.getInstance().getUiMode() == 3);
        cardsOption = new Item("Cards", UiSingleton.getInstance().getUiMode() == 4);
        slidesOption = new Item("Slides", UiSingleton.getInstance().getUiMode() == 5);

        // Items appear in the order they are added here.
        addItem(listOption);
        addItem(compactOption);
        addItem(smallerCardsOption);
        addItem(smallCardsOption);
        addItem(cardsOption);
        addItem(slidesOption);
    }

    @Override
    public String getSubtitle() {
        return "Customize view";
    }

    @Override
    public void setSelectionListener(Item item) {
        // Unchecking every item first leaves exactly one checked, as a radio list needs;
        // refreshItems then redraws the rows with that state.
        for(Item i : getItems()) {
            i.setChecked(false);
        }

        item.setChecked(true);

        refreshItems();

        // Comparisons follow the field order; an item matching none posts no event, but the sheet
        // still closes.
        if(item.equals(swipeOption)) {
            EventBus.getBus().post(new ViewModeEvent(8));
        } else if(item.equals(listOption)) {
            EventBus.getBus().post(new ViewModeEvent(0));
        } else if(item.equals(compactOption)) {
            EventBus.getBus().post(new ViewModeEvent(1));
        } else if(item.equals(smallerCardsOption)) {
            EventBus.getBus().post(new ViewModeEvent(2));
        } else if(item.equals(smallCardsOption)) {
            EventBus.getBus().post(new ViewModeEvent(3));
        } else if(item.equals(cardsOption)) {
            EventBus.getBus().post(new ViewModeEvent(4));
        } else if(item.equals(slidesOption)) {
            EventBus.getBus().post(new ViewModeEvent(5));
        }

        dismissDialog();
    }

    @Override
    public void dismiss2() {
        Intent prefs = new Intent(getActivity(), PreferencesActivity.class);
        // The "mode" extra comes from the POST_VIEW_OPTIONS integer resource, read through
        // RedditApplication.getInt.
        prefs.putExtra("mode", RedditApplication.getInt(R.integer.POST_VIEW_OPTIONS));
        startActivity(prefs);
        dismissDialog();
    }

    @Override
    public String getTitle() {
        return "Change view";
    }

    @Override
    public String getNegativeText() {
        return "Cancel";
    }

    @Override
    public void cancel() {
        dismissDialog();
    }

}
