/*
 * Bottom sheet that shows the comment-screen actions as a four-column grid, which the user can tap
 * or reorder by dragging. The actions and their order are a list of integer codes held by the
 * CommentActionsManager singleton. The adapter reads that list on every call, so a reset, a toggle
 * or a drag shows after a notify. A tapped tile reaches handleAction through its holder;
 * handleAction posts a bus event or opens another screen or sheet, and then the sheet dismisses.
 * The more button builds a popup whose checkable items mirror and flip per-action visibility
 * settings in SettingsSingleton, and dispatchMenuItem routes a chosen item to handleMenuItem.
 */
package com.jalvavik.reddit_sync.ui.fragment_dialogs.bottom;

import android.content.Intent;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.SubMenu;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.jalvavik.reddit_sync.RedditApplication;
import com.jalvavik.reddit_sync.pro.R;
import com.jalvavik.reddit_sync.singleton.SettingsSingleton;
import com.jalvavik.reddit_sync.ui.activities.PreferencesActivity;
import com.jalvavik.reddit_sync.ui.views.core.SheetHeaderView;

import app.bottomsheet.CommentMenuItemListener;
import app.bottomsheet.CommentSubmenuClickListener;
import app.bottomsheet.FragmentLauncher;
import app.bottomsheet.SheetFragmentBase;

import app.dialogs2.CommentSortSheet;
import app.dialogs2.RecentlyViewedSheet;

import app.helpers.CommentActionsManager;

import app.ui.PopupMenuFactory;

import app.ui.iconlabel.PaintOptionView;

import drag.ItemMoveCallback;

import androidx.appcompat.widget.PopupMenu;

import com.squareup.otto.Subscribe;

import events.CloseEvent;
import events.RefreshEvent;
import events.SearchEvent;

import app.events.comments.ViewSidebarEvent;
import app.events.comments.ToggleCollapseEvent;
import app.events.comments.ViewOtherDiscussionsEvent;
import events.ReplyEvent;
import app.events.comments.StartLiveModeEvent;
import app.events.comments.ViewAllImagesEvent;

import translate.TranslateAllBottomSheet;

import bus.EventBus;

public class CommentActionsBottomSheetFragment extends SheetFragmentBase {

    @BindView
    SheetHeaderView headerView;

    @BindView
    RecyclerView recyclerView;

    /**
     * Static entry that takes the popup's items in a fixed order and passes them, in the same
     * order, to handleMenuItem. showMore hands the items to CommentMenuItemListener in this order
     * too.
     */
    public static boolean dispatchMenuItem(CommentActionsBottomSheetFragment fragment, MenuItem resetOptionMenuItem, MenuItem replyOptionMenuItem, MenuItem refreshOptionMenuItem, MenuItem otherOptionMenuItem, MenuItem aboutOptionMenuItem, MenuItem imagesOptionMenuItem, MenuItem collapseOptionMenuItem, MenuItem sportsOptionMenuItem, MenuItem settingsOptionMenuItem, MenuItem sortOptionMenuItem, MenuItem searchOptionMenuItem, MenuItem recentsOptionMenuItem, MenuItem translateOptionMenuItem, MenuItem item) {
        return fragment.handleMenuItem(resetOptionMenuItem, replyOptionMenuItem, refreshOptionMenuItem, otherOptionMenuItem, aboutOptionMenuItem, imagesOptionMenuItem, collapseOptionMenuItem, sportsOptionMenuItem, settingsOptionMenuItem, sortOptionMenuItem, searchOptionMenuItem, recentsOptionMenuItem, translateOptionMenuItem, item);
    }

