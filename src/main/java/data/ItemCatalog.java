package data;

import android.content.Context;

import java.util.List;

/**
 * The zipper styles: file names under assets/zippers. The lock screen reads the stored style back
 * by its position in the default list.
 */
public class ItemCatalog {

    public static List<String> getDefaultItems(Context context) {
        // Sorted, because the lock screen looks up the stored position in this order.
        return getItems(context, true);
    }

    /**
     * sorted gives the stable order that positions are stored in; otherwise the assets' own order.
     */
    public static List<String> getItems(Context context, boolean sorted) {
        // The same listing as the wallpapers, taken from the zippers folder.
        return DataProvider.listAssets(context, "zippers", sorted);
    }
}
