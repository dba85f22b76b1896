/*
 * Base toolbar chip group. The constructor inflates the subclass layout into the group, binds its
 * views through ButterKnife and hides the group. bind stores a key, access and sort value and
 * repaints the sort chip from them. onSort, wired to that chip, opens the sort dialog with those
 * stored values. Subclasses supply getLayoutId and add their own chip handlers, reading the stored
 * key through getKey or getSubreddit.
 */
package com.jalvavik.reddit_sync.sections.posts.toolbar.chip_groups;

import android.content.Context;
import android.content.res.ColorStateList;

import androidx.fragment.app.FragmentManager;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Optional;

import com.google.android.material.chip.ChipGroup;
import com.jalvavik.reddit_sync.pro.R;
import com.jalvavik.reddit_sync.ui.views.responsive.chips.ContentChip;

import app.bottomsheet.FragmentLauncher;

import app.dialogs2.SortDialog;

import app.debug.Logger;

import app.fonts.SubredditUtils;

import app.helpers.FragmentHelper;

import app.helpers.TitleFormatter;

import app.ui.ChipGroupItem;

import org.apache.commons.lang3.StringUtils;

public abstract class AbstractChipGroup extends ChipGroup implements ChipGroupItem {
    @BindView(R.id.chip_sort)
    ContentChip chipSort;

    private String key;
    private String access;
    private String sort;

    /**
     * Set by the profile group: its key is a profile feed, and getSubreddit gives the user's
     * own subreddit ("u_name").
     */
    private boolean profileMode;

    public AbstractChipGroup(Context context) {
        super(context);
        // getLayoutId runs inside the base constructor, before any subclass field is initialized,
        // so overrides must return a constant and not read instance state.
        inflate(getContext(), getLayoutId(), this);
        // Must follow inflate, since the binding looks up the chips among the children just
        // inflated.
        ButterKnife.bind(this);
        // The group stays hidden until a ChipWrapper selects and shows it.
        setVisibility(GONE);
    }

    private void updateChip(String access, String sort) {
        Logger.logDebug("ACCESS: " + access + " SORT: " + sort);
        chipSort.setText(TitleFormatter.formatSortSuffix(access, sort));
        chipSort.setChipBackgroundColor(ColorStateList.valueOf(SubredditUtils.getSortColor(access, sort)));
    }

    protected String getKey() {
        return key;
    }

    protected void setProfileMode(boolean profileMode) {
        this.profileMode = profileMode;
    }

    /**
     * The subreddit the group acts on: the bound key, or for a profile the user's subreddit.
     */
    protected String getSubreddit() {
        if (profileMode && SubredditUtils.isProfile(key)) {
            return "u_" + SubredditUtils.getUsername(key);
        }
        // When profile mode is off or the key is not a profile feed, the bound key is returned
        // unchanged.
        return key;
    }

    protected FragmentManager getFragmentManager() {
        return FragmentHelper.getFragmentManager(getContext());
    }

    @Optional
    @OnClick
    public void onSort() {
        // StringUtils.isNotEmpty is false for both null and "", so tapping sort before a non-empty
        // key has been bound does nothing.
        if (StringUtils.isNotEmpty(key)) {
            FragmentLauncher.startFragment(SortDialog.class, getFragmentManager(), SortDialog.buildArguments(key, access, sort));
        }
    }

    /**
     * Overridable hook that is a no-op here; ChipWrapper.resetAll calls it on every group, hidden
     * ones included.
     */
    public void reset() {
        // Do nothing
    }

    public void refreshChips() {
        // Only direct children are visited, and each ContentChip among them gets enableMonetForce.
        for (int i = 0; i < getChildCount(); i++) {
            if (getChildAt(i) instanceof ContentChip) {
                ((ContentChip) getChildAt(i)).enableMonetForce();
            }
        }
    }

    public void bind(String key, String access, String sort) {
        // The fields are stored before the chip update so that a later onSort opens the dialog
        // with these same values.
        this.key = key;
        this.access = access;
        this.sort = sort;

        // Guards against a null chipSort; the three values above are kept either way.
        if (chipSort != null) {
            updateChip(access, sort);
        }
    }
}
