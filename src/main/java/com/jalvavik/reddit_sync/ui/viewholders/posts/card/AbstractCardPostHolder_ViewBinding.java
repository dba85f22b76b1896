/*
 * Connects an AbstractCardPostHolder to the views inside its card layout. Each field is looked up
 * by id, cast to its declared type and assigned into the holder, and the card wrapper and each
 * action button get listeners that call the matching holder method. Every lookup is required, so
 * any subclass layout must contain all of these ids with matching view types, or construction
 * throws with a message naming the affected field or method. The View references kept here let
 * unbind remove those same listeners later. unbind may run only once: it nulls the holder fields,
 * clears the listeners and drops the references, and a second call throws IllegalStateException.
 */
package com.jalvavik.reddit_sync.ui.viewholders.posts.card;

import android.view.View;
import android.view.ViewGroup;

import butterknife.Unbinder;

import com.jalvavik.reddit_sync.pro.R;
import com.jalvavik.reddit_sync.ui.views.buttons.DownvoteButton;
import com.jalvavik.reddit_sync.ui.views.buttons.HideButton;
import com.jalvavik.reddit_sync.ui.views.buttons.ModButton;
import com.jalvavik.reddit_sync.ui.views.buttons.ReplyButton;
import com.jalvavik.reddit_sync.ui.views.buttons.SaveButton;
import com.jalvavik.reddit_sync.ui.views.buttons.ShareButton;
import com.jalvavik.reddit_sync.ui.views.buttons.UpvoteButton;
import com.jalvavik.reddit_sync.ui.views.cards.CardButton;
import com.jalvavik.reddit_sync.ui.views.responsive.CustomMaterialCardView;
import com.jalvavik.reddit_sync.ui.views.text.spannable.children.image_components.awards.AwardsTextView;
import com.jalvavik.reddit_sync.ui.views.text.spannable.children.image_components.flair.PostFlairTextView;
import com.jalvavik.reddit_sync.ui.views.text.spannable.children.posts.PostDescriptionTextView;
import com.jalvavik.reddit_sync.ui.views.text.spannable.children.posts.PostStatsTextView;
import com.jalvavik.reddit_sync.ui.views.text.spannable.children.posts.PostTitleTextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class AbstractCardPostHolder_ViewBinding implements Unbinder {
    /**
     * Set to null by unbind, which is how a repeated unbind is detected.
     */
    private AbstractCardPostHolder target;

    /**
     * This and the view fields below are kept so unbind clears listeners on exactly the views that
     * received them.
     */
    private View baseView;

    private View replyView;

    private View upvoteView;

    private View downvoteView;

    private View saveView;

    private View modView;

    private View shareView;

    private View hideView;

    private View moreView;

    public AbstractCardPostHolder_ViewBinding(final AbstractCardPostHolder target, View source) {
        this.target = target;

        View view;
        // The card wrapper is both mBase and the target of the card tap and long press; the
        // description string is what appears in the exception if the id is missing or the cast
        // fails.
        view = Utils.findRequiredView(source, R.id.holder_card_generic_wrapper, "field 'mBase', method 'onPostclicked', and method 'onCardLongClicked'");
        target.mBase = Utils.castView(view, R.id.holder_card_generic_wrapper, "field 'mBase'", CustomMaterialCardView.class);
        baseView = view;
        // Debounced, so taps that come in quick succession on the card reach onPostclicked once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onPostclicked();
            }
        });
        // Returns onCardLongClicked's result; since that method always returns true, the press is
        // consumed and the click listener above does not fire for it.
        view.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                return target.onCardLongClicked();
            }
        });
        target.mTitle = Utils.findRequiredViewAsType(source, R.id.holder_card_generic_title, "field 'mTitle'", PostTitleTextView.class);
        target.mDescription = Utils.findRequiredViewAsType(source, R.id.holder_card_generic_desc, "field 'mDescription'", PostDescriptionTextView.class);
        target.mExtraWrapper = Utils.findRequiredViewAsType(source, R.id.holder_card_generic_extra_wrapper, "field 'mExtraWrapper'", ViewGroup.class);
        target.mAwards = Utils.findRequiredViewAsType(source, R.id.holder_card_generic_awards, "field 'mAwards'", AwardsTextView.class);
        target.mPostFlair = Utils.findRequiredViewAsType(source, R.id.holder_card_generic_flair, "field 'mPostFlair'", PostFlairTextView.class);
        // mButtonsWrapper and mExpandLayer are plain Views, so only their presence is checked, not
        // their type.
        target.mButtonsWrapper = Utils.findRequiredView(source, R.id.holder_card_generic_buttons, "field 'mButtonsWrapper'");
        target.mStats = Utils.findRequiredViewAsType(source, R.id.holder_card_generic_buttons_stats, "field 'mStats'", PostStatsTextView.class);
        target.mExpandLayer = Utils.findRequiredView(source, R.id.holder_card_generic_buttons_expand, "field 'mExpandLayer'");
        // The reply, vote, save, mod, share, hide and more buttons all follow one pattern: find
        // the view, cast it, remember it for unbind, then attach a debounced click listener.
        view = Utils.findRequiredView(source, R.id.holder_card_buttons_reply, "field 'mReplyButton' and method 'onReplyClicked'");
        target.mReplyButton = Utils.castView(view, R.id.holder_card_buttons_reply, "field 'mReplyButton'", ReplyButton.class);
        replyView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onReplyClicked();
            }
        });
        view = Utils.findRequiredView(source, R.id.holder_card_buttons_up, "field 'mUpvoteButton' and method 'onUpvoteClicked'");
        target.mUpvoteButton = Utils.castView(view, R.id.holder_card_buttons_up, "field 'mUpvoteButton'", UpvoteButton.class);
        upvoteView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                // Passes the clicked view on; onUpvoteClicked casts it to ImageButton, so the view
                // with this id must be one, and the same holds for the downvote button.
                target.onUpvoteClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.holder_card_buttons_down, "field 'mDownvoteButton' and method 'onDownvoteClicked'");
        target.mDownvoteButton = Utils.castView(view, R.id.holder_card_buttons_down, "field 'mDownvoteButton'", DownvoteButton.class);
        downvoteView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onDownvoteClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.holder_card_buttons_save, "field 'mSaveButton', method 'onSaveClicked', and method 'onSaveLongClicked'");
        target.mSaveButton = Utils.castView(view, R.id.holder_card_buttons_save, "field 'mSaveButton'", SaveButton.class);
        saveView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onSaveClicked();
            }
        });
        // Save also takes a long press, returning onSaveLongClicked's result, which is always
        // true.
        view.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                return target.onSaveLongClicked();
            }
        });
        view = Utils.findRequiredView(source, R.id.holder_card_buttons_mod, "field 'mModButton' and method 'onModMenuClicked'");
        target.mModButton = Utils.castView(view, R.id.holder_card_buttons_mod, "field 'mModButton'", ModButton.class);
        modView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onModMenuClicked();
            }
        });
        view = Utils.findRequiredView(source, R.id.holder_card_buttons_share, "field 'mShareButton', method 'onShareClickedMaterial', and method 'onShareLongClickedMaterial'");
        target.mShareButton = Utils.castView(view, R.id.holder_card_buttons_share, "field 'mShareButton'", ShareButton.class);
        shareView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onShareClickedMaterial();
            }
        });
        // Share takes a long press as well; onShareLongClickedMaterial always returns true, so the
        // long press never also counts as a click.
        view.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                return target.onShareLongClickedMaterial();
            }
        });
        view = Utils.findRequiredView(source, R.id.holder_card_buttons_hide, "field 'mHideButton' and method 'onHideClicked'");
        target.mHideButton = Utils.castView(view, R.id.holder_card_buttons_hide, "field 'mHideButton'", HideButton.class);
        hideView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onHideClicked();
            }
        });
        // The more button only has a click listener, so unbind clears just that one for it.
        view = Utils.findRequiredView(source, R.id.holder_card_buttons_more, "field 'mMoreButton' and method 'onMoreClicked'");
        target.mMoreButton = Utils.castView(view, R.id.holder_card_buttons_more, "field 'mMoreButton'", CardButton.class);
        moreView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onMoreClicked();
            }
        });
    }

    @Override
    public void unbind() {
        AbstractCardPostHolder target = this.target;
        // The check comes before any field is touched, so a repeated call fails without changing
        // anything.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Nulling the holder fields lets the views be released even if the holder lives on; the
        // listener removal below drops the anonymous classes that hold the captured target.
        target.mBase = null;
        target.mTitle = null;
        target.mDescription = null;
        target.mExtraWrapper = null;
        target.mAwards = null;
        target.mPostFlair = null;
        target.mButtonsWrapper = null;
        target.mStats = null;
        target.mExpandLayer = null;
        target.mReplyButton = null;
        target.mUpvoteButton = null;
        target.mDownvoteButton = null;
        target.mSaveButton = null;
        target.mModButton = null;
        target.mShareButton = null;
        target.mHideButton = null;
        target.mMoreButton = null;

        // Only baseView, saveView and shareView received long-click listeners, so only those three
        // clear one.
        baseView.setOnClickListener(null);
        baseView.setOnLongClickListener(null);
        baseView = null;
        replyView.setOnClickListener(null);
        replyView = null;
        upvoteView.setOnClickListener(null);
        upvoteView = null;
        downvoteView.setOnClickListener(null);
        downvoteView = null;
        saveView.setOnClickListener(null);
        saveView.setOnLongClickListener(null);
        saveView = null;
        modView.setOnClickListener(null);
        modView = null;
        shareView.setOnClickListener(null);
        shareView.setOnLongClickListener(null);
        shareView = null;
        hideView.setOnClickListener(null);
        hideView = null;
        moreView.setOnClickListener(null);
        moreView = null;
    }
}
