/*
 * Offers a moderator's actions on one post as a bottom sheet of rows. The post comes in as a
 * serialized argument: loadArguments restores it, and onViewCreated labels the toggle rows from
 * its current flags. Each action row shows a toast, submits a request through RequestHelper,
 * writes the same change into the local RedditProvider row through a private helper, and dismisses
 * the sheet. The ban, flair and report-reasons rows instead open another screen and then dismiss.
 */
package com.jalvavik.reddit_sync.ui.fragment_dialogs.bottom;

import android.content.ContentValues;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import app.bottomsheet.FragmentLauncher;
import app.bottomsheet.SheetFragmentBase;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.jalvavik.reddit_sync.pro.R;
import com.jalvavik.reddit_sync.provider.RedditProvider;
import com.jalvavik.reddit_sync.ui.activities.BanActivity;
import com.jalvavik.reddit_sync.ui.fragment_dialogs.bottom.material_dialogs.flair.ModPostPickFlairRadioSelectionDialogBottomSheet;
import com.jalvavik.reddit_sync.ui.views.core.MaterialRow;

import app.dialogs2.ReportReasonsDialog;

import models.Post;

import app.net.requests.RequestHelper;

import org.apache.commons.lang3.StringUtils;

import requests.ApproveRequest;
import requests.DistinguishRequest;
import requests.LockRequest;
import requests.NsfwRequest;
import requests.RemoveRequest;
import requests.SpoilerRequest;
import requests.StickyRequest;
import requests.UnlockRequest;

import model.ThingKind;

import app.ui.ToastUtils;

public final class PostModBottomSheetFragment extends SheetFragmentBase {
    @BindView
    MaterialRow mApprove;

    @BindView
    MaterialRow mBan;

    @BindView
    MaterialRow mDistinguish;

    @BindView
    MaterialRow mFlair;

    @BindView
    MaterialRow mLock;

    @BindView
    MaterialRow mNsfw;

    @BindView
    MaterialRow mReasons;

    @BindView
    MaterialRow mRemove;

    @BindView
    MaterialRow mSpam;

    @BindView
    MaterialRow mSpoiler;

    @BindView
    MaterialRow mSticky;

    /**
     * Set by loadArguments and read by onViewCreated and every click handler. It is never changed
     * here, so toggles always compute the new value from the state the sheet opened with.
     */
    private Post post;

    /**
     * Every mark/set helper writes _id, and most write only _id, so the URI decides which change
     * is applied. The notifyChange that follows lets observers of RedditProvider.multiplePostsUri see the update.
     */
    private void markApproved(String id)
    {
        ContentValues values = new ContentValues();
        values.put("_id", id);
        requireContext().getContentResolver().update(RedditProvider.updateApprovedUri, values, null, null);
        requireContext().getContentResolver().notifyChange(RedditProvider.multiplePostsUri, null);
    }

    private void markDistinguished(String id)
    {
        ContentValues values = new ContentValues();
        values.put("_id", id);
        requireContext().getContentResolver().update(RedditProvider.updateDistinguishedUri, values, null, null);
        requireContext().getContentResolver().notifyChange(RedditProvider.multiplePostsUri, null);
    }

    private void markLocked(String id)
    {
        ContentValues values = new ContentValues();
        values.put("_id", id);
        requireContext().getContentResolver().update(RedditProvider.updateLockedUri, values, null, null);
        requireContext().getContentResolver().notifyChange(RedditProvider.multiplePostsUri, null);
    }

    private void markUnlocked(String id)
    {
        ContentValues values = new ContentValues();
        values.put("_id", id);
        requireContext().getContentResolver().update(RedditProvider.updateUnlockedUri, values, null, null);
        requireContext().getContentResolver().notifyChange(RedditProvider.multiplePostsUri, null);
    }

