/*
 * Shows each file name in the list as an image tile, loaded with Glide from the given asset
 * folder, and marks as selected the tile whose position equals the int stored under prefKey. Taps
 * go through onTap, which a subclass can override to act before calling back; the base version
 * only forwards the position to the callback.
 */
package adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.bestzippers.black.zipper.R;
import com.bumptech.glide.Glide;

import utils.Callback;
import utils.PrefLoader;

import java.util.List;

/**
 * A tile per asset image, the one stored under prefKey marked as selected. A tap calls back with
 * the position.
 */
public class WallpaperAdapter extends RecyclerView.Adapter<WallpaperAdapter.Holder> {
    final List list;
    final Callback callback;
    final String prefKey;
    final String folder;

    public WallpaperAdapter(List list, Callback callback, String prefKey) {
        this(list, callback, prefKey, "wallpapers/");
    }

    /**
     * Package-private so that a subclass in this package can choose another asset folder, as
     * ItemAdapter does with "zippers/"; the public constructor always uses "wallpapers/".
     */
    WallpaperAdapter(List list, Callback callback, String prefKey, String folder) {
        this.list = list;
        this.callback = callback;
        this.prefKey = prefKey;
        this.folder = folder;
    }

    public static class Holder extends RecyclerView.ViewHolder {
        final ImageView image;

        Holder(View itemView) {
            super(itemView);
            image = itemView.findViewById(R.id.image);
        }
    }

    @Override
    public Holder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new Holder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_tile, parent, false));
    }

    @Override
    public void onBindViewHolder(final Holder holder, int position) {
        Context context = holder.itemView.getContext();
        Glide.with(context).load("file:///android_asset/" + folder + list.get(position)).into(holder.image);
        // The preference is read again on every bind. An unset or non-numeric value reads as 0, so
        // the first tile is selected by default.
        holder.itemView.setSelected(position == PrefLoader.loadInt(prefKey, context));
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The position is read when the tap happens, not when the row is bound, so a
                // reused or moved row reports its current place.
                onTap(v.getContext(), holder.getAdapterPosition());
            }
        });
    }

    void onTap(Context context, int position) {
        callback.onResult(position);
    }

    @Override
    public int getItemCount() {
        return list.size();
    }
}
