/*
 * Base for bottom sheets that show a list of radio rows and up to three buttons. onViewCreated
 * sets up the header and shows either the spinner or the list, depending on isAsync. It then
 * attaches an ItemAdapter that reads the shared items list directly, and calls onViewsCreated last
 * so subclasses can add rows. A tap on a row goes through ItemAdapter.onItemClick to
 * setSelectionListener. Button actions pass down chains of overridable methods: the main-button
 * chain ends in the empty dismiss2, and the negative chain ends in dismiss.
 */
package com.jalvavik.reddit_sync.ui.fragment_dialogs.bottom.material_dialogs.base;

import android.content.DialogInterface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioButton;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;

import app.bottomsheet.SheetFragmentBase;
import app.helpers.ColorUtils;

import com.jalvavik.reddit_sync.pro.R;
import com.jalvavik.reddit_sync.ui.views.core.SheetHeaderView;
import com.jalvavik.reddit_sync.ui.views.monet.buttons.MonetActionButtons;

import sheets.RadioSelectionSheet;

/**
 * Sheet with a list of radio rows and up to three buttons. Async sheets show a spinner until
 * showMainContent is called. Tapping a row calls setSelectionListener (by default onItemSelected,
 * which checks only that row); the action button calls onAction, the second button onConfirm and
 * the negative button onNegativeAction.
 */
public abstract class AbstractRadioSelectionDialogBottomSheet extends SheetFragmentBase implements RadioSelectionSheet {
    /**
     * Shared by the sheet and its adapter, and the adapter keeps no copy. Rows added before the
     * list exists therefore appear once the adapter is set in onViewCreated.
     */
    private final ArrayList<Item> items = new ArrayList<>();
    /**
     * Null until onViewCreated; refreshItems checks for this.
     */
    private RecyclerView recyclerView;
    /**
     * Both wrappers are set in onViewCreated. showMainContent dereferences them, so it must not
     * run before the views exist.
     */
    private View asyncWrapper;
    private View mainWrapper;

    @Override
    public int getLayoutId() {
        return R.layout.abstract_radio_selection_dialog_bottom_sheet;
    }

    @Override
    public boolean expandOnShow() {
        return true;
    }

    // Content, for subclasses

    /**
     * Adds the rows; runs once the views are set up.
     */
    public void onViewsCreated() {
    }

    /**
     * When true, the sheet opens on the spinner and the subclass must call showMainContent once
     * its rows are ready. Otherwise the list shows at once.
     */
    public boolean isAsync() {
        return false;
    }

    @Override
    public String getSubtitle() {
        return null;
    }

    /**
     * Text of the main button; by default the subtitle.
     */
    public String getActionText() {
        return getSubtitle();
    }

    /**
     * Text of the second button; none by default.
     */
    public String getPositiveText() {
        return null;
    }

    public String getNegativeText() {
        return null;
    }

    // Actions, each falling back to the next name that subclasses use for it

    public void onAction() {
        // Default chain: onAction, onPositiveAction, onPrimaryAction, then dismiss2, which does
        // nothing unless overridden, so by default this chain ends without dismissing.
        onPositiveAction();
    }

    public void onPositiveAction() {
        onPrimaryAction();
    }

    public void onPrimaryAction() {
        dismiss2();
    }

    public void dismiss2() {
    }

    public void onConfirm() {
    }

    public void onNegativeAction() {
        // Default chain: cancel, dismissSheet, dismissDialog, then the fragment's dismiss.
        cancel();
    }

    @Override
    public void cancel() {
        dismissSheet();
    }

    public void dismissSheet() {
        dismissDialog();
    }

    public void dismissDialog() {
        dismiss();
    }

    /**
     * Runs when the sheet's dialog has been dismissed.
     */
    public void onDismissed() {
    }

    @Override
    public void setSelectionListener(Item item) {
        // Row taps arrive here from ItemAdapter.onItemClick. Override to react to a choice, and
        // call super to keep the single-check behaviour.
        onItemSelected(item);
    }

    /**
     * Checks the tapped row only.
     */
    public void onItemSelected(Item item) {
        // Clears every row first, so at most one listed row stays checked. For example, with A
        // checked and B not, tapping B leaves only B checked. An item that is not in the list gets
        // checked, but every listed row ends unchecked.
        for (Item i : items) {
            i.setChecked(false);
        }
        item.setChecked(true);
        refreshItems();
    }

    public void onConfirmClick(View view) {
        onAction();
    }

    // Items

    public final Item addItem(Item item) {
        // Notifies the adapter, so rows added after the list is shown, as an async sheet does,
        // appear at once. Returns the same item.
        items.add(item);
        refreshItems();
        return item;
    }

