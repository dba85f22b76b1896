/*
 * Replaces the long-press context menu for links and images with items to open the target in a
 * browser, copy its address, share it and, for images only, save it. The menu is built from the
 * hit test result taken when it opens. One shared listener dispatches on the item id and passes
 * the hit's extra string to the matching helper.
 */
package com.jalvavik.reddit_sync.ui.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.ContextMenu;
import android.view.MenuItem;
import android.webkit.WebView;

import app.fonts.MarkdownFormatter;
import com.jalvavik.reddit_sync.jobs.media.DownloadMediaJob;
import com.jalvavik.reddit_sync.ui.activities.BaseActivity;

import links.LinkOpener;

public class CustomWebView extends WebView {

    public CustomWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CustomWebView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    protected void onCreateContextMenu(ContextMenu menu) {
        super.onCreateContextMenu(menu);

        // Captured once as final, so every menu item acts on the element pressed when the menu
        // opened.
        final WebView.HitTestResult hitTestResult = getHitTestResult();

        MenuItem.OnMenuItemClickListener clickListener = new MenuItem.OnMenuItemClickListener() {

            @Override
            public boolean onMenuItemClick(MenuItem item) {
                // Ids 0 to 3 must match the ids given in the menu.add calls below.
                if (item.getItemId() == 0) {
                    LinkOpener.openInBrowser(getContext(), hitTestResult.getExtra());
                } else if (item.getItemId() == 1) {
                    MarkdownFormatter.copyToClipboard(getContext(), hitTestResult.getExtra());
                } else if (item.getItemId() == 2) {
                    // The same string is passed as both arguments to share.
                    MarkdownFormatter.share(getContext(), hitTestResult.getExtra(), hitTestResult.getExtra());
                } else if (item.getItemId() == 3) {
                    // Requires the web view's context to be a BaseActivity, otherwise the cast
                    // throws.
                    DownloadMediaJob.startDownload(((BaseActivity) getContext()).getSupportFragmentManager(), null, null, hitTestResult.getExtra(), 1);
                }
                return true;
            }
        };

        // Image hits get four items; plain anchors get three below; any other hit type gets
        // nothing added here.
        if (hitTestResult.getType() == WebView.HitTestResult.IMAGE_TYPE || hitTestResult.getType() == WebView.HitTestResult.SRC_IMAGE_ANCHOR_TYPE) {
            menu.setHeaderTitle(hitTestResult.getExtra());
            menu.add(0, 0, 0, "Open in browser").setOnMenuItemClickListener(clickListener);
            menu.add(0, 1, 0, "Copy link address").setOnMenuItemClickListener(clickListener);
            menu.add(0, 2, 0, "Share link").setOnMenuItemClickListener(clickListener);
            menu.add(0, 3, 0, "Save image").setOnMenuItemClickListener(clickListener);
        } else if (hitTestResult.getType() == WebView.HitTestResult.SRC_ANCHOR_TYPE || hitTestResult.getType() == WebView.HitTestResult.ANCHOR_TYPE) {
            menu.setHeaderTitle(hitTestResult.getExtra());
            menu.add(0, 0, 0, "Open in browser").setOnMenuItemClickListener(clickListener);
            menu.add(0, 1, 0, "Copy link address").setOnMenuItemClickListener(clickListener);
            menu.add(0, 2, 0, "Share link").setOnMenuItemClickListener(clickListener);
        }
    }
}
