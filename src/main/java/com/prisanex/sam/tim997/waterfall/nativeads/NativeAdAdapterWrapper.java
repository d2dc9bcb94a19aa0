package com.prisanex.sam.tim997.waterfall.nativeads;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Wraps any RecyclerView.Adapter and inserts one native ad row after every {@code adItemInterval}
 * items: adapter position p is an ad iff (p + 1) % (interval + 1) == 0. Other positions are
 * forwarded to the wrapped adapter with its own position. Each ad row asks its SDK for one ad when
 * bound; it stays collapsed (GONE, zero height) unless an ad comes.
 */
public abstract class NativeAdAdapterWrapper extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * The wrapped adapter must never return this value as a view type of its own.
     */
    public static final int VIEW_TYPE_AD = 0x7AD0AD01;

    /** What an SDK request reports back to its row. */
    protected interface AdResult {
        void onAd(String headline, String body);

        void onNoAd();
    }

    protected final String unitId;
    private final RecyclerView.Adapter<RecyclerView.ViewHolder> adapter;
    private final int interval;

    @SuppressWarnings("unchecked")
    protected NativeAdAdapterWrapper(String unitId, RecyclerView.Adapter<?> adapter, int interval) {
        this.unitId = unitId;
        this.adapter = (RecyclerView.Adapter<RecyclerView.ViewHolder>) adapter;
        // Kept at least 1, so the division in getItemCount and the modulo below never divide by
        // zero. An interval of 0 becomes 1.
        this.interval = Math.max(1, interval);
        // Only onChanged is forwarded. The wrapped adapter must call notifyDataSetChanged for this
        // wrapper to update.
        this.adapter.registerAdapterDataObserver(new RecyclerView.AdapterDataObserver() {
            @Override
            public void onChanged() {
                notifyDataSetChanged();
            }
        });
    }

    /** Asks the SDK for one native ad; reports through {@code result}. */
    protected abstract void requestAd(Context context, AdResult result);

    public boolean isAdPosition(int position) {
        // With interval 10, positions 10, 21, 32 and so on are ads.
        return (position + 1) % (interval + 1) == 0;
    }

    /** The wrapped adapter's position for a non-ad position of this adapter. */
    public int toWrappedPosition(int position) {
        // With interval 10, position 12 maps to 12 - 13/11 = 11, and position 9 maps to 9.
        return position - (position + 1) / (interval + 1);
    }

    @Override
    public int getItemCount() {
        int n = adapter.getItemCount();
        // An ad follows each full group of items. With 25 items and interval 10 there are 27 rows.
        // With 20 items there are 22 rows and the list ends on an ad. No items gives no rows.
        return n + n / interval;
    }

    @Override
    public int getItemViewType(int position) {
        if (isAdPosition(position)) {
            return VIEW_TYPE_AD;
        }
        return adapter.getItemViewType(toWrappedPosition(position));
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        if (viewType == VIEW_TYPE_AD) {
            return new AdViewHolder(parent.getContext());
        }
        return adapter.onCreateViewHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        if (!(holder instanceof AdViewHolder)) {
            // The wrapped adapter gets its own position, so it indexes its own list.
            adapter.onBindViewHolder(holder, toWrappedPosition(position));
            return;
        }
        final AdViewHolder row = (AdViewHolder) holder;
        // A rebind at the same position keeps the current ad and sends no new request.
        if (row.requestedPosition == position) {
            return; // this row already asked for its ad
        }
        row.requestedPosition = position;
        // Collapsed first, so the ad for a previous position never shows while the new one loads.
        row.collapse();
        // Each request gets a new number. A late answer to an older request no longer matches and
        // is dropped.
        final int request = ++row.requestCount;
        requestAd(row.itemView.getContext(), new AdResult() {
            @Override
            public void onAd(String headline, String body) {
                if (row.requestCount == request) {
                    row.show(headline, body);
                }
            }

            @Override
            public void onNoAd() {
                if (row.requestCount == request) {
                    row.collapse();
                }
            }
        });
    }

    @Override
    public void onViewRecycled(@NonNull RecyclerView.ViewHolder holder) {
        // Ad rows are not passed on because the wrapped adapter never created them. A recycled ad
        // row keeps requestedPosition, so a rebind at that position keeps what it showed.
        if (!(holder instanceof AdViewHolder)) {
            adapter.onViewRecycled(holder);
        }
    }

    /** An ad row built in code: a headline and a body, collapsed until an ad is shown. */
    public static class AdViewHolder extends RecyclerView.ViewHolder {
        public final TextView headline;
        public final TextView body;
        /**
         * NO_POSITION never equals a real position, so the first bind always requests an ad.
         */
        int requestedPosition = RecyclerView.NO_POSITION;
        int requestCount;

        AdViewHolder(Context context) {
            super(new LinearLayout(context));
            LinearLayout layout = (LinearLayout) itemView;
            layout.setOrientation(LinearLayout.VERTICAL);
            // 8dp in pixels: at density 2.0 this is 16px.
            int pad = (int) (8 * context.getResources().getDisplayMetrics().density);
            layout.setPadding(pad, pad, pad, pad);
            headline = new TextView(context);
            body = new TextView(context);
            layout.addView(headline);
            layout.addView(body);
            // A new row starts collapsed until an ad arrives.
            collapse();
        }

        void show(String headlineText, String bodyText) {
            headline.setText(headlineText);
            body.setText(bodyText);
            setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
            itemView.setVisibility(View.VISIBLE);
        }

        void collapse() {
            headline.setText(null);
            body.setText(null);
            // Zero height together with GONE keeps an empty row from taking any space.
            setHeight(0);
            itemView.setVisibility(View.GONE);
        }

        // keeps the layout params RecyclerView gave the row, changing only the height
        private void setHeight(int height) {
            ViewGroup.LayoutParams params = itemView.getLayoutParams();
            if (params == null) {
                // A row not yet attached may have no params. RecyclerView.LayoutParams is the type
                // RecyclerView expects for its rows.
                itemView.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, height));
            } else {
                params.height = height;
                itemView.requestLayout();
            }
        }
    }
}
