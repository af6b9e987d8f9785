/*
 * Gives each grid item a fixed left inset; NewsTitleRvAdapter uses it for its thumbnail grid.
 */
package com.soldalix.lockforelectricity.view.adapter;

import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public class SpaceItemLeftDecoration extends RecyclerView.ItemDecoration {

    private int space;
    /**
     * 传进来的布局的列数
     */
    private int spanCount;

    public SpaceItemLeftDecoration(int space, int size) {
        this.space = space;
        this.spanCount = size;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        super.getItemOffsets(outRect, view, parent, state);
        /**
         * 设置间隔
         */
        outRect.left = space;
        // 无有效位置时不留间隔
        if (parent.getChildLayoutPosition(view) + 1 == 0) {
            outRect.left = 0;
        }
    }
}
