/*
 * Holds a list header with a title and a subreddit search box. Typing in the box posts the current
 * text as SearchTextEvent on the EventBus. The search button posts a toggle event, and the more
 * button opens the subreddits bottom sheet. bind may run many times on one recycled holder, so it
 * keeps exactly one text watcher attached.
 */
package com.jalvavik.reddit_sync.ui.viewholders;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.jalvavik.reddit_sync.pro.R;
import com.jalvavik.reddit_sync.ui.fragment_dialogs.bottom.SubredditsBottomSheetFragment;
import app.bottomsheet.FragmentLauncher;
import app.helpers.FragmentHelper;
import com.jalvavik.reddit_sync.ui.views.responsive.CustomTextInputEditText;
import com.jalvavik.reddit_sync.ui.views.responsive.CustomTextInputLayout;
import com.jalvavik.reddit_sync.ui.views.text.basic.ProductSansTextView;

import events.SearchTextEvent;
import events.ToggleSearchEvent;

import bus.EventBus;

public class HeaderHolder extends RecyclerView.ViewHolder {

    @BindView(R.id.holder_header_textview)
    ProductSansTextView mHeaderTextView;

    @BindView(R.id.holder_header_search_wrapper)
    View mSearchWrapper;

    @BindView(R.id.holder_header_search_outlined)
    CustomTextInputLayout mTextInputLayout;

    @BindView(R.id.holder_header_search_input)
    CustomTextInputEditText mTextInputEditText;

    /**
     * The watcher added by the latest bind, kept so the next bind can remove it.
     */
    private TextWatcher mTextWatcher;

    public HeaderHolder(View itemView) {
        super(itemView);
        ButterKnife.bind(this, itemView);


        // The hint is set once here rather than on every bind.
        mTextInputLayout.setHint("Search subreddits");
    }

    public void bind(String text) {
        mHeaderTextView.setText(text);

        // Without this removal, a rebound holder would post one SearchTextEvent per past bind for
        // each keystroke.
        if (mTextWatcher != null) {
            mTextInputEditText.removeTextChangedListener(mTextWatcher);
        }
        mTextInputEditText.addTextChangedListener(mTextWatcher = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Posts the whole current text, not just the change: typing "ab" posts "a" and
                // then "ab".
                EventBus.getInstance().post(new SearchTextEvent(s.toString()));
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
    }

    @OnClick(R.id.holder_header_search)
    public void onToggleSearch() {
        EventBus.getInstance().post(new ToggleSearchEvent());
    }

    @OnClick(R.id.holder_header_more)
    public void onMoreClicked(View anchor) {
        // Passes true to createExpandedArgs, where the drawer header passes false, and gets the
        // fragment manager from the tapped view's context.
        FragmentLauncher.startFragment(SubredditsBottomSheetFragment.class, FragmentHelper.getFragmentManager(anchor.getContext()), SubredditsBottomSheetFragment.createExpandedArgs(true));
    }
}
