package data;

import android.content.Context;

import core.AppItem;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

public class DataProvider {

    /**
     * The file names under assets/wallpapers, sorted. A saved wallpaper is a position in this
     * list.
     */
    public static List<String> getWallpapers(Context context) {
        return listAssets(context, "wallpapers", true);
    }

    /**
     * sorted fixes the order that stored positions refer to.
     */
    static List<String> listAssets(Context context, String folder, boolean sorted) {
        try {
            // Copied into an ArrayList, so callers may add or remove names.
            List<String> names = new ArrayList<>(Arrays.asList(context.getAssets().list(folder)));
            if (sorted)
                Collections.sort(names);
            return names;
        } catch (IOException e) {
            return new ArrayList<>();
        }
    }

    /**
     * Shown when no usable list was downloaded. Icons are paths under assets.
     */
    public static List<AppItem> getLocalApps() {
        List<AppItem> apps = new ArrayList<>();
        apps.add(new AppItem("Zipper Classic", "moreapps/app1.png", "https://example.com/apps/zipper-classic", "Free"));
        apps.add(new AppItem("Zipper Neon", "moreapps/app2.png", "https://example.com/apps/zipper-neon", "New"));
        apps.add(new AppItem("Zipper Denim", "moreapps/app3.png", "https://example.com/apps/zipper-denim", "Free"));
        return apps;
    }
}
