/*
 * Adapts a Volley request's byte array into an OkHttp request body. writeTo streams the bytes to
 * the sink in slices of at most 2048 bytes and reports progress to the owning request before each
 * slice.
 */
package com.android.volley;

import okio.BufferedSink;

import java.io.IOException;

import okhttp3.MediaType;
import okhttp3.RequestBody;

public class OkHttpRequestBody extends RequestBody {

    final Request request;
    final MediaType contentType;
    final byte[] body;

    public OkHttpRequestBody(Request request, MediaType contentType, byte[] body) {
        this.request = request;
        this.contentType = contentType;
        this.body = body;
    }

    @Override
    public MediaType contentType() {
        return contentType;
    }

    @Override
    public void writeTo(BufferedSink sink) throws IOException {
        int totalBytesRead = 0;
        int bytesRead = 0;
        final int length = body.length;

        // Write in 2048 byte chunks, reporting progress before each one
        while (totalBytesRead < length) {
            // The last slice is shortened to what remains: a 5000-byte body goes out as 2048, 2048
            // and 904 bytes, with progress posted as 0, 2048 and 4096. An empty body writes
            // nothing and posts no progress.
            bytesRead = (totalBytesRead + 2048 > length) ? length - totalBytesRead : 2048;

            request.postProgress(totalBytesRead);
            sink.write(body, totalBytesRead, bytesRead);
            sink.flush();

            totalBytesRead += bytesRead;
        }
    }

}