    public ArrayList<Item> getItems() {
        // The live list, not a copy; callers that change it must call refreshItems.
        return items;
    }

    public int indexOfItem(Item item) {
        // Returns -1 when the item is absent. Item does not override equals, so matching is by
        // identity.
        return items.indexOf(item);
    }

    public void refreshItems() {
        // Before onViewCreated there is no adapter and this does nothing; the adapter picks up the
        // whole list when it is set.
        if (recyclerView != null && recyclerView.getAdapter() != null) {
            recyclerView.getAdapter().notifyDataSetChanged();
        }
    }

    /**
     * Swaps the spinner for the list.
     */
    public void showMainContent() {
        asyncWrapper.setVisibility(View.GONE);
        mainWrapper.setVisibility(View.VISIBLE);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        SheetHeaderView header = view.findViewById(R.id.abstract_radio_selection_dialog_bottom_sheet_header);
        header.applyTheme(usesNightTheme());
        header.setTitle(getTitle());
        header.setDragVisible(!isTopSheet());

        asyncWrapper = view.findViewById(R.id.abstract_radio_selection_dialog_bottom_sheet_async_wrapper);
        mainWrapper = view.findViewById(R.id.abstract_radio_selection_dialog_bottom_sheet_main_wrapper);
        // An async sheet hides the list behind the spinner until showMainContent swaps them.
        if (isAsync()) {
            asyncWrapper.setVisibility(View.VISIBLE);
            mainWrapper.setVisibility(View.GONE);
        } else {
            showMainContent();
        }

        recyclerView = view.findViewById(R.id.abstract_radio_selection_dialog_bottom_sheet_items);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        recyclerView.setAdapter(new ItemAdapter());

        MonetActionButtons buttons = view.findViewById(R.id.monet_action_buttons);
        buttons.setInverted(usesNightTheme());
        buttons.setButtonTexts(getActionText(), getPositiveText(), getNegativeText());
        // The first button gets a listener object that holds this sheet; the other two call
        // onConfirm and onNegativeAction directly.
        buttons.setOnClickListeners(new RadioSelectionClickListener(this), v -> onConfirm(), v -> onNegativeAction());

        // Runs last, so subclasses that add rows find recyclerView and its adapter already set,
        // and each addItem redraws.
        onViewsCreated();
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        // onDismissed runs after the base class has handled the dismissal.
        super.onDismiss(dialog);
        onDismissed();
    }

    /**
     * One radio row: its text and whether it is checked.
     */
    public static class Item {
        public CharSequence text;
        /**
         * Public and mutable. onItemSelected changes it, and onBindViewHolder copies it to the
         * RadioButton each time the row is drawn.
         */
        public boolean checked;

        public Item(CharSequence text, boolean checked) {
            this.text = text;
            this.checked = checked;
        }

        public void setChecked(boolean checked) {
            this.checked = checked;
        }

        @Override
        public String toString() {
            // String.valueOf turns a null text into the string "null" rather than throwing.
            return String.valueOf(text);
        }
    }

    class ItemHolder extends RecyclerView.ViewHolder {
        final RadioButton radioButton;

        ItemHolder(View view) {
            super(view);
            // The item layout's root must be a RadioButton, or this cast fails.
            radioButton = (RadioButton) view;
        }
    }

    public class ItemAdapter extends RecyclerView.Adapter<ItemHolder> {
        public static void handleItemClick(ItemAdapter adapter, int position, View view) {
            adapter.onItemClick(position);
        }

        void onItemClick(int position) {
            // Ignores positions outside the list, such as a position that no longer exists after
            // items change.
            if (position >= 0 && position < items.size()) {
                setSelectionListener(items.get(position));
            }
        }

        @Override
        public ItemHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return new ItemHolder(LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.abstract_radio_selection_dialog_bottom_sheet_item, parent, false));
        }

        @Override
        public void onBindViewHolder(ItemHolder holder, int position) {
            Item item = items.get(position);
            holder.radioButton.setText(item.text);
            holder.radioButton.setChecked(item.checked);
            // The text colour follows the sheet's night theme on every bind.
            holder.radioButton.setTextColor(ColorUtils.getTextColor(getContext(), false, usesNightTheme()));
            // Each bind sets a new listener carrying this adapter and the bound position, so a
            // reused RadioButton reports its current row.
            holder.radioButton.setOnClickListener(new RadioSelectionItemClickListener(this, position));
        }

        @Override
        public int getItemCount() {
            return items.size();
        }
    }
}
