/*
 * Checks that the lock view LiveService adds as an overlay window follows the stored preferences.
 * Each test starts from the preferences saved in startService and drives the screen with
 * SCREEN_OFF and SCREEN_ON broadcasts through screen(). It reads the outcome from the shadow
 * window manager's view list and the shadow vibrator. Scroll offsets are counted in pages of
 * display height: the tests expect the lock to rest at one page and to be removed when scrolled to
 * 0 or to two pages.
 */
package lockscreen.zipper;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.os.Vibrator;
import android.view.View;
import android.widget.ImageView;
import android.widget.ScrollView;

import com.bestzippers.black.zipper.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowSettings;
import org.robolectric.shadows.ShadowWindowManagerImpl;

import java.util.List;

import utils.PrefLoader;

@RunWith(RobolectricTestRunner.class)
public class LockScreenTest {
    final android.app.Application app = RuntimeEnvironment.getApplication();
    ServiceController<LiveService> service;
    int page;

    @Before
    public void startService() {
        // The static field is not reset when the service is destroyed, so it is cleared before
        // each test so that every test starts with no lock view.
        LockScreenService.lockView = null;
        // Granted by default; withoutOverlayPermissionScreenOffShowsNothing revokes it again after
        // setup.
        ShadowSettings.setCanDrawOverlays(true);
        // These are wallpaper 2, zipper 1, date shown, vibration on and recentring off. The first
        // test checks exactly these values, and the other tests override single keys before their
        // first screen-off.
        for (String[] pref : new String[][]{{"zipperWallpaper", "2"}, {"zipper", "1"}, {"showDate", "1"}, {"vibration", "1"}, {"scrollToCenter", "0"}})
            PrefLoader.save(pref[0], pref[1], app);
        // Only creation runs and no start command is sent, so the broadcasts are handled by
        // whatever creation sets up.
        service = Robolectric.buildService(LiveService.class).create();
        // On an 800-pixel-high display, the centred lock sits at scrollY 800 and a half pull at
        // 400.
        page = app.getResources().getDisplayMetrics().heightPixels;
    }

    @After
    public void stopService() {
        service.destroy();
    }

    /**
     * Idling the main looper lets the receiver run and add or update the window before the caller
     * asserts.
     */
    void screen(String action) {
        app.sendBroadcast(new Intent(action));
        shadowOf(Looper.getMainLooper()).idle();
    }

    List<View> windows() {
        return ((ShadowWindowManagerImpl) Shadow.extract(app.getSystemService(Context.WINDOW_SERVICE))).getViews();
    }

    boolean vibrated() {
        return shadowOf((Vibrator) app.getSystemService(Context.VIBRATOR_SERVICE)).isVibrating();
    }

    @Test
    public void screenOffShowsTheChosenLockOnceAndPullingItOffUnlocks() {
        screen(Intent.ACTION_SCREEN_OFF);
        // A second screen-off must not add a second window.
        screen(Intent.ACTION_SCREEN_OFF);
        assertEquals(1, windows().size());
        View lock = windows().get(0);
        assertEquals(LiveServiceTest.wallpaperColor(2), LiveServiceTest.shownColor(lock.findViewById(R.id.wallpaper)));
        String zipper = data.ItemCatalog.getDefaultItems(app).get(1);
        // The zipper preference 1 indexes the default item list, and the expected colour is that
        // asset's pixel at (5, 5).
        assertEquals(imaging.BitmapHelper.loadAsset("zippers/" + zipper, app).getPixel(5, 5), LiveServiceTest.shownColor(lock.findViewById(R.id.zipper)));
        assertEquals(View.VISIBLE, lock.findViewById(R.id.date).getVisibility());
        ScrollView scroll = lock.findViewById(R.id.scroll);
        assertEquals(page, scroll.getScrollY());

        // Pulling to the top removes the window and vibrates, because vibration is "1".
        scroll.scrollTo(0, 0);
        assertTrue(windows().isEmpty());
        assertTrue(vibrated());
    }

    @Test
    public void dateAndVibrationFollowTheirSettings() {
        PrefLoader.save("showDate", "0", app);
        PrefLoader.save("vibration", "0", app);
        screen(Intent.ACTION_SCREEN_OFF);
        View lock = windows().get(0);
        assertEquals(View.GONE, lock.findViewById(R.id.date).getVisibility());
        ((ScrollView) lock.findViewById(R.id.scroll)).scrollTo(0, 2 * page);
        assertTrue(windows().isEmpty());
        assertFalse(vibrated());
    }

    @Test
    public void screenOnRecentresAHalfPulledLockOnlyWhenEnabled() {
        screen(Intent.ACTION_SCREEN_OFF);
        ScrollView scroll = windows().get(0).findViewById(R.id.scroll);
        scroll.scrollTo(0, page / 2);
        screen(Intent.ACTION_SCREEN_ON);
        // With scrollToCenter "0", screen-on leaves the half pull as it is.
        assertEquals(page / 2, scroll.getScrollY());
        // Saved after the lock is shown, so the preference must be read at screen-on time rather
        // than at creation.
        PrefLoader.save("scrollToCenter", "1", app);
        screen(Intent.ACTION_SCREEN_ON);
        assertEquals(page, scroll.getScrollY());
        // Unlocks so the window is removed before stopService destroys the service.
        scroll.scrollTo(0, 0);
    }

    @Test
    public void withoutOverlayPermissionScreenOffShowsNothing() {
        // Revoked after the service was created, so the permission must be checked at screen-off.
        ShadowSettings.setCanDrawOverlays(false);
        screen(Intent.ACTION_SCREEN_OFF);
        assertTrue(windows().isEmpty());
    }
}
