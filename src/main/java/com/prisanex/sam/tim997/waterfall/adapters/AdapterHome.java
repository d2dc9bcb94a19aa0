/*
 * Binds categories to cards, either as a finite grid or as an endless carousel that repeats the
 * list. In endless mode positions run up to Integer.MAX_VALUE and are folded back onto the list
 * with a modulo. Filtering builds a new list of matching categories and swaps it into
 * itemsFiltered, which every bind and count reads, while items stays the unfiltered source. A tap
 * reports the category and the adapter position to the listener the screen sets.
 */
package com.prisanex.sam.tim997.waterfall.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.prisanex.sam.tim997.waterfall.R;
import com.prisanex.sam.tim997.waterfall.models.Category;
import com.prisanex.sam.tim997.waterfall.utilities.Constant;

import java.util.ArrayList;

public class AdapterHome extends RecyclerView.Adapter<AdapterHome.ViewHolder> implements Filterable {

    private Context context;
    private ArrayList<Category> items;
    /**
     * Starts as the same list object as items, so elements the caller adds to its list appear here
     * until a filter result replaces the reference.
     */
    private ArrayList<Category> itemsFiltered;
    private boolean endless;
    private OnItemClickListener mOnItemClickListener;

    public interface OnItemClickListener {
        void onItemClick(View view, Category obj, int position);
    }

    public void setOnItemClickListener(final OnItemClickListener mItemClickListener) {
        this.mOnItemClickListener = mItemClickListener;
    }

    // Home's carousel: the list repeats without end
    public AdapterHome(Context context, ArrayList<Category> items) {
        this(context, items, true);
    }

    public AdapterHome(Context context, ArrayList<Category> items, boolean endless) {
        this.context = context;
        this.items = items;
        this.itemsFiltered = items;
        this.endless = endless;
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        ImageView image;
        TextView name, total;

        ViewHolder(View view) {
            super(view);
            image = view.findViewById(R.id.category_image);
            name = view.findViewById(R.id.category_name);
            total = view.findViewById(R.id.total_wallpaper);
        }
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_category, parent, false);
        if (endless) {
            // Carousel cards get a fixed width from category_card_width; grid cells keep the width
            // the inflated layout gives.
            view.getLayoutParams().width = context.getResources().getDimensionPixelSize(R.dimen.category_card_width);
        }
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, final int position) {
        // With 5 categories, position 12 shows index 12 % 5 = 2. In finite mode the position is
        // below the size, so the modulo leaves it unchanged.
        final Category category = itemsFiltered.get(position % itemsFiltered.size());
        holder.name.setText(category.getCategory_name());
        holder.total.setText(category.getTotal_wallpaper());
        Glide.with(context).load(Constant.URL_UPLOAD + "category/" + category.getCategory_image()).into(holder.image);

        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (mOnItemClickListener != null) {
                    // Passes the raw adapter position, which in endless mode can be far larger
                    // than the list size.
                    mOnItemClickListener.onItemClick(view, category, position);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        // Checked first: an empty list reported as MAX_VALUE items would make the modulo in
        // onBindViewHolder divide by zero.
        if (itemsFiltered.isEmpty()) {
            return 0;
        }
        return endless ? Integer.MAX_VALUE : itemsFiltered.size();
    }

    // keeps the categories whose name holds the query, ignoring case
    @Override
    public Filter getFilter() {
        return new Filter() {
            @Override
            protected FilterResults performFiltering(CharSequence charSequence) {
                // Both sides are lowercased with the default locale, so "sea" matches "Seaside".
                String query = charSequence.toString().toLowerCase();
                ArrayList<Category> filtered = new ArrayList<>();
                for (Category category : items) {
                    if (category.getCategory_name().toLowerCase().contains(query)) {
                        filtered.add(category);
                    }
                }
                FilterResults filterResults = new FilterResults();
                // An empty query hands back the original items list object rather than the copy
                // just built.
                filterResults.values = query.isEmpty() ? items : filtered;
                return filterResults;
            }

            @Override
            @SuppressWarnings("unchecked")
            protected void publishResults(CharSequence charSequence, FilterResults filterResults) {
                itemsFiltered = (ArrayList<Category>) filterResults.values;
                notifyDataSetChanged();
            }
        };
    }
}
