/*
 * Pins BitmapSampler's arithmetic to fixed sizes: sample sizes for each scale type with the final
 * boolean on or off, clamping to 1 and the raise for oversized images, scale factors, and how a
 * target size takes each missing side from a fallback.
 */
package app.imageutil;

import static com.nostra13.universalimageloader.core.assist.ViewScaleType.CROP;
import static com.nostra13.universalimageloader.core.assist.ViewScaleType.FIT_INSIDE;
import static org.junit.Assert.assertEquals;

import com.nostra13.universalimageloader.core.assist.ImageSize;
import com.nostra13.universalimageloader.core.imageaware.NonViewAware;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class BitmapSamplerTest {
    /**
     * A 4000 by 3000 source shared by the first and third tests.
     */
    static final ImageSize SOURCE = new ImageSize(4000, 3000);

    @Test
    public void sampleSizesFollowModeAndRegion() {
        ImageSize wide = new ImageSize(1000, 500);
        // With the boolean true, fitting inside 500 by 500 and inside 1000 by 500 both expect 4,
        // while cropping to 1000 by 500 expects 2.
        assertEquals(4, BitmapSampler.calculateInSampleSize(SOURCE, new ImageSize(500, 500), FIT_INSIDE, true));
        assertEquals(4, BitmapSampler.calculateInSampleSize(SOURCE, wide, FIT_INSIDE, true));
        assertEquals(2, BitmapSampler.calculateInSampleSize(SOURCE, wide, CROP, true));
        // With the boolean false, the same requests expect larger sizes: 6 for fit-inside and 4
        // for crop.
        assertEquals(6, BitmapSampler.calculateInSampleSize(SOURCE, wide, FIT_INSIDE, false));
        assertEquals(4, BitmapSampler.calculateInSampleSize(SOURCE, wide, CROP, false));
    }

    @Test
    public void sampleSizesAreClampedToOneThenRaisedUntilTheImageFitsTheMaximum() {
        ImageSize small = new ImageSize(100, 100);
        assertEquals(1, BitmapSampler.calculateInSampleSize(small, new ImageSize(500, 500), FIT_INSIDE, false));
        ImageSize huge = new ImageSize(10000, 1000);
        // Even when the full 10000 by 1000 size is requested, the result is 5 or 8, not 1, so very
        // large images are still reduced. A 5000 by 3000 image alone gives a maximum of 3.
        assertEquals(5, BitmapSampler.calculateInSampleSize(huge, huge, FIT_INSIDE, false));
        assertEquals(8, BitmapSampler.calculateInSampleSize(huge, huge, FIT_INSIDE, true));
        assertEquals(3, BitmapSampler.calculateMaxSampleSize(new ImageSize(5000, 3000)));
    }

    @Test
    public void scaleFactorsDownscaleOnlyWithoutRegion() {
        ImageSize square = new ImageSize(1000, 1000);
        assertEquals(0.25f, BitmapSampler.calculateScaleFactor(SOURCE, square, FIT_INSIDE, false), 1e-6);
        // Cropping to a 1000 square expects about one third (1333/4000), not 0.25, so crop scales
        // by a different side than fit-inside.
        assertEquals(1333f / 4000, BitmapSampler.calculateScaleFactor(SOURCE, square, CROP, false), 1e-6);
        ImageSize small = new ImageSize(100, 100);
        assertEquals(1f, BitmapSampler.calculateScaleFactor(small, new ImageSize(200, 200), FIT_INSIDE, false), 1e-6);
        // A 100 pixel source asked for 200 stays at 1 with the boolean false and is scaled up to 2
        // with it true.
        assertEquals(2f, BitmapSampler.calculateScaleFactor(small, new ImageSize(200, 200), FIT_INSIDE, true), 1e-6);
    }

    @Test
    public void targetSizeFallsBackSideBySide() {
        ImageSize fallback = new ImageSize(720, 1280);
        // A width of 0 takes 720 from the fallback and a height of -1 takes 1280, each side on its
        // own.
        ImageSize size = BitmapSampler.getTargetSize(new NonViewAware(new ImageSize(0, 300), CROP), fallback);
        assertEquals(720, size.getWidth());
        assertEquals(300, size.getHeight());
        size = BitmapSampler.getTargetSize(new NonViewAware(new ImageSize(200, -1), CROP), fallback);
        assertEquals(200, size.getWidth());
        assertEquals(1280, size.getHeight());
    }
}
