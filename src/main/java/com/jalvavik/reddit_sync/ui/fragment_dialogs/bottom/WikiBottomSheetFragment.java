/*
 * Shows a wiki page in a bottom sheet. The two parts of the page address, getAuthor and
 * getPageName, are both parsed from the title text. A WikiPageRequest is sent through
 * RequestHelper, with this class as both its success and its error listener. On success the HTML
 * is rendered, a Share menu is added to the header, the loading view is hidden, and the root
 * height is animated from its loading size to the content size while the content fades in. On
 * failure a toast is shown and the sheet is dismissed.
 */
package com.jalvavik.reddit_sync.ui.fragment_dialogs.bottom;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.os.Bundle;
import android.view.Gravity;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.RelativeLayout;

import app.bottomsheet.SheetFragmentBase;
import app.debug.Logger;
import app.debug.TestEnvironment;
import app.fonts.MarkdownFormatter;
import app.request.WikiPageRequest;
import app.ui.PopupMenuFactory;
import app.ui.ToastUtils;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.jalvavik.reddit_sync.pro.R;
import com.jalvavik.reddit_sync.ui.views.core.SheetHeaderView;
import com.jalvavik.reddit_sync.ui.views.text.spannable.children.HtmlTableView;

import androidx.interpolator.view.animation.FastOutSlowInInterpolator;

import links.ActivityLauncher;

import androidx.appcompat.widget.PopupMenu;

import app.net.requests.RequestHelper;

public class WikiBottomSheetFragment extends SheetFragmentBase implements Response.Listener<String>, Response.ErrorListener {
    @BindView(R.id.header)
    SheetHeaderView mHeader;

    @BindView(R.id.fragment_wiki_content)
    HtmlTableView mContent;

    @BindView(R.id.fragment_wiki_main_wrapper)
    RelativeLayout mMainWrapper;

    @BindView(R.id.fragment_wiki_main_root_wrapper)
    RelativeLayout mRootWrapper;

    @BindView(R.id.fragment_wiki_async_wrapper)
    RelativeLayout mAsyncWrapper;

    /**
     * Parsed from the title text on every call, not stored. The share URL places it right after
     * "/r/".
     */
    @Override
    public String getAuthor() {
        return ActivityLauncher.extractAuthor(getTitleText());
    }

    @Override
    public int count() {
        return R.layout.fragment_wiki;
    }

    @Override
    public void n2(View view, Bundle savedInstanceState) {
        super.n2(view, savedInstanceState);
        ButterKnife.bind(this, view);

        // The header reads, for example, "pics - index" for author "pics" and page name "index".
        mHeader.setTitle(getAuthor() + " - " + getPageName());

        // Under Robolectric no request is sent, so the sheet stays on its loading view.
        if (!TestEnvironment.isRobolectric()) {
            WikiPageRequest wikiPageRequest = new WikiPageRequest(getActivity(), getAuthor(), getPageName(), this, this);
            RequestHelper.submitRequest(getActivity(), wikiPageRequest);
        }
    }

    /**
     * Any request failure closes the sheet after the toast, so an empty page is never left open.
     */
    @Override
    public void onErrorResponse(VolleyError error) {
        ToastUtils.showToastText(getActivity(), "Error loading wiki");
        dismiss();
    }

    public String getPageName() {
        return ActivityLauncher.extractPageName(getTitleText());
    }

    @Override
    public void onResponse(String response) {
        mContent.renderHtml(response);
        mContent.setForeground(null);
        mContent.setBackground(null);

        mHeader.setMoreVisible(true);
        mHeader.setMoreClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                PopupMenu popupMenu = PopupMenuFactory.createPopupMenuAt(v, Gravity.BOTTOM);

                final MenuItem shareItem = popupMenu.getMenu().add("Share");

                popupMenu.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
                    @Override
                    public boolean onMenuItemClick(MenuItem menuItem) {
                        if (menuItem.equals(shareItem)) {
                            // Builds the page URL from the same two parsed parts and opens it
                            // through MarkdownFormatter.openUrl.
                            String url = "https://reddit.com/r/" + getAuthor() + "/wiki/" + getPageName();

                            MarkdownFormatter.openUrl(requireContext(), url);
                        }
                        // Returns true for every item, so each click counts as handled.
                        return true;
                    }
                });
                popupMenu.show();
            }
        });

        // Read before the loading view is hidden, so this is the height while loading and becomes
        // the animation's start value.
        final int previousHeight = mRootWrapper.getHeight();
        mAsyncWrapper.setVisibility(View.GONE);

        ViewTreeObserver vto = mRootWrapper.getViewTreeObserver();
        // The listener returns true, letting frames draw unchanged, until a layout reports a
        // larger nonzero height. Then it removes itself and returns false, skipping that one frame
        // so the animation starts from the old height. If the content is not taller, or
        // previousHeight was 0, the listener stays registered.
        vto.addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener() {
            @Override
            public boolean onPreDraw() {
                int newHeight = mRootWrapper.getHeight();
                Logger.logDebug("Previous height: " + previousHeight);
                Logger.logDebug("New height: " + newHeight);

                if (newHeight != 0 && previousHeight != 0 && newHeight > previousHeight) {
                    mRootWrapper.getViewTreeObserver().removeOnPreDrawListener(this);

                    final ValueAnimator valueAnimator = ValueAnimator.ofInt(previousHeight, newHeight);
                    valueAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                        @Override
                        public void onAnimationUpdate(ValueAnimator animation) {
                            int integer = (Integer) animation.getAnimatedValue();
                            ViewGroup.LayoutParams layoutParams = mRootWrapper.getLayoutParams();
                            // Writes a fixed height on every frame, so after the animation the
                            // root keeps newHeight in pixels rather than its original layout
                            // value.
                            layoutParams.height = integer;
                            mRootWrapper.setLayoutParams(layoutParams);
                        }
                    });

                    // Alpha starts at 0 so that, within the same 220ms set, the content fades in
                    // while the root grows.
                    mMainWrapper.setAlpha(0.0f);
                    final ObjectAnimator alphaAnimator = ObjectAnimator.ofFloat(mMainWrapper, View.ALPHA, 1.0f);

                    final AnimatorSet animatorSet = new AnimatorSet();
                    animatorSet.setDuration(220);
                    animatorSet.setInterpolator(new FastOutSlowInInterpolator());
                    animatorSet.playTogether(valueAnimator, alphaAnimator);
                    animatorSet.start();

                    return false;
                }

                return true;
            }
        });

        // Made visible only after the listener is registered, so the layout that measures the
        // content is the one onPreDraw compares against the loading height.
        mMainWrapper.setVisibility(View.VISIBLE);
    }
}
