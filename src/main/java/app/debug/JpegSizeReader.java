/*
 * Reads a JPEG file's pixel size and comment by walking its marker segments without decoding image
 * data. readJpegInfo checks the start-of-image marker, then steps from marker to marker, reading
 * each two-byte big-endian segment length. A start-of-frame segment (0xC0 to 0xC3) gives the
 * height and width, a comment segment (0xFE) is copied, and any other segment is skipped. The walk
 * ends once both are found or after the start-of-scan segment (0xDA); anything not found stays 0
 * or null. Malformed input raises RuntimeException, and the stream is closed once it has been
 * opened.
 */
package app.debug;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;

public final class JpegSizeReader {

    public static class JpegInfo {
        public final int width;

        public final int height;

        /**
         * Comment segment bytes, one char each, or null when no comment came before the scan data.
         */
        public final char[] comment;

        public final String format;

        public JpegInfo(int width, int height, char[] comment, String format) {
            this.width = width;
            this.height = height;
            this.comment = comment;
            this.format = format;
        }

        @Override
        public String toString() {
            StringBuffer sb = new StringBuffer();
            sb.append(this.format);
            sb.append(" ");
            sb.append(this.width);
            sb.append("x");
            sb.append(this.height);

            if (this.comment != null) {
                sb.append(" (");
                sb.append(this.comment);
                sb.append(")");
            }

            return sb.toString();
        }
    }

    public static final JpegInfo readJpegInfo(File file) throws FileNotFoundException, IOException {
        int width = 0;
        int height = 0;
        char[] comment = null;

        BufferedInputStream buf = null;

        try {
            buf = new BufferedInputStream(new FileInputStream(file));
            byte[] array = new byte[2];

            if (2 > buf.read(array, 0, 2)) {
                throw new RuntimeException("Not a valid Jpeg file!");
            }

            // The first two bytes must be FF D8, the start-of-image marker.
            if (!(((0xff & array[0]) == 0xff) && ((0xff & array[1]) == 0xd8))) {
                throw new RuntimeException("Not a valid Jpeg file!");
            }

            int b = 0;
            boolean found_sof = false;
            boolean found_comment = false;

            while ((b != (0xda)) && (!found_sof || !found_comment)) {
                // Bytes are skipped up to the next 0xFF, and end of file here fails the read.
                // Further 0xFF fill bytes are then consumed, so b ends up holding the marker code.
                while ((b != (0xff))) {
                    b = buf.read();
                    if (b == -1) {
                        throw new RuntimeException("Not a valid Jpeg file!");
                    }
                }
                while ((b == (0xff))) {
                    b = buf.read();
                }
                // The length counts its own two bytes, so the payload is ll - 2; for example, ll =
                // 17 leaves 15 payload bytes.
                int ll = (buf.read() * 256) + buf.read();
                if (ll < 2) {
                    throw new RuntimeException("Not a valid Jpeg file!");
                }
                if ((b >= (0xc0)) && (b <= (0xc3))) {
                    found_sof = true;
                    // Skips the one-byte sample precision; the frame header stores height before
                    // width, and the remaining ll - 2 - 5 bytes of component data are skipped.
                    buf.read();
                    int h = (buf.read() * 256) + buf.read();
                    int w = (buf.read() * 256) + buf.read();

                    height = h;
                    width = w;
                    for (int i = 0; i < (ll - 2 - 5); i++) {
                        buf.read();
                    }
                } else if ((b == 0xfe)) {
                    found_comment = true;
                    // Each byte becomes one char, so values 0x80 to 0xFF map to the Latin-1 range.
                    comment = new char[ll - 2];

                    for (int i = 0; i < (comment.length); i++) {
                        comment[i] = (char) buf.read();
                    }
                } else {
                    for (int i = 0; i < (ll - 2); i++) {
                        buf.read();
                    }
                }
            }
        } finally {
            if (buf != null) {
                try {
                    buf.close();
                } catch (IOException e) {
                }
            }
        }
        return new JpegInfo(width, height, comment, "jpeg");
    }
}
