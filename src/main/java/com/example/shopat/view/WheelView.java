/*
 * Lays out one 40dp TextView row per padded item in a vertical LinearLayout and measures itself at
 * 2*offset+1 rows. Rows are recoloured as scrollY changes; on touch release a task polls scrollY
 * every 50 ms until it stops, snaps to the nearest row and reports the centred item. setOffset
 * must come before setItems, since the padding and the height read offset.
 */
package com.example.shopat.view;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

/**
 * 滚轮选择：上下各留 offset 个空行，显示 offset*2+1 行，中间一行为选中项；
 * 手指抬起、滚动停止后对齐到最近的一项并回调。回调的 selectedIndex 含 offset。
 */
public class WheelView extends ScrollView {

    public interface OnWheelViewListener {
        void onSelected(int selectedIndex, String item);
    }

    private static final int COLOR_SELECTED = Color.parseColor("#333333");
    private static final int COLOR_NORMAL = Color.parseColor("#BBBBBB");

    private LinearLayout views;
    private List<String> items = new ArrayList<>();
    private int offset = 1;
    private int itemHeight;
    /**
     * Starts at 1, the first real item under the default offset 1, and keeps that value until
     * setSeletion or a snap.
     */
    private int selectedIndex = 1;
    private int lastScrollY;
    private OnWheelViewListener onWheelViewListener;

    //滚动停止后对齐选中项
    private final Runnable scrollerTask = new Runnable() {
        @Override
        public void run() {
            // Still moving: store the new value and check again in 50 ms, so a fling after release
            // ends first.
            if (getScrollY() != lastScrollY) {
                lastScrollY = getScrollY();
                postDelayed(this, 50);
                return;
            }
            // With itemHeight 40, scrollY 90 rounds 2.25 to 2 and snaps to 80; scrollY 100 rounds
            // 2.5 to 3 and snaps to 120.
            int index = Math.round((float) lastScrollY / itemHeight);
            smoothScrollTo(0, index * itemHeight);
            // At scrollY index*itemHeight the top row shown is index, so the centred row is index
            // + offset.
            selectedIndex = index + offset;
            refreshItems(selectedIndex);
            if (onWheelViewListener != null) {
                onWheelViewListener.onSelected(selectedIndex, items.get(selectedIndex));
            }
        }
    };

    public WheelView(Context context) {
        this(context, null);
    }

    public WheelView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setVerticalScrollBarEnabled(false);
        itemHeight = (int) (40 * context.getResources().getDisplayMetrics().density);
        views = new LinearLayout(context);
        views.setOrientation(LinearLayout.VERTICAL);
        addView(views);
    }

    public void setOffset(int offset) {
        this.offset = offset;
    }

    public void setItems(List<String> list) {
        items.clear();
        // Blank rows at both ends let the first and last real items reach the centre; an empty
        // list leaves just the blanks.
        for (int i = 0; i < offset; i++) {
            items.add("");
        }
        items.addAll(list);
        for (int i = 0; i < offset; i++) {
            items.add("");
        }
        views.removeAllViews();
        for (String item : items) {
            TextView tv = new TextView(getContext());
            tv.setGravity(Gravity.CENTER);
            tv.setTextSize(16);
            tv.setSingleLine(true);
            tv.setText(item);
            views.addView(tv, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, itemHeight));
        }
        requestLayout();
        refreshItems(selectedIndex);
    }

    //选中第 position 项(不含 offset)
    public void setSeletion(int position) {
        selectedIndex = position + offset;
        final int y = position * itemHeight;
        // Posted so the scroll runs after layout sizes the rows, as ScrollView clamps scrollTo to
        // its child's height; no listener call is made.
        post(new Runnable() {
            @Override
            public void run() {
                scrollTo(0, y);
            }
        });
        refreshItems(selectedIndex);
    }

    public void setOnWheelViewListener(OnWheelViewListener onWheelViewListener) {
        this.onWheelViewListener = onWheelViewListener;
    }

    private void refreshItems(int position) {
        for (int i = 0; i < views.getChildCount(); i++) {
            ((TextView) views.getChildAt(i)).setTextColor(i == position ? COLOR_SELECTED : COLOR_NORMAL);
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Offset 1 gives exactly 3 rows, 120dp tall.
        super.onMeasure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(itemHeight * (offset * 2 + 1), MeasureSpec.EXACTLY));
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
        // Highlights the row nearest the centre during the scroll, before any snap.
        refreshItems(Math.round((float) t / itemHeight) + offset);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        boolean handled = super.onTouchEvent(ev);
        if (ev.getAction() == MotionEvent.ACTION_UP || ev.getAction() == MotionEvent.ACTION_CANCEL) {
            lastScrollY = getScrollY();
            postDelayed(scrollerTask, 50);
        }
        return handled;
    }
}
