package utils;

import android.content.Context;

public class ScreenUtils {
    public static int screenWidth;
    public static int screenHeight;

    /**
     * Fills a side that is still 0 from the size SplashScreen stored.
     */
    public static void init(Context context) {
        // A side that is already set is kept. A size that was never stored leaves it at 0.
        if (screenWidth == 0)
            screenWidth = PrefLoader.loadInt("screenWidth", context);
        if (screenHeight == 0)
            screenHeight = PrefLoader.loadInt("screenHeight", context);
    }
}