    /**
     * Finds the chosen item by equals against each popup item. Reset order restores the manager's
     * list, refreshes the grid and returns at once. A visibility item flips its setting, after
     * which enableAllActions runs and the grid refreshes. It returns true in every case, including
     * when the item matches none of them.
     */
    private boolean handleMenuItem(MenuItem resetOptionMenuItem, MenuItem replyOptionMenuItem, MenuItem refreshOptionMenuItem, MenuItem otherOptionMenuItem, MenuItem aboutOptionMenuItem, MenuItem imagesOptionMenuItem, MenuItem collapseOptionMenuItem, MenuItem sportsOptionMenuItem, MenuItem settingsOptionMenuItem, MenuItem sortOptionMenuItem, MenuItem searchOptionMenuItem, MenuItem recentsOptionMenuItem, MenuItem translateOptionMenuItem, MenuItem item) {
        if (item.equals(resetOptionMenuItem)) {
            CommentActionsManager.getInstance().reset();
            recyclerView.getAdapter().notifyDataSetChanged();
            return true;
        }

        if (item.equals(replyOptionMenuItem)) {
            // Each toggle changes the setting in memory and writes the same value into the editor
            // under the matching key. For example, if comment_action_reply is true, both become
            // false.
            boolean reply = !SettingsSingleton.settings().comment_action_reply;
            SettingsSingleton.settings().comment_action_reply = reply;
            SettingsSingleton.getEditor().putBoolean("comment_action_reply", reply);
        } else if (item.equals(refreshOptionMenuItem)) {
            boolean refresh = !SettingsSingleton.settings().comment_action_refresh;
            SettingsSingleton.settings().comment_action_refresh = refresh;
            SettingsSingleton.getEditor().putBoolean("comment_action_refresh", refresh);
        } else if (item.equals(otherOptionMenuItem)) {
            boolean other = !SettingsSingleton.settings().comment_action_other;
            SettingsSingleton.settings().comment_action_other = other;
            SettingsSingleton.getEditor().putBoolean("comment_action_other", other);
        } else if (item.equals(aboutOptionMenuItem)) {
            boolean about = !SettingsSingleton.settings().comment_action_about;
            SettingsSingleton.settings().comment_action_about = about;
            SettingsSingleton.getEditor().putBoolean("comment_action_about", about);
        } else if (item.equals(imagesOptionMenuItem)) {
            boolean images = !SettingsSingleton.settings().comment_action_images;
            SettingsSingleton.settings().comment_action_images = images;
            SettingsSingleton.getEditor().putBoolean("comment_action_images", images);
        } else if (item.equals(collapseOptionMenuItem)) {
            boolean collapseAll = !SettingsSingleton.settings().comment_action_collapse_all;
            SettingsSingleton.settings().comment_action_collapse_all = collapseAll;
            SettingsSingleton.getEditor().putBoolean("comment_action_collapse_all", collapseAll);
        } else if (item.equals(sportsOptionMenuItem)) {
            boolean sportsMode = !SettingsSingleton.settings().comment_action_sports_mode;
            SettingsSingleton.settings().comment_action_sports_mode = sportsMode;
            SettingsSingleton.getEditor().putBoolean("comment_action_sports_mode", sportsMode);
        } else if (item.equals(settingsOptionMenuItem)) {
            boolean settings = !SettingsSingleton.settings().comment_action_settings;
            SettingsSingleton.settings().comment_action_settings = settings;
            SettingsSingleton.getEditor().putBoolean("comment_action_settings", settings);
        } else if (item.equals(sortOptionMenuItem)) {
            boolean sort = !SettingsSingleton.settings().comment_action_sort;
            SettingsSingleton.settings().comment_action_sort = sort;
            SettingsSingleton.getEditor().putBoolean("comment_action_sort", sort);
        } else if (item.equals(searchOptionMenuItem)) {
            boolean search = !SettingsSingleton.settings().comment_action_search;
            SettingsSingleton.settings().comment_action_search = search;
            SettingsSingleton.getEditor().putBoolean("comment_action_search", search);
        } else if (item.equals(recentsOptionMenuItem)) {
            boolean recents = !SettingsSingleton.settings().comment_action_recents;
            SettingsSingleton.settings().comment_action_recents = recents;
            SettingsSingleton.getEditor().putBoolean("comment_action_recents", recents);
        } else if (item.equals(translateOptionMenuItem)) {
            boolean translate = !SettingsSingleton.settings().comment_action_translate;
            SettingsSingleton.settings().comment_action_translate = translate;
            SettingsSingleton.getEditor().putBoolean("comment_action_translate", translate);
        }

        // Runs after any toggle, and also when nothing matched, so the manager updates its actions
        // under the new settings and the grid redraws from its list.
        CommentActionsManager.getInstance().enableAllActions();
        recyclerView.getAdapter().notifyDataSetChanged();
        return true;
    }

