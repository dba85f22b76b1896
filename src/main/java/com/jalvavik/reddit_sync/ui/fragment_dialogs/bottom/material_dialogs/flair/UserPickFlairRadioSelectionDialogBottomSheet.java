/*
 * Shows a bottom sheet that lets the user pick or edit a flair for the sheet's author. Opening the
 * sheet starts two requests in a row: first the author's current flair text, then the list of
 * available flairs. The list response fills flairs, matches selectedFlair against it by text, and
 * swaps the progress view for the list with a grow-and-fade animation. FlairHolder checks its
 * radio button by comparing its flair's text with the shared selectedFlair, so tapping a row only
 * changes selectedFlair and redraws every row. Select submits the chosen flair and dismisses. Edit
 * opens EditUserFlairDialog, unless the no-flair entry is selected.
 */
package com.jalvavik.reddit_sync.ui.fragment_dialogs.bottom.material_dialogs.flair;

import models.AboutResponse;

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

import butterknife.BindView;
import butterknife.ButterKnife;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.jalvavik.reddit_sync.RedditApplication;
import com.jalvavik.reddit_sync.pro.R;
import com.jalvavik.reddit_sync.ui.util.recycler.CustomLinearLayoutManager;
import com.jalvavik.reddit_sync.ui.views.core.SheetHeaderView;
import com.jalvavik.reddit_sync.ui.views.monet.buttons.MonetActionButtons;
import com.jalvavik.reddit_sync.ui.views.responsive.CustomMaterialRadioButton;
import com.jalvavik.reddit_sync.ui.views.responsive.CustomProgressBar;
import com.jalvavik.reddit_sync.ui.views.text.spannable.children.image_components.flair.PostFlairTextView;

import flair.picker.EditUserFlairDialog;
import flair.picker.UserPickFlairFirstClickListener;
import flair.picker.UserPickFlairResponseListener;
import flair.picker.UserPickFlairSecondClickListener;

import model.EditableFlair;
import model.Flair;
import model.NoFlair;

import interpolators.SmoothInterpolator;

import java.util.ArrayList;
import java.util.Collections;

import app.net.requests.RequestHelper;

import org.apache.commons.lang3.StringUtils;

import app.request.AboutRequest;
import requests.UserFlairListRequest;
import app.request.UserFlairRequest;

import app.ui.ToastUtils;

public class UserPickFlairRadioSelectionDialogBottomSheet extends SheetFragmentBase {

    @BindView
    SheetHeaderView mSectionHeader;
    @BindView
    RelativeLayout mAsyncRootWrapper;
    @BindView
    CustomProgressBar mProgressBar;
    @BindView
    ViewGroup mAsyncWrapper;
    @BindView
    ViewGroup mMainWrapper;
    @BindView
    RecyclerView mRecyclerView;
    @BindView
    ViewGroup mButtonsWrapper;
    @BindView
    MonetActionButtons mMonetActionButtons;

    /**
     * Only one selection exists at a time. Rows decide their checked state by comparing text with
     * this value, not by comparing identity.
     */
    private Flair selectedFlair;

    /**
     * Always starts empty and is only appended to, by onFlairsReceived. Until then the adapter
     * shows no rows.
     */
    private ArrayList<Flair> flairs = new ArrayList<>();

