/*
 * Header row for an inbox listing in a staggered grid. inflateHolder builds the full-width row,
 * and bindListing sets the section chip's icon and label and turns the mark-all and new-message
 * chips into icon-only buttons. The three chip clicks either open a bottom sheet or forward to the
 * bound Listing. ButterKnife.bind connects the fields and click handlers through the matching
 * _ViewBinding class.
 */
package com.jalvavik.reddit_sync.ui.viewholders.posts;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.jalvavik.reddit_sync.SubredditType;
import com.jalvavik.reddit_sync.pro.R;
import com.jalvavik.reddit_sync.ui.activities.BaseActivity;
import com.jalvavik.reddit_sync.ui.fragment_dialogs.bottom.BottomDialogs;
import com.jalvavik.reddit_sync.ui.views.responsive.CustomChip;

import app.helpers.DisplayUtils;

import k5.Listing;

import app.dialogs2.MarkAllReadSheet;
import app.dialogs2.MessagesSheet;

public class MessagingActionsHolder extends RecyclerView.ViewHolder {

    /**
     * Must be a BaseActivity, because getHostFragmentManager casts it to one to show the sheets;
     * any other Context throws ClassCastException on the first sheet click.
     */
    private Context context;

    /**
     * Set by bindListing and read by onNewMessageClicked, so a new-message click before the first
     * bind dereferences null.
     */
    Listing listing;

    @BindView
    CustomChip mSection;

    @BindView
    CustomChip mMarkAll;

    @BindView
    CustomChip mNew;

    public MessagingActionsHolder(Context context, View itemView) {
        super(itemView);
        this.context = context;

        ButterKnife.bind(this, itemView);
    }

    private FragmentManager getHostFragmentManager() {
        return ((BaseActivity) context).getSupportFragmentManager();
    }

    public static MessagingActionsHolder inflateHolder(Context context) {
        // The row is inflated with a null parent, so it gets no layout params from XML and they
        // are set below. Full span makes the row cover every column of the staggered grid.
        RelativeLayout header = (RelativeLayout) View.inflate(context, R.layout.holder_messaging_actions, null);

        StaggeredGridLayoutManager.LayoutParams layoutParams = new StaggeredGridLayoutManager.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        layoutParams.setFullSpan(true);
        header.setLayoutParams(layoutParams);

        return new MessagingActionsHolder(context, header);
    }

    public void bindListing(Listing listing) {
        this.listing = listing;

        // The section number picks both the icon and the label through SubredditType.
        int type = listing.getSection();

        mSection.setIconResource(SubredditType.getInboxIcon(type));
        mSection.setLabel(SubredditType.getInboxLabel(type));
        mMarkAll.setIconResource(R.drawable.outline_done_all_24);
        mNew.setIconResource(R.drawable.email_plus_outline);
        mMarkAll.hideLabel();
        mMarkAll.hideLabel();
        // Together, the two padding calls give 16dp on both sides and zero top and bottom. The
        // first sets start to 16dp and keeps end; the second reads that new start back and sets
        // end to 16dp.
        mMarkAll.setPaddingRelative(DisplayUtils.dpToPx(16), 0, mMarkAll.getPaddingEnd(), 0);
        mMarkAll.setPaddingRelative(mMarkAll.getPaddingStart(), 0, DisplayUtils.dpToPx(16), 0);
        mNew.hideLabel();
        mNew.hideLabel();
        mNew.setPaddingRelative(DisplayUtils.dpToPx(16), 0, mNew.getPaddingEnd(), 0);
        mNew.setPaddingRelative(mNew.getPaddingStart(), 0, DisplayUtils.dpToPx(16), 0);
    }

    @OnClick
    public void onMarkAllAsRead() {
        BottomDialogs.showDialog(MarkAllReadSheet.class, getHostFragmentManager());
    }

    @OnClick
    public void onNewMessageClicked() {
        listing.onNewMessage();
    }

    @OnClick
    public void onSectionClicked() {
        BottomDialogs.showDialog(MessagesSheet.class, getHostFragmentManager());
    }

}
