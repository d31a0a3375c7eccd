/*
 * Tests the wallpaper and zipper pickers opened from MainActivity, whose selections are stored as
 * "zipperWallpaper" and "zipper" and shown through each tile's selected state. The static helpers
 * openFromMain, grid and waitForImage are shared with MoreAppsTest.
 */
package lockscreen.zipper;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.bestzippers.black.zipper.R;

import data.DataProvider;
import data.ItemCatalog;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import utils.PrefLoader;

@RunWith(RobolectricTestRunner.class)
public class PickersTest {
    final android.app.Application app = RuntimeEnvironment.getApplication();

    /** Opens a screen as MainActivity's button does. */
    static <T extends Activity> T openFromMain(int button, Class<T> screen) {
        // Builds a fresh MainActivity for each call and clicks the button. It then takes the
        // started intent from the shadow application, checks its target class, and builds that
        // screen with the same intent so any extras reach it.
        Robolectric.buildActivity(MainActivity.class).setup().get().findViewById(button).performClick();
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(screen.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(screen, intent).setup().get();
    }

    static RecyclerView grid(Activity activity) {
        RecyclerView grid = activity.findViewById(R.id.recyclerView);
        // Measuring with 0, the UNSPECIFIED mode, and laying out in 1080 by 20000 pixels gives
        // every item a child. The tests compare the child count to the list size, which holds only
        // while all items fit in 20000 pixels.
        grid.measure(0, 0);
        grid.layout(0, 0, 1080, 20000);
        return grid;
    }

    static void waitForImage(ImageView view) throws InterruptedException {
        // Idling the main looper on each pass applies results posted from other threads. The loop
        // gives up after about 5 s, and the assertion then fails.
        for (int i = 0; i < 100 && view.getDrawable() == null; i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertNotNull(view.getDrawable());
    }

    @Test
    public void wallpaperPickerMarksPreviewsAndSavesTheTappedWallpaper() throws Exception {
        // Stored wallpaper 1 marks child 1, so the stored int is the 0-based position.
        PrefLoader.save("zipperWallpaper", "1", app);
        // Matches the 1080-pixel width that grid() lays out.
        utils.ScreenUtils.screenWidth = 1080;
        WallpaperActivity picker = openFromMain(R.id.wallpapers, WallpaperActivity.class);
        RecyclerView grid = grid(picker);
        assertEquals(DataProvider.getWallpapers(app).size(), grid.getChildCount());
        assertTrue(grid.getChildAt(1).isSelected());
        assertFalse(grid.getChildAt(3).isSelected());

        // A tap only opens a preview dialog; the choice is saved by its setWallpaper button, which
        // stores 3 and finishes the picker.
        grid.getChildAt(3).performClick();
        Dialog preview = ShadowDialog.getLatestDialog();
        waitForImage(preview.findViewById(R.id.wallpaper));
        preview.findViewById(R.id.setWallpaper).performClick();
        assertEquals(3, PrefLoader.loadInt("zipperWallpaper", app));
        assertTrue(picker.isFinishing());
    }

    @Test
    public void zipperPickerSavesAndMarksTheTappedStyle() throws Exception {
        // No zipper is stored, and the first style is expected to be selected.
        ItemChooserActivity picker = openFromMain(R.id.zippers, ItemChooserActivity.class);
        RecyclerView grid = grid(picker);
        assertEquals(ItemCatalog.getDefaultItems(app).size(), grid.getChildCount());
        assertTrue(grid.getChildAt(0).isSelected());
        waitForImage(grid.getChildAt(2).findViewById(R.id.image));

        grid.getChildAt(2).performClick();
        assertEquals(2, PrefLoader.loadInt("zipper", app));
        // Lays the grid out again so that the rebound tiles show the new selection.
        grid = grid(picker);
        assertTrue(grid.getChildAt(2).isSelected());
        assertFalse(grid.getChildAt(0).isSelected());
    }
}
