/*
 * Drives the launch flow under Robolectric: the splash screen's interstitial and
 * overlay-permission paths, the preferences written at start-up, and when the application shows
 * its app-open ad on returning to the foreground. Tests read outcomes through shadows: started
 * intents, the latest alert dialog, and log lines under the AppOpenAdManager tag.
 */
package lockscreen.zipper;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;

import com.google.android.gms.ads.interstitial.InterstitialAd;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowSettings;

import java.time.Duration;

import utils.PrefLoader;

@RunWith(RobolectricTestRunner.class)
public class LaunchTest {
    final android.app.Application app = RuntimeEnvironment.getApplication();

    @Test
    public void launcherReachesMainActivity() throws Exception {
        // StartApp.run is expected to end on a MainActivity instance.
        assertTrue(StartApp.run() instanceof MainActivity);
    }

    SplashScreen splashAfterWait() {
        SplashScreen splash = Robolectric.buildActivity(SplashScreen.class).setup().get();
        // Runs the main looper's posted and delayed work for five seconds of virtual time, so the
        // splash has acted before it is returned.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        return splash;
    }

    void assertOpened(Class<?> screen) {
        // getNextStartedActivity takes the intent off the queue, so each call sees the next one,
        // and it returns null when none remain.
        Intent started = shadowOf(app).getNextStartedActivity();
        assertEquals(screen.getName(), started.getComponent().getClassName());
    }

    @Test
    public void shownInterstitialLeadsToMainActivity() {
        // With the overlay permission granted, the splash takes the ad path instead of the
        // permission dialog.
        ShadowSettings.setCanDrawOverlays(true);
        SplashScreen splash = splashAfterWait();
        assertNotNull(splash.interstitialAd);
        assertFalse(splash.adFailed);
        assertOpened(MainActivity.class);
        assertTrue(splash.isFinishing());
    }

    @Test
    public void failedAdLoadGoesStraightToMainActivity() {
        ShadowSettings.setCanDrawOverlays(true);
        // With failNextLoad set, the splash must record adFailed and still open MainActivity.
        InterstitialAd.failNextLoad = true;
        SplashScreen splash = splashAfterWait();
        assertTrue(splash.adFailed);
        assertOpened(MainActivity.class);
    }

    @Test
    public void withoutOverlayPermissionCancelFinishesTheSplash() {
        ShadowSettings.setCanDrawOverlays(false);
        SplashScreen splash = splashAfterWait();
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(dialog.isShowing());
        assertEquals("Enable", dialog.getButton(DialogInterface.BUTTON_POSITIVE).getText().toString());
        // Pressing the negative button must finish the splash without starting any activity.
        dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(splash.isFinishing());
        assertNull(shadowOf(app).getNextStartedActivity());
    }

    @Test
    public void firstRunDefaultsAreWrittenOnceAndOpensCounted() {
        // A seeded count of 3 must become 4 after one create.
        PrefLoader.save("openes1", "3", app);
        Robolectric.buildActivity(SplashScreen.class).create();
        assertEquals("4", PrefLoader.loadString("openes1", app));
        assertEquals("1", PrefLoader.loadString("zipperWallpaper", app));
        assertEquals("1", PrefLoader.loadString("showDate", app));
        assertEquals("0", PrefLoader.loadString("scrollToCenter", app));
        // showDate is changed before the second create to check that it keeps the user's 0 and is
        // not reset to the default on each run.
        PrefLoader.save("showDate", "0", app);
        Robolectric.buildActivity(SplashScreen.class).create();
        assertEquals("0", PrefLoader.loadString("showDate", app));
        // ScreenUtils.screenWidth must equal the stored "screenWidth" string.
        assertEquals(PrefLoader.loadString("screenWidth", app), "" + utils.ScreenUtils.screenWidth);
    }

    @Test
    public void appOpenAdShowsOnForegroundOnlyOutsideTheSplashAndOnceLoaded() {
        App application = (App) app;
        Robolectric.buildActivity(SplashScreen.class).setup();
        // Called with a null owner while the splash is showing; no ad log is expected.
        application.onStart(null);
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(ShadowLog.getLogsForTag("AppOpenAdManager").isEmpty());
        Robolectric.buildActivity(MainActivity.class).setup();
        application.onStart(null);
        shadowOf(Looper.getMainLooper()).idle();
        // With MainActivity in front, the first foreground logs that the ad is not ready, and a
        // later one is expected to show the ad and log its dismissal.
        assertEquals("The app open ad is not ready yet.", ShadowLog.getLogsForTag("AppOpenAdManager").get(0).msg);
        application.onStart(null);
        assertTrue(ShadowLog.getLogsForTag("AppOpenAdManager").stream().anyMatch(log -> log.msg.equals("onAdDismissedFullScreenContent.")));
    }
}
