/*
 * Provides a bottom sheet that lists items in a RecyclerView. onViewCreated binds the views and
 * shows either an async placeholder or the main list. It then sets up the header, progress bar and
 * adapter, and last calls onContentReady, whose default chain through populateItems and loadItems
 * lets subclasses add rows with addItem. The private items list is shared by the adapter, getItem,
 * addItem and removeItem, and each add or remove refreshes the whole list. The Item subclass of
 * each entry decides how the row holder fills its MaterialRow and its indicator button. Row taps
 * pass through setSelectionListener, onItemSelected and onItemClick, while indicator taps reach
 * onItemIndicatorClicked.
 */
package com.jalvavik.reddit_sync.ui.fragment_dialogs.bottom.material_dialogs.base;

import androidx.interpolator.view.animation.FastOutSlowInInterpolator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.content.res.ColorStateList;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.DrawableRes;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageButton;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.bottomsheet.SheetFragmentBase;
import app.helpers.NightHelper;
import app.debug.ColorUtils;
import app.debug.Logger;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.jalvavik.reddit_sync.pro.R;
import com.jalvavik.reddit_sync.ui.views.core.MaterialRow;
import com.jalvavik.reddit_sync.ui.views.core.SheetHeaderView;
import com.jalvavik.reddit_sync.ui.views.monet.buttons.MonetActionButtons;
import com.jalvavik.reddit_sync.ui.views.responsive.CustomProgressBar;

import sheets.SelectionSheet;

import sheetlisteners.SelectionClickListener;

import spans.ColorSpan;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * Base bottom sheet that shows a list of selectable items
 */

public abstract class AbstractSelectionDialogBottomSheet extends SheetFragmentBase implements SelectionSheet {
    /**
     * Backing list for the adapter; its order is the display order, and getItem indexes it
     * directly.
     */
    private ArrayList<Item> items = new ArrayList<>();

    /**
     * Outer container whose height showMainContent animates when async content is revealed.
     */
    @BindView
    RelativeLayout mAsyncRootWrapper;
    /**
     * Shown instead of mMainWrapper while the sheet is async, until showMainContent swaps the two.
     */
    @BindView
    RelativeLayout mAsyncWrapper;
    @BindView
    LinearLayout mMainWrapper;
    @BindView
    SheetHeaderView mSectionHeader;
    @BindView
    RecyclerView mRecyclerView;
    @BindView
    CustomProgressBar mProgressBar;

    @BindView
    View mBottomButtons;
    @BindView
    MonetActionButtons mMonetActionButtons;

    /**
     * Returns this sheet's layout resource through the overridden count; every view bound below is
     * looked up in that layout by the view binding.
     */
    @Override
    public int count() {
        return R.layout.abstract_selection_dialog_bottom_sheet;
    }

    /**
     * Empty hook reached only through forwardClick; subclasses override it to react to content
     * clicks.
     */
    public void onContentClicked(View view) {
    }

    @Override
    public boolean expandOnShow() {
        return true;
    }

    private void handleClick(View view) {
        onContentClicked(view);
    }

    /**
     * Static entry point so that code given a sheet instance can reach the private handleClick.
     */
    public static void forwardClick(AbstractSelectionDialogBottomSheet sheet, View view) {
        sheet.handleClick(view);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // Must run before anything below, because every @BindView field is null until then.
        ButterKnife.bind(this, view);

        // In async mode the list stays hidden until a subclass calls showMainContent. Otherwise it
        // is shown at once, without animation, because showMainContent animates only when
        // isAsync() is true.
        if (isAsync()) {
            mAsyncWrapper.setVisibility(View.VISIBLE);
            mMainWrapper.setVisibility(View.GONE);
        } else {
            showMainContent();
        }

        // General setup
        mSectionHeader.applyTheme(usesNightTheme());
        mSectionHeader.setTitle(getTitle());
        mSectionHeader.setMoreVisible(hasHeaderAction());
        // The drag handle shows only on sheets that are not top sheets.
        mSectionHeader.setDragVisible(!isTopSheet());

        // Progress bar
        mProgressBar.applyTheme(usesNightTheme());

        // Recycler view
        mRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        // The adapter reads the items list live, so later addItem and removeItem calls need only
        // the refresh they already make.
        mRecyclerView.setAdapter(new Adapter());

        // Only listen for header clicks when the sheet has a header action
        if (hasHeaderAction()) {
            mSectionHeader.setMoreClickListener(new SelectionClickListener(this));
        }

        // An override of onContentReady that does not call super leaves the list empty unless it
        // adds items itself.
        onContentReady();
    }

