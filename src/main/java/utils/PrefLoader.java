package utils;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The app's one preference store. Every value is kept as a string.
 */
public class PrefLoader {

    private static SharedPreferences prefs(Context context) {
        // One file holds every key, so keys must not collide across screens.
        return context.getSharedPreferences("zipper", Context.MODE_PRIVATE);
    }

    public static void save(String key, String value, Context context) {
        // apply writes to disk in the background, but the next load sees the new value at once.
        prefs(context).edit().putString(key, value).apply();
    }

    /**
     * Returns "" when the key is unset.
     */
    public static String loadString(String key, Context context) {
        return prefs(context).getString(key, "");
    }

    /**
     * Returns 0 when the key is unset or its value is not a number.
     */
    public static int loadInt(String key, Context context) {
        try {
            return Integer.parseInt(loadString(key, context));
        } catch (NumberFormatException e) {
            return 0;
        }
    }
}
