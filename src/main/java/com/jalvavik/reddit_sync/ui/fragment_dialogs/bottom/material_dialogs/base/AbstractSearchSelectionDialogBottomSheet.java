/*
 * Base for a bottom sheet that shows a search box above a list of selectable items. onViewCreated
 * binds the views and puts a padding row, sized to the search box, in front of the item list
 * through a ConcatAdapter. It then ties the search box to the query and calls onItemsReady so
 * subclasses can add items. items is the backing list that the helpers and ItemAdapter share, and
 * every change calls notifyDataSetChanged. Each holder renders a ColorItem or a TextItem; tapping
 * a row passes its item to setSearchListener, and the more view passes it to bindSearchView.
 */
package com.jalvavik.reddit_sync.ui.fragment_dialogs.bottom.material_dialogs.base;

import android.os.Bundle;
import android.text.Editable;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.appcompat.widget.AppCompatImageButton;
import androidx.recyclerview.widget.ConcatAdapter;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.bottomsheet.SheetFragmentBase;
import app.debug.ColorUtils;
import adapters.PaddingAdapter;
import app.helpers.DisplayUtils;
import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.jalvavik.reddit_sync.pro.R;
import com.jalvavik.reddit_sync.ui.views.core.MaterialRow;
import com.jalvavik.reddit_sync.ui.views.monet.MonetSearchBoxView;

import sheetlisteners.SearchSelectionClickListener;
import sheets.SearchSelectionSheet;

import spans.ColorSpan;

import java.io.Serializable;
import java.util.ArrayList;

public abstract class AbstractSearchSelectionDialogBottomSheet extends SheetFragmentBase implements SearchSelectionSheet {
    @BindView
    MonetSearchBoxView mSearchBox;

    @BindView
    RecyclerView mRecyclerView;

    @BindView
    ImageView mAddButton;

    /**
     * Backing list for ItemAdapter, which reads positions, counts and ids straight from it.
     */
    private ArrayList<SelectionItem> items = new ArrayList<>();

    private ItemAdapter adapter;

    /**
     * Gaining focus activates the box and expands the sheet, while losing focus changes nothing.
     */
    private void onSearchBoxFocusChanged(View view, boolean hasFocus) {
        if (hasFocus) {
            mSearchBox.activate();
            expand();
        }
    }

    @Override
    public boolean expandOnShow() {
        return false;
    }

    @Override
    public int count() {
        return R.layout.abstract_search_selection_dialog_bottom_sheet;
    }

    @Override
    public void onStateChanged(View bottomSheet, int newState) {
        super.onStateChanged(bottomSheet, newState);
        // Any drag of the sheet closes the keyboard.
        if (newState == BottomSheetBehavior.STATE_DRAGGING) {
            hideKeyboard();
        }
    }

