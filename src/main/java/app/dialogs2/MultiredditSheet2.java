/*
 * Shows the subreddits of one multireddit, named by getAuthor(), fetched asynchronously from the
 * network and listed in sorted order. Tapping a row opens that subreddit. The header action pops
 * up an "Add subreddit" menu that launches AddSubredditDialog. Each row's indicator offers
 * "Remove", which opens RemoveMultiSheet with this sheet as its target, so the removal can update
 * this list.
 */
package app.dialogs2;

import android.os.Bundle;
import android.view.Gravity;
import android.view.MenuItem;
import android.view.View;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.jalvavik.reddit_sync.RedditApplication;
import com.jalvavik.reddit_sync.pro.R;
import com.jalvavik.reddit_sync.singleton.AccountSingleton;
import com.jalvavik.reddit_sync.ui.fragment_dialogs.bottom.material_dialogs.base.AbstractSelectionDialogBottomSheet;

import app.bottomsheet.FragmentLauncher;
import app.debug.Logger;
import app.fonts.SubredditUtils;
import app.net.requests.RequestHelper;
import app.request.AboutRequest;
import app.request.MultiRedditRequest;
import app.ui.PopupMenuFactory;
import app.ui.StringSortList;
import app.ui.ToastUtils;
import links.ActivityLauncher;
import androidx.appcompat.widget.PopupMenu;

public class MultiredditSheet2 extends AbstractSelectionDialogBottomSheet {
    @Override
    public String getTitle() {
        return SubredditUtils.getMultiName(getAuthor());
    }

    @Override
    public void onContentClicked(View target) {
        // Header action handler, active because hasHeaderAction returns true.
        PopupMenu menu = PopupMenuFactory.createPopupMenuAt(target, Gravity.BOTTOM);

        final MenuItem addMenuItem = menu.getMenu().add("Add subreddit");

        menu.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(MenuItem item) {
                // Only the "Add subreddit" entry does anything. Returning true marks every click
                // as handled.
                if (item.equals(addMenuItem)) {
                    showAddDialog();
                }

                return true;
            }
        });

        menu.show();
    }

    private void showAddDialog() {
        // The tag check stops repeated taps from stacking a second add dialog over the first.
        if (getParentFragmentManager().findFragmentByTag("NewMultiInputDialogBottomSheet") == null) {
            Bundle result = new Bundle();
            result.putString(FragmentLauncher.getSubredditKey(), SubredditUtils.getMultiName(getAuthor()));

            AddSubredditDialog dialog = new AddSubredditDialog();
            dialog.setArguments(result);
            // Sets this sheet as the dialog's target fragment.
            dialog.setTargetFragment(this, 0);

            dialog.show(getParentFragmentManager(), "NewMultiInputDialogBottomSheet");
        }
    }

    @Override
    public void setSelectionListener(Item selectedItem) {
        // Opens the subreddit named by the row's getTitle2().
        ActivityLauncher.openSubreddit(getActivity(), selectedItem.getTitle2());

        dismiss();
    }

    @Override
    public boolean isAsync() {
        return true;
    }

    @Override
    public boolean hasHeaderAction() {
        return true;
    }

    @Override
    public void onItemIndicatorClicked(final View target, final Item selected) {
        PopupMenu menu = PopupMenuFactory.createPopupMenuAt(target, 5);

        // Since "Remove" is the only entry, the click listener starts removal without checking
        // which item was tapped.
        menu.getMenu().add("Remove");

        menu.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(MenuItem item) {
                // The cast holds because onContentReady adds only MenuItem2 rows.
                Bundle remove = RemoveMultiSheet.newInstance(SubredditUtils.getMultiName(getAuthor()), (MenuItem2) selected);

                RemoveMultiSheet sheet = new RemoveMultiSheet();
                sheet.setArguments(remove);
                // RemoveMultiSheet checks for a MultiredditSheet2 target to drop the row from this
                // list.
                sheet.setTargetFragment(MultiredditSheet2.this, 0);

                sheet.show(getParentFragmentManager(), "MultiredditAsyncSelectionDialogBottomSheet");

                return true;
            }
        });

        menu.show();
    }

    @Override
    public void onContentReady() {
        Logger.logDebug("RAW: " + getAuthor());

        // Strips the first "multi_", so "multi_alice/m/pics" becomes "alice/m/pics". Without
        // "/m/", the result is a multi name owned by the signed-in user.
        String multi = getAuthor().replaceFirst("multi_", "");
        String user = AccountSingleton.getInstance().getUsername();

        // It looks like this is a shared multi
        if (multi.contains("/m/")) {
            // For "alice/m/pics", the split gives user "alice" and multi "pics". Text is expected
            // on both sides of "/m/".
            String[] components = multi.split("/m/");
            multi = components[1];
            user = components[0];
            // Hides the header's view-more control for shared multis.
            requireView().findViewById(R.id.section_header_view_more).setVisibility(View.GONE);
        }

        MultiRedditRequest request = new MultiRedditRequest(RedditApplication.getAppContext(), user, multi,
                new Response.Listener<String[]> () {
                    @Override
                    public void onResponse(String[] response) {
                        // The response may arrive after the sheet has closed. In that case it is
                        // dropped instead of touching a view that is gone.
                        if (!isShowingDialog()) return;

                        StringSortList subreddits = new StringSortList(response);

                        // Sorting before adding means rows appear in sorted order rather than
                        // response order.
                        subreddits.sortWithMode(StringSortList.MODE_DEFAULT);

                        for (String subreddit : subreddits) {
                            addItem(new MenuItem2(subreddit));
                            // Fires one AboutRequest per subreddit; this sheet does not read their
                            // results.
                            RequestHelper.submitRequestDefaultContext(new AboutRequest(getActivity(), null, subreddit, null, null));
                        }

                        // The main content is revealed only after every row has been added.
                        showMainContent();
                    }
                },  new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // Same guard as the success path. Once shown, a load error toasts and closes the
                // sheet.
                if (!isShowingDialog()) return;

                ToastUtils.showToastText(requireContext(), "Error loading multireddits");

                dismiss();
            }
        });

        RequestHelper.submitRequestDefaultContext(request);
    }
}