    public void showMainContent() {
        // Make the main view visible
        mAsyncWrapper.setVisibility(View.GONE);
        // Showing the main wrapper before measuring makes the measured height include the list and
        // buttons.
        mMainWrapper.setVisibility(View.VISIBLE);

        // Zero when the root has not been laid out yet, which turns off the animation below.
        final int initialHeight = mAsyncRootWrapper.getHeight();

        // Measure the total height of our new content
        mAsyncRootWrapper.measure(0, 0);

        // Now, we need to animate the bottom sheet to it's new, larger size
        // Animate the bottom sheet to this new height
        final int newHeight = mAsyncRootWrapper.getMeasuredHeight();

        // Only animate if we need to?!
        if (newHeight != 0 && initialHeight != 0 && newHeight > initialHeight) {
            // Animate the bottom sheet height change
            ValueAnimator animator = ValueAnimator.ofInt(initialHeight, newHeight);
            animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                @Override
                public void onAnimationUpdate(ValueAnimator valueAnimator) {
                    final int animatedHeight = (Integer) valueAnimator.getAnimatedValue();

                    // On the last frame the height goes back to WRAP_CONTENT instead of a fixed
                    // 600. That lets the sheet resize later if the list changes.
                    if (animatedHeight == newHeight) {
                        ViewGroup.LayoutParams layoutParams = mAsyncRootWrapper.getLayoutParams();
                        layoutParams.height = RelativeLayout.LayoutParams.WRAP_CONTENT;
                        mAsyncRootWrapper.setLayoutParams(layoutParams);
                    } else {
                        ViewGroup.LayoutParams layoutParams = mAsyncRootWrapper.getLayoutParams();
                        layoutParams.height = animatedHeight;
                        mAsyncRootWrapper.setLayoutParams(layoutParams);
                    }
                }
            });

            // Set the view initially transparent
            mMainWrapper.setAlpha(0);
            // Fade in the main content
            ObjectAnimator fadeIn = ObjectAnimator.ofFloat(mMainWrapper, View.ALPHA, 1);

