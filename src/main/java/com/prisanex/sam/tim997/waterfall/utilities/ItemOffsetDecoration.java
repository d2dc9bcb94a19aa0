/*
 * Reads a dimension resource once, as whole pixels, and pads every item by that amount on all four
 * sides.
 */
package com.prisanex.sam.tim997.waterfall.utilities;

import android.content.Context;
import android.graphics.Rect;
import android.view.View;

import androidx.annotation.DimenRes;
import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

// the same space around each grid item
public class ItemOffsetDecoration extends RecyclerView.ItemDecoration {

    private int mItemOffset;

    public ItemOffsetDecoration(@NonNull Context context, @DimenRes int itemOffsetId) {
        mItemOffset = context.getResources().getDimensionPixelSize(itemOffsetId);
    }

    @Override
    public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
        super.getItemOffsets(outRect, view, parent, state);
        // Replaces whatever super set, so neighbouring items end up two offsets apart while the
        // list edges get one.
        outRect.set(mItemOffset, mItemOffset, mItemOffset, mItemOffset);
    }
}
