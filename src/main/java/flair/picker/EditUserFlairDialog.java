/*
 * Bottom-sheet input dialog for a user's flair text in one subreddit. loadArguments reads the
 * subreddit and flair from the Bundle built by createArguments. onContentReady prefills the text
 * and requests the subreddit's flair emojis; the result comes back through
 * FlairListResponseListener and onFlairsLoaded into showFlairs. showFlairs inserts a six-column
 * grid of emoji images between two dividers, and tapping an image appends its text to the field.
 * Submitting sends a UserFlairRequest holding a copy of the flair with the typed text, then
 * dismisses.
 */
package flair.picker;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.android.volley.VolleyError;
import com.bumptech.glide.Glide;
import com.jalvavik.reddit_sync.RedditApplication;
import com.jalvavik.reddit_sync.pro.R;
import com.jalvavik.reddit_sync.ui.fragment_dialogs.bottom.material_dialogs.base.AbstractInputDialogBottomSheet;
import com.jalvavik.reddit_sync.ui.views.responsive.CustomSubtleDividerView;

import model.EditableFlair;
import model.Flair;
import model.TextFlair;

import app.helpers.DisplayUtils;
import app.helpers.ViewPadding;

import app.net.requests.RequestHelper;

import app.request.FlairEmojiRequest;
import app.request.UserFlairRequest;

import java.util.ArrayList;

import org.apache.commons.lang3.StringUtils;

public class EditUserFlairDialog extends AbstractInputDialogBottomSheet {

    /**
     * Static entry point for FlairListResponseListener; the raw list must hold
     * FlairEmojiRequest.FlairItem elements.
     */
    public static void onFlairsLoaded(EditUserFlairDialog dialog, ArrayList list) {
        dialog.showFlairs(list);
    }

    /**
     * Load failures are dropped, so the dialog just shows no emoji grid.
     */
    public static void onFlairLoadError(VolleyError volleyError) {
        ignoreError(volleyError);
    }

    private static void ignoreError(VolleyError volleyError) {
    }

    public static Bundle createArguments(String subreddit, Flair flair) {
        Bundle bundle = new Bundle();
        bundle.putSerializable("subreddit", subreddit);
        bundle.putSerializable("flair", flair);
        return bundle;
    }

    /**
     * Subreddit name read in loadArguments; both the emoji request and the submit request use it.
     */
    String subreddit3;

    Flair flair;

    @Override
    public void onContentReady() {
        if (flair instanceof TextFlair) {
            setInitialText(((TextFlair) flair).getText());
        } else if (flair instanceof EditableFlair) {
            setInitialText(((EditableFlair) flair).getText());
        }

        // Errors go to the shared SilentErrorListener, so a failed emoji load still leaves plain
        // text entry working.
        RequestHelper.submitRequestDefaultContext(new FlairEmojiRequest(subreddit3,
                new FlairListResponseListener(this), (SilentErrorListener.INSTANCE)));

    }

    private void showFlairs(ArrayList<FlairEmojiRequest.FlairItem> flairs) {
        // The response can arrive after the dialog has closed, so nothing is added unless it is
        // still showing.
        if (!isShowingDialog()) {
            return;
        }

        // Add divider
        View divider = new CustomSubtleDividerView(getActivity());

        LinearLayout.LayoutParams layoutParams =
                new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, DisplayUtils.dpToPx(1));
        // Only this first divider gets the 16dp top margin; the second one uses plain params with
        // no margin.
        layoutParams.topMargin = DisplayUtils.dpToPx(16);

        // The views go in at positions 1, 2 and 3 in the order divider, grid, second divider; each
        // index assumes the insert before it has already happened.
        divider.setLayoutParams(layoutParams);

        ((LinearLayout) requireView().findViewById(R.id.abstract_input_dialog_bottom_sheet_content))
                .addView(divider, 1);

        // Add images
        RecyclerView recycler = new RecyclerView(requireContext());
        ViewPadding.setAllPadding(recycler, 16);
        // With clipping off, cells scroll through the 16 padding instead of being cut off at its
        // edge.
        recycler.setClipToPadding(false);

