/*
 * Picks decode sample sizes and scale factors for fitting a source image into a target size,
 * capped by the largest texture the device's OpenGL reports. A static initializer captures that
 * cap once, in maxSize, before any method runs. calculateInSampleSize chooses a divisor from the
 * scale mode and whether a region is being decoded, then passes it through fitSampleSize so the
 * decoded result never exceeds the cap. calculateScaleFactor gives the leftover fractional scale,
 * and getTargetSize supplies the target dimensions the other methods expect.
 */
package app.imageutil;

import android.opengl.GLES10;

import com.nostra13.universalimageloader.core.assist.ImageSize;
import com.nostra13.universalimageloader.core.assist.ViewScaleType;
import com.nostra13.universalimageloader.core.imageaware.ImageAware;

public abstract class BitmapSampler {
    /**
     * Square cap, side length from the GL texture limit, shared by calculateMaxSampleSize and
     * fitSampleSize.
     */
    private static ImageSize maxSize;

    static {
        int[] maxTextureSize = new int[1];
        GLES10.glGetIntegerv(GLES10.GL_MAX_TEXTURE_SIZE, maxTextureSize, 0);
        // The floor of 2048 applies whatever the query yields, so the cap is never smaller than
        // 2048 on either side.
        int max = Math.max(maxTextureSize[0], 2048);
        maxSize = new ImageSize(max, max);
    }

    /**
     * Target width and height must be nonzero, since the non-region branches divide by them as
     * integers; any mode other than FIT_INSIDE or CROP starts from 1.
     */
    public static int calculateInSampleSize(ImageSize srcSize, ImageSize targetSize, ViewScaleType scaleMode, boolean region) {
        int srcWidth = srcSize.getWidth();
        int srcHeight = srcSize.getHeight();
        int validTargetWidth = targetSize.getWidth();
        int validTargetHeight = targetSize.getHeight();
        int inSampleSize;
        switch (scaleMode) {
            case FIT_INSIDE:
                if (region) {
                    inSampleSize = 1;
                    // Doubles from 1 while either half-dimension still exceeds the target; e.g.
                    // 4000x3000 into 1000x1000 stops at 2, because 2000/2=1000 and 1500/2=750 are
                    // no longer greater.
                    for (int halfSourceWidth = srcWidth / 2; halfSourceWidth / inSampleSize > validTargetWidth || srcHeight / 2 / inSampleSize > validTargetHeight; inSampleSize *= 2) {
                    }
                    break;
                } else {
                    // FIT_INSIDE takes the larger ratio so both sides fit: 4000x3000 into
                    // 1000x1000 gives max(4, 3) = 4.
                    inSampleSize = Math.max(srcWidth / validTargetWidth, srcHeight / validTargetHeight);
                    break;
                }
            case CROP:
                if (region) {
                    inSampleSize = 1;
                    // CROP needs both half-dimensions above target (&& rather than ||), so it
                    // stops doubling as soon as one side would drop to the target.
                    for (int halfSourceWidth = srcWidth / 2; halfSourceWidth / inSampleSize > validTargetWidth && srcHeight / 2 / inSampleSize > validTargetHeight; inSampleSize *= 2) {
                    }
                    break;
                } else {
                    // CROP takes the smaller ratio so the image still covers the target: 4000x3000
                    // into 1000x1000 gives min(4, 3) = 3.
                    inSampleSize = Math.min(srcWidth / validTargetWidth, srcHeight / validTargetHeight);
                    break;
                }
            default:
                inSampleSize = 1;
                break;
        }
        // Ratios below 1, from upscaling, are raised to 1 before the texture cap is applied.
        return fitSampleSize(srcWidth, srcHeight, inSampleSize < 1 ? 1 : inSampleSize, region);
    }

    /**
     * Returns the width ratio of the resized image to the source, or 1.0 when no scaling applies;
     * e.g. 4000x3000 into 1000x1000 in FIT_INSIDE gives 1000x750, so 0.25.
     */
    public static float calculateScaleFactor(ImageSize srcSize, ImageSize targetSize, ViewScaleType scaleMode, boolean region) {
        int srcWidth = srcSize.getWidth();
        int srcHeight = srcSize.getHeight();
        int validResizedWidth = targetSize.getWidth();
        int validResizedHeight = targetSize.getHeight();
        float scaleDividerWidth = (float) srcWidth / validResizedWidth;
        float scaleDividerHeight = (float) srcHeight / validResizedHeight;
        // Keeps the target width and derives the height from the width ratio when that side
        // governs: for FIT_INSIDE the larger ratio, for CROP the smaller one.
        if ((scaleMode == ViewScaleType.FIT_INSIDE && scaleDividerWidth >= scaleDividerHeight) || (scaleMode == ViewScaleType.CROP && scaleDividerWidth < scaleDividerHeight)) {
            validResizedHeight = (int) (srcHeight / scaleDividerWidth);
        } else {
            validResizedWidth = (int) (srcWidth / scaleDividerHeight);
        }
        // Without a region the factor applies only when both sides shrink; with a region it
        // applies whenever both sides differ, which includes enlargement.
        return ((!region && validResizedWidth < srcWidth && validResizedHeight < srcHeight) || (region && validResizedWidth != srcWidth && validResizedHeight != srcHeight)) ? (float) validResizedWidth / srcWidth : 1.0F;
    }

    /**
     * Smallest divisor bringing both sides within the cap, rounded up; e.g. 5000x3000 with a 2048
     * cap gives max(ceil(2.44), ceil(1.46)) = 3.
     */
    public static int calculateMaxSampleSize(ImageSize srcSize) {
        int srcWidth = srcSize.getWidth();
        int srcHeight = srcSize.getHeight();
        return Math.max((int) Math.ceil((float) srcWidth / maxSize.getWidth()), (int) Math.ceil((float) srcHeight / maxSize.getHeight()));
    }

    /**
     * Raises the sample size until both divided dimensions fit maxSize; region decoding keeps
     * powers of two by doubling, otherwise it steps by one.
     */
    private static int fitSampleSize(int srcWidth, int srcHeight, int validSampleSize, boolean region) {
        int maxWidth = maxSize.getWidth();
        int maxHeight = maxSize.getHeight();
        while (true) {
            if (srcWidth / validSampleSize <= maxWidth && srcHeight / validSampleSize <= maxHeight) {
                return validSampleSize;
            }
            validSampleSize = region ? validSampleSize * 2 : validSampleSize + 1;
        }
    }

    /**
     * Each dimension is replaced separately: a target reporting width 0 and height 600 with a
     * 1080x1920 fallback yields 1080x600.
     */
    public static ImageSize getTargetSize(ImageAware target, ImageSize fallbackSize) {
        int width = target.getWidth();
        if (width <= 0) {
            width = fallbackSize.getWidth();
        }
        int height = target.getHeight();
        if (height <= 0) {
            height = fallbackSize.getHeight();
        }
        return new ImageSize(width, height);
    }
}
