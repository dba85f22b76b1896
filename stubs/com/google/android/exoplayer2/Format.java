// Stand-in for ExoPlayer 2: Format, the description of one media track.
package com.google.android.exoplayer2;

public final class Format {
    public static final int NO_VALUE = -1;

    public final String id;
    public final String sampleMimeType;
    public final int width;
    public final int height;
    public final int bitrate;

    Format(Builder b) {
        this.id = b.id;
        this.sampleMimeType = b.sampleMimeType;
        this.width = b.width;
        this.height = b.height;
        this.bitrate = b.bitrate;
    }

    public Builder buildUpon() {
        return new Builder().setId(id).setSampleMimeType(sampleMimeType).setWidth(width).setHeight(height)
                .setAverageBitrate(bitrate);
    }

    @Override
    public String toString() {
        // This string is shorter than the library's, which lists many more fields. For example, it
        // gives Format(v1, video/avc, 1280x720).
        return "Format(" + id + ", " + sampleMimeType + ", " + width + "x" + height + ")";
    }

    public static final class Builder {
        private String id;
        private String sampleMimeType;
        private int width = NO_VALUE;
        private int height = NO_VALUE;
        private int bitrate = NO_VALUE;

        public Builder setId(String id) {
            this.id = id;
            return this;
        }

        public Builder setSampleMimeType(String mimeType) {
            this.sampleMimeType = mimeType;
            return this;
        }

        public Builder setWidth(int width) {
            this.width = width;
            return this;
        }

        public Builder setHeight(int height) {
            this.height = height;
            return this;
        }

        public Builder setAverageBitrate(int bitrate) {
            this.bitrate = bitrate;
            return this;
        }

        public Format build() {
            return new Format(this);
        }
    }
}