    /**
     * Throws a RuntimeException on null, appends to the end, refreshes the whole list and returns
     * the same item. It needs the views bound, since it reaches the adapter through mRecyclerView.
     */
    public final Item addItem(Item item) {
        if (item == null) {
            throw new RuntimeException("Null item");
        }

        items.add(item);
        mRecyclerView.getAdapter().notifyDataSetChanged();
        return item;
    }

    /**
     * Item does not override equals, so only the same instance is removed, and only its first
     * occurrence. An item not in the list leaves it unchanged, but still triggers a refresh and is
     * returned.
     */
    public final Item removeItem(Item item) {
        if (item == null) {
            throw new RuntimeException("Null item");
        }

        items.remove(item);
        mRecyclerView.getAdapter().notifyDataSetChanged();
        return item;
    }

    /**
     * Throws IndexOutOfBoundsException for a position outside 0 to size minus 1.
     */
    public final Item getItem(int position) {
        return items.get(position);
    }

    public boolean isAsync() {
        return false;
    }

    public boolean hasHeaderAction() {
        return false;
    }

    /**
     * Swaps the placeholder for the list, then compares the root's current height with the height
     * it measures under measure(0, 0), where a spec of 0 means unspecified in both directions.
     */
    public void showMainContent() {
        mAsyncWrapper.setVisibility(View.GONE);
        mMainWrapper.setVisibility(View.VISIBLE);

        final int previousHeight = mAsyncRootWrapper.getHeight();
        mAsyncRootWrapper.measure(0, 0);
        final int measuredHeight = mAsyncRootWrapper.getMeasuredHeight();

        Logger.logDebug("Previous height: " + previousHeight);
        Logger.logDebug("New height: " + measuredHeight);

        // Animates only in async mode, when both heights are known and the list is taller. For
        // example, 120 px growing to 400 px runs over 220 ms while the list fades in. A shorter or
        // unmeasured result simply takes the new layout.
        if (isAsync() && measuredHeight != 0 && previousHeight != 0 && measuredHeight > previousHeight) {
            ValueAnimator va = ValueAnimator.ofInt(previousHeight, measuredHeight);
            va.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                @Override
                public void onAnimationUpdate(ValueAnimator animation) {
                    int value = (Integer) animation.getAnimatedValue();
                    // On the last frame the height goes back to WRAP_CONTENT, so the root can
                    // follow later content changes instead of staying pinned at the measured
                    // pixels.
                    if (value == measuredHeight) {
                        ViewGroup.LayoutParams layoutParams = mAsyncRootWrapper.getLayoutParams();
                        layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT;
                        mAsyncRootWrapper.setLayoutParams(layoutParams);
                    } else {
                        ViewGroup.LayoutParams layoutParams = mAsyncRootWrapper.getLayoutParams();
                        layoutParams.height = value;
                        mAsyncRootWrapper.setLayoutParams(layoutParams);
                    }
                }
            });

            // Starts transparent so the fade runs in step with the height animation.
            mMainWrapper.setAlpha(0f);
            ObjectAnimator oa2 = ObjectAnimator.ofFloat(mMainWrapper, View.ALPHA, 1f);

