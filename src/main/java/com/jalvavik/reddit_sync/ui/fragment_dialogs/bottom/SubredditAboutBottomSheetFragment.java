/*
 * Shows a bottom sheet about one subreddit. onViewCreated binds the views, titles the header from
 * getSubreddit() and sends an AboutRequest with this fragment as both success and error listener.
 * A reply adds a subscriber and active-user line to the header, renders the subreddit's
 * description, and animates the sheet up from its loading height. A failure shows a toast and
 * dismisses. The popup built by showMenu has seven items; selections come back through
 * handleMenuSelection, and most of them open another sheet for the same subreddit on the parent
 * FragmentManager.
 */
package com.jalvavik.reddit_sync.ui.fragment_dialogs.bottom;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.RelativeLayout;

import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.jalvavik.reddit_sync.pro.R;
import com.jalvavik.reddit_sync.singleton.AccountSingleton;
import com.jalvavik.reddit_sync.ui.fragment_dialogs.EditFragment;
import com.jalvavik.reddit_sync.ui.fragment_dialogs.bottom.material_dialogs.flair.UserPickFlairRadioSelectionDialogBottomSheet;
import com.jalvavik.reddit_sync.ui.views.chips.ContextualChipsDropInView;
import com.jalvavik.reddit_sync.ui.views.core.SheetHeaderView;
import com.jalvavik.reddit_sync.ui.views.text.spannable.children.HtmlTableView;
import com.jalvavik.reddit_sync.ui.views.text.spannable.children.other.LargeToolbarDescription;

import app.dialogs2.AddToMultiredditDialog;
import app.dialogs2.PostFlairsSheet;

import app.fonts.MarkdownFormatter;

import androidx.appcompat.widget.PopupMenu;

import models.AboutData;
import models.AboutResponse;

import app.request.AboutRequest;

import sheets.BaseSheetFragment;
import com.jalvavik.reddit_sync.ui.fragment_dialogs.bottom.BottomDialogs;
import sheets.SubredditHeaderMenuListener;
import sheets.SubredditMenuItemListener;

import app.ui.PopupMenuFactory;
import app.ui.ToastUtils;

import app.helpers.DisplayUtils;
import app.helpers.ContextUtils;

