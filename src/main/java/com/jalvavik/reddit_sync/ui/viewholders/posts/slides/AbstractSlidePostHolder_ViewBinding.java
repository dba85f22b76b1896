/*
 * Connects AbstractSlidePostHolder to its inflated layout. The constructor finds each view by id,
 * stores it in the holder's fields, and attaches listeners that forward clicks and long presses to
 * the holder's handler methods. Views that carry listeners are also kept in private fields, so
 * that unbind can later detach those listeners and null every holder field. Binding has to finish
 * before the holder touches its fields. unbind may run only once.
 */
package com.jalvavik.reddit_sync.ui.viewholders.posts.slides;

import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.jalvavik.reddit_sync.pro.R;
import com.jalvavik.reddit_sync.ui.views.CommentChip;
import com.jalvavik.reddit_sync.ui.views.text.spannable.children.image_components.flair.PostFlairTextView;
import com.jalvavik.reddit_sync.ui.views.SlideLinearLayout;
import com.jalvavik.reddit_sync.ui.views.VotingView;
import com.jalvavik.reddit_sync.ui.views.cards.CardButton;
import com.jalvavik.reddit_sync.ui.views.buttons.SaveButton;
import com.jalvavik.reddit_sync.ui.views.text.spannable.children.image_components.awards.AwardsTextView;
import com.jalvavik.reddit_sync.ui.views.images.DescriptionTextView;
import com.jalvavik.reddit_sync.ui.views.responsive.CustomTextView;

public class AbstractSlidePostHolder_ViewBinding implements Unbinder {
    /**
     * The holder being bound. unbind sets it to null, which is how a second unbind call is
     * detected.
     */
    private AbstractSlidePostHolder target;

    /**
     * These fields exist only so unbind can remove the listeners from their views; views without
     * listeners have no such field.
     */
    private View baseView;

    private View commentChipView;

    private View moreView;

    private View modView;

    private View hideView;

    private View replyView;

    private View saveView;

    private View shareView;

