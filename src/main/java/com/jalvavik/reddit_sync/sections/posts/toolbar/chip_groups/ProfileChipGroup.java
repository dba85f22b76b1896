/*
 * Builds a row of chips for a user profile. The username is derived from `getSubreddit()` through
 * `SubredditUtils.getUsername` and is null when the name is empty. Clicks open profile, block and
 * trophy sheets; toggle a tag, follow or friend state; show paint dialogs; or post a
 * compose-message event. `update()` labels the section chip from the name, redraws the follow,
 * friend, tag and paint chips, and decides whether the paint chip is shown. While attached, the
 * group listens on the bus so paint updates redraw the tag and paint chips. Following a user is
 * stored as a subscription to "u_" plus the username.
 */
package com.jalvavik.reddit_sync.sections.posts.toolbar.chip_groups;

import android.content.Context;
import android.view.View;

import butterknife.BindView;
import butterknife.OnClick;
import butterknife.OnLongClick;

import bus.BusProvider;

import com.jalvavik.reddit_sync.pro.R;
import com.jalvavik.reddit_sync.singleton.AccountSingleton;
import com.jalvavik.reddit_sync.ui.views.responsive.chips.ContentChip;

import app.bottomsheet.FragmentLauncher;

import account.AccountUtils;

import app.helpers.FragmentHelper;
import app.helpers.PaintsUpdatedEvent;
import app.helpers.PreferenceHelper;
import app.billing.PurchaseHelper;

import java.util.ArrayList;

import app.manager.FriendsManager;
import app.manager.SubredditsManager;
import app.manager.PaintManager;
import app.manager.TagManager;

import com.squareup.otto.Subscribe;

import messaging.ComposeMessageEvent;

import org.apache.commons.lang3.StringUtils;

import app.ultra.userpaints.UserPaintsDialog;

import app.fonts.SubredditUtils;
import app.fonts.MarkdownFormatter;

import app.request.FriendRemoveRequest2;
import app.request.FriendRemoveRequest;

import ads.support.LicenseUtils;

import app.dialogs2.BlockUserDialog;
import app.dialogs2.ProfileDialog;
import app.dialogs2.TrophiesSheet;

import app.usertags.UserTagManagerDialog;

import app.net.requests.RequestHelper;

import app.ui.StringSortList;
import app.ui.ToastUtils;

public class ProfileChipGroup extends AbstractChipGroup {
    @BindView
    ContentChip chipSection;

    @BindView
    ContentChip chipAbout;

    @BindView
    ContentChip chipTag;

    @BindView
    ContentChip chipPaint;

    @BindView
    ContentChip chipFollow;

    @BindView
    ContentChip chipFriend;

    @BindView
    ContentChip chipBlock;

    @BindView
    ContentChip chipMessage;

    @BindView
    ContentChip chipShare;

    public ProfileChipGroup(Context context) {
        super(context);

        // These fields are read right after `super(context)`, so the base constructor must already
        // have run the view binding. Logged-out users never see friend, block or message chips.
        if (!AccountSingleton.isLoggedIn(getContext())) {
            chipFriend.setVisibility(View.GONE);
            chipBlock.setVisibility(View.GONE);
            chipMessage.setVisibility(View.GONE);
        }

        setProfileMode(true);
    }

    private String getUsername() {
        // This returns null, not an empty string, when no name is set. The `has*` checks and the
        // early returns in the update helpers rely on that.
        if (StringUtils.isNotEmpty(getSubreddit())) {
            return SubredditUtils.getUsername(getSubreddit());
        }

        return null;
    }

    private boolean hasUsername() {
        return StringUtils.isNotEmpty(getUsername());
    }

    @Override
    public int getLayoutId() {
        return R.layout.view_chip_group_profile;
    }

    @OnClick
    public void onSectionClicked() {
        FragmentLauncher.startUserFragment(ProfileDialog.class, getFragmentManager(), getUsername());
    }

