/*
 * Turns a list of AppItem into RecyclerView tiles that show name, ticket text and icon, and opens
 * an app's link when its tile is tapped. The list and the downloaded flag are fixed at
 * construction. onCreateViewHolder inflates item_app for each new row, onBindViewHolder fills a
 * row for one position, and getItemCount bounds the positions by the list size.
 */
package adapters;

import android.content.Intent;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bestzippers.black.zipper.R;
import com.nostra13.universalimageloader.core.ImageLoader;

import core.AppItem;

import java.util.List;

/**
 * A tile per app. Icons of a downloaded list are URLs; those of the local list are assets.
 */
public class MoreAppsAdapter extends RecyclerView.Adapter<MoreAppsAdapter.Holder> {
    final List<AppItem> apps;
    /**
     * Sets how getIcon is handed to the image loader: unchanged when true, and prefixed with the
     * assets scheme when false.
     */
    final boolean downloaded;

    public MoreAppsAdapter(List<AppItem> apps, boolean downloaded) {
        this.apps = apps;
        this.downloaded = downloaded;
    }

    public static class Holder extends RecyclerView.ViewHolder {
        final ImageView icon;
        final TextView name;
        final TextView ticket;

        Holder(View itemView) {
            super(itemView);
            icon = itemView.findViewById(R.id.icon);
            name = itemView.findViewById(R.id.name);
            ticket = itemView.findViewById(R.id.ticket);
        }
    }

    @Override
    public Holder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new Holder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_app, parent, false));
    }

    @Override
    public void onBindViewHolder(Holder holder, int position) {
        final AppItem app = apps.get(position);
        holder.name.setText(app.getName());
        holder.ticket.setText(app.getTicket());
        ImageLoader.getInstance().displayImage(downloaded ? app.getIcon() : "assets://" + app.getIcon(), holder.icon);
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // ACTION_VIEW on the parsed link lets the system choose the handler; the tapped
                // view's context starts it, since the adapter keeps no context.
                v.getContext().startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(app.getLink())));
            }
        });
    }

    @Override
    public int getItemCount() {
        return apps.size();
    }
}
