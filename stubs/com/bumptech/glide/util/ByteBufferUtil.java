// Stand-in for Glide's ByteBufferUtil: files and byte arrays to and from ByteBuffers.
package com.bumptech.glide.util;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.nio.ByteBuffer;
import java.nio.file.Files;

public final class ByteBufferUtil {
    private ByteBufferUtil() {
    }

    public static ByteBuffer fromFile(File file) throws IOException {
        if (file.length() > Integer.MAX_VALUE) throw new IOException("File too large to map into memory");
        if (!file.isFile()) throw new IOException("Not a file: " + file);
        return ByteBuffer.wrap(Files.readAllBytes(file.toPath()));
    }

    public static ByteBuffer fromStream(InputStream stream) throws IOException {
        java.io.ByteArrayOutputStream out = new java.io.ByteArrayOutputStream();
        byte[] buf = new byte[16 * 1024];
        int n;
        while ((n = stream.read(buf)) != -1) out.write(buf, 0, n);
        return ByteBuffer.wrap(out.toByteArray());
    }

    /** The bytes between the buffer's position and its limit; the buffer itself is not moved. */
    public static byte[] toBytes(ByteBuffer byteBuffer) {
        ByteBuffer copy = byteBuffer.duplicate();
        byte[] result = new byte[copy.remaining()];
        copy.get(result);
        return result;
    }
}
