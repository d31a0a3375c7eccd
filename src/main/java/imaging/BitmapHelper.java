/*
 * Reads images from the app's assets and makes smaller or softened copies of them. loadAsset
 * decodes an asset, scale resizes by a factor and blur averages each pixel with its neighbours.
 * Only blur can free its input.
 */
package imaging;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.IOException;
import java.io.InputStream;
import java.util.Arrays;

public class BitmapHelper {

    /**
     * Returns null when the asset can't be read.
     */
    public static Bitmap loadAsset(String path, Context context) {
        try (InputStream in = context.getAssets().open(path)) {
            return BitmapFactory.decodeStream(in);
        } catch (IOException e) {
            return null;
        }
    }

    public static Bitmap scale(Bitmap bitmap, float factor, boolean filter) {
        // Each side is rounded and kept at least 1 pixel, because createScaledBitmap rejects a
        // zero size. A side of 10 at a factor of 0.4 gives 4.
        int width = Math.max(1, Math.round(bitmap.getWidth() * factor));
        int height = Math.max(1, Math.round(bitmap.getHeight() * factor));
        return Bitmap.createScaledBitmap(bitmap, width, height, filter);
    }

    /**
     * A box blur of radius 2 on the pixels, into a new bitmap. recycleSource frees the input.
     */
    public static Bitmap blur(Bitmap source, boolean recycleSource) {
        int w = source.getWidth(), h = source.getHeight(), radius = 2;
        int[] in = new int[w * h];
        int[] out = new int[w * h];
        int[] sum = new int[4];
        // The window is 5 by 5, so 25 samples per pixel. Neighbours past an edge are clamped to
        // the edge pixel, so the divisor is always 25.
        int area = (2 * radius + 1) * (2 * radius + 1);
        source.getPixels(in, 0, w, 0, 0, w, h);
        for (int y = 0; y < h; y++) {
            for (int x = 0; x < w; x++) {
                Arrays.fill(sum, 0);
                for (int dy = -radius; dy <= radius; dy++) {
                    for (int dx = -radius; dx <= radius; dx++) {
                        int px = Math.min(w - 1, Math.max(0, x + dx));
                        int py = Math.min(h - 1, Math.max(0, y + dy));
                        int color = in[py * w + px];
                        for (int c = 0; c < 4; c++)
                            sum[c] += (color >>> (24 - 8 * c)) & 255;
                    }
                }
                // Each channel average is truncated by integer division and stays within 0 to 255,
                // so the shifted channels never overlap.
                out[y * w + x] = (sum[0] / area) << 24 | (sum[1] / area) << 16 | (sum[2] / area) << 8 | sum[3] / area;
            }
        }
        Bitmap blurred = Bitmap.createBitmap(out, w, h, Bitmap.Config.ARGB_8888);
        if (recycleSource)
            source.recycle();
        return blurred;
    }
}