    @Override
    public void onViewCreated(View rootView, final Bundle bundle) {
        super.onViewCreated(rootView, bundle);
        ButterKnife.bind(this, rootView);

        // Measuring with unspecified specs gives the box's natural height before the first layout
        // pass, and the padding below needs that height.
        mSearchBox.measure(View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED),
                View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        // Space handed to the leading PaddingAdapter: search box height plus 40dp. For example, a
        // 140px box at density 2.0 gives 140 + 80 = 220px.
        final int topExtraPadding = mSearchBox.getMeasuredHeight() + DisplayUtils.dpToPx(40);

        // Set the layout managers
        mRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));

        // Set the adapter
        ConcatAdapter.Config config = new ConcatAdapter.Config.Builder()
                .setStableIdMode(ConcatAdapter.Config.StableIdMode.ISOLATED_STABLE_IDS)
                .setIsolateViewTypes(true)
                .build();
        // adapter must exist before onItemsReady runs, because addItem notifies it without a null
        // check.
        adapter = new ItemAdapter();
        // Isolated stable ids keep the title-hash ids from clashing with PaddingAdapter ids. In
        // this mode ConcatAdapter rejects any child without stable ids.
        ConcatAdapter concatAdapter = new ConcatAdapter(config, new PaddingAdapter(topExtraPadding), adapter);
        mRecyclerView.setAdapter(concatAdapter);

        mAddButton.setOnClickListener(new SearchSelectionClickListener(this));

        // Set the search box
        mSearchBox.setCallback(this::bindFooter);
        // The saved query is restored before the watcher is attached, so restoring it does not
        // call setQuery again.
        mSearchBox.setSearchText(getQuery());
        mSearchBox.setOnFocusChangeListener(this::onSearchBoxFocusChanged);
        mSearchBox.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                // Every edit passes the full current text to setQuery.
                setQuery(charSequence);
            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });

        // Let subclasses add their items
        onItemsReady();
    }

    /**
     * Hook for subclasses, where they call addItem to fill the list.
     */
    public void onItemsReady() {

    }

    // region Items

    public final SelectionItem addItem(SelectionItem item) {
        // Needs onViewCreated to have run, since adapter is null before then; a null item is
        // rejected before the list changes.
        if (item == null) {
            throw new RuntimeException("Null item");
        }

        items.add(item);
        adapter.notifyDataSetChanged();
        return item;
    }

    public final SelectionItem getItem(int position) {
        return items.get(position);
    }

    /**
     * Unlike addItem, this may run before the adapter exists, because the null check skips the
     * notify in that case.
     */
    public final void clearItems() {
        items.clear();
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
    }

    public static class SelectionItem implements Serializable {
        public String title;

        public SelectionItem(String title) {
            this.title = title;
        }

        /**
         * The id is the title's hash, so items with equal titles share an id, and a null title
         * throws here.
         */
        public int getStableId() {
            return title.hashCode();
        }

        @Override
        public String toString() {
            return title;
        }
    }

    public class ColorItem extends SelectionItem {
        int color;

        public ColorItem(String title, int color) {
            super(title);
            this.color = color;
        }
    }

    public class TextItem extends SelectionItem {
        public String subtitle;

        public TextItem(String title, String subtitle) {
            super(title);
            this.subtitle = subtitle;
        }
    }

    // endregion


    // region Adapter

    public class AbstractSelectionDialogBottomSheetItemHolder extends RecyclerView.ViewHolder {
        @BindView
        MaterialRow mRow;

        @BindView
        AppCompatImageButton mIndicator;

        SelectionItem item;

        public AbstractSelectionDialogBottomSheetItemHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);

            mRow.applyTheme(usesNightTheme());
        }

        public void bindItem(SelectionItem item) {
            this.item = item;

            // A color item shows its hex value as secondary text and a colored title; the plain
            // title set first is replaced by the spanned one below.
            if (item instanceof ColorItem) {
                int color = ((ColorItem) item).color;
                mRow.setTitle(item.title);
                mRow.setSecondaryText(ColorUtils.toHex(color));

                SpannableStringBuilder str = new SpannableStringBuilder();
                str.append(item.title);

                ColorSpan colorSpan = new ColorSpan(color);
                // For "Red" the span covers indexes 0 to 3, so the space appended next lands at
                // index 3, outside the exclusive span, and is not colored.
                str.setSpan(colorSpan, 0, str.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                str.append(" ");

                mRow.setTitle(str);
                mRow.showSubViewOnly();
                mRow.setSubViewDetail(item.title);
                mRow.showMoreButton();
                mIndicator.setVisibility(View.GONE);

            } else if (item instanceof TextItem) {
                String subtitle = ((TextItem) item).subtitle;
                mRow.setTitle(item.title);
                mRow.showSubViewOnly();
                mRow.setSubViewDetail(item.title);
                mRow.setSecondaryText(subtitle);
                mIndicator.setVisibility(View.GONE);
                mRow.showMoreButton();

            } else {
                // A plain SelectionItem or any other subclass fails here, so subclasses may add
                // only these two kinds.
                throw new RuntimeException("Not supported");
            }
        }

        public MaterialRow getRow() {
            return mRow;
        }

        @OnClick
        public void onMoreClicked(View view) {
            bindSearchView(view, item);
        }

    }

    class ItemAdapter extends RecyclerView.Adapter<AbstractSelectionDialogBottomSheetItemHolder> {
        public ItemAdapter() {
            setHasStableIds(true);
        }

        @Override
        public AbstractSelectionDialogBottomSheetItemHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(requireContext()).inflate(R.layout.abstract_selection_dialog_bottom_sheet_item, parent, false);
            return new AbstractSelectionDialogBottomSheetItemHolder(view);
        }

        @Override
        public void onBindViewHolder(AbstractSelectionDialogBottomSheetItemHolder holder, final int position) {
            holder.bindItem(getItem(position));
            // The listener keeps the position given at bind time and is replaced each time the
            // holder is rebound.
            holder.getRow().setOnClickListener(view -> handleItemClick(position, view));
        }

        /**
         * Widens the int title hash to long to give the stable id; for example, a title "a" gives
         * 97.
         */
        public long getItemId(int position) {
            return items.get(position).getStableId();
        }

        @Override
        public int getItemCount() {
            return items.size();
        }

        private void handleItemClick(int position, View view) {
            // A tap looks up the item at that position and passes it to setSearchListener.
            setSearchListener(getItem(position));
        }

        /**
         * Static entry point that forwards to the instance method with the same arguments.
         */
        public static void handleItemClick(ItemAdapter adapter, int position, View view) {
            adapter.handleItemClick(position, view);
        }
    }

    // endregion
}