    private void setOver18(String id, boolean enabled)
    {
        ContentValues values = new ContentValues();
        values.put("_id", id);
        // enabled is stored as the integer 1 or 0.
        values.put("over_18", Integer.valueOf(enabled ? 1 : 0));
        requireContext().getContentResolver().update(RedditProvider.updateNsfwUri, values, null, null);
        requireContext().getContentResolver().notifyChange(RedditProvider.multiplePostsUri, null);
    }

    private void setSpoiler(String id, boolean enabled)
    {
        ContentValues values = new ContentValues();
        values.put("_id", id);
        values.put("spoiler", Integer.valueOf(enabled ? 1 : 0));
        requireContext().getContentResolver().update(RedditProvider.updateSpoilerUri, values, null, null);
        requireContext().getContentResolver().notifyChange(RedditProvider.multiplePostsUri, null);
    }

    private void setStickied(String id, boolean enabled)
    {
        ContentValues values = new ContentValues();
        values.put("_id", id);
        values.put("stickied", Integer.valueOf(enabled ? 1 : 0));
        requireContext().getContentResolver().update(RedditProvider.updateStickyUri, values, null, null);
        requireContext().getContentResolver().notifyChange(RedditProvider.multiplePostsUri, null);
    }

    private void markHidden(String id)
    {
        ContentValues values = new ContentValues();
        values.put("_id", id);
        // Hiding always writes 1; no helper here writes hidden = 0.
        values.put("hidden", Integer.valueOf(1));
        requireContext().getContentResolver().update(RedditProvider.updateHiddenUri, values, null, null);
        requireContext().getContentResolver().notifyChange(RedditProvider.multiplePostsUri, null);
    }

    public static Bundle createArguments(Post post)
    {
        Bundle bundle = new Bundle();
        bundle.putSerializable("Post", post);
        return bundle;
    }

    @Override
    public boolean needsCustomArgs() { return true; }

    @Override
    public boolean expandOnShow() {
        return true;
    }

    @Override
    public void loadArguments() { post = (Post)getArguments().getSerializable("Post"); }

    @Override
    public int count()
    {
        return R.layout.dialog_bottom_post_mod;
    }

    @Override
    public void onViewCreated(View view, Bundle bundle)
    {
        super.onViewCreated(view, bundle);
        ButterKnife.bind(this, view);
        // Only the locked case is relabelled; an unlocked post keeps the layout's title for this
        // row.
        if (post.isLocked())
        {
            mLock.setTitle("Unlock");
        }
        // TextUtils.isEmpty is true for null as well as "", so the reasons row only shows when
        // there is text to split.
        if (TextUtils.isEmpty(post.getReportReasons()))
        {
            mReasons.setVisibility(View.GONE);
        }
        // Each toggle row offers the opposite of the post's current flag; for example, a stickied
        // post shows "Unsticky post".
        mSticky.setTitle(post.isStickied() ? "Unsticky post" : "Sticky post");
        mNsfw.setTitle(post.isOver18() ? "Not NSFW" : "NSFW");
        mSpoiler.setTitle(post.isSpoiler() ? "Not spoiler" : "Spoiler");
    }

    @OnClick
    public void onApproveClicked()
    {
        // The toast appears before the request is even submitted, so it does not reflect the
        // server's answer.
        ToastUtils.showToastText(requireContext(), "Post approved");
        // ThingKind.getKind(3) supplies the kind that goes with the post id in every request here
        // except the sticky one.
        RequestHelper.submitRequestDefaultContext(new ApproveRequest(requireContext(), ThingKind.getKind(3), post.getId()));
        markApproved(post.getId());
        dismiss();
    }

    @OnClick
    public void onBanClicked()
    {
        // Hands the post's author and subreddit to the ban screen.
        startActivity(BanActivity.createIntent(requireContext(), post.getAuthor(), post.getSubreddit()));
        dismiss();
    }

