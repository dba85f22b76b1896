// Stand-in for ExoPlayer 2: MediaItem, what a player plays (an id and a URI).
package com.google.android.exoplayer2;

import android.net.Uri;

public final class MediaItem {
    public static final MediaItem EMPTY = new MediaItem("", null);

    public final String mediaId;
    public final LocalConfiguration localConfiguration;
    /**
     * This is always EMPTY here, whereas the library lets metadata such as a title be set through
     * the builder.
     */
    public final MediaMetadata mediaMetadata = MediaMetadata.EMPTY;

    private MediaItem(String mediaId, Uri uri) {
        this.mediaId = mediaId;
        this.localConfiguration = uri == null ? null : new LocalConfiguration(uri);
    }

    public static MediaItem fromUri(String uri) {
        return fromUri(Uri.parse(uri));
    }

    public static MediaItem fromUri(Uri uri) {
        return new MediaItem(uri.toString(), uri);
    }

    public static final class LocalConfiguration {
        public final Uri uri;

        LocalConfiguration(Uri uri) {
            this.uri = uri;
        }
    }

    public static final class Builder {
        private Uri uri;
        private String mediaId = "";

        public Builder setUri(Uri uri) {
            this.uri = uri;
            return this;
        }

        public Builder setUri(String uri) {
            return setUri(uri == null ? null : Uri.parse(uri));
        }

        public Builder setMediaId(String mediaId) {
            this.mediaId = mediaId;
            return this;
        }

        public MediaItem build() {
            return new MediaItem(uri != null && mediaId.isEmpty() ? uri.toString() : mediaId, uri);
        }
    }
}
