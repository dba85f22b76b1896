/*
 * Shows a bottom sheet about one user. onViewCreated binds the views, fills the header from
 * getUser() and sends an AboutRequest with this fragment as both success and error listener.
 * onResponse adds a line built from karma and creation time to the header, renders the public
 * description, and animates the sheet from its loading height up to its loaded height.
 * onErrorResponse shows a toast and dismisses. Share and block choices from the popup come back
 * through handleMenuSelection, and static helpers find a shown instance by its class-name tag.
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
import com.jalvavik.reddit_sync.ui.views.chips.ContextualChipsDropInView;
import com.jalvavik.reddit_sync.ui.views.core.SheetHeaderView;
import com.jalvavik.reddit_sync.ui.views.text.spannable.children.HtmlTableView;
import com.jalvavik.reddit_sync.ui.views.text.spannable.children.other.LargeToolbarDescription;

import app.dialogs2.BlockUserDialog;

import app.fonts.MarkdownFormatter;
import app.fonts.SubredditUtils;

import androidx.appcompat.widget.PopupMenu;

import models.AboutData;
import models.AboutResponse;

import org.apache.commons.lang3.StringUtils;

import app.net.requests.RequestHelper;

import app.request.AboutRequest;

import sheets.BaseSheetFragment;
import sheets.ProfileHeaderMenuListener;
import sheets.ProfileMenuItemListener;
import com.jalvavik.reddit_sync.ui.fragment_dialogs.bottom.BottomDialogs;

import app.ui.PopupMenuFactory;
import app.ui.ToastUtils;

import app.helpers.DisplayUtils;
import app.helpers.ContextUtils;

public class ProfileAboutBottomSheetFragment extends BaseSheetFragment implements
        Response.Listener<AboutResponse>,
        Response.ErrorListener {

    /**
     * The view fields are package-private so the binding class in the same package can assign them
     * directly; they stay null until ButterKnife.bind runs in onViewCreated.
     */
    @BindView(R.id.contextual_chips)
    ContextualChipsDropInView mChips;

    @BindView(R.id.fragment_about_content)
    HtmlTableView mContent;

    /**
     * onResponse sets this to GONE, and that change is part of what makes the root wrapper
     * re-measure to its loaded height.
     */
    @BindView(R.id.fragment_about_async_wrapper)
    RelativeLayout mAsyncWrapper;

    @BindView(R.id.fragment_about_main_wrapper)
    RelativeLayout mMainWrapper;

    /**
     * Its height is read before and after the content swap, and the resize animation writes
     * directly into its layout height.
     */
    @BindView(R.id.fragment_about_main_root_wrapper)
    RelativeLayout mRootWrapper;

    @BindView(R.id.fragment_about_header)
    SheetHeaderView mHeader;

    /**
     * Gives code outside the class, holding a fragment reference, access to the private showMenu.
     */
    public static void showOverflowMenu(ProfileAboutBottomSheetFragment fragment, View view) {
        fragment.showMenu(view);
    }

    /**
     * Static route into the private onMenuItemSelected. The share and block arguments must be the
     * same MenuItem objects that showMenu created, because the click is matched against them with
     * equals.
     */
    public static boolean handleMenuSelection(ProfileAboutBottomSheetFragment fragment, MenuItem shareItem, MenuItem blockItem, MenuItem menuItem) {
        return fragment.onMenuItemSelected(shareItem, blockItem, menuItem);
    }

    /**
     * Finds the sheet only if it was shown under the tag equal to this class's simple name; does
     * nothing when the context yields no FragmentManager.
     */
    public static void dismissIfShowing(Context context) {
        FragmentManager fragmentManager = ContextUtils.getFragmentManager(context);
        if (fragmentManager != null) {
            Fragment fragment = fragmentManager.findFragmentByTag(ProfileAboutBottomSheetFragment.class.getSimpleName());
            if (fragment instanceof ProfileAboutBottomSheetFragment) {
                ((ProfileAboutBottomSheetFragment) fragment).dismiss();
            }
        }
    }

    /**
     * Uses the same tag lookup; returns false when no FragmentManager is available or no fragment
     * of this type is registered under the tag.
     */
    public static boolean isShowing(Context context) {
        FragmentManager fragmentManager = ContextUtils.getFragmentManager(context);
        if (fragmentManager != null) {
            Fragment fragment = fragmentManager.findFragmentByTag(ProfileAboutBottomSheetFragment.class.getSimpleName());
            return fragment instanceof ProfileAboutBottomSheetFragment;
        } else {
            return false;
        }
    }

    /**
     * Share passes getUser() and a profile link built from the username to
     * MarkdownFormatter.share; block opens BlockUserDialog for the username on the parent
     * FragmentManager. Any other item does nothing, but the click is still reported as handled.
     */
    private boolean onMenuItemSelected(MenuItem shareItem, MenuItem blockItem, MenuItem menuItem) {
        String userName = SubredditUtils.getUsername(getUser());

        if (menuItem.equals(shareItem)) {
            MarkdownFormatter.share(requireContext(), getUser(), "https://reddit.com/u/" + userName);
        } else if (menuItem.equals(blockItem)) {
            BottomDialogs.showForUser(BlockUserDialog.class, getParentFragmentManager(), userName);
        }
        return true;
    }

    private void showMenu(View view) {
        // The items are added by title only, with no ids, so these two references are the only way
        // to tell them apart when a click arrives.
        PopupMenu popupMenu = PopupMenuFactory.createPopupMenuAt(view, 5);

        MenuItem share = popupMenu.getMenu().add("Share profile");
        MenuItem block = popupMenu.getMenu().add("Block profile");

        popupMenu.setOnItemClickListener(new ProfileMenuItemListener(this, share, block));

        popupMenu.show();
    }

    /**
     * Get the layout file of this sheet.
     *
     * @return The id of the layout xml file
     */
    @Override
    public int getLayoutResId() {
        return R.layout.fragment_profile_about;
    }

    @Override
    public void onViewCreated(View rootView, Bundle savedInstanceState) {
        // Binding right after super sets mHeader and the other fields before any of them are used
        // below.
        super.onViewCreated(rootView, savedInstanceState);

        // Views
        ButterKnife.bind(this, rootView);

        // The same raw username is used twice: with a "u/" prefix in the title and without it as
        // the sub-view detail.
        String userName = SubredditUtils.getUsername(getUser());

        mHeader.setTitle("u/" + userName);
        mHeader.setMoreVisible(true);
        mHeader.setIconEnabled(true);

        mHeader.setSubViewDetail(userName);

        mHeader.setMoreClickListener(new ProfileHeaderMenuListener(this));

        // Chips
        mChips.setVisibility(View.VISIBLE);

        // Load the profile details
        AboutRequest request = new AboutRequest(
                requireContext(),
                null,
                getUser(),
                this,
                this);

        // The request is sent last, after the header and chips are ready for the reply to extend.
        // The second constructor argument is null, and this fragment is passed as both listener
        // and error listener, so the reply arrives through onResponse or onErrorResponse.
        RequestHelper.submitRequestDefaultContext(request);
    }

    @Override
    public void onErrorResponse(VolleyError volleyError) {
        // The toast and the dismiss happen only while isShowingDialog() reports true.
        if (!isShowingDialog()) return;

        ToastUtils.showToastText(getActivity(), "Error loading profile");
        dismiss();
    }

    @Override
    public void onResponse(AboutResponse aboutResponse) {
        // Same guard as the error path: nothing below touches views unless isShowingDialog() is
        // true.
        if (!isShowingDialog()) return;

        // Each response adds one more text view to the header. It is set to 10 dip text, centred,
        // with a 4 dp top margin converted to pixels by DisplayUtils.dpToPx.
        LargeToolbarDescription subtextView = new LargeToolbarDescription(requireContext(), 9, 1, 2);
        subtextView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 10);

        LinearLayoutCompat.LayoutParams layoutParams = new LinearLayoutCompat.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        layoutParams.gravity = Gravity.CENTER_HORIZONTAL;
        layoutParams.topMargin = DisplayUtils.dpToPx(4);

        subtextView.setLayoutParams(layoutParams);

        mHeader.addTextView(subtextView);

        AboutData aboutData = aboutResponse.data;
        subtextView.setUserInfo(aboutData.linkKarma, aboutData.commentKarma, aboutData.created);

        StringBuilder profileContentBuilder = new StringBuilder();
        // StringUtils.isNotEmpty is false for both null and "", so either case shows the fixed
        // fallback sentence instead of an empty body.
        if (StringUtils.isNotEmpty(aboutResponse.data.publicDescription)) {
            profileContentBuilder.append(aboutResponse.data.publicDescription);
        } else {
            profileContentBuilder.append("This user has no public description");
        }
        mContent.setHtml(profileContentBuilder.toString());

        mContent.setContentPadding(8);

        mContent.setForeground(null);
        mContent.setBackground(null);

        mContent.render();

        // Read before any visibility change, so this is the loading-state height. It is 0 if the
        // root has not been laid out, and then the animation is skipped.
        int previousHeight = mRootWrapper.getHeight();

        // Resize and show everything
        mAsyncWrapper.setVisibility(View.GONE);

        // Measure new height
        mRootWrapper.getViewTreeObserver().addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener() {
            @Override
            public boolean onPreDraw() {
                // Runs before a frame is drawn. By then the root has been re-measured with
                // mAsyncWrapper gone and mMainWrapper visible, so this is the loaded height.
                int newHeight = mRootWrapper.getHeight();

                app.debug.Logger.logDebug("Previous height: " + previousHeight);
                app.debug.Logger.logDebug("New height: " + newHeight);

                // While either height is 0, or the sheet did not grow, the listener stays
                // registered and lets the frame draw unchanged. It is removed only on growth: 300
                // then 520 goes on to animate, while 520 then 300 never does.
                if (newHeight == 0 || previousHeight == 0 || newHeight <= previousHeight)
                    return true;

                // Without removal, each later pre-draw pass would run this check again, including
                // passes caused by the height updates below, and could start another animation.
                mRootWrapper.getViewTreeObserver().removeOnPreDrawListener(this);

                // Animates from the old height to the new one, for example 300 to 520 px, and
                // writes each value into the root's layout height. After the last frame the height
                // stays fixed at 520.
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

                // Starting at alpha 0 lets the content fade in while the sheet grows.
                mMainWrapper.setAlpha(0);

                AnimatorSet animationSet = new AnimatorSet();
                // The duration and interpolator set on the AnimatorSet apply to both children, so
                // the resize and the alpha fade to 1 share the 220 ms timing and curve.
                animationSet.setDuration(220);
                animationSet.setInterpolator(new interpolators.SheetInterpolator());
                animationSet.playTogether(
                        valueAnimator,
                        ObjectAnimator.ofFloat(mMainWrapper, View.ALPHA, 1f));
                animationSet.start();
                // Returning false cancels this frame. Otherwise the content would flash at full
                // height before the first animation frame shrinks the sheet back to the old
                // height.
                return false;
            }
        });
        // This becomes visible in the same pass as hiding mAsyncWrapper, so the next layout
        // measures the root with only the loaded content.
        mMainWrapper.setVisibility(View.VISIBLE);
    }
}