        // The pool's i is overridden to clear any FlairIconViewHolder's Glide image before the
        // pool's own i runs, so a reused cell starts blank.
        recycler.setRecycledViewPool(new RecyclerView.RecycledViewPool() {
            @Override
            public void i(RecyclerView.ViewHolder holder) {
                if (holder instanceof EditUserFlairDialog.FlairIconViewHolder) {
                    ((EditUserFlairDialog.FlairIconViewHolder) holder).clearIcon();
                }
                super.i(holder);
            }
        });
        // A fixed 200dp height with 56dp-tall cells shows three full rows (200 / 56 ≈ 3.6) before
        // the grid scrolls.
        recycler.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, DisplayUtils.dpToPx(200)));
        recycler.setLayoutManager(new GridLayoutManager(requireContext(), 6));
        recycler.setAdapter(new FlairIconAdapter(flairs));
        ((LinearLayout) requireView().findViewById(R.id.abstract_input_dialog_bottom_sheet_content)).addView(recycler, 2);

        View divider2 = new CustomSubtleDividerView(getActivity());
        divider2.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, DisplayUtils.dpToPx(1)));
        ((LinearLayout) requireView().findViewById(R.id.abstract_input_dialog_bottom_sheet_content)).addView(divider2, 3);

    }

    @Override
    public void showMessage(String message) {
        EditableFlair flair2 = new EditableFlair(flair.id, flair.getCssClass());
        flair2.setText(mTextInputEditText.getText().toString());
        RequestHelper.submitRequestDefaultContext(new UserFlairRequest(RedditApplication.getContext(), subreddit3, flair2));

        dismiss();
    }

    @Override
    public void setInitialText(String text) {
        mTextInputEditText.setText(text);
        if (StringUtils.isNotEmpty(text)) {
            mTextInputEditText.setSelection(text.length());
        }
    }

    @Override
    public boolean needsCustomArgs() {
        return true;
    }

    @Override
    public String getPositiveText() {
        return "Submit";
    }

    @Override
    public String getHint() {
        return "Flair text";
    }

    @Override
    public void loadArguments() {
        subreddit3 = getArguments().getString("subreddit");
        flair = (Flair) getArguments().getSerializable("flair");
    }

    @Override
    public String getTitle() {
        return "Edit user flair";
    }

    /**
     * Non-static so a click can append to the outer dialog's text field; bindIcon sets item and a
     * click reads it.
     */
    class FlairIconViewHolder extends RecyclerView.ViewHolder {

        private FlairEmojiRequest.FlairItem item;

        public FlairIconViewHolder(View itemView) {
            super(itemView);
            itemView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, DisplayUtils.dpToPx(56)));
            ViewPadding.setAllPadding(itemView, 16);
            ((ImageView) itemView).setScaleType(ImageView.ScaleType.FIT_CENTER);
            // One listener per holder, kept across rebinds; it reads item at click time, so it
            // always appends the most recently bound item.
            itemView.setOnClickListener(new IconClickListener(this));
        }

        public static void onIconClick(FlairIconViewHolder holder, View view) {
            holder.appendIcon(view);
        }

        private void appendIcon(View view) {
            mTextInputEditText.append(item.text);
        }

        public void clearIcon() {
            Glide.with(RedditApplication.getContext()).clear(((ImageView) itemView));
        }

        /**
         * The item is stored before the image load starts, so a later click appends this item's
         * text.
         */
        public void bindIcon(FlairEmojiRequest.FlairItem item) {
            this.item = item;
            Glide.with(RedditApplication.getContext()).load(item.imageUrl).into(((ImageView) itemView));
        }
    }

    /**
     * Adapter over the list passed to showFlairs; it keeps that reference, binds each position to
     * its FlairItem and ignores viewType.
     */
    class FlairIconAdapter extends RecyclerView.Adapter<EditUserFlairDialog.FlairIconViewHolder> {

        ArrayList<FlairEmojiRequest.FlairItem> items;

        public FlairIconAdapter(ArrayList<FlairEmojiRequest.FlairItem> items) {
            this.items = items;
        }

        @Override
        public void onBindViewHolder(EditUserFlairDialog.FlairIconViewHolder holder, int position) {
            holder.bindIcon(items.get(position));
        }

        @Override
        public EditUserFlairDialog.FlairIconViewHolder onCreateViewHolder(ViewGroup parent,
                                                                          int viewType) {
            // Each cell is a bare ImageView, and FlairIconViewHolder casts itemView back to
            // ImageView, so this view must stay one.
            ImageView iconView = new ImageView(parent.getContext());

            return new EditUserFlairDialog.FlairIconViewHolder(iconView);
        }

        @Override
        public int getItemCount() {
            return items.size();
        }
    }
}
