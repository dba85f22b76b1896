/*
 * Bottom sheet that loads the flairs for getTargetName() and lets the user pick one with a single
 * tap. n2 binds the views, shows the progress wrapper, and sets the adapter and pool, then
 * loadFlairs requests the list. The response comes back through handleFlairsLoaded, which puts a
 * NoFlair entry ahead of the loaded flairs and reveals them with showContent. A row tap posts a
 * FlairSelectedEvent carrying that flair on the bus and closes the sheet. That event is the only
 * way a result leaves the sheet, and any load error shows a toast and closes it.
 */
package com.jalvavik.reddit_sync.ui.fragment_dialogs.bottom.material_dialogs.flair;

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

import app.bottomsheet.SheetFragmentBase;
import app.net.requests.RequestHelper;
import app.request.FlairListRequest;
import app.ui.ToastUtils;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.jalvavik.reddit_sync.RedditApplication;
import com.jalvavik.reddit_sync.pro.R;
import com.jalvavik.reddit_sync.ui.util.recycler.CustomLinearLayoutManager;
import com.jalvavik.reddit_sync.ui.views.core.SheetHeaderView;
import com.jalvavik.reddit_sync.ui.views.responsive.CustomMaterialRadioButton;
import com.jalvavik.reddit_sync.ui.views.responsive.CustomProgressBar;
import com.jalvavik.reddit_sync.ui.views.text.spannable.children.image_components.flair.PostFlairTextView;

import interpolators.SmoothInterpolator;

import flair.picker.PostPickFlairResponseListener;

import java.util.ArrayList;
import java.util.Collections;

import events.FlairSelectedEvent;

import bus.BusProvider;

public class PostPickFlairSelectionDialogBottomSheet extends SheetFragmentBase {
    /**
     * Row holder with no selection state: a tap on the row is itself the choice.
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
            // The radio is hidden because nothing stays selected here.
            mPostFlairRadioButton.setVisibility(View.GONE);
            // Non-clickable so that the tap reaches the row listener set in onBindViewHolder.
            mPostFlairTextView.setOnClickListener(null);
            mPostFlairTextView.setClickable(false);
        }

        public void bind(Flair newFlair) {
            flair = newFlair;
            mPostFlairTextView.setFlair(newFlair);
        }

        public void recycle() {
            mPostFlairTextView.recycle();
        }
    }

    class PostPickFlairAdapter extends RecyclerView.Adapter<FlairHolder> {

        public PostPickFlairAdapter() {
            // Stable ids come from getItemId, which hashes the flair text, so rows with equal text
            // share an id.
            setHasStableIds(true);
        }

        /**
         * Static entry point to the private onItemClicked for code outside this adapter.
         */
        public static void onItemClicked(PostPickFlairAdapter adapter, int i, View view) {
            adapter.onItemClicked(i, view);
        }

        @Override
        public int getItemCount() {
            return flairs.size();
        }

        @Override
        public long getItemId(final int position) {
            return flairs.get(position).text.hashCode();
        }

        @Override
        public void onBindViewHolder(FlairHolder holder, int position) {
            holder.bind(flairs.get(position));
            // The listener carries the position at bind time and is replaced on each rebind.
            holder.itemView.setOnClickListener(new PostFlairClickListener(this, position));
        }

