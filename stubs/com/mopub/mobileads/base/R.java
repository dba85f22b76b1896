// Stand-in for the MoPub ad SDK's resource class R: only the id the code names, which in a merged
// build is the app's own id of the same name.
package com.mopub.mobileads.base;

public final class R {
    public static final class id {
        public static final int content = com.jalvavik.reddit_sync.pro.R.id.content;
    }
}
