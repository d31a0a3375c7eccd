/*
 * Drives the app from its launcher screen, with run() taking each started activity from the shadow
 * application for at most 60 steps. Each step decides whether the started activity is the overlay
 * settings, a single-top return to the covered screen, or a new screen. Between steps it advances
 * the main looper by a second and clicks the positive button of any showing alert dialog. start()
 * passes only when the loop ends on MainActivity.
 */
package lockscreen.zipper;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ContentProvider;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ProviderInfo;
import android.os.Looper;
import android.provider.Settings;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowSettings;

import java.time.Duration;

/**
 * The app's start under Robolectric, its host here: opens the manifest's launcher activity and
 * does the host's part until MainActivity shows, printing each screen reached. It starts the
 * manifest's providers, lets time pass, answers the permission dialog as a user would, grants
 * the overlay permission when the app opens its settings and hands a single-top start back to the
 * screen under them. Run by name (see README.md).
 */
@RunWith(RobolectricTestRunner.class)
public class StartApp {

    @Test
    public void start() throws Exception {
        // Fails if the steps run out or if another screen is left in front.
        assertTrue(run() instanceof MainActivity);
    }

    /** Returns the screen in front when MainActivity shows or nothing more opens. */
    static Activity run() throws Exception {
        android.app.Application app = RuntimeEnvironment.getApplication();
        PackageManager pm = app.getPackageManager();
        // Each provider that the package declares is created under its authority before any
        // activity runs.
        for (ProviderInfo provider : pm.getPackageInfo(app.getPackageName(), PackageManager.GET_PROVIDERS).providers)
            Robolectric.setupContentProvider(Class.forName(provider.name).asSubclass(ContentProvider.class), provider.authority);
        Intent next = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage(app.getPackageName());
        // The first launcher activity found becomes the explicit target of the first start.
        next.setClassName(app, pm.queryIntentActivities(next, 0).get(0).activityInfo.name);
        // front is the controller of the screen in front. covered is true while the overlay
        // settings sit over it, and front is already paused during that time.
        ActivityController<? extends Activity> front = null;
        boolean covered = false;
        for (int step = 0; step < 60; step++) {
            // The settings screen itself is never built; the step only grants the permission and
            // pauses the screen under it.
            if (next != null && Settings.ACTION_MANAGE_OVERLAY_PERMISSION.equals(next.getAction())) {
                System.out.println("Screen: overlay settings (the user allows drawing over other apps)");
                ShadowSettings.setCanDrawOverlays(true);
                front.pause();
                covered = true;
            } else if (next != null && covered && (next.getFlags() & Intent.FLAG_ACTIVITY_SINGLE_TOP) != 0
                    && next.getComponent().getClassName().equals(front.get().getClass().getName())) {
                // A single-top start of the covered screen's own class reuses that instance
                // through newIntent instead of building a new one.
                front.newIntent(next).resume();
                System.out.println("Screen: " + front.get().getClass().getSimpleName() + " (back in front)");
                covered = false;
            } else if (next != null) {
                // A covered screen was already paused, so it is not paused twice.
                if (front != null && !covered)
                    front.pause();
                ActivityController<? extends Activity> previous = front;
                front = Robolectric.buildActivity(Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class), next).setup();
                System.out.println("Screen: " + front.get().getClass().getSimpleName());
                if (previous != null) {
                    // The old screen is paused before the new one is set up, then stopped. It is
                    // destroyed when it finished itself or when the start cleared the top.
                    previous.stop();
                    if (previous.get().isFinishing() || (next.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TOP) != 0)
                        previous.destroy();
                }
                covered = false;
                // The loop breaks before idling, so MainActivity is returned as it was set up.
                if (front.get() instanceof MainActivity)
                    break;
            }
            // The sleep lets background threads progress, and idleFor runs main-looper tasks due
            // within a second, such as delayed posts.
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
            AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
            if (dialog != null && dialog.isShowing()) {
                System.out.println("Dialog: " + shadowOf(dialog).getMessage() + " -> " + dialog.getButton(DialogInterface.BUTTON_POSITIVE).getText());
                dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
                shadowOf(Looper.getMainLooper()).idle();
            }
            // This is null when nothing new started, and the loop then keeps idling until its
            // steps run out.
            next = shadowOf(app).getNextStartedActivity();
        }
        return front.get();
    }
}
