package palette;

import android.graphics.Bitmap;
import android.graphics.Color;

import java.util.HashMap;
import java.util.Map;

/**
 * Finds the main colour of a picture: the picture is scaled down, its pixels grouped into
 * coarse colour buckets (5 bits a channel), and the fullest bucket's average colour is the
 * dominant one. Transparent pixels are left out.
 */
public final class PaletteHelper {
    private static final int MAX_SIDE = 100;

    private final Bitmap bitmap;

    private PaletteHelper(Bitmap bitmap) {
        this.bitmap = bitmap;
    }

    public static PaletteHelper from(Bitmap bitmap) {
        return new PaletteHelper(bitmap);
    }

    /** Reads the picture's colours (on the calling thread). */
    public Result generate() {
        if (bitmap == null || bitmap.isRecycled() || bitmap.getWidth() == 0 || bitmap.getHeight() == 0) {
            return new Result(null);
        }
        Bitmap small = bitmap;
        int side = Math.max(bitmap.getWidth(), bitmap.getHeight());
        if (side > MAX_SIDE) {
            float scale = MAX_SIDE / (float) side;
            small = Bitmap.createScaledBitmap(bitmap, Math.max(1, Math.round(bitmap.getWidth() * scale)),
                    Math.max(1, Math.round(bitmap.getHeight() * scale)), true);
        }
        int[] pixels = new int[small.getWidth() * small.getHeight()];
        small.getPixels(pixels, 0, small.getWidth(), 0, 0, small.getWidth(), small.getHeight());
        if (small != bitmap) {
            small.recycle();
        }

        Map<Integer, long[]> buckets = new HashMap<>();
        long[] best = null;
        for (int pixel : pixels) {
            if (Color.alpha(pixel) < 128) {
                continue;
            }
            int key = ((Color.red(pixel) >> 3) << 10) | ((Color.green(pixel) >> 3) << 5) | (Color.blue(pixel) >> 3);
            long[] sums = buckets.get(key);
            if (sums == null) {
                sums = new long[4];
                buckets.put(key, sums);
            }
            sums[0]++;
            sums[1] += Color.red(pixel);
            sums[2] += Color.green(pixel);
            sums[3] += Color.blue(pixel);
            if (best == null || sums[0] > best[0]) {
                best = sums;
            }
        }
        return new Result(best == null ? null
                : Color.rgb((int) (best[1] / best[0]), (int) (best[2] / best[0]), (int) (best[3] / best[0])));
    }

    /** The colours found. */
    public static final class Result {
        private final Integer dominant;

        Result(Integer dominant) {
            this.dominant = dominant;
        }

        /** The dominant colour, or defaultColor for an empty or fully transparent picture. */
        public int getDominantColor(int defaultColor) {
            return dominant == null ? defaultColor : dominant;
        }
    }
}
