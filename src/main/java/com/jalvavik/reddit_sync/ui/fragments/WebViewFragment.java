/*
 * Shows one URL in a SyncWebView, with a progress bar and a toolbar titled by the page host;
 * newInstance passes the URL in as the "url" argument. onViewCreated reads that argument and wires
 * the navigation, progress and download callbacks, the settings and the overflow menu. It then
 * either loads url from a wiped state or restores a saved back stack. Links are followed inside
 * the same view, intent: links go to ActivityLauncher, and downloads wait for a confirm dialog. T1
 * destroys the web view and nulls it, and goBackIfPossible, e2 and j2 dereference it without a
 * check.
 */
package com.jalvavik.reddit_sync.ui.fragments;

import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.CookieManager;
import android.webkit.DownloadListener;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.Toolbar;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.jalvavik.reddit_sync.pro.R;
import com.jalvavik.reddit_sync.ui.views.basic.SyncWebView;

import java.net.MalformedURLException;
import java.net.URL;

import org.apache.commons.lang3.StringUtils;

import app.debug.Logger;
import app.fonts.MarkdownFormatter;
import app.helpers.ColorUtils;
import links.ActivityLauncher;
import androidx.appcompat.widget.PopupMenu;
import app.ui.AlertDialogFactory;
import app.ui.PopupMenuFactory;

public class WebViewFragment extends RedditFragment {

    /**
     * Filled together with mWebView by WebViewFragment_ViewBinding when onCreateView calls
     * ButterKnife.bind, and null before that.
     */
    @BindView
    ProgressBar mProgressBar;

    @BindView
    SyncWebView mWebView;

    /**
     * Set once from the arguments and never updated by in-page navigation. Refresh, Share and Open
     * in browser therefore act on the first URL, not on the page currently shown.
     */
    private String url;

    /**
     * Starts false and lives only in memory; k2 saves only the web view's own state, so the toggle
     * is lost on recreation.
     */
    private boolean requestDesktop;

    /**
     * Refresh action. It stops any load and blanks the view with about:blank, then loads url again
     * with history and cache cleared, so back navigation is empty afterwards.
     */
    private void resetWebView() {
        mProgressBar.setProgress(0);
        mWebView.clearHistory();
        mWebView.clearCache(true);
        mWebView.stopLoading();

        mWebView.loadUrl("about:blank");

        mWebView.destroyDrawingCache();
        mWebView.clearView();
        mWebView.loadUrl(url);
    }

    public static WebViewFragment newInstance(String url) {
        WebViewFragment webViewFragment = new WebViewFragment();

        Bundle args = new Bundle();
        args.putString("url", url);
        webViewFragment.setArguments(args);

        return webViewFragment;
    }