            AnimatorSet animatorSet = new AnimatorSet();
            // Both the height and the fade run for 220 ms with the same interpolator, so the
            // content becomes fully opaque just as the sheet reaches full height.
            animatorSet.setDuration(220);
            animatorSet.setInterpolator(new SmoothInterpolator());
            animatorSet.playTogether(animator, fadeIn);
            animatorSet.start();
        }
    }

    public void selectFlair(Flair newFlair) {
        // Nothing checks whether newFlair is in flairs. Any flair whose text matches a row,
        // ignoring case, makes that row show as checked.
        selectedFlair = newFlair;

        // A full refresh is needed because the previously checked row must be unchecked as well.
        // bindFlair recomputes every row's state from selectedFlair.
        mRecyclerView.getAdapter().notifyDataSetChanged();
    }

    public void loadFlairs() {
        loadFlairInfo();
    }

    @Override
    public boolean expandOnShow() {
        // Tells the sheet base class to open this sheet expanded.
        return true;
    }

    @Override
    public int count() {
        // Returns the radio-selection layout whose ids
        // UserPickFlairRadioSelectionDialogBottomSheet_ViewBinding looks up.
        return R.layout.abstract_radio_selection_dialog_bottom_sheet;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // Binding must come first, because every view field used below is null until this call
        // fills it.
        ButterKnife.bind(this, view);

        // Configure our async view
        mAsyncWrapper.setVisibility(View.VISIBLE);
        // The sheet starts in the loading state. showMainContent reverses these two visibilities
        // once flairs arrive.
        mMainWrapper.setVisibility(View.GONE);

        // Theme the views
        mSectionHeader.applyTheme(usesNightTheme());
        mSectionHeader.setTitle("Edit user flair");
        mSectionHeader.setMoreVisible(false);
        mProgressBar.applyTheme(usesNightTheme());

        // Set up our section menu buttons
        mMonetActionButtons.setButtonTexts("Select Flair", "Edit text", "Cancel");

        // Select and Edit go through listener classes, which can reach the private handlers
        // through handleSelectClick and handleEditClick. Cancel uses a method reference to
        // onCancelClicked.
        mMonetActionButtons.setOnClickListeners(new UserPickFlairFirstClickListener(this),
                new UserPickFlairSecondClickListener(this),
                this::onCancelClicked);

        // Set up the recycler
        mRecyclerView.setLayoutManager(new CustomLinearLayoutManager(getActivity()));
        // The adapter reads the shared flairs list directly, so later changes to that list become
        // visible once notifyDataSetChanged is called.
        mRecyclerView.setAdapter(new FlairAdapter());

        // Set up the padding so we can see everything
        mButtonsWrapper.measure(0, 0);

        // Now that we've measured the height, set as padding and move the recycler view's
        // items accordingly
        mRecyclerView.setPadding(0, 0, 0, mButtonsWrapper.getMeasuredHeight());

        // Release the flair text of holders as they get recycled
        RecyclerView.RecycledViewPool recycleHandler = new RecyclerView.RecycledViewPool() {
            // The holder's text is cleared before it goes to the base pool, so a pooled holder
            // keeps none of the previous flair's content.
            @Override
            public void i(RecyclerView.ViewHolder viewHolders) {
                if (viewHolders instanceof FlairHolder) {
                    ((FlairHolder) viewHolders).releaseText();
                }

                super.i(viewHolders);
            }
        };

        mRecyclerView.setRecycledViewPool(recycleHandler);

        // Load some actual data
        loadFlairs();
    }

    private void onCancelClicked(View view) {
        dismiss();
    }

    private void onFlairInfoLoaded(AboutResponse personInfo) {
        // A missing response, missing data or empty flair text all lead to NoFlair. That is the
        // one case in which onEditClicked does nothing.
        if (personInfo == null || personInfo.data == null || StringUtils.isEmpty(personInfo.data.flairText)) {
            selectedFlair = new NoFlair();
        } else {
            // Only the current flair's text is known at this point. onFlairsReceived may later
            // replace this object with the list's entry that has the same text.
            selectedFlair = new EditableFlair(personInfo.data.flairText, null);
        }

        // Now load the available flairs
        RequestHelper.submitRequestDefaultContext(new UserFlairListRequest(RedditApplication.getInstance(),
                new UserPickFlairResponseListener(this),
                e -> onFlairsError(e),
                getAuthor()));
    }

    private void loadFlairInfo() {
        AboutRequest request = new AboutRequest(RedditApplication.getInstance(),
                null,
                getAuthor(),
                new Response.Listener<AboutResponse>() {
                    @Override
                    public void onResponse(AboutResponse personInfo) {
                        // Responses can arrive after the sheet has closed. Returning early keeps
                        // them away from views that may already be unbound.
                        if (!isShowingDialog()) return;

                        onFlairInfoLoaded(personInfo);
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        if (!isShowingDialog()) return;

                        // A failure to load the author's info ends the sheet the same way a
                        // failure to load the list does: a toast, then dismiss.
                        ToastUtils.showLoggedToast("No flair available");
                        dismiss();
                    }
                });
        RequestHelper.submitRequestDefaultContext(request);
    }

    private void onEditClicked(View view) {
        // Make sure the user has something actually selected
        if (selectedFlair instanceof NoFlair) {
            return;
        }

        Bundle args = EditUserFlairDialog.createArguments(getAuthor(), selectedFlair);

        // The edit dialog is started on the parent's fragment manager before this sheet dismisses
        // itself.
        FragmentLauncher.startFragment(EditUserFlairDialog.class, getParentFragmentManager(), args);

        dismiss();
    }

    private void onSelectClicked(View view) {
        // Do the flair request
        RequestHelper.submitRequestDefaultContext(new UserFlairRequest(RedditApplication.getInstance(),
                getAuthor(),
                selectedFlair));

        dismiss();
    }

    private void onFlairsError(VolleyError error) {
        if (!isShowingDialog()) return;

        ToastUtils.showLoggedToast("No flair available");
        dismiss();
    }

    private void onFlairsReceived(Flair[] flairs) {
        // The guard runs before flairs is changed, so a late response leaves the list untouched.
        if (!isShowingDialog()) return;

        // The no-flair entry always sits at position 0, ahead of the received flairs. Each call
        // appends, and nothing clears the list first.
        this.flairs.add(new NoFlair());
        Collections.addAll(this.flairs, flairs);

        // Assign the user's actual flair if it's here
        for (Flair flair : flairs) {
            if (StringUtils.equalsIgnoreCase(flair.text, selectedFlair.text)) {
                selectedFlair = flair;
                break;
            }
        }

        // Refresh the visible items
        mRecyclerView.getAdapter().notifyDataSetChanged();

        // Move to the main view
        showMainContent();
    }

    /**
     * handleEditClick, handleFlairsReceived and handleSelectClick are static entry points that
     * forward straight to the matching private instance methods.
     */
    public static void handleEditClick(UserPickFlairRadioSelectionDialogBottomSheet userPickFlairRadioSelectionDialogBottomSheet, View view) {
        userPickFlairRadioSelectionDialogBottomSheet.onEditClicked(view);
    }

    public static void handleFlairsReceived(UserPickFlairRadioSelectionDialogBottomSheet userPickFlairRadioSelectionDialogBottomSheet, Flair[] flairs) {
        userPickFlairRadioSelectionDialogBottomSheet.onFlairsReceived(flairs);
    }

    public static void handleSelectClick(UserPickFlairRadioSelectionDialogBottomSheet userPickFlairRadioSelectionDialogBottomSheet, View view) {
        userPickFlairRadioSelectionDialogBottomSheet.onSelectClicked(view);
    }

    /**
     * The holder is an inner class, so bindFlair can read the sheet's selectedFlair directly.
     */
    public class FlairHolder extends RecyclerView.ViewHolder {
        @BindView
        CustomMaterialRadioButton mPostFlairRadioButton;
        @BindView
        PostFlairTextView mPostFlairTextView;

        Flair flair;

        public FlairHolder(View rootView) {
            super(rootView);

            ButterKnife.bind(this, rootView);

            // The row itself handles clicks, not the flair text
            mPostFlairTextView.setOnClickListener(null);
            // Making the text view non-clickable lets taps on it reach the row's own click
            // listener.
            mPostFlairTextView.setClickable(false);
        }

        public void bindFlair(Flair flair) {
            this.flair = flair;

            mPostFlairTextView.setFlair(flair);

            // Does this match the selected flair?
            final boolean isSelected = StringUtils.equalsIgnoreCase(this.flair.text, selectedFlair.text);

            // Is this item selected
            mPostFlairRadioButton.setChecked(isSelected);
        }

        public void releaseText() {
            // Called from the pool override when the holder is recycled.
            mPostFlairTextView.clear();
        }
    }

    class FlairAdapter extends RecyclerView.Adapter<FlairHolder> {
        public FlairAdapter() {
            // Ids come from getItemId. Flairs with equal text get equal ids.
            setHasStableIds(true);
        }

        private void onItemClicked(int position, View view) {
            // The position passed in is the one captured when the row was bound.
            selectFlair(flairs.get(position));
        }

        @Override
        public void onBindViewHolder(FlairHolder holder, int position) {
            holder.bindFlair(flairs.get(position));

            // Every bind replaces the row's listener, so a reused view never keeps the callback
            // from an earlier position.
            holder.itemView.setOnClickListener(v -> this.onItemClicked(position, v));
        }

        @Override
        public FlairHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            LayoutInflater inflater = LayoutInflater.from(requireContext());
            // Passing false lets the RecyclerView attach the row itself, while the parent still
            // supplies its layout params.
            View flairItemView = inflater.inflate(R.layout.holder_post_flair, parent, false);
            FlairHolder flairHolder = new FlairHolder(flairItemView);

            return flairHolder;
        }

        @Override
        public int getItemCount() {
            return flairs.size();
        }

        @Override
        public long getItemId(int position) {
            // Example: texts "A" and "B" give ids "A".hashCode() and "B".hashCode(). Each flair's
            // text must be non-null for this call to return.
            return flairs.get(position).text.hashCode();
        }
    }
}
