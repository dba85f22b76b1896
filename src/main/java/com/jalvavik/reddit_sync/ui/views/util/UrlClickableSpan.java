package com.jalvavik.reddit_sync.ui.views.util;

import android.content.Context;
import android.text.style.URLSpan;
import android.view.View;

import links.LinkOpener;

/**
 * A link listed after a comment's text; a tap opens it through the app's link handling.
 */
public class UrlClickableSpan extends URLSpan {
    private final Context context;
    private final String label;

    /**
     * label names the link (for logs); url is where it goes.
     */
    public UrlClickableSpan(Context context, String label, String url) {
        super(url);
        this.context = context;
        this.label = label;
    }

    public String getLabel() {
        return label;
    }

    public String getUrl() {
        return getURL();
    }

    @Override
    public void onClick(View widget) {
        LinkOpener.open(context, getURL());
    }
}
