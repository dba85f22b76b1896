/*
 * Bottom sheet that lists the flairs of a post's subreddit as radio rows, then either sends the
 * chosen one for the post or opens it in EditPostFlairDialog. n2 binds the views, shows the
 * progress wrapper, wires the three action buttons, the adapter and the pool, and finally calls
 * loadFlairs. loadFlairs seeds selectedFlair from the post's current flair text and requests the
 * list. The response returns through the static handle* bridges, fills flairs with a NoFlair entry
 * first, swaps the seeded selection for the matching loaded flair, and reveals the list with
 * showContent. The adapter reads flairs and selectedFlair straight from the sheet, and any load
 * error shows a toast and closes the sheet.
 */
package com.jalvavik.reddit_sync.ui.fragment_dialogs.bottom.material_dialogs.flair;

import model.EditableFlair;
import model.Flair;
import model.NoFlair;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.RecyclerView;

import app.bottomsheet.FragmentLauncher;
import app.bottomsheet.SheetFragmentBase;
import app.net.requests.RequestHelper;
import app.request.FlairListRequest;
import app.request.FlairSelectRequest;
import app.ui.ToastUtils;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.android.volley.VolleyError;
import com.jalvavik.reddit_sync.RedditApplication;
import com.jalvavik.reddit_sync.pro.R;
import com.jalvavik.reddit_sync.ui.util.recycler.CustomLinearLayoutManager;
import com.jalvavik.reddit_sync.ui.views.core.SheetHeaderView;
import com.jalvavik.reddit_sync.ui.views.monet.buttons.MonetActionButtons;
import com.jalvavik.reddit_sync.ui.views.responsive.CustomMaterialRadioButton;
import com.jalvavik.reddit_sync.ui.views.responsive.CustomProgressBar;
import com.jalvavik.reddit_sync.ui.views.text.spannable.children.image_components.flair.PostFlairTextView;

import interpolators.SmoothInterpolator;

import flair.picker.EditPostFlairDialog;
import flair.picker.ModPostPickFlairErrorListener;
import flair.picker.ModPostPickFlairFirstClickListener;
import flair.picker.ModPostPickFlairResponseListener;
import flair.picker.ModPostPickFlairSecondClickListener;

import java.util.ArrayList;
import java.util.Collections;

import org.apache.commons.lang3.StringUtils;