    @Override
    public final boolean shouldLockSwipe() {
        return false;
    }

    @Override
    public boolean expandOnShow() {
        return true;
    }

    @Override
    public boolean isTopSheet() {
        // Uses the base class's overlapsToolbar, which also decides in onViewCreated whether the
        // drag handle shows.
        return overlapsToolbar;
    }

    @Override
    public int getLayoutId() {
        return R.layout.dialog_fragment_comment_actions_bottom_sheet;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Bind after super.onViewCreated and before headerView and recyclerView are used below.
        ButterKnife.bind(this, view);

        // Set up the RecyclerView
        GridLayoutManager g = new GridLayoutManager(requireContext(), 4);
        // Four columns, with tiles filling left to right in the manager's list order.
        recyclerView.setLayoutManager(g);
        ActionsAdapter adapter = new ActionsAdapter();
        recyclerView.setAdapter(adapter);

        // Set up the drag sorting
        ItemMoveCallback callback = new ItemMoveCallback(adapter);
        // The callback gets the adapter as its MoveListener, so drags reach
        // ActionsAdapter.onItemMove, which reorders and saves the shared list.
        new ItemTouchHelper(callback).attachToRecyclerView(recyclerView);

        // The header's drag handle shows only when the sheet is not the top sheet.
        headerView.setDragVisible(!isTopSheet());
    }

    @Override
    protected boolean usesDragHandle() {
        return false;
    }

    /**
     * Closes the sheet when a CloseEvent arrives on the bus.
     */
    @Subscribe
    public void onClose(CloseEvent close) {
        dismiss();
    }

    /**
     * Runs the action for a code from the manager's list. Codes 0 to 6 and 9 post an event on the
     * bus, 7 opens preferences, 8, 10 and 11 open another sheet through the given manager, and any
     * other code does nothing. performAction supplies the arguments and dismisses the sheet
     * afterwards.
     */
    public void handleAction(FragmentActivity activity, FragmentManager manager, String url, int actionMode, CommentActionsBottomSheetFragment sheet) {
        // Reply
        if (actionMode == 0) {
            EventBus.getInstance().post(new ReplyEvent());
        }
        // Refresh
        else if (1 == actionMode) {
            EventBus.getInstance().post(new RefreshEvent());
        }
        // Other discussions
        else if (2 == actionMode) {
            EventBus.getInstance().post(new ViewOtherDiscussionsEvent());
        }
        // About
        else if (3 == actionMode) {
            EventBus.getInstance().post(new ViewSidebarEvent());
        }
        // View images
        else if (4 == actionMode) {
            EventBus.getInstance().post(new ViewAllImagesEvent());
        }
        // Collapse all comments
        else if (5 == actionMode) {
            EventBus.getInstance().post(new ToggleCollapseEvent());
        }
        // Sports mode
        else if (6 == actionMode) {
            EventBus.getInstance().post(new StartLiveModeEvent());
        }
        // Settings
        else if (7 == actionMode) {
            Intent intent = new Intent(activity, PreferencesActivity.class);
            // The mode extra is read from the COMMENTS integer resource.
            intent.putExtra("mode", RedditApplication.getInteger(R.integer.COMMENTS));
            activity.startActivity(intent);
        }
        // Sort
        else if (8 == actionMode) {
            // Sort and Translate work on the post that the base class returns from getPost;
            // Translate gets only its name.
            FragmentLauncher.startPostFragmentWithPost(CommentSortSheet.class, manager, getPost());
        }
        // Search
        else if (9 == actionMode) {
            EventBus.getInstance().post(new SearchEvent());
        }
        // Recents
        else if (10 == actionMode) {
            FragmentLauncher.startFragmentWithoutArgs(RecentlyViewedSheet.class, manager);
        }
        // Translate
        else if (11 == actionMode) {
            FragmentLauncher.startPostFragment(TranslateAllBottomSheet.class, manager, getPost().getName());
        }
    }

