/*
 * WebView that adds a long-press context menu for links and images. It reads the hit-test result
 * when the menu is built. Links get open, copy and share items, and images also get save. One
 * listener serves every item, picks the action by item id, and uses the URL from that hit test.
 */
package com.jalvavik.reddit_sync.ui.views.basic;

import android.content.Context;
import android.util.AttributeSet;
import android.view.ContextMenu;
import android.view.MenuItem;
import android.webkit.WebView;

import com.jalvavik.reddit_sync.jobs.media.DownloadMediaJob;
import com.jalvavik.reddit_sync.ui.activities.BaseActivity;

import links.ActivityLauncher;

import app.fonts.MarkdownFormatter;

public class SyncWebView extends WebView {

    public SyncWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public SyncWebView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    protected void onCreateContextMenu(ContextMenu menu) {
        super.onCreateContextMenu(menu);

        // Captured once when the menu is built, so every item acts on the element that was
        // pressed, not on later touches.
        final HitTestResult hitTestResult = getHitTestResult();

        MenuItem.OnMenuItemClickListener menuItemClickListener = new MenuItem.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(MenuItem item) {
                // Ids 0 to 3 match the order in which items are added below. Each action uses the
                // hit test's extra, the link or image URL.
                if (item.getItemId() == 0) {
                    ActivityLauncher.openInBrowser(getContext(), hitTestResult.getExtra());
                } else if (item.getItemId() == 1) {
                    MarkdownFormatter.copyToClipboard(getContext(), hitTestResult.getExtra());
                } else if (item.getItemId() == 2) {
                    MarkdownFormatter.share(getContext(), hitTestResult.getExtra(), hitTestResult.getExtra());
                } else if (item.getItemId() == 3) {
                    // The context must be a BaseActivity to supply the fragment manager.
                    DownloadMediaJob.start(((BaseActivity) getContext()).getSupportFragmentManager(), null, null, hitTestResult.getExtra(), 1);
                }
                return true;
            }
        };

        // Image hits get all four items, and link hits get all but Save image. Any other hit type
        // adds no items here.
        if ((hitTestResult.getType() == WebView.HitTestResult.IMAGE_TYPE) || hitTestResult.getType() == WebView.HitTestResult.SRC_IMAGE_ANCHOR_TYPE) {
            menu.setHeaderTitle(hitTestResult.getExtra());
            menu.add(0, 0, 0, "Open in browser").setOnMenuItemClickListener(menuItemClickListener);
            menu.add(0, 1, 0, "Copy link address").setOnMenuItemClickListener(menuItemClickListener);
            menu.add(0, 2, 0, "Share link").setOnMenuItemClickListener(menuItemClickListener);
            menu.add(0, 3, 0, "Save image").setOnMenuItemClickListener(menuItemClickListener);
        } else if (hitTestResult.getType() == WebView.HitTestResult.ANCHOR_TYPE || hitTestResult.getType() == WebView.HitTestResult.SRC_ANCHOR_TYPE) {
            menu.setHeaderTitle(hitTestResult.getExtra());
            menu.add(0, 0, 0, "Open in browser").setOnMenuItemClickListener(menuItemClickListener);
            menu.add(0, 1, 0, "Copy link address").setOnMenuItemClickListener(menuItemClickListener);
            menu.add(0, 2, 0, "Share link").setOnMenuItemClickListener(menuItemClickListener);
        }
    }

}
