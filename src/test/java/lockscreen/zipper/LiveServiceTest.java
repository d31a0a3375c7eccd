/*
 * Tests LiveService's foreground notification and boot start, plus BitmapHelper's blur and scale,
 * under Robolectric. The notification's remote views are inflated into a real view, so its four
 * thumbnails can be compared with the assets and its buttons clicked. Each click is checked
 * against the stored "zipperWallpaper" value and against the wallpaper the lock screen shows.
 */
package lockscreen.zipper;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.bestzippers.black.zipper.R;

import imaging.BitmapHelper;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowSettings;

import utils.PrefLoader;

@RunWith(RobolectricTestRunner.class)
public class LiveServiceTest {
    final android.app.Application app = RuntimeEnvironment.getApplication();
    ServiceController<LiveService> service;

    @After
    public void stopService() {
        if (service != null)
            service.destroy();
        // lockView is static, so it is cleared after each test to keep one test's lock screen out
        // of the next.
        LockScreenService.lockView = null;
    }

    static int shownColor(ImageView view) {
        // Samples the pixel at (5, 5), so the drawable must be a bitmap at least 6 pixels on each
        // side.
        return ((BitmapDrawable) view.getDrawable()).getBitmap().getPixel(5, 5);
    }

    static int wallpaperColor(int position) {
        android.app.Application app = RuntimeEnvironment.getApplication();
        // The reference colour, read from the same pixel of the asset at that position in the
        // list.
        return BitmapHelper.loadAsset("wallpapers/" + data.DataProvider.getWallpapers(app).get(position), app).getPixel(5, 5);
    }

    @Test
    public void notificationShowsFourBlurredWallpapersAndItsButtonsStoreAndRefresh() throws Exception {
        service = Robolectric.buildService(LiveService.class).create();
        View content = shadowOf(service.get()).getLastForegroundNotification().contentView.apply(app, new FrameLayout(app));
        int[] images = {R.id.c1, R.id.c2, R.id.c3, R.id.c4};
        for (int i = 0; i < 4; i++) {
            ImageView image = content.findViewById(images[i]);
            // Each thumbnail is expected to be 36 pixels wide and to show, at (5, 5), the colour
            // its asset has there.
            assertEquals(36, ((BitmapDrawable) image.getDrawable()).getBitmap().getWidth());
            assertEquals(wallpaperColor(i), shownColor(image));
        }

        ShadowSettings.setCanDrawOverlays(true);
        PrefLoader.save("zipperWallpaper", "2", app);
        // The overlay permission and a stored position of 2 let the lock screen open on a known
        // wallpaper before any button is clicked.
        LockScreenService.startLockScreen(app, false);
        ImageView lockWallpaper = LockScreenService.lockView.findViewById(R.id.wallpaper);
        // Clicking from the fourth button down to the first changes the stored position every
        // time: 2 to 3, then 2, 1, 0. Each click must store i - 1 and update the lock screen.
        for (int i = 4; i >= 1; i--) {
            content.findViewById(images[i - 1]).performClick();
            shadowOf(Looper.getMainLooper()).idle();
            assertEquals(i - 1, PrefLoader.loadInt("zipperWallpaper", app));
            assertEquals(wallpaperColor(i - 1), shownColor(lockWallpaper));
        }
        // The fifth button must open SplashScreen.
        content.findViewById(R.id.c5).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(SplashScreen.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void blurMixesNeighbouringPixels() {
        Bitmap half = Bitmap.createBitmap(10, 10, Bitmap.Config.ARGB_8888);
        half.eraseColor(Color.BLACK);
        for (int y = 0; y < 10; y++)
            for (int x = 5; x < 10; x++)
                half.setPixel(x, y, Color.WHITE);
        Bitmap blurred = BitmapHelper.blur(half, false);
        // Left half black, right half white. Column 0 stays black because its whole clamped window
        // is black, while columns 4 and 5 sit on the border and get mixed.
        assertEquals(Color.BLACK, blurred.getPixel(0, 5));
        assertNotEquals(Color.BLACK, blurred.getPixel(4, 5));
        assertNotEquals(Color.WHITE, blurred.getPixel(5, 5));
        assertEquals(4, BitmapHelper.scale(half, 0.4f, true).getWidth());
    }

    @Test
    public void bootStartsTheServiceThroughForgroudActivityOnlyWhenEnabled() {
        // With "enable" at 0 a boot broadcast must start nothing. At 1 it must start
        // ForgroudActivity, and creating that activity starts LiveService.
        PrefLoader.save("enable", "0", app);
        app.sendBroadcast(new Intent(Intent.ACTION_BOOT_COMPLETED));
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(shadowOf(app).getNextStartedActivity());

        PrefLoader.save("enable", "1", app);
        app.sendBroadcast(new Intent(Intent.ACTION_BOOT_COMPLETED));
        shadowOf(Looper.getMainLooper()).idle();
        Intent started = shadowOf(app).getNextStartedActivity();
        assertEquals(ForgroudActivity.class.getName(), started.getComponent().getClassName());
        Robolectric.buildActivity(ForgroudActivity.class, started).create();
        assertEquals(LiveService.class.getName(), shadowOf(app).getNextStartedService().getComponent().getClassName());
    }
}