    /**
     * Runs at the end of onViewCreated, after the toolbar field is assigned, and uses that field
     * directly. The navigation button finishes the host activity. Only menu_overflow does
     * anything, and every item click is reported as handled.
     */
    protected void setupToolbar() {
        toolbar.n0(R.drawable.ic_close_white_24dp);
        toolbar.inflateMenu(R.menu.webview);
        toolbar.refreshColors();
        toolbar.setNavigationOnClickListener(view -> getActivity().finish());
        toolbar.setOnMenuItemClickListener(new Toolbar.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(MenuItem menuItem) {
                if (menuItem.getItemId() == R.id.menu_overflow) {
                    // The popup and its items are rebuilt on each tap, so the checked state of
                    // Request desktop always matches the current requestDesktop.
                    PopupMenu overflowPopupMenu = PopupMenuFactory.createPopupMenuAt(WebViewFragment.this.toolbar, 5);

                    MenuItem refresh = overflowPopupMenu.getMenu().add("Refresh");
                    MenuItem share = overflowPopupMenu.getMenu().add("Share");

                    MenuItem requestDesktopItem = overflowPopupMenu.getMenu().add("Request desktop");
                    requestDesktopItem.setCheckable(true);
                    requestDesktopItem.setChecked(requestDesktop);

                    MenuItem openInBrowser = overflowPopupMenu.getMenu().add("Open in browser");

                    overflowPopupMenu.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
                        @Override
                        public boolean onMenuItemClick(MenuItem menuItem) {
                            // Compared against the item objects captured from this popup instance,
                            // not against ids.
                            if (menuItem.equals(refresh)) {
                                resetWebView();
                            } else if (menuItem.equals(share)) {
                                MarkdownFormatter.share(getActivity(), url, url);
                            } else if (menuItem.equals(requestDesktopItem)) {
                                // The flag is flipped first and then applied. A null user agent
                                // puts back the WebView default, and reload re-requests the page
                                // with the new agent.
                                requestDesktop = !requestDesktop;

                                if (requestDesktop) {
                                    mWebView.getSettings().setUserAgentString("Mozilla/5.0 (Windows NT 6.2; WOW64) AppleWebKit/537.36 (KHTML, like Gecko) Chrome/29.0.1547.2 Safari/537.36");
                                } else {
                                    mWebView.getSettings().setUserAgentString(null);
                                }
                                mWebView.reload();
                            } else if (menuItem.equals(openInBrowser)) {
                                ActivityLauncher.openUrl(getActivity(), url);
                            }
                            return true;
                        }
                    });

                    // A failure to show the popup is logged and swallowed, so the click still
                    // returns true.
                    try {
                        overflowPopupMenu.show();
                    } catch (Exception e) {
                        Logger.logException(e);
                    }
                }
                return true;
            }
        });
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflated without a parent, then bound so that mProgressBar and mWebView are set before
        // onViewCreated runs.
        View layout = inflater.inflate(getLayoutId(), null);
        ButterKnife.bind(this, layout);
        return layout;
    }

    @Override
    public void T1() {
        super.T1();

        // removeAllViews precedes destroy. The field is nulled so that later callbacks guarded on
        // mWebView, such as onProgressChanged, skip the dead view.
        if (mWebView != null) {
            mWebView.removeAllViews();
            mWebView.destroy();
        }

        mWebView = null;
    }

    @Override
    public void e2() {
        super.e2();
        mWebView.onPause();
    }

    @Override
    public void j2() {
        super.j2();
        mWebView.onResume();
    }

    @Override
    public void k2(Bundle outState) {
        // State is written only below Android N (API 24). On newer versions the bundle holds no
        // web view state, so the restore branch in onViewCreated falls back to loading url.
        if (mWebView != null && Build.VERSION.SDK_INT < Build.VERSION_CODES.N) {
            mWebView.saveState(outState);
        }
        super.k2(outState);
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_webview;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        url = getArguments().getString("url");

        // Assigning the inherited toolbar field makes getToolbar return this toolbar instead of
        // the activity's.
        toolbar = view.findViewById(R.id.toolbar);

        mProgressBar.setProgressDrawable(ColorUtils.createPrimaryColorDrawable(getActivity()));

        try {
            getToolbar().setTitle(new URL(url).getHost().replace("www.", ""));
        } catch (MalformedURLException e) {
            getToolbar().setTitle(url);
        }

        mWebView.setWebViewClient(new WebViewClient() {

            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
            }

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                if (StringUtils.startsWithIgnoreCase(url, "blob:")) {
                    url = url.substring(5);
                }

                if (StringUtils.startsWithIgnoreCase(url, "intent:")) {
                    ActivityLauncher.openUrl(requireContext(), url);
                    return true;
                }

                mWebView.loadUrl(url);

                return true;
            }
        });

        mWebView.setWebChromeClient(new WebChromeClient() {

            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                // Progress runs from 0 to 100. The bar hides only at exactly 100, and the subtitle
                // takes the current page title on every update; the null check covers callbacks
                // that arrive after T1.
                mProgressBar.setProgress(newProgress);

                if (newProgress == 100) {
                    mProgressBar.setVisibility(View.INVISIBLE);
                } else {
                    mProgressBar.setVisibility(View.VISIBLE);
                }

                if (getToolbar() != null && mWebView != null) {
                    getToolbar().setSubtitle(mWebView.getTitle());
                }
            }
        });

        mWebView.setDownloadListener(new DownloadListener() {

            @Override
            public void onDownloadStart(String downloadUrl, String userAgent, String contentDisposition, String mimetype, long contentLength) {
                // Downloads are ignored when there is no host activity or it is finishing, because
                // the dialog needs a live context.
                if (getActivity() == null || getActivity().isFinishing()) {
                    return;
                }

                AlertDialog.Builder alertBuilder = AlertDialogFactory.createAlertBuilder(requireContext());
                String[] pathElements = downloadUrl.split("/");

                alertBuilder.setMessage(pathElements[pathElements.length - 1])
                        .setTitle("Download file?");

                alertBuilder.setPositiveButton("Download", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Checked at click time because the dialog can outlive the fragment. The
                        // download itself is delegated to ActivityLauncher.openUrl.
                        if (isFragmentActive()) {
                            ActivityLauncher.openUrl(getActivity(), downloadUrl);
                        }
                    }
                });

                alertBuilder.setNegativeButton("Cancel", null);

                alertBuilder.create().show();
            }
        });

        // Wide viewport plus overview mode fits pages to the screen width. Built-in zoom allows
        // pinch zoom, and setDisplayZoomControls(false) hides the on-screen buttons.
        WebSettings webSettings = mWebView.getSettings();
        webSettings.setBuiltInZoomControls(true);
        webSettings.setUseWideViewPort(true);
        webSettings.setLoadWithOverviewMode(true);
        webSettings.setDatabaseEnabled(true);
        webSettings.setDomStorageEnabled(true);
        webSettings.setJavaScriptEnabled(true);
        mWebView.setScrollBarStyle(View.SCROLLBARS_INSIDE_OVERLAY);

        webSettings.setDisplayZoomControls(false);

        registerForContextMenu(mWebView);

        setupToolbar();

        if (savedInstanceState == null) {
            mWebView.clearHistory();
            mWebView.clearFormData();
            mWebView.clearCache(true);

            // CookieManager is process-wide, so this clears cookies for every web view in the app,
            // not just this one.
            CookieManager.getInstance().removeAllCookie();

            mWebView.loadUrl(url);
        } else {
            // On recreation the saved back stack is used; url is loaded only when none was saved.
            if (mWebView.restoreState(savedInstanceState) == null) {
                mWebView.loadUrl(url);
            }
        }
    }

    /**
     * Back-key helper: true when it navigated back inside the page, false when the caller should
     * handle back itself.
     */
    public boolean goBackIfPossible() {
        Logger.logDebugWithTag("mWebView", "mWebView: " + mWebView.canGoBack());

        if (mWebView.canGoBack()) {
            mWebView.stopLoading();
            mWebView.goBack();
            return true;
        } else {
            return false;
        }
    }
}
