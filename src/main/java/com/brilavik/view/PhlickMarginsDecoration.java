/*
 * Puts a gap of brightsDivider pixels below every RecyclerView item. The gap is zero until
 * setBrightsDivider is called.
 */
package com.brilavik.view;

import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.brilavik.CommonAdapter;

public class PhlickMarginsDecoration extends RecyclerView.ItemDecoration {

    private int brightsDivider = 0;

    public void setBrightsDivider(int divider) {
        brightsDivider = divider;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        // The cast requires every child's holder to be a CommonAdapter.HomeViewHolder; any other
        // holder type throws ClassCastException.
        final CommonAdapter.HomeViewHolder holder = (CommonAdapter.HomeViewHolder) parent.getChildViewHolder(view);
        final int pos = parent.getChildAdapterPosition(view);

        outRect.set(0, 0, 0, brightsDivider);
    }
}