public class ModPostPickFlairRadioSelectionDialogBottomSheet extends SheetFragmentBase {
    /**
     * Row holder whose radio state is not stored per row. Each bind works it out again from the
     * sheet's selectedFlair.
     */
    public class FlairHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.holder_post_flair)
        PostFlairTextView mPostFlairTextView;

        @BindView(R.id.holder_post_flair_radio)
        CustomMaterialRadioButton mPostFlairRadioButton;

        Flair flair;

        public FlairHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
            // Makes the text view non-clickable so that taps reach the row's itemView listener set
            // in onBindViewHolder.
            mPostFlairTextView.setOnClickListener(null);
            mPostFlairTextView.setClickable(false);
        }

        public void bind(final Flair newFlair) {
            flair = newFlair;
            mPostFlairTextView.setFlair(newFlair);

            // Matching is by text, ignoring case, not by object. If selectedFlair has text "News",
            // a row showing "news" is checked. selectedFlair must already be set by loadFlairs
            // before any row binds.
            final boolean selected = StringUtils.equalsIgnoreCase(flair.text, selectedFlair.text);
            mPostFlairRadioButton.setChecked(selected);
        }

        public void recycle() {
            mPostFlairTextView.recycle();
        }
    }

    class ModPostFlairAdapter extends RecyclerView.Adapter<FlairHolder> {

        public ModPostFlairAdapter() {
            // Stable ids let RecyclerView keep row views across notifyDataSetChanged. getItemId
            // supplies them from the flair text.
            setHasStableIds(true);
        }

        /**
         * Static entry point that lets code outside this adapter reach the private onItemClicked.
         */
        public static void onItemClicked(ModPostFlairAdapter adapter, int i, View view) {
            adapter.onItemClicked(i, view);
        }

        @Override
        public int getItemCount() {
            return flairs.size();
        }

        @Override
        public long getItemId(final int position) {
            // The id is the hash of the flair text, so two rows with equal text get the same id.
            return flairs.get(position).text.hashCode();
        }

        @Override
        public void onBindViewHolder(FlairHolder holder, int position) {
            holder.bind(flairs.get(position));

            // A fresh listener is made on every bind, carrying the position the row has at that
            // moment.
            holder.itemView.setOnClickListener(new ModFlairClickListener(this,position));
        }

        @Override
        public FlairHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            // Passing the parent with attachToRoot false gives the row layout params but leaves
            // attaching to RecyclerView.
            View view = LayoutInflater.from(requireContext()).inflate(R.layout.holder_post_flair, parent, false);
            return new FlairHolder(view);
        }

        private void onItemClicked(int position, View view) {
            // Set the flair as selected
            final Flair flair = flairs.get(position);

            // setSelectedFlair rebinds every row, so the old row's radio unchecks and this one's
            // checks through the text match in bind.
            setSelectedFlair(flair);
        }
    }

    @BindView(R.id.abstract_radio_selection_dialog_bottom_sheet_header)
    SheetHeaderView mSectionHeader;

    @BindView(R.id.abstract_radio_selection_dialog_bottom_sheet_items)
    RecyclerView mRecyclerView;

    @BindView(R.id.abstract_radio_selection_dialog_bottom_sheet_buttons)
    ViewGroup mButtonsWrapper;

    @BindView(R.id.abstract_radio_selection_dialog_bottom_sheet_root_wrapper)
    RelativeLayout mAsyncRootWrapper;

    @BindView(R.id.abstract_radio_selection_dialog_bottom_sheet_async_wrapper)
    ViewGroup mAsyncWrapper;

    @BindView(R.id.abstract_radio_selection_dialog_bottom_sheet_main_wrapper)
    ViewGroup mMainWrapper;

    @BindView(R.id.abstract_radio_selection_dialog_bottom_sheet_async_progress_bar)
    CustomProgressBar mProgressBar;

    @BindView(R.id.monet_action_buttons)
    MonetActionButtons mMonetActionButtons;

    /**
     * The current choice. loadFlairs first sets it to a NoFlair or a placeholder EditableFlair.
     * onFlairsLoaded may swap it for the matching loaded flair, and row taps replace it after
     * that. Select sends it and Edit text hands it to the editor.
     */
    private Flair selectedFlair;

    /**
     * Backing list for the adapter: NoFlair at index 0, then the loaded flairs in response order.
     */
    private ArrayList<Flair> flairs = new ArrayList<>();

    /**
     * Static bridges to the private handlers for code outside the class. n2 and loadFlairs give
     * this sheet to the flair.picker listener classes.
     */
    public static void handleSelectClick(final ModPostPickFlairRadioSelectionDialogBottomSheet sheet, final View view) {
        sheet.onSelectClicked(view);
    }

    public static void handleLoadError(final ModPostPickFlairRadioSelectionDialogBottomSheet sheet, final VolleyError error) {
        sheet.onFlairsError(error);
    }

    public static void handleFlairsLoaded(final ModPostPickFlairRadioSelectionDialogBottomSheet sheet, final Flair[] loadedFlairs) {
        sheet.onFlairsLoaded(loadedFlairs);
    }

    private void onCancelClicked(final View view) {
        dismiss();
    }

    private void onEditTextClicked(final View view) {
        // The no-flair entry cannot be opened in the editor, so Edit text does nothing while it is
        // chosen.
        if (selectedFlair instanceof NoFlair) {
            return;
        }
        // The editor receives the post and the current selection through its arguments and is
        // started on the parent fragment manager. This sheet then closes.
        FragmentLauncher.startFragment(EditPostFlairDialog.class, getParentFragmentManager(), EditPostFlairDialog.createArguments(getPost(), selectedFlair));
        dismiss();
    }

    private void onSelectClicked(final View view) {
        // Sends the current selection as it is, without the editor. Unlike Edit text, this also
        // runs when the no-flair entry is chosen.
        FlairSelectRequest rq = new FlairSelectRequest(RedditApplication.getContext(), getPost(), selectedFlair);
        // The request is built with the application context, not the sheet's, and is submitted
        // before dismiss runs.
        RequestHelper.submitRequestDefaultContext(rq);
        dismiss();
    }

    private void onFlairsLoaded(final Flair[] loadedFlairs) {
        // The response can arrive after the sheet has closed. In that case the list and views are
        // left alone.
        if (!isShowingDialog()) {
            return;
        }

        // The no-flair choice is added first, so it is the top row.
        flairs.add(new NoFlair());

        Collections.addAll(flairs, loadedFlairs);

        // Swaps the placeholder from loadFlairs for the first loaded flair whose text matches,
        // ignoring case, so Select and Edit text work with the loaded object. For example, a post
        // flair "Meta" picks up a loaded "META". With no match the placeholder stays. The NoFlair
        // entry added above is not searched.
        for (Flair f : loadedFlairs) {
            if (StringUtils.equalsIgnoreCase(f.text, selectedFlair.text)) {
                selectedFlair = f;
                break;
            }
        }

        // Rebinds all rows with the new entries and the settled selection before the list is
        // shown.
        mRecyclerView.getAdapter().notifyDataSetChanged();
        showContent();
    }

    private void onFlairsError(final VolleyError error) {
        // Any load failure gives the same toast and closes the sheet, so the picker is never left
        // stuck on the progress view.
        ToastUtils.showLoggedToast("No flair available");
        dismiss();
    }

    public static void handleEditClick(final ModPostPickFlairRadioSelectionDialogBottomSheet sheet, final View view) {
        sheet.onEditTextClicked(view);
    }

    /**
     * Needs the adapter already set on mRecyclerView, because it calls notifyDataSetChanged on it.
     * n2 sets the adapter before loadFlairs can start a response.
     */
    public void setSelectedFlair(Flair flair) {
        this.selectedFlair = flair;
        mRecyclerView.getAdapter().notifyDataSetChanged();
    }

    public void loadFlairs() {
        // StringUtils.isEmpty is true for both null and "", so a post without flair text starts on
        // the no-flair entry. Otherwise a placeholder EditableFlair with that text stands until
        // the list arrives.
        if (StringUtils.isEmpty(getPost().getFlairText())) {
            selectedFlair = new NoFlair();
        } else {
            selectedFlair = new EditableFlair(getPost().getFlairText(), null);
        }
        // Flairs are requested for the post's subreddit. Success and failure come back through
        // listener objects that hold this sheet.
        RequestHelper.submitRequestDefaultContext(new FlairListRequest(RedditApplication.getContext(), new ModPostPickFlairResponseListener(this), new ModPostPickFlairErrorListener(this), getPost().getSubreddit()));
    }

    @Override
    public boolean expandOnShow() {
        return true;
    }

    @Override
    public int getLayoutId() {
        return R.layout.abstract_radio_selection_dialog_bottom_sheet;
    }

    @Override
    public void n2(View view, Bundle savedInstanceState) {
        super.n2(view, savedInstanceState);
        ButterKnife.bind(this, view);

        // Starts with the progress showing and the content hidden. showContent swaps them once the
        // flairs arrive.
        mAsyncWrapper.setVisibility(View.VISIBLE);
        mMainWrapper.setVisibility(View.GONE);

        mSectionHeader.applyTheme(usesNightTheme());
        mSectionHeader.setTitle("Edit post flair");
        mSectionHeader.setMoreVisible(false);

        mProgressBar.applyTheme(usesNightTheme());

        mMonetActionButtons.setButtonTexts("Select Flair", "Edit text", "Cancel");
        // In order: Select Flair, then Edit text, then Cancel. The first two go through listener
        // classes holding this sheet, and Cancel only dismisses.
        mMonetActionButtons.setOnClickListeners(new ModPostPickFlairFirstClickListener(this), new ModPostPickFlairSecondClickListener(this), button -> onCancelClicked(button));

        mRecyclerView.setLayoutManager(new CustomLinearLayoutManager(getActivity()));
        mRecyclerView.setAdapter(new ModPostFlairAdapter());

        // Measure the size of the buttons and use it to set padding on the bottom of the recycler view
        mButtonsWrapper.measure(0, 0);
        // measure(0, 0) measures without limits (MeasureSpec UNSPECIFIED), so the measured height
        // is the bar's natural height. Bottom padding of that size lets the last rows scroll clear
        // of the bar.
        mRecyclerView.setPadding(0, 0, 0, mButtonsWrapper.getMeasuredHeight());

        // Calls FlairHolder.recycle on each holder as it enters the pool, so its flair text view
        // is recycled before the holder is reused for another flair.
        RecyclerView.RecycledViewPool pool = new RecyclerView.RecycledViewPool() {
            @Override
            public void putRecycledView(final RecyclerView.ViewHolder holder) {
                if (holder instanceof FlairHolder) {
                    ((FlairHolder) holder).recycle();
                }
                super.putRecycledView(holder);
            }
        };

        mRecyclerView.setRecycledViewPool(pool);
        loadFlairs();
    }

    /**
     * Swaps the progress for the list. If the content is taller than the space the progress used,
     * it grows the root wrapper to fit while fading the list in.
     */
    public void showContent() {
        mAsyncWrapper.setVisibility(View.GONE);
        mMainWrapper.setVisibility(View.VISIBLE);

        // getHeight still reports the last layout, which was sized for the progress. measure(0, 0)
        // then gives the natural height with the content visible.
        final int initialHeight = mAsyncRootWrapper.getHeight();
        mAsyncRootWrapper.measure(0, 0);
        final int measuredHeight = mAsyncRootWrapper.getMeasuredHeight();

        // Animates only when both heights are known (non-zero) and the content is taller.
        // Otherwise the views just switch without animation. For example, 240 px to 900 px
        // animates, but 900 px to 600 px does not.
        if (measuredHeight != 0 && initialHeight != 0 && measuredHeight > initialHeight) {
            ValueAnimator valueAnimator = ValueAnimator.ofInt(initialHeight, measuredHeight);
            valueAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                @Override
                public void onAnimationUpdate(ValueAnimator valueAnimator) {
                    final int value = (int) valueAnimator.getAnimatedValue();
                    // Each frame except the last pins the animated height, for example 570 px
                    // halfway from 240 to 900. The final frame switches to WRAP_CONTENT so the
                    // wrapper can resize with later changes.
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

            // The list starts transparent and reaches full opacity over the same 220 ms as the
            // height change.
            mMainWrapper.setAlpha(0.0f);
            ObjectAnimator objectAnimator1 = ObjectAnimator.ofFloat(mMainWrapper, View.ALPHA, new float[]{1.0f});

            AnimatorSet animatorSet = new AnimatorSet();
            animatorSet.setDuration(220L);
            animatorSet.setInterpolator(new SmoothInterpolator());
            animatorSet.playTogether(valueAnimator, objectAnimator1);
            animatorSet.start();
        }
    }
}