public class SubredditAboutBottomSheetFragment extends BaseSheetFragment implements
        Response.Listener<AboutResponse>,
        Response.ErrorListener {

    /**
     * The view fields are package-private so the binding class in the same package can assign and
     * clear them; they are null until ButterKnife.bind runs in onViewCreated.
     */
    @BindView(R.id.contextual_chips)
    ContextualChipsDropInView mChips;

    @BindView(R.id.fragment_about_content)
    HtmlTableView mContent;

    @BindView(R.id.fragment_about_async_wrapper)
    RelativeLayout mAsyncWrapper;

    @BindView(R.id.fragment_about_main_wrapper)
    RelativeLayout mMainWrapper;

    /**
     * Its height is sampled before and after the loaded content replaces the loading view, and the
     * resize animation writes into its layout height.
     */
    @BindView(R.id.fragment_about_main_root_wrapper)
    RelativeLayout mRootWrapper;

    @BindView(R.id.fragment_about_header)
    SheetHeaderView mHeader;

    /**
     * Static route into the private onMenuItemSelected. Each item argument must be the exact
     * MenuItem object created in showMenu, since matching uses equals.
     */
    public static boolean handleMenuSelection(SubredditAboutBottomSheetFragment fragment, MenuItem wikiItem, MenuItem filterFlairItem, MenuItem rulesItem, MenuItem shareItem, MenuItem messageModsItem, MenuItem editFlairItem, MenuItem addToMultiItem, MenuItem menuItem) {
        return fragment.onMenuItemSelected(wikiItem, filterFlairItem, rulesItem, shareItem, messageModsItem, editFlairItem, addToMultiItem, menuItem);
    }

    /**
     * Gives outside code holding the fragment access to the private showMenu.
     */
    public static void showOverflowMenu(SubredditAboutBottomSheetFragment fragment, View view) {
        fragment.showMenu(view);
    }

    /**
     * Finds the sheet only under the tag equal to this class's simple name; does nothing without a
     * FragmentManager.
     */
    public static void dismissIfShowing(Context context) {
        FragmentManager fragmentManager = ContextUtils.getFragmentManager(context);
        if (fragmentManager != null) {
            Fragment fragment = fragmentManager.findFragmentByTag(SubredditAboutBottomSheetFragment.class.getSimpleName());
            if (fragment instanceof SubredditAboutBottomSheetFragment) {
                ((SubredditAboutBottomSheetFragment) fragment).dismiss();
            }
        }
    }

    /**
     * Returns false when no FragmentManager is available or no fragment of this class is
     * registered under that tag.
     */
    public static boolean isShowing(Context context) {
        FragmentManager fragmentManager = ContextUtils.getFragmentManager(context);
        if (fragmentManager != null) {
            Fragment fragment = fragmentManager.findFragmentByTag(SubredditAboutBottomSheetFragment.class.getSimpleName());
            return fragment instanceof SubredditAboutBottomSheetFragment;
        } else {
            return false;
        }
    }

    /**
     * Tests each item in turn and handles at most one. Wiki, flair filter, rules, flair edit and
     * add-to-multi each open their own sheet class for getSubreddit(). Share builds an "/r/" title
     * and a matching link. Unknown items still return true.
     */
    private boolean onMenuItemSelected(MenuItem wikiItem, MenuItem filterFlairItem, MenuItem rulesItem, MenuItem shareItem, MenuItem messageModsItem, MenuItem editFlairItem, MenuItem addToMultiItem, MenuItem menuItem) {
        if (menuItem.equals(wikiItem)) {
            BottomDialogs.showForSubreddit(WikiBottomSheetFragment.class, getParentFragmentManager(), getSubreddit());
        } else if (menuItem.equals(filterFlairItem)) {
            BottomDialogs.showForSubreddit(PostFlairsSheet.class, getParentFragmentManager(), getSubreddit());
        } else if (menuItem.equals(rulesItem)) {
            BottomDialogs.showForSubreddit(SubredditRulesBottomSheetFragment.class, getParentFragmentManager(), getSubreddit());
        } else if (menuItem.equals(shareItem)) {
            MarkdownFormatter.share(getActivity(), "/r/" + getSubreddit(), "https://reddit.com/r/" + getSubreddit());
        } else if (menuItem.equals(messageModsItem)) {
            // Messaging the moderators needs a logged-in account; otherwise only the logged-out
            // error toast appears and no editor opens.
            if (AccountSingleton.getInstance().isLoggedIn()) {
                EditFragment.newMessageTo("/r/" + getSubreddit()).show(getParentFragmentManager(), "EditFragment");
            } else {
                ToastUtils.showToast(requireContext(), R.string.common_generic_error_logged_out);
            }
        } else if (menuItem.equals(editFlairItem)) {
            BottomDialogs.showForSubreddit(UserPickFlairRadioSelectionDialogBottomSheet.class, getParentFragmentManager(), getSubreddit());
        } else if (menuItem.equals(addToMultiItem)) {
            BottomDialogs.showForSubreddit(AddToMultiredditDialog.class, getParentFragmentManager(), getSubreddit());
        }
        return true;
    }

    private void showMenu(View view) {
        // The items have titles but no ids, so the seven references are handed to
        // SubredditMenuItemListener to tell the choices apart.
        PopupMenu popupMenu = PopupMenuFactory.createPopupMenuAt(view, 5);

        MenuItem wiki = popupMenu.getMenu().add("View wiki");
        MenuItem filterFlair = popupMenu.getMenu().add("Filter by flair");
        MenuItem rules = popupMenu.getMenu().add("View rules");
        MenuItem share = popupMenu.getMenu().add("Share");
        MenuItem messageMods = popupMenu.getMenu().add("Message mods");
        MenuItem editFlair = popupMenu.getMenu().add("Edit flair");
        MenuItem addToMulti = popupMenu.getMenu().add("Add to multi");

        popupMenu.setOnItemClickListener(new SubredditMenuItemListener(this, wiki, filterFlair, rules, share, messageMods, editFlair, addToMulti));

        popupMenu.show();
    }

    /**
     * Get the layout file of this sheet.
     *
     * @return The id of the layout xml file
     */
    @Override
    public int getLayoutResId() {
        return R.layout.fragment_about;
    }

    @Override
    public void onViewCreated(View rootView, Bundle savedInstanceState) {
        // Binding right after super sets mHeader and the other fields before any of them are used.
        super.onViewCreated(rootView, savedInstanceState);

        // Views
        ButterKnife.bind(this, rootView);

        // The title carries an "About r/" prefix, while the sub-view gets the bare subreddit name.
        mHeader.setTitle("About r/" + getSubreddit());
        mHeader.setMoreVisible(true);
        mHeader.setIconEnabled(true);

        mHeader.setSubViewText(getSubreddit());

        mHeader.setMoreClickListener(new SubredditHeaderMenuListener(this));

        // Chips
        mChips.setVisibility(View.VISIBLE);

        // Load the subreddit details
        AboutRequest request = new AboutRequest(
                requireContext(),
                null,
                getSubreddit(),
                this,
                this);

        // Sent last, once the header and chips are ready for the reply to extend. The second
        // argument is null, and this fragment receives either onResponse or onErrorResponse.
        app.net.requests.RequestHelper.submitRequestDefaultContext(request);
    }

    @Override
    public void onErrorResponse(VolleyError volleyError) {
        // The toast and dismiss happen only while isShowingDialog() is true.
        if (!isShowingDialog()) return;

        ToastUtils.showToastText(getActivity(), "Error loading about");
        dismiss();
    }

    @Override
    public void onResponse(AboutResponse aboutResponse) {
        // Stops here unless isShowingDialog() is true, so no views are touched otherwise.
        if (!isShowingDialog()) return;

        // Each reply appends a new centred text view to the header, with 10 dip text and a 4 dp
        // top margin converted to pixels.
        LargeToolbarDescription subtext = new LargeToolbarDescription(requireContext(), 9, 1, 2);
        subtext.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 10);

        LinearLayoutCompat.LayoutParams layoutParams = new LinearLayoutCompat.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        layoutParams.gravity = Gravity.CENTER_HORIZONTAL;
        layoutParams.topMargin = DisplayUtils.dpToPx(4);

        subtext.setLayoutParams(layoutParams);

        mHeader.addTextView(subtext);

        AboutData aboutData = aboutResponse.data;
        // The line is filled from the subscriber count and the active-user count.
        subtext.setSubredditStats(aboutData.subscribers, aboutData.activeUsers);

        // The description is passed to setHtml as it is, with no substitute when it is empty.
        mContent.setHtml(aboutResponse.data.description);

        mContent.setForeground(null);
        mContent.setBackground(null);

        mContent.render();

        // Sampled before the visibility swap, so this is the loading height; 0 means the root was
        // not laid out and disables the animation.
        final int previousHeight = mRootWrapper.getHeight();

        // Resize and show everything
        mAsyncWrapper.setVisibility(View.GONE);

        // Measure new height
        mRootWrapper.getViewTreeObserver().addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener() {
            @Override
            public boolean onPreDraw() {
                // By this pre-draw pass the root has been re-measured without mAsyncWrapper and
                // with mMainWrapper, so its height is the loaded height.
                int newHeight = mRootWrapper.getHeight();

                app.debug.Logger.logDebug("Previous height: " + previousHeight);
                app.debug.Logger.logDebug("New height: " + newHeight);

                // The listener stays registered and lets drawing go on while either height is 0 or
                // the sheet did not grow. For example, 400 then 640 animates, but 640 then 400
                // never does and the listener remains.
                if (newHeight == 0 || previousHeight == 0 || newHeight <= previousHeight)
                    return true;

                // Removing it first stops the pre-draw passes caused by the height updates below
                // from re-running this check and starting another animation.
                mRootWrapper.getViewTreeObserver().removeOnPreDrawListener(this);

                // Steps from the old height to the new one, e.g. 400 to 640 px, and writes each
                // value into the root's layout params. The final height stays fixed at 640.
                ValueAnimator valueAnimator = ValueAnimator.ofInt(previousHeight, newHeight);
                valueAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                    @Override
                    public void onAnimationUpdate(ValueAnimator animation) {
                        int progress = (Integer) animation.getAnimatedValue();
                        ViewGroup.LayoutParams layoutParams1 = mRootWrapper.getLayoutParams();
                        layoutParams1.height = progress;
                        mRootWrapper.setLayoutParams(layoutParams1);
                    }
                });

                // Transparent at the start so the content fades in as the sheet expands.
                mMainWrapper.setAlpha(0);

                AnimatorSet animationSet = new AnimatorSet();
                // Set on the AnimatorSet, so the resize and the fade to alpha 1 both run for 220
                // ms on the same curve.
                animationSet.setDuration(220);
                animationSet.setInterpolator(new interpolators.SheetInterpolator());
                animationSet.playTogether(
                        valueAnimator,
                        ObjectAnimator.ofFloat(mMainWrapper, View.ALPHA, 1f));
                animationSet.start();
                // Cancels this frame so the full-height content is not drawn once before the
                // animation snaps the sheet back to the old height.
                return false;
            }
        });
        // This becomes visible in the same pass that hides mAsyncWrapper, so the next measurement
        // reflects only the loaded content.
        mMainWrapper.setVisibility(View.VISIBLE);
    }
}
