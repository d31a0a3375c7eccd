package adapters;

import android.content.Context;

import utils.Callback;
import utils.PrefLoader;

import java.util.List;

/**
 * The zipper styles. A tap stores the position under prefKey and marks the new choice before it
 * calls back.
 */
public class ItemAdapter extends WallpaperAdapter {

    public ItemAdapter(List list, Callback callback, String prefKey) {
        super(list, callback, prefKey, "zippers/");
    }

    @Override
    void onTap(Context context, int position) {
        // Saved before the refresh so the rebind reads the new position and marks this tile as
        // selected.
        PrefLoader.save(prefKey, "" + position, context);
        notifyDataSetChanged();
        super.onTap(context, position);
    }
}