            AnimatorSet slideUpAnim = new AnimatorSet();
            slideUpAnim.setDuration(220);
            slideUpAnim.setInterpolator(new FastOutSlowInInterpolator());
            slideUpAnim.playTogether(va, oa2);
            slideUpAnim.start();
        }
    }

    /**
     * Empty hook reached from a row's indicator button; only rows bound as OverflowItem leave that
     * button visible and enabled.
     */
    public void onItemIndicatorClicked(View view, Item item) {

    }

    /**
     * Plain icon row that also shows an expand arrow as its indicator, which cannot be clicked.
     */
    public class ExpandableItem extends Item {
        public ExpandableItem(@DrawableRes int icon, String title, boolean highlighted) {
            super(icon, title, highlighted);
        }
    }

    /**
     * Bound with its title and subtitle text, and with the indicator hidden.
     */
    public class SubtitleItem extends Item {
        String subtitle;

        public SubtitleItem(String title, String subtitle) {
            super(title);
            this.subtitle = subtitle;
        }

        public String getSubtitle() {
            return subtitle;
        }
    }

    /**
     * Always uses the outline_access_time_24 drawable. The holder binds it like a plain item,
     * showing the title and that icon; bind does not use primary or secondary.
     */
    public class DetailedItem extends Item {
        String primary;
        String secondary;

        public DetailedItem(String title, String primary, String secondary) {
            super(R.drawable.outline_access_time_24, title);
            this.primary = primary;
            this.secondary = secondary;
        }

        public String getSecondary() {
            return secondary;
        }

        public String getPrimary() {
            return primary;
        }
    }

    /**
     * super(null) can match only the String constructor, so the title starts null and the icon 0;
     * title and caption are assigned through the fields afterwards.
     */
    public class InfoItem extends Item {
        public String caption;

        protected InfoItem() {
            super(null);
        }
    }

    /**
     * color is package-private and starts at 0. bind shows it as a hex description and as the
     * color of the title span.
     */
    public class ColorItem extends Item {
        int color;

        protected ColorItem() {
            super(null);
        }
    }

    /**
     * getHeading returns the title, so the row shows the same text as both title and summary; a
     * title of "Sort" appears twice.
     */
    public class HeadingItem extends Item {
        public String getHeading() {
            return title;
        }

        protected HeadingItem() {
            super(null);
        }
    }

    /**
     * getValue returns the title, so the row's title and value slots hold the same text.
     */
    public static class ValueItem extends Item {
        public ValueItem(String title) {
            super(title);
        }

        public String getValue() {
            return title;
        }
    }

    /**
     * getSummary returns the title, so the summary repeats it; the row gets the more-vert
     * indicator.
     */
    public static class OverflowItem extends Item {
        public OverflowItem(String title) {
            super(title);
        }

        public String getSummary() {
            return title;
        }
    }

    /**
     * A row whose icon is a remote image.
     */
    public static class ImageItem extends Item {
        public String imageUrl;

        public ImageItem(String title, String imageUrl) {
            super(title);
            this.imageUrl = imageUrl;
        }
    }

    /**
     * An overflow row for one subreddit of a multireddit; its title is the subreddit name.
     */
    public static class MenuItem2 extends OverflowItem {
        public MenuItem2(String title) {
            super(title);
        }
    }

    /**
     * Serializable base for every row; any object stored in payload must also be serializable for
     * the item to serialize.
     */
    public static class Item implements Serializable {
        public Object payload;
        public int icon;
        public String title;
        public boolean highlighted;

        public Item(@DrawableRes int icon, String title) {
            this.icon = icon;
            this.title = title;
        }

        public Item(@DrawableRes int icon, String title, boolean highlighted) {
            this.icon = icon;
            this.title = title;
            this.highlighted = highlighted;
        }

        public Item(String title) {
            this.title = title;
        }

        /**
         * Returns the title as it is, so it can be null for items built through super(null).
         */
        @Override
        public String toString() {
            return title;
        }

        public boolean getHighlighted() {
            return highlighted;
        }

        public String getTitle() {
            return title;
        }

        /**
         * Returns the same title as getTitle.
         */
        public String getTitle2() {
            return title;
        }
    }

    /**
     * Inner class that reads the enclosing sheet's items list live; its count follows
     * items.size().
     */
    class Adapter extends RecyclerView.Adapter<AbstractSelectionDialogBottomSheetItemHolder> {

        public Adapter() {
        }

        @Override
        public void onBindViewHolder(final AbstractSelectionDialogBottomSheetItemHolder holder, final int position) {
            holder.bind(getItem(position));
            // The click listener is set again on each bind, so a recycled row reports the item at
            // the position it was last bound to.
            holder.getRow().setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Looks the item up again by position and starts the setSelectionListener
                    // chain.
                    setSelectionListener(getItem(position));
                }
            });
        }

        @Override
        public AbstractSelectionDialogBottomSheetItemHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            // attachToRoot is false because the RecyclerView attaches the row itself.
            View v = LayoutInflater
                    .from(parent.getContext())
                    .inflate(R.layout.abstract_selection_dialog_bottom_sheet_item, parent, false);
            return new AbstractSelectionDialogBottomSheetItemHolder(v);
        }

        @Override
        public int getItemCount() {
            return items.size();
        }
    }

    /**
     * One inflated row. bind picks the MaterialRow mode and indicator state from the item's class,
     * checking types in order.
     */
    class AbstractSelectionDialogBottomSheetItemHolder extends RecyclerView.ViewHolder {
        @BindView
        MaterialRow mRow;
        @BindView
        AppCompatImageButton mIndicator;

        Item item;

        @OnClick
        public void onIndicatorClicked(View view) {
            onItemIndicatorClicked(view, item);
        }

        public MaterialRow getRow() {
            return mRow;
        }

        /**
         * The first matching check wins, so a MenuItem2 takes the OverflowItem branch. Plain Item,
         * ExpandableItem, DetailedItem and ImageItem all fall to the last branch.
         */
        public void bind(Item item) {
            this.item = item;

            if (item instanceof HeadingItem) {
                mRow.showSummary();
                mRow.setTitle(item.title);
                mRow.setSummary(((HeadingItem) item).getHeading());
                mIndicator.setVisibility(View.GONE);
            } else if (item instanceof OverflowItem) {
                mRow.showSummary();
                mRow.setTitle(item.title);
                mRow.setSummary(((OverflowItem) item).getSummary());
                mIndicator.setVisibility(View.VISIBLE);
                // The tint is chosen from the night-mode state at bind time.
                mIndicator.setImageTintList(ColorStateList.valueOf(NightHelper.isNightModeOn() ? 0xFF777777 : 0xFF9A9A9A));
                mIndicator.setImageResource(R.drawable.ic_more_vert_white_24dp);
                // Set explicitly because a recycled holder may have been disabled by an earlier
                // ExpandableItem bind.
                mIndicator.setEnabled(true);
                mIndicator.setClickable(true);
            } else if (item instanceof ValueItem) {
                mRow.showValue();
                mRow.setTitle(item.title);
                mRow.setValue(((ValueItem) item).getValue());
                mIndicator.setVisibility(View.GONE);
            } else if (item instanceof SubtitleItem) {
                // Set title
                mRow.setTitle(item.title);

                // Text row
                mRow.showSubtitle();
                mRow.setSubtitle(((SubtitleItem) item).getSubtitle());
                mIndicator.setVisibility(View.GONE);
            } else if (item instanceof ColorItem) {
                // The title is set twice: the second call replaces plain text with a colored copy
                // followed by a space. For a title of "Accent", the row shows "Accent " in the
                // item's color, "Accent" as the value and the ColorUtils.toHex text as the
                // description.
                int color = ((ColorItem) item).color;

                // Set title
                mRow.setTitle(item.title);

                // Text row
                mRow.setDescription(ColorUtils.toHex(color));
                SpannableStringBuilder section = new SpannableStringBuilder();
                section.append(item.title);
                // The span is set before the space is appended and is EXCLUSIVE_EXCLUSIVE, so it
                // covers only the title characters.
                section.setSpan(new ColorSpan(color), 0, section.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                section.append(" ");
                mRow.setTitle(section);

                mRow.showValue();
                mRow.setValue(item.title);

                mIndicator.setVisibility(View.GONE);
                mRow.showDescription();
            } else if (item instanceof InfoItem) {
                // caption becomes the description, while the title fills both the title and value
                // slots.
                String message = ((InfoItem) item).caption;

                // Set title
                mRow.setTitle(item.title);

                mRow.showValue();
                mRow.setValue(item.title);

                mRow.setDescription(message);

                mIndicator.setVisibility(View.GONE);

                mRow.showDescription();
            } else {
                mRow.setTitle(item.title);
                mRow.setIcon(item.icon);
                mRow.setHighlighted(item.getHighlighted());
                // The arrow is disabled and not clickable, so its taps never reach
                // onItemIndicatorClicked.
                if (item instanceof ExpandableItem) {
                    mIndicator.setVisibility(View.VISIBLE);
                    mIndicator.setImageTintList(ColorStateList.valueOf(NightHelper.isNightModeOn() ? 0xFF777777 : 0xFF9A9A9A));
                    mIndicator.setImageResource(R.drawable.ic_expand_more_white_24dp);
                    mIndicator.setEnabled(false);
                    mIndicator.setClickable(false);
                } else {
                    mIndicator.setVisibility(View.GONE);
                }
            }
        }

        /**
         * Binding and applySheetStyle run once for each created holder, not on every bind.
         */
        public AbstractSelectionDialogBottomSheetItemHolder(View v) {
            super(v);

            ButterKnife.bind(this, v);

            mRow.applySheetStyle();
        }
    }

    /**
     * Runs once the views are bound and the adapter attached; by default adds the items through
     * populateItems.
     */
    public void onContentReady() {
        populateItems();
    }

    /**
     * By default only calls loadItems; a subclass can override either level to add rows.
     */
    public void populateItems() {
        loadItems();
    }

    /**
     * Empty by default, so a subclass that overrides nothing shows an empty list.
     */
    public void loadItems() {
    }

    // A tapped row goes to setSelectionListener, then to whichever of these a subclass overrides

    @Override
    public void setSelectionListener(Item item) {
        onItemSelected(item);
    }

    public void onItemSelected(Item item) {
        onItemClick(item);
    }

    public void onItemClick(Item item) {
    }

    /**
     * Both dismiss methods end in the fragment's dismiss, so overriding dismissDialog also changes
     * dismissSheet.
     */
    public void dismissSheet() {
        dismissDialog();
    }

    public void dismissDialog() {
        dismiss();
    }
}