    @OnClick
    public void onDistinguishClicked()
    {
        ToastUtils.showToastText(requireContext(), "Post distinguished");
        DistinguishRequest request = new DistinguishRequest(requireContext(), ThingKind.getKind(3), post.getId(), true, false);
        RequestHelper.submitRequestDefaultContext(request);
        markDistinguished(post.getId());
        dismiss();
    }

    @OnClick
    public void onFlairClicked()
    {
        // Launched on the parent fragment manager because this sheet is dismissed on the next line
        // and the picker has to outlive it.
        FragmentLauncher.startPostFragmentWithPost(ModPostPickFlairRadioSelectionDialogBottomSheet.class, getParentFragmentManager(), post);
        dismiss();
    }

    @OnClick
    public void onLockClicked()
    {
        // The branch follows the lock state at opening, matching the row title set in
        // onViewCreated.
        if (post.isLocked())
        {
            ToastUtils.showToastText(requireContext(), "Post unlocked");
            RequestHelper.submitRequestDefaultContext(new UnlockRequest(requireContext(), ThingKind.getKind(3), post.getId()));
            markUnlocked(post.getId());
        }
        else
        {
            ToastUtils.showToastText(requireContext(), "Post locked");
            RequestHelper.submitRequestDefaultContext(new LockRequest(requireContext(), ThingKind.getKind(3), post.getId()));
            markLocked(post.getId());
        }
        dismiss();
    }

    @OnClick
    public void onNsfwClicked()
    {
        ToastUtils.showToastText(requireContext(), post.isOver18() ? "Marked as not NSFW" : "Marked as NSFW");
        // Both the request and the local write use the negated flag; for example, a post that is
        // not NSFW sends true and stores over_18 = 1.
        RequestHelper.submitRequestDefaultContext(new NsfwRequest(requireContext(), ThingKind.getKind(3), post.getId(), !post.isOver18()));
        setOver18(post.getId(), !post.isOver18());
        dismiss();
    }

    @OnClick
    public void onRemoveClicked()
    {
        ToastUtils.showToastText(requireContext(), "Post removed");
        // Remove and spam differ only in RemoveRequest's last argument, and both hide the post
        // locally.
        RequestHelper.submitRequestDefaultContext(new RemoveRequest(requireContext(), ThingKind.getKind(3), post.getId(), false));
        markHidden(post.getId());
        dismiss();
    }

    @OnClick
    public void onReportReasonsClicked()
    {
        // StringUtils.split treats runs of commas as one and drops empty pieces, so "spam,,rude"
        // gives two reasons, spam and rude.
        FragmentLauncher.startFragment(ReportReasonsDialog.class, getParentFragmentManager(), ReportReasonsDialog.createWithReasons(StringUtils.split(post.getReportReasons(), ",")));
        dismiss();
    }

    @OnClick
    public void onSpamClicked()
    {
        ToastUtils.showToastText(requireContext(), "Post marked as spam");
        RequestHelper.submitRequestDefaultContext(new RemoveRequest(requireContext(), ThingKind.getKind(3), post.getId(), true));
        markHidden(post.getId());
        dismiss();
    }

    @OnClick
    public void onSpoilerClicked()
    {
        ToastUtils.showToastText(requireContext(), post.isSpoiler() ? "Marked as not a spoiler" : "Marked as a spoiler");
        RequestHelper.submitRequestDefaultContext(new SpoilerRequest(requireContext(), ThingKind.getKind(3), post.getId(), !post.isSpoiler()));
        // A post that is already a spoiler sends false and stores spoiler = 0.
        setSpoiler(post.getId(), !post.isSpoiler());
        dismiss();

    }

    @OnClick
    public void onStickyClicked()
    {
        ToastUtils.showToastText(requireContext(), post.isStickied() ? "Post unstickied" : "Post stickied");
        // A stickied post sends false and stores stickied = 0.
        RequestHelper.submitRequestDefaultContext(new StickyRequest(requireContext(), "t3", post.getId(), !post.isStickied()));
        setStickied(post.getId(), !post.isStickied());
        dismiss();
    }
}