    /**
     * Inner class so that it can reach the fragment's handleAction, getActivity and dismiss. Its
     * position field holds an action code, not an adapter position, because onBindViewHolder
     * passes the code stored at that position in the manager's list.
     */
    public class ActionViewHolder extends RecyclerView.ViewHolder {
        private int position;

        public ActionViewHolder(View itemView) {
            super(itemView);
        }

        /**
         * Looks up the label and icon by action code, and sets a new click listener built from
         * this holder and the code on each bind. For example, with the list [3, 0, ...], adapter
         * position 0 binds code 3, the About action.
         */
        public void bindPosition(int position) {
            this.position = position;
            ((PaintOptionView) itemView).setLabelText(CommentActionsManager.getActionTitle(position));
            ((PaintOptionView) itemView).setIconResource(CommentActionsManager.getActionIcon(position));
            itemView.setOnClickListener(new CommentSubmenuClickListener(this, position));
        }

        /**
         * Static entry that runs the given holder's action for the given code.
         */
        public static void onItemClicked(CommentActionsBottomSheetFragment.ActionViewHolder actionViewHolder, int actionMode, View view) {
            actionViewHolder.performAction(actionMode, view);
        }

        /**
         * Runs the action while the sheet is still attached, since handleAction uses getActivity
         * and getParentFragmentManager. It then dismisses the sheet, even after opening another
         * sheet. getTitleText fills the url argument.
         */
        private void performAction(int actionMode, View view) {
            handleAction(getActivity(), getParentFragmentManager(), getTitleText(), actionMode, CommentActionsBottomSheetFragment.this);
            dismiss();
        }

        /**
         * Returns the bound action code, not the adapter position.
         */
        public int getBoundPosition() {
            return position;
        }
    }

    /**
     * Builds a fresh popup on each call, so every checkmark shows the current setting. The submenu
     * holds the twelve visibility toggles, and Reset order sits at the top level.
     */
    @OnClick
    public void showMore(View view) {
        PopupMenu p = PopupMenuFactory.createPopupMenuAt(view, 5);
        SubMenu sub = p.getMenu().addSubMenu("Action visibility");
        MenuItem aboutOptionMenuItem = sub.add("About");
        aboutOptionMenuItem.setCheckable(true);
        aboutOptionMenuItem.setChecked(SettingsSingleton.settings().comment_action_about);
        MenuItem collapseOptionMenuItem = sub.add("Collapse all");
        collapseOptionMenuItem.setCheckable(true);
        collapseOptionMenuItem.setChecked(SettingsSingleton.settings().comment_action_collapse_all);
        MenuItem otherOptionMenuItem = sub.add("Other discussions");
        otherOptionMenuItem.setCheckable(true);
        otherOptionMenuItem.setChecked(SettingsSingleton.settings().comment_action_other);
        MenuItem recentsOptionMenuItem = sub.add("Recents");
        recentsOptionMenuItem.setCheckable(true);
        recentsOptionMenuItem.setChecked(SettingsSingleton.settings().comment_action_recents);
        MenuItem refreshOptionMenuItem = sub.add("Refresh");
        refreshOptionMenuItem.setCheckable(true);
        refreshOptionMenuItem.setChecked(SettingsSingleton.settings().comment_action_refresh);
        MenuItem replyOptionMenuItem = sub.add("Reply");
        replyOptionMenuItem.setCheckable(true);
        replyOptionMenuItem.setChecked(SettingsSingleton.settings().comment_action_reply);
        MenuItem settingsOptionMenuItem = sub.add("Settings");
        settingsOptionMenuItem.setCheckable(true);
        settingsOptionMenuItem.setChecked(SettingsSingleton.settings().comment_action_settings);
        MenuItem searchOptionMenuItem = sub.add("Search");
        searchOptionMenuItem.setCheckable(true);
        searchOptionMenuItem.setChecked(SettingsSingleton.settings().comment_action_search);
        MenuItem sortOptionMenuItem = sub.add("Sort");
        sortOptionMenuItem.setCheckable(true);
        sortOptionMenuItem.setChecked(SettingsSingleton.settings().comment_action_sort);
        MenuItem sportsOptionMenuItem = sub.add("Sports mode");
        sportsOptionMenuItem.setCheckable(true);
        sportsOptionMenuItem.setChecked(SettingsSingleton.settings().comment_action_sports_mode);
        MenuItem translateOptionMenuItem = sub.add("Translate");
        translateOptionMenuItem.setCheckable(true);
        translateOptionMenuItem.setChecked(SettingsSingleton.settings().comment_action_translate);
        MenuItem imagesOptionMenuItem = sub.add("View images");
        imagesOptionMenuItem.setCheckable(true);
        imagesOptionMenuItem.setChecked(SettingsSingleton.settings().comment_action_images);

        MenuItem resetOptionMenuItem = p.getMenu().add("Reset order");

        // The items go to the listener in the same order as dispatchMenuItem's parameters;
        // handleMenuItem tells them apart by equals against these same instances.
        p.setOnItemClickListener(new CommentMenuItemListener(this, resetOptionMenuItem, replyOptionMenuItem, refreshOptionMenuItem, otherOptionMenuItem, aboutOptionMenuItem, imagesOptionMenuItem, collapseOptionMenuItem, sportsOptionMenuItem, settingsOptionMenuItem, sortOptionMenuItem, searchOptionMenuItem, recentsOptionMenuItem, translateOptionMenuItem));
        p.show();
    }

