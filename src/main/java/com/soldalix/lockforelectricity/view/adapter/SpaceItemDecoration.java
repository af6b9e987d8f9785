/*
 * Adds top spacing to grid items below the first row, so rows are separated without a gap above
 * the first one.
 */
package com.soldalix.lockforelectricity.view.adapter;

import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/**
 * 中间垂直间隔（上下间隔）
 * 列表去首行间隔
 */
public class SpaceItemDecoration extends RecyclerView.ItemDecoration {
    private int space;
    /**
     * 传进来的布局的列数
     */
    private int spanCount;
    /**
     * Item count; positions past it get no top offset.
     */
    private int dataSize;

    public SpaceItemDecoration(int space, int size, int dataSize) {
        this.space = space;
        this.spanCount = size;
        this.dataSize = dataSize;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        super.getItemOffsets(outRect, view, parent, state);
        /**
         * 设置间隔
         */
        int position = parent.getChildLayoutPosition(view) + 1;
        /**
         * 列数 < position <= dataSize
         */
        boolean belowFirstRow = (position > spanCount && position <= dataSize);
        if (belowFirstRow) {
            outRect.top = space;
        }
    }
}
