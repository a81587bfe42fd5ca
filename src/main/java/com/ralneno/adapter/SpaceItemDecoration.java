/*
 * Gives every grid tile the same density-scaled margin on all four sides by filling each item's
 * offset rectangle.
 */
package com.ralneno.adapter;

import android.graphics.Rect;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * 网格图片之间留出的间隔
 */
public class SpaceItemDecoration extends RecyclerView.ItemDecoration {

    @Override
    public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
        // 2dp on every side, so neighbouring tiles are 4dp apart
        int space = Math.round(2 * view.getResources().getDisplayMetrics().density);
        // At density 1.5, Math.round(3.0) gives 3, so each edge gets 3 px.
        outRect.set(space, space, space, space);
    }
}