    /**
     * Adapter over the manager's action list, and also the MoveListener for drag sorting. It keeps
     * no copy, so each call sees the list as the manager holds it at that moment.
     */
    class ActionsAdapter extends RecyclerView.Adapter<CommentActionsBottomSheetFragment.ActionViewHolder> implements ItemMoveCallback.MoveListener {

        public ActionsAdapter() {
            super();

            // The stable ids are the action codes from getItemId, so they stay unique only while
            // no code appears twice in the list. Stable ids have to be enabled here, before the
            // adapter is attached.
            setHasStableIds(true);
        }

        @Override
        public void onBindViewHolder(ActionViewHolder holder, int position) {
            // Turns the adapter position into the action code at that index.
            holder.bindPosition(CommentActionsManager.getInstance().getActions().get(position));
        }

        @Override
        public ActionViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            // Each tile is a PaintOptionView made in code rather than inflated from a layout;
            // bindPosition fills it in.
            return new ActionViewHolder(new PaintOptionView(parent.getContext()));
        }

        @Override
        public int getItemCount() {
            return CommentActionsManager.getInstance().getActions().size();
        }

        @Override
        public long getItemId(int position) {
            return CommentActionsManager.getInstance().getActions().get(position);
        }

        /**
         * Treats fromPosition and toPosition as action codes and finds each with indexOf, then
         * moves the code, saves the new order and notifies the old and new indices. For example,
         * with the list [2, 0, 1] and codes 0 and 1: currentIndex is 1 and toIndex is 2; removing
         * gives [2, 1], inserting code 0 at 2 gives [2, 1, 0], newIndex is 2, and
         * notifyItemMoved(1, 2) follows.
         */
        @Override
        public void onItemMove(int fromPosition, int toPosition) {
            // Get the index the moved action is at
            int currentIndex = CommentActionsManager.getInstance().getActions().indexOf(fromPosition);

            // Get the index of the action it was dropped on
            int toIndex = CommentActionsManager.getInstance().getActions().indexOf(toPosition);

            // Remove and add back at the target index
            CommentActionsManager.getInstance().getActions().remove(currentIndex);
            // toIndex was found before the removal. Moving forward therefore puts the code just
            // after its target, because later entries shifted down by one. Moving backward puts it
            // in the target's old slot and pushes the target right.
            CommentActionsManager.getInstance().getActions().add(toIndex, fromPosition);

            // Get the new position
            int newIndex = CommentActionsManager.getInstance().getActions().indexOf(fromPosition);

            // Save it
            CommentActionsManager.getInstance().save();

            // Notify
            notifyItemMoved(currentIndex, newIndex);
        }
    }
}