    @OnClick
    public void onAboutClicked() {
        FragmentHelper.openAbout(getContext(), getSubreddit());
    }

    @OnClick
    public void onTagClicked() {
        // `TagManager.toggleTag` is given the username directly; the tag chip's label is redrawn
        // when a `PaintsUpdatedEvent` arrives.
        TagManager.toggleTag(getContext(), getUsername());
    }

    @OnLongClick
    public boolean onTagLongClicked() {
        FragmentLauncher.startFragmentWithoutArgs(UserTagManagerDialog.class, getFragmentManager());
        // Returning true consumes the long press, so the click handler does not also fire.
        return true;
    }

    @OnClick
    public void onPaintClicked() {
        PaintManager.getInstance().showRemoveDialog(getContext(), getUsername());
    }

    @OnLongClick
    public boolean onPaintLongClicked() {
        FragmentLauncher.startFragmentWithoutArgs(UserPaintsDialog.class, getFragmentManager());
        return true;
    }

    @OnClick
    public void onFollowClicked() {
        // The follow state is a subscription named "u_" plus the username; for example "alice"
        // toggles "u_alice". `updateFollowChip` then rereads the subscription list through
        // `isUserFollowed`, which looks for the same prefixed name.
        SubredditsManager.getInstance().toggleSubscription("u_" + getUsername());
        updateFollowChip();
    }

    @OnClick
    public void onFriendClicked() {
        // Each branch shows a toast, submits a request, changes the local `FriendsManager` list
        // and redraws. The chip redraw depends only on that local list, not on the request's
        // result.
        if (FriendsManager.getInstance().isFriend(getUsername())) {
            ToastUtils.showLoggedToast("Unfriended");
            RequestHelper.submitRequestDefaultContext(new FriendRemoveRequest(getContext(), getUsername()));
            FriendsManager.getInstance().removeFriend(getUsername());
            updateFriendChip();
        } else {
            ToastUtils.showLoggedToast("Added friend");
            RequestHelper.submitRequestDefaultContext(new FriendRemoveRequest2(getContext(), getUsername()));
            FriendsManager.getInstance().addFriend(getUsername());
            updateFriendChip();
        }
    }

    @OnClick
    public void onBlockClicked() {
        FragmentLauncher.startUserFragment(BlockUserDialog.class, getFragmentManager(), getUsername());
    }

    @OnClick
    public void onMessageClicked() {
        // The event carries no recipient; whatever handles `ComposeMessageEvent` decides what to
        // compose.
        BusProvider.getInstance().post(new ComposeMessageEvent());
    }

    @OnClick
    public void onShareClicked() {
        // The username is passed as the share text, and the profile URL is built from the same
        // username.
        MarkdownFormatter.share(getContext(), getUsername(), "https://reddit.com/u/" + getUsername());
    }

    @OnClick
    public void onTrophyClicked() {
        FragmentLauncher.startUserFragment(TrophiesSheet.class, getFragmentManager(), getUsername());
    }

    @Override
    public void hideSecondaryChips() {
        // The follow, friend, tag, paint and message chips stay as they are.
        chipSection.setVisibility(View.GONE);
        chipSort.setVisibility(View.GONE);
        chipAbout.setVisibility(View.GONE);
        chipShare.setVisibility(View.GONE);
        chipBlock.setVisibility(View.GONE);
    }

