/*
 * Fills WebViewFragment's mProgressBar and mWebView from the inflated layout by id.
 * Utils.findRequiredViewAsType fails if either view is missing or of another type, so the layout
 * must contain both.
 */
package com.jalvavik.reddit_sync.ui.fragments;

import android.view.View;
import android.widget.ProgressBar;

import butterknife.Unbinder;

import com.jalvavik.reddit_sync.pro.R;
import com.jalvavik.reddit_sync.ui.views.basic.SyncWebView;

import butterknife.internal.Utils;

public class WebViewFragment_ViewBinding implements Unbinder {
  private WebViewFragment target;

  public WebViewFragment_ViewBinding(WebViewFragment target, View source) {
    this.target = target;

    target.mProgressBar = Utils.findRequiredViewAsType(source, R.id.webview_progressbar, "field 'mProgressBar'", ProgressBar.class);
    target.mWebView = Utils.findRequiredViewAsType(source, R.id.webview, "field 'mWebView'", SyncWebView.class);
  }
}
