/*
 * Wires a post-moderation sheet's eleven rows to its fragment. For each row, the constructor finds
 * the view by id, casts it into the matching MaterialRow field, keeps the view in a field of its
 * own, and sets a debounced click listener that calls that row's handler. Every row is both a
 * field and a click target, so a layout missing any of these ids fails with an exception when the
 * binding is built. unbind leaves all fields as they are.
 */
package com.jalvavik.reddit_sync.ui.fragment_dialogs.bottom;

import android.view.View;

import butterknife.Unbinder;

import com.jalvavik.reddit_sync.pro.R;
import com.jalvavik.reddit_sync.ui.views.core.MaterialRow;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public final class PostModBottomSheetFragment_ViewBinding implements Unbinder {
    private PostModBottomSheetFragment target;
    /**
     * These view fields are assigned once in the constructor and not read again in this class.
     */
    private View lockView;
    private View spamView;
    private View removeView;
    private View approveView;
    private View distinguishView;
    private View stickyView;
    private View nsfwView;
    private View spoilerView;
    private View flairView;
    private View banView;
    private View reasonsView;


    /**
     * Binding runs from lock first to reasons last. The rows are independent, so the order only
     * decides which missing id is reported first.
     */
    public PostModBottomSheetFragment_ViewBinding(final PostModBottomSheetFragment fragment, View source) {
        this.target = fragment;

        View lck;
        // The description string names both the field and the handler, and only appears in the
        // error when the id is absent.
        lck = Utils.findRequiredView(source, R.id.mod_lock, "field 'mLock' and method 'onLockClicked'");
        // castView checks that the found view is a MaterialRow before it is stored in mLock.
        fragment.mLock = Utils.castView(lck, R.id.mod_lock, "field 'mLock'", MaterialRow.class);
        this.lockView = lck;
        // Each row gets its own listener; the handler itself chooses between lock and unlock.
        lck.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void b(View clicked) {
                fragment.onLockClicked();
            }
        });
        View spm;
        spm = Utils.findRequiredView(source, R.id.mod_spam, "field 'mSpam' and method 'onSpamClicked'");
        fragment.mSpam = Utils.castView(spm, R.id.mod_spam, "field 'mSpam'", MaterialRow.class);
        this.spamView = spm;
        // Spam and remove call separate handlers that send the same request type with a different
        // flag.
        spm.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void b(View clicked) {
                fragment.onSpamClicked();
            }
        });
        View rmv;
        rmv = Utils.findRequiredView(source, R.id.mod_remove, "field 'mRemove' and method 'onRemoveClicked'");
        fragment.mRemove = Utils.castView(rmv, R.id.mod_remove, "field 'mRemove'", MaterialRow.class);
        this.removeView = rmv;
        rmv.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void b(View clicked) {
                fragment.onRemoveClicked();
            }
        });
        View app;
        app = Utils.findRequiredView(source, R.id.mod_approve, "field 'mApprove' and method 'onApproveClicked'");
        fragment.mApprove = Utils.castView(app, R.id.mod_approve, "field 'mApprove'", MaterialRow.class);
        this.approveView = app;
        app.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void b(View clicked) {
                fragment.onApproveClicked();
            }
        });
        View dst;
        dst = Utils.findRequiredView(source, R.id.mod_distinguish, "field 'mDistinguish' and method 'onDistinguishClicked'");
        fragment.mDistinguish = Utils.castView(dst, R.id.mod_distinguish, "field 'mDistinguish'", MaterialRow.class);
        this.distinguishView = dst;
        dst.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void b(View clicked) {
                fragment.onDistinguishClicked();
            }
        });
        View stk;
        stk = Utils.findRequiredView(source, R.id.mod_sticky, "field 'mSticky' and method 'onStickyClicked'");
        fragment.mSticky = Utils.castView(stk, R.id.mod_sticky, "field 'mSticky'", MaterialRow.class);
        this.stickyView = stk;
        stk.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void b(View clicked) {
                fragment.onStickyClicked();
            }
        });
        View nsf;
        nsf = Utils.findRequiredView(source, R.id.mod_nsfw, "field 'mNsfw' and method 'onNsfwClicked'");
        fragment.mNsfw = Utils.castView(nsf, R.id.mod_nsfw, "field 'mNsfw'", MaterialRow.class);
        this.nsfwView = nsf;
        // Like sticky and spoiler, this row's handler flips the flag the post had when the sheet
        // opened.
        nsf.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void b(View clicked) {
                fragment.onNsfwClicked();
            }
        });
        View spl;
        spl = Utils.findRequiredView(source, R.id.mod_spoiler, "field 'mSpoiler' and method 'onSpoilerClicked'");
        fragment.mSpoiler = Utils.castView(spl, R.id.mod_spoiler, "field 'mSpoiler'", MaterialRow.class);
        this.spoilerView = spl;
        spl.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void b(View clicked) {
                fragment.onSpoilerClicked();
            }
        });
        View flr;
        flr = Utils.findRequiredView(source, R.id.mod_flair, "field 'mFlair' and method 'onFlairClicked'");
        fragment.mFlair = Utils.castView(flr, R.id.mod_flair, "field 'mFlair'", MaterialRow.class);
        this.flairView = flr;
        flr.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void b(View clicked) {
                fragment.onFlairClicked();
            }
        });
        View bn;
        bn = Utils.findRequiredView(source, R.id.mod_ban, "field 'mBan' and method 'onBanClicked'");
        fragment.mBan = Utils.castView(bn, R.id.mod_ban, "field 'mBan'", MaterialRow.class);
        this.banView = bn;
        // This row opens the ban screen instead of submitting a request.
        bn.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void b(View clicked) {
                fragment.onBanClicked();
            }
        });
        View rsn;
        // Bound even though onViewCreated may later hide the row with GONE; a hidden row receives
        // no clicks.
        rsn = Utils.findRequiredView(source, R.id.mod_reasons, "field 'mReasons' and method 'onReportReasonsClicked'");
        fragment.mReasons = Utils.castView(rsn, R.id.mod_reasons, "field 'mReasons'", MaterialRow.class);
        this.reasonsView = rsn;
        rsn.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void b(View clicked) {
                fragment.onReportReasonsClicked();
            }
        });
    }

    public void unbind() {
    }
}
