/*
 * Offsets are worked out for each item from its adapter position whenever the RecyclerView asks
 * during layout.
 */
package com.example.shopat.utils;

import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * 网格列表的间距：每项下方留间距，每行最后一列以外右侧留间距
 */
public class RecyclerItemDecoration extends RecyclerView.ItemDecoration {

    //间距(dp)
    private int itemSpace;
    //每行的列数
    private int itemNum;

    public RecyclerItemDecoration(int itemSpace, int itemNum) {
        this.itemSpace = itemSpace;
        this.itemNum = itemNum;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        // dp to px, truncated by the cast: 5dp at density 2.75 gives 13px.
        int space = (int) (itemSpace * view.getResources().getDisplayMetrics().density);
        int position = parent.getChildAdapterPosition(view);
        outRect.bottom = space;
        // With itemNum 3, positions 2, 5 and 8 fall in the last column; itemNum 0 would throw
        // ArithmeticException.
        if (position % itemNum != itemNum - 1) {
            outRect.right = space;
        }
    }
}