    @Override
    public void update(String name, String logo, String header) {
        super.update(name, logo, header);
        chipSection.setText(SubredditUtils.getProfileSection(name));
        // The section label and its icon come from the same `getProfileSection(name)` value, so
        // they always match.
        chipSection.setChipIconResource(SubredditUtils.getSectionIcon(SubredditUtils.getProfileSection(name)));

        updateFollowChip();
        updateFriendChip();
        updateTagChip();
        updatePaintChip();

        // The paint chip needs the feature enabled and, where a check applies, a stored value containing ".AO-"
        boolean showPaintChip = false;
        // The token comes from the "UltraHelper" preferences with a null default, so a missing
        // token leaves the chip hidden. The match ignores case. Without Ultra the flag stays false
        // and no token is read.
        if (AccountUtils.isUltra()) {
            if (PurchaseHelper.shouldVerifyPurchase()) {
                String purchaseToken = PreferenceHelper.getPreferences("UltraHelper").getString(LicenseUtils.getPurchaseTokenKey(), null);
                showPaintChip = StringUtils.isNotEmpty(purchaseToken) && StringUtils.containsIgnoreCase(purchaseToken, ".AO-");
            } else {
                showPaintChip = true;
            }
        }

        // Visibility is recomputed on every `update()`, so the paint chip can be shown again after
        // being hidden.
        chipPaint.setVisibility(showPaintChip ? View.VISIBLE : View.GONE);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        BusProvider.getInstance().register(this);
    }

    @Override
    protected void onDetachedFromWindow() {
        BusProvider.getInstance().unregister(this);
        super.onDetachedFromWindow();
    }

    @Subscribe
    public void onTagEvent(PaintsUpdatedEvent event) {
        // The tag chip is redrawn too, so one event refreshes both user decorations.
        updateTagChip();
        updatePaintChip();
    }

    private void updateFollowChip() {
        if (!hasUsername()) {
            return;
        }

        // A user viewing their own profile has the chip hidden instead of a follow toggle.
        // Otherwise checked and selected are set together, so the two flags never disagree.
        if (AccountSingleton.getInstance().getUsername().equals(getUsername())) {
            chipFollow.setVisibility(View.GONE);
        } else {
            if (isUserFollowed(getUsername())) {
                chipFollow.setChecked(true);
                chipFollow.setSelected(true);
            } else {
                chipFollow.setChecked(false);
                chipFollow.setSelected(false);
            }
        }
    }

    private void updateFriendChip() {
        if (!hasUsername()) {
            return;
        }

        if (AccountSingleton.getInstance().getUsername().equals(getUsername())) {
            chipFriend.setVisibility(View.GONE);
        } else {
            // Friend state is read from the local `FriendsManager` list that `onFriendClicked`
            // updates in the same click.
            if (FriendsManager.getInstance().isFriend(getUsername())) {
                chipFriend.setChecked(true);
                chipFriend.setSelected(true);
            } else {
                chipFriend.setChecked(false);
                chipFriend.setSelected(false);
            }
        }
    }

    private void updateTagChip() {
        if (!hasUsername()) {
            return;
        }

        if (TagManager.getInstance().hasTag(getUsername())) {
            chipTag.setChecked(true);
            chipTag.setSelected(true);
            chipTag.setText(TagManager.getInstance().getTag(getUsername()));
        } else {
            chipTag.setChecked(false);
            chipTag.setSelected(false);
            chipTag.setText("Tag user");
        }
    }

    private void updatePaintChip() {
        if (!hasUsername()) {
            return;
        }

        // The selected state tracks whether any paint is stored for the username; the label is
        // left unchanged.
        chipPaint.setSelected(PaintManager.getInstance().hasPaint(getUsername()));
    }

    /**
     * `isUserFollowed` copies the subscriptions, walks them from the end and moves each "u_" entry
     * into a second list, then checks for "u_" plus `username`. Walking backward keeps removals
     * from shifting entries not yet visited. For example, [pics, u_alice, u_bob] with "alice"
     * collects [u_bob, u_alice] and returns true.
     */
    public boolean isUserFollowed(String username) {
        String followed = "u_" + username;

            ArrayList<String> array = new StringSortList(SubredditsManager.getInstance().getSubreddits());
            StringSortList stringArrayList = new StringSortList();
            for (int i = array.size() - 1; i >= 0; i--) {
                String string = array.get(i);
                if (string.startsWith("u_")) {
                    stringArrayList.add(array.remove(i));
                }
            }

        return stringArrayList.contains(followed);
    }
}
