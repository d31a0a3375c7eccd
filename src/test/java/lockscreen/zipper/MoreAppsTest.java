/*
 * Tests the more-apps screen, which is opened with MainActivity's moreZippers button and fed by
 * the "moreApps" preference that SplashScreen downloads. One test serves the stubs/moreapps folder
 * with MoreAppsServer and checks the shown apps and the link a tap opens. The other test checks
 * that a failed download, or list text that is empty, broken, incomplete or an empty array, shows
 * DataProvider's local apps instead.
 */
package lockscreen.zipper;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bestzippers.black.zipper.R;
import com.sun.net.httpserver.HttpServer;

import data.DataProvider;

import moreapps.MoreAppsServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;

import utils.PrefLoader;

@RunWith(RobolectricTestRunner.class)
public class MoreAppsTest {
    final android.app.Application app = RuntimeEnvironment.getApplication();

    /** Runs the splash's download and waits until it has stored a text other than before. */
    void downloadThroughSplash(String before) throws InterruptedException {
        // Seeds a known value, so that any change marks the end of the download.
        PrefLoader.save("moreApps", before, app);
        Robolectric.buildActivity(SplashScreen.class).create();
        // Polls up to 100 times at 50 ms, about 5 s. It returns without failing if nothing
        // changed, so callers assert on the stored text themselves.
        for (int i = 0; i < 100 && PrefLoader.loadString("moreApps", app).equals(before); i++)
            Thread.sleep(50);
    }

    /**
     * Opens the screen as a user would and lays out the grid so that its tiles exist as children.
     */
    RecyclerView openScreen() {
        return PickersTest.grid(PickersTest.openFromMain(R.id.moreZippers, moreZippersActivity.class));
    }

    static String name(View tile) {
        return ((TextView) tile.findViewById(R.id.name)).getText().toString();
    }

    @Test
    public void downloadedListShowsItsAppsAndOpensATappedLink() throws Exception {
        // The port is taken from the moreAppsLink resource so the app's own request reaches this
        // server. The finally block stops it even when an assertion fails.
        HttpServer server = MoreAppsServer.start(Uri.parse(app.getString(R.string.moreAppsLink)).getPort(), new File("stubs/moreapps"));
        try {
            // With "" as the old value, any stored text ends the wait.
            downloadThroughSplash("");
            RecyclerView grid = openScreen();
            assertEquals(2, grid.getChildCount());
            assertEquals("Zipper Rose", name(grid.getChildAt(0)));
            // The icon arrives asynchronously, so the test waits for it before tapping.
            PickersTest.waitForImage(grid.getChildAt(1).findViewById(R.id.icon));
            grid.getChildAt(1).performClick();
            Intent opened = shadowOf(app).getNextStartedActivity();
            assertEquals(Intent.ACTION_VIEW, opened.getAction());
            // The tap opens the app's link from the served list as an ACTION_VIEW intent.
            assertEquals("https://example.com/apps/zipper-lime", opened.getDataString());
        } finally {
            server.stop(0);
        }
    }

    @Test
    public void unusableListsFallBackToTheLocalApps() throws Exception {
        // No server is started here, so the download fails, and the stale text is expected to be
        // replaced with "" rather than kept.
        downloadThroughSplash("{\"apps\":[]} stale");
        assertEquals("", PrefLoader.loadString("moreApps", app));
        String local = DataProvider.getLocalApps().get(0).getName();
        // The cases are empty text, text that is not JSON, an entry carrying only a name, and an
        // empty list.
        String[] texts = {"", "{not json at all", "{\"apps\":[{\"name\":\"x\"}]}", "{\"apps\":[]}"};
        for (String text : texts) {
            PrefLoader.save("moreApps", text, app);
            RecyclerView grid = openScreen();
            // The text is the failure message, so a failing case names itself.
            assertEquals(text, DataProvider.getLocalApps().size(), grid.getChildCount());
            assertEquals(local, name(grid.getChildAt(0)));
        }
        // Checks that a local icon also loads, and lets that load finish before the test ends.
        PickersTest.waitForImage(openScreen().getChildAt(0).findViewById(R.id.icon));
    }
}
