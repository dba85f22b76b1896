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

import features.FeatureFlags;

import helpers.AboutHelper;
import app.helpers.PaintsUpdatedEvent;
import app.helpers.PreferenceHelper;
import app.billing.PurchaseHelper;

import java.util.ArrayList;

import app.manager.FriendsManager;
import app.manager.SubredditsManager;
import managers.UserPaintsManager;
import managers.UserTagsManager;

import com.squareup.otto.Subscribe;

import messaging.ComposeMessageEvent;

import org.apache.commons.lang3.StringUtils;

import paints.PaintsFragment;

import profiles.ProfileHelper;
import profiles.ShareHelper;

import app.request.FriendRemoveRequest2;
import app.request.FriendRemoveRequest;

import ads.support.LicenseUtils;

import sheets.BlockBottomSheet;
import sheets.SectionsBottomSheet;
import sheets.TrophiesBottomSheet;

import tags.TagsFragment;

import app.net.requests.RequestHelper;

import utils.StringArrayList;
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

        if (!AccountSingleton.isLoggedIn(getContext())) {
            chipFriend.setVisibility(View.GONE);
            chipBlock.setVisibility(View.GONE);
            chipMessage.setVisibility(View.GONE);
        }

        setProfileMode(true);
    }

    private String getUsername() {
        if (StringUtils.isNotEmpty(getSubreddit())) {
            return ProfileHelper.getUsername(getSubreddit());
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
        FragmentLauncher.showForUser(SectionsBottomSheet.class, getHostActivity(), getUsername());
    }

    @OnClick
    public void onAboutClicked() {
        AboutHelper.openAbout(getContext(), getSubreddit());
    }

    @OnClick
    public void onTagClicked() {
        UserTagsManager.showTagDialog(getContext(), getUsername());
    }

    @OnLongClick
    public boolean onTagLongClicked() {
        FragmentLauncher.show(TagsFragment.class, getHostActivity());
        return true;
    }

    @OnClick
    public void onPaintClicked() {
        UserPaintsManager.getInstance().showPaintPicker(getContext(), getUsername());
    }

    @OnLongClick
    public boolean onPaintLongClicked() {
        FragmentLauncher.show(PaintsFragment.class, getHostActivity());
        return true;
    }

    @OnClick
    public void onFollowClicked() {
        SubredditsManager.getInstance().toggleSubscription("u_" + getUsername());
        updateFollowChip();
    }

    @OnClick
    public void onFriendClicked() {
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
        FragmentLauncher.showForUser(BlockBottomSheet.class, getHostActivity(), getUsername());
    }

    @OnClick
    public void onMessageClicked() {
        BusProvider.getInstance().post(new ComposeMessageEvent());
    }

    @OnClick
    public void onShareClicked() {
        ShareHelper.share(getContext(), getUsername(), "https://reddit.com/u/" + getUsername());
    }

    @OnClick
    public void onTrophyClicked() {
        FragmentLauncher.showForUser(TrophiesBottomSheet.class, getHostActivity(), getUsername());
    }

    @Override
    public void hideSecondaryChips() {
        chipSection.setVisibility(View.GONE);
        chipSort.setVisibility(View.GONE);
        chipAbout.setVisibility(View.GONE);
        chipShare.setVisibility(View.GONE);
        chipBlock.setVisibility(View.GONE);
    }

    @Override
    public void update(String name, String logo, String header) {
        super.update(name, logo, header);
        chipSection.setText(ProfileHelper.getSectionName(name));
        chipSection.setIconResource(ProfileHelper.getSectionIcon(name));

        updateFollowChip();
        updateFriendChip();
        updateTagChip();
        updatePaintChip();

        // The paint chip needs the feature enabled and, where a check applies, a stored value containing ".AO-"
        boolean showPaintChip = false;
        if (FeatureFlags.isPaintsEnabled()) {
            if (PurchaseHelper.shouldVerifyPurchase()) {
                String purchaseToken = PreferenceHelper.getPreferences().getString(LicenseUtils.getPurchaseTokenKey(), null);
                showPaintChip = StringUtils.isNotEmpty(purchaseToken) && StringUtils.containsIgnoreCase(purchaseToken, ".AO-");
            } else {
                showPaintChip = true;
            }
        }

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
        updateTagChip();
        updatePaintChip();
    }

    private void updateFollowChip() {
        if (!hasUsername()) {
            return;
        }

        if (AccountSingleton.getInstance().getUsername().equals(getUsername())) {
            chipFollow.setVisibility(View.GONE);
        } else {
            if (isUserFollowed(getUsername())) {
                chipFollow.setActive(true);
                chipFollow.setSelected(true);
            } else {
                chipFollow.setActive(false);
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
            if (FriendsManager.getInstance().isFriend(getUsername())) {
                chipFriend.setActive(true);
                chipFriend.setSelected(true);
            } else {
                chipFriend.setActive(false);
                chipFriend.setSelected(false);
            }
        }
    }

    private void updateTagChip() {
        if (!hasUsername()) {
            return;
        }

        if (UserTagsManager.getInstance().hasTag(getUsername())) {
            chipTag.setActive(true);
            chipTag.setSelected(true);
            chipTag.setText(UserTagsManager.getInstance().getTag(getUsername()));
        } else {
            chipTag.setActive(false);
            chipTag.setSelected(false);
            chipTag.setText("Tag user");
        }
    }

    private void updatePaintChip() {
        if (!hasUsername()) {
            return;
        }

        chipPaint.setSelected(UserPaintsManager.getInstance().hasPaint(getUsername()));
    }

    public boolean isUserFollowed(String username) {
        String followed = "u_" + username;

            ArrayList<String> array = new StringArrayList(SubredditsManager.getInstance().getSubreddits());
            StringArrayList stringArrayList = new StringArrayList();
            for (int i = array.size() - 1; i >= 0; i--) {
                String string = array.get(i);
                if (string.startsWith("u_")) {
                    stringArrayList.addItem(array.remove(i));
                }
            }

        return stringArrayList.contains(followed);
    }
}
