/*
 * Binds wallpapers to grid cells, one cell per list element with no offset or repetition, so
 * adapter position and list index are the same. Each cell shows the name and loads the image
 * through Glide from the URL Constant.getWallpaperUrl builds. Taps go to the listener the screen
 * registers, along with the tapped wallpaper and its position.
 */
package com.prisanex.sam.tim997.waterfall.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.prisanex.sam.tim997.waterfall.R;
import com.prisanex.sam.tim997.waterfall.models.Wallpaper;
import com.prisanex.sam.tim997.waterfall.utilities.Constant;

import java.util.ArrayList;

public class AdapterWallpaper extends RecyclerView.Adapter<AdapterWallpaper.ViewHolder> {

    private Context context;
    /**
     * The caller's list itself; the caller adds pages to it and then calls notifyDataSetChanged.
     */
    private ArrayList<Wallpaper> items;
    private OnItemClickListener mOnItemClickListener;

    public interface OnItemClickListener {
        void onItemClick(View view, Wallpaper obj, int position);
    }

    public void setOnItemClickListener(final OnItemClickListener mItemClickListener) {
        this.mOnItemClickListener = mItemClickListener;
    }

    public AdapterWallpaper(Context context, ArrayList<Wallpaper> items) {
        this.context = context;
        this.items = items;
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        ImageView image;
        TextView name;

        ViewHolder(View view) {
            super(view);
            image = view.findViewById(R.id.image);
            name = view.findViewById(R.id.name);
        }
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // attachToRoot is false: RecyclerView attaches the view itself, and the parent is passed
        // only so the layout's params are kept.
        return new ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_wallpaper, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, final int position) {
        final Wallpaper wallpaper = items.get(position);
        holder.name.setText(wallpaper.getImage_name());
        Glide.with(context)
                .load(Constant.getWallpaperUrl(wallpaper))
                .into(holder.image);

        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Without a listener a tap does nothing.
                if (mOnItemClickListener != null) {
                    // ActivityCategoryDetail uses this position as an index into the list it
                    // copies to Constant.arrayList.
                    mOnItemClickListener.onItemClick(view, wallpaper, position);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return items.size();
    }
}
