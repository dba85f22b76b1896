// Stand-in for the indicatorfastscroll library's resource class R: only the fields the code names,
// which in a merged build are the app's own resources of the same names.
package com.reddit.indicatorfastscroll;

public final class R {
    public static final class id {
        public static final int bottom = com.jalvavik.reddit_sync.pro.R.id.bottom;
        public static final int content = com.jalvavik.reddit_sync.pro.R.id.content;
        public static final int icon = com.jalvavik.reddit_sync.pro.R.id.icon;
        public static final int image = com.jalvavik.reddit_sync.pro.R.id.image;
        public static final int info = com.jalvavik.reddit_sync.pro.R.id.info;
        public static final int text = com.jalvavik.reddit_sync.pro.R.id.text;
        public static final int time = com.jalvavik.reddit_sync.pro.R.id.time;
        public static final int title = com.jalvavik.reddit_sync.pro.R.id.title;
    }

    public static final class style {
        public static final int ThemeOverlay_AppCompat_Dark_ActionBar =
                com.jalvavik.reddit_sync.pro.R.style.ThemeOverlay_AppCompat_Dark_ActionBar;
    }
}
