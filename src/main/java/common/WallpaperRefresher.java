package common;

import android.content.Context;

import lockscreen.zipper.LockScreenService;

public class WallpaperRefresher {

    /**
     * Puts the wallpaper now stored under "zipperWallpaper" on the lock screen, if it is showing.
     */
    public static void refresh(Context context) {
        // Does nothing when the lock screen is not showing.
        LockScreenService.showWallpaper(context);
    }
}
