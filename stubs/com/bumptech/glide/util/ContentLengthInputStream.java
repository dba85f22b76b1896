// Stand-in for Glide's ContentLengthInputStream: a stream that reports the expected length and
// fails if the data ends before it.
package com.bumptech.glide.util;

import java.io.FilterInputStream;
import java.io.IOException;
import java.io.InputStream;

public final class ContentLengthInputStream extends FilterInputStream {
    private final long contentLength;
    private long readSoFar;

    /**
     * Only the numeric overload exists in this stub; Glide also has an obtain overload taking a
     * Content-Length header string, which it parses first.
     */
    public static InputStream obtain(InputStream other, long contentLength) {
        return new ContentLengthInputStream(other, contentLength);
    }

    private ContentLengthInputStream(InputStream in, long contentLength) {
        super(in);
        this.contentLength = contentLength;
    }

    @Override
    public synchronized int available() throws IOException {
        return (int) Math.max(contentLength - readSoFar, in.available());
    }

    @Override
    public synchronized int read() throws IOException {
        int value = super.read();
        check(value >= 0 ? 1 : -1);
        return value;
    }

    @Override
    public synchronized int read(byte[] buffer, int off, int len) throws IOException {
        return check(super.read(buffer, off, len));
    }

    private int check(int read) throws IOException {
        if (read >= 0) {
            readSoFar += read;
        } else if (contentLength >= 0 && contentLength - readSoFar > 0) {
            throw new IOException("Failed to read all expected data, expected: " + contentLength + ", but read: " + readSoFar);
        }
        return read;
    }
}
