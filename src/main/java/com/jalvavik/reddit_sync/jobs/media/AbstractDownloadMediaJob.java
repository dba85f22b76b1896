package com.jalvavik.reddit_sync.jobs.media;

import android.net.Uri;

/**
 * Base of the jobs that download media and then save or share it.
 */
public abstract class AbstractDownloadMediaJob {

    /** A finished file to hand to the share sheet: its title, content URI and MIME type. */
    public static class ShareItem {
        public final String title;
        public final Uri uri;
        public final String mimeType;

        public ShareItem(String title, Uri uri, String mimeType) {
            this.title = title;
            this.uri = uri;
            this.mimeType = mimeType;
        }
    }
}
