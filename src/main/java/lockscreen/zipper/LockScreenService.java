package lockscreen.zipper;

import android.content.Context;
import android.graphics.PixelFormat;
import android.os.Vibrator;
import android.text.format.DateFormat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;

import com.bestzippers.black.zipper.R;

import data.DataProvider;
import data.ItemCatalog;

import imaging.BitmapHelper;

import utils.PrefLoader;

import java.util.Date;

/**
 * The zipper lock screen: one full-screen overlay window. It is a vertical scroll of three pages of
 * one screen height, opened at the middle page, the locked cover. Pulling the cover off, so that
 * the scroll reaches either end, unlocks.
 */
public class LockScreenService {
    /**
     * Non-null exactly while the overlay is added. Every entry point checks it.
     */
    static ScrollView lockView;
    static int pageHeight;

    /**
     * Adds the overlay unless it is already showing. The flag has no behaviour of its own.
     */
    public static void startLockScreen(Context context, boolean preview) {
        if (lockView != null)
            return;
        final Context app = context.getApplicationContext();
        // Each page is one screen tall, so the middle page starts at pageHeight and the scroll
        // ends at 2 × pageHeight.
        pageHeight = app.getResources().getDisplayMetrics().heightPixels;
        final ScrollView scrollView = (ScrollView) LayoutInflater.from(app).inflate(R.layout.lock_screen, null);
        lockView = scrollView;
        ViewGroup pages = lockView.findViewById(R.id.pages);
        for (int i = 0; i < pages.getChildCount(); i++)
            pages.getChildAt(i).getLayoutParams().height = pageHeight;
        showWallpaper(app);
        // The stored position indexes the sorted zipper list. An unset key gives 0, the first
        // style.
        String zipper = ItemCatalog.getDefaultItems(app).get(PrefLoader.loadInt("zipper", app));
        ((ImageView) lockView.findViewById(R.id.zipper)).setImageBitmap(BitmapHelper.loadAsset("zippers/" + zipper, app));
        TextView date = lockView.findViewById(R.id.date);
        date.setText(DateFormat.format("EEE d MMM\nHH:mm", new Date()));
        // Only "1" shows the date, so an unset key hides it.
        date.setVisibility(PrefLoader.loadInt("showDate", app) == 1 ? View.VISIBLE : View.GONE);
        scrollView.setOnScrollChangeListener(new View.OnScrollChangeListener() {
            @Override
            public void onScrollChange(View v, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
                // Either end unlocks. The opening scroll lands on pageHeight, strictly between the
                // ends, so opening alone does not unlock.
                if (scrollY <= 0 || scrollY >= 2 * pageHeight)
                    unlock(app);
            }
        });
        WindowManager.LayoutParams params = new WindowManager.LayoutParams(
                WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT,
                WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY,
                WindowManager.LayoutParams.FLAG_LAYOUT_IN_SCREEN, PixelFormat.TRANSLUCENT);
        ((WindowManager) app.getSystemService(Context.WINDOW_SERVICE)).addView(lockView, params);
        // Posted so the scroll runs after layout, once the pages have their height. Before layout,
        // scrollTo would be held to the empty content.
        scrollView.post(new Runnable() {
            @Override
            public void run() {
                scrollView.scrollTo(0, pageHeight);
            }
        });
    }

    /**
     * Shows the wallpaper stored under "zipperWallpaper", if the lock screen is showing.
     */
    public static void showWallpaper(Context context) {
        if (lockView == null)
            return;
        // The sorted wallpaper list is read again on each call.
        String wallpaper = DataProvider.getWallpapers(context).get(PrefLoader.loadInt("zipperWallpaper", context));
        ((ImageView) lockView.findViewById(R.id.wallpaper)).setImageBitmap(BitmapHelper.loadAsset("wallpapers/" + wallpaper, context));
    }

    /**
     * Scrolls a showing lock screen back to the locked middle, when "scrollToCenter" is 1.
     */
    public static void scrollToCenterIfEnabled() {
        // Skips when nothing is showing or the key is unset.
        if (lockView != null && PrefLoader.loadInt("scrollToCenter", lockView.getContext()) == 1)
            lockView.scrollTo(0, pageHeight);
    }

    static void unlock(Context context) {
        if (lockView == null)
            return;
        // Only "1" vibrates.
        if (PrefLoader.loadInt("vibration", context) == 1)
            ((Vibrator) context.getSystemService(Context.VIBRATOR_SERVICE)).vibrate(100);
        ((WindowManager) context.getSystemService(Context.WINDOW_SERVICE)).removeView(lockView);
        // Cleared after removal, so a later start adds a fresh overlay.
        lockView = null;
    }
}