        @Override
        public FlairHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(requireContext()).inflate(R.layout.holder_post_flair, parent, false);
            return new FlairHolder(view);
        }

        private void onItemClicked(int position, View view) {
            // Report the picked flair and close the sheet
            onFlairSelected(flairs.get(position));
        }
    }

    @BindView(R.id.abstract_radio_selection_dialog_bottom_sheet_header)
    SheetHeaderView mSectionHeader;

    @BindView(R.id.abstract_radio_selection_dialog_bottom_sheet_items)
    RecyclerView mRecyclerView;

    @BindView(R.id.abstract_radio_selection_dialog_bottom_sheet_root_wrapper)
    RelativeLayout mAsyncRootWrapper;

    @BindView(R.id.abstract_radio_selection_dialog_bottom_sheet_async_wrapper)
    RelativeLayout mAsyncWrapper;

    @BindView(R.id.abstract_radio_selection_dialog_bottom_sheet_main_wrapper)
    ViewGroup mMainWrapper;

    @BindView(R.id.abstract_radio_selection_dialog_bottom_sheet_async_progress_bar)
    CustomProgressBar mProgressBar;

    /**
     * Backing list for the adapter: NoFlair at index 0, followed by the loaded flairs in response
     * order.
     */
    private ArrayList<Flair> flairs = new ArrayList<>();

    /**
     * Static entry point to the private onFlairsLoaded, reached through
     * PostPickFlairResponseListener, which loadFlairs creates with this sheet.
     */
    public static void handleFlairsLoaded(final PostPickFlairSelectionDialogBottomSheet sheet, final Flair[] loadedFlairs) {
        sheet.onFlairsLoaded(loadedFlairs);
    }

    private void onFlairsLoaded(final Flair[] loadedFlairs) {
        // A response that arrives after the sheet has closed is dropped without touching the
        // views.
        if (!isShowingDialog()) {
            return;
        }
        // The no-flair choice is the first row, so it can be picked and posted like any loaded
        // flair.
        flairs.add(new NoFlair());
        Collections.addAll(flairs, loadedFlairs);
        mRecyclerView.getAdapter().notifyDataSetChanged();
        showContent();
    }

    @Override
    public boolean expandOnShow() {
        return true;
    }

    @Override
    public int getLayoutId() {
        // A different layout from the radio picker, but it must still contain every id bound
        // above, or ButterKnife.bind throws.
        return R.layout.abstract_selection_dialog_bottom_sheet;
    }

    @Override
    public void n2(View view, Bundle savedInstanceState) {
        super.n2(view, savedInstanceState);
        ButterKnife.bind(this, view);

        // Opens on the progress view with the list hidden until showContent.
        mAsyncWrapper.setVisibility(View.VISIBLE);
        mMainWrapper.setVisibility(View.GONE);

        mSectionHeader.applyTheme(usesNightTheme());
        mSectionHeader.setTitle("Select a post flair");
        mSectionHeader.setMoreVisible(false);

        mProgressBar.applyTheme(usesNightTheme());

        mRecyclerView.setLayoutManager(new CustomLinearLayoutManager(getActivity()));
        mRecyclerView.setAdapter(new PostPickFlairAdapter());

        RecyclerView.RecycledViewPool pool = new RecyclerView.RecycledViewPool() {
            @Override
            public void putRecycledView(final RecyclerView.ViewHolder holder) {
                if (holder instanceof FlairHolder) {
                    ((FlairHolder) holder).recycle();
                }
                super.putRecycledView(holder);
            }
        };

        // The adapter and pool are set before loadFlairs, since the response calls
        // notifyDataSetChanged on the adapter.
        mRecyclerView.setRecycledViewPool(pool);

        loadFlairs();
    }

    /**
     * Swaps the progress for the list and, when the content is taller, animates the root wrapper's
     * height up to it while fading the list in.
     */
    public void showContent() {
        mAsyncWrapper.setVisibility(View.GONE);
        mMainWrapper.setVisibility(View.VISIBLE);

        final int initialHeight = mAsyncRootWrapper.getHeight();
        mAsyncRootWrapper.measure(0, 0);
        final int measuredHeight = mAsyncRootWrapper.getMeasuredHeight();

        // Needs both heights to be non-zero and the content to be taller. For example, 300 px to
        // 800 px animates over 220 ms, while a shorter or unmeasured result just switches.
        if (measuredHeight != 0 && initialHeight != 0 && measuredHeight > initialHeight) {
            ValueAnimator valueAnimator = ValueAnimator.ofInt(initialHeight, measuredHeight);
            valueAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                @Override
                public void onAnimationUpdate(ValueAnimator valueAnimator) {
                    final int value = (int) valueAnimator.getAnimatedValue();
                    // The last frame restores WRAP_CONTENT, and earlier frames pin the animated
                    // height.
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

            mMainWrapper.setAlpha(0.0f);
            ObjectAnimator objectAnimator1 = ObjectAnimator.ofFloat(mMainWrapper, View.ALPHA, new float[]{1.0f});

            AnimatorSet animatorSet = new AnimatorSet();
            animatorSet.setDuration(220L);
            animatorSet.setInterpolator(new SmoothInterpolator());
            animatorSet.playTogether(valueAnimator, objectAnimator1);
            animatorSet.start();
        }
    }

    /**
     * The flair may be the NoFlair entry. After posting, the sheet closes and keeps no result of
     * its own.
     */
    public void onFlairSelected(Flair flair) {
        BusProvider.getInstance().post(new FlairSelectedEvent(flair));
        dismiss();
    }

    /**
     * Unlike the radio picker, no current flair is seeded. On failure the anonymous error listener
     * shows the toast and then calls dismiss().
     */
    public void loadFlairs() {
        // Flairs are requested for getTargetName() (the subreddit) rather than for a post. Any error shows a toast
        // and then calls w3.
        FlairListRequest rq = new FlairListRequest(
                RedditApplication.getContext(),
                new PostPickFlairResponseListener(this),                new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                ToastUtils.showLoggedToast("No flair available");
                dismiss();
            }
        }, getTargetName());
        RequestHelper.submitRequestDefaultContext(rq);
    }
}