    /**
     * Each required lookup throws, using the given description, if the id is absent from source.
     * Each cast throws if the view has another type. A layout missing any of these views therefore
     * fails at bind time, not later through a null field.
     */
    public AbstractSlidePostHolder_ViewBinding(final AbstractSlidePostHolder target, View source) {
        this.target = target;

        View view;
        // The card root gets both a click listener (onPostclicked) and a long-click listener
        // (onCardLongClicked). The description string names all three uses for the error message.
        view = Utils.findRequiredView(source, R.id.holder_slide_generic_wrapper, "field 'mBase', method 'onPostclicked', and method 'onCardLongClicked'");
        target.mBase = Utils.castView(view, R.id.holder_slide_generic_wrapper, "field 'mBase'", SlideLinearLayout.class);
        baseView = view;
        // The debouncing listener drops repeated clicks that arrive in quick succession, then
        // forwards the click to the holder.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onPostclicked();
            }
        });
        // Long clicks use a plain listener and return the holder's result unchanged, so the holder
        // decides whether the press is consumed.
        view.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View p0) {
                return target.onCardLongClicked();
            }
        });
        // Display-only views are looked up and type-checked in one call each, with no listener and
        // no stored reference here.
        target.mTitle = Utils.findRequiredViewAsType(source, R.id.holder_slide_generic_title, "field 'mTitle'", CustomTextView.class);
        target.mDescription = Utils.findRequiredViewAsType(source, R.id.holder_slide_generic_desc, "field 'mDescription'", DescriptionTextView.class);
        target.mExtraWrapper = Utils.findRequiredViewAsType(source, R.id.holder_slide_generic_extra_wrapper, "field 'mExtraWrapper'", ViewGroup.class);
        target.mAwards = Utils.findRequiredViewAsType(source, R.id.holder_slide_generic_awards, "field 'mAwards'", AwardsTextView.class);
        target.mPostFlair = Utils.findRequiredViewAsType(source, R.id.holder_slide_generic_flair, "field 'mPostFlair'", PostFlairTextView.class);
        // The comment chip's tap forwards to onCommentChipClicked.
        view = Utils.findRequiredView(source, R.id.holder_slide_material_buttons_comments, "field 'mCommentChip' and method 'onCommentChipClicked'");
        target.mCommentChip = Utils.castView(view, R.id.holder_slide_material_buttons_comments, "field 'mCommentChip'", CommentChip.class);
        commentChipView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onCommentChipClicked();
            }
        });
        // The voting view gets no listener here, so it has no stored reference.
        target.mVotingView = Utils.findRequiredViewAsType(source, R.id.holder_slide_material_buttons_voting, "field 'mVotingView'", VotingView.class);
        // The reply, share, mod, hide and more buttons all follow the same steps. Each is found,
        // cast, remembered for unbind, and given a debounced click that forwards to the matching
        // holder method.
        view = Utils.findRequiredView(source, R.id.holder_slide_buttons_reply, "field 'mReply' and method 'onReplyClicked'");
        target.mReply = Utils.castView(view, R.id.holder_slide_buttons_reply, "field 'mReply'", CardButton.class);
        replyView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onReplyClicked();
            }
        });
        view = Utils.findRequiredView(source, R.id.holder_slide_buttons_share, "field 'mShare' and method 'onShareClicked'");
        target.mShare = Utils.castView(view, R.id.holder_slide_buttons_share, "field 'mShare'", CardButton.class);
        shareView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onShareClicked();
            }
        });
        view = Utils.findRequiredView(source, R.id.holder_slide_buttons_mod, "field 'mMod' and method 'onModMenuClicked'");
        target.mMod = Utils.castView(view, R.id.holder_slide_buttons_mod, "field 'mMod'", CardButton.class);
        modView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onModMenuClicked();
            }
        });
        view = Utils.findRequiredView(source, R.id.holder_slide_buttons_hide, "field 'mHide' and method 'onHideClicked'");
        target.mHide = Utils.castView(view, R.id.holder_slide_buttons_hide, "field 'mHide'", CardButton.class);
        hideView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onHideClicked();
            }
        });
        // Save is the only button that also has a long-click listener, routed to
        // onSaveLongClicked, so unbind must clear both of its listeners.
        view = Utils.findRequiredView(source, R.id.holder_slide_buttons_save, "field 'mSave', method 'onSaveClicked', and method 'onSaveLongClicked'");
        target.mSave = Utils.castView(view, R.id.holder_slide_buttons_save, "field 'mSave'", SaveButton.class);
        saveView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onSaveClicked();
            }
        });
        view.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View p0) {
                return target.onSaveLongClicked();
            }
        });
        view = Utils.findRequiredView(source, R.id.holder_slide_buttons_more, "field 'mMore' and method 'onMoreClicked'");
        target.mMore = Utils.castView(view, R.id.holder_slide_buttons_more, "field 'mMore'", CardButton.class);
        moreView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onMoreClicked();
            }
        });
        // The button wrapper stays a plain View with no cast. The left and right groups must be
        // LinearLayouts, because the holder moves the voting view between them and casts its
        // layout params to LinearLayout's.
        target.mButtonsWrapper = Utils.findRequiredView(source, R.id.holder_slide_material_buttons_wrapper, "field 'mButtonsWrapper'");
        target.mButtonsLeft = Utils.findRequiredViewAsType(source, R.id.holder_slide_material_buttons_left, "field 'mButtonsLeft'", LinearLayout.class);
        target.mButtonsRight = Utils.findRequiredViewAsType(source, R.id.holder_slide_material_buttons_right, "field 'mButtonsRight'", LinearLayout.class);
    }

    /**
     * Clears everything the constructor set. The local copy and the early nulling of target make a
     * second call throw "Bindings already cleared." before any view is touched.
     */
    @Override
    public void unbind() {
        AbstractSlidePostHolder target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Nulling these drops the holder's references to its views. Any holder method that runs
        // after this and uses them will hit a null.
        target.mBase = null;
        target.mTitle = null;
        target.mDescription = null;
        target.mExtraWrapper = null;
        target.mAwards = null;
        target.mPostFlair = null;
        target.mCommentChip = null;
        target.mVotingView = null;
        target.mReply = null;
        target.mShare = null;
        target.mMod = null;
        target.mHide = null;
        target.mSave = null;
        target.mMore = null;
        target.mButtonsWrapper = null;
        target.mButtonsLeft = null;
        target.mButtonsRight = null;

        // Listeners are removed before the stored references are dropped, so the views stop
        // holding anonymous listeners that refer to the holder. Base and save need both the click
        // and the long-click listener cleared.
        baseView.setOnClickListener(null);
        baseView.setOnLongClickListener(null);
        baseView = null;
        commentChipView.setOnClickListener(null);
        commentChipView = null;
        replyView.setOnClickListener(null);
        replyView = null;
        shareView.setOnClickListener(null);
        shareView = null;
        modView.setOnClickListener(null);
        modView = null;
        hideView.setOnClickListener(null);
        hideView = null;
        saveView.setOnClickListener(null);
        saveView.setOnLongClickListener(null);
        saveView = null;
        moreView.setOnClickListener(null);
        moreView = null;
    }
}
