/*
 * Lays out every adapter item as a child, left to right, and scrolls them with horizontal drags.
 * setAdapter builds all children at once. A drag moves scrollOffset within 0..maxOffset and
 * requests a layout. onLayout then shifts the children left by that offset and recomputes
 * maxOffset from their total width. A tap is matched by x to the child under it and reported
 * through performItemClick.
 */
package com.dorleNo.customview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListAdapter;

/**
 * 横向列表：适配器的各项从左到右排开，拖动时横向滚动，点击某项时回调 OnItemClickListener
 */
public class HorizontalListView extends AdapterView<ListAdapter> {
    private ListAdapter adapter;
    private int scrollOffset, maxOffset;
    private GestureDetector detector;

    public HorizontalListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        detector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onDown(MotionEvent e) {
                // Claiming the down event keeps the rest of the gesture coming; otherwise no
                // scroll or tap callback fires.
                return true;
            }

            @Override
            public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
                // distanceX is positive when the finger moves left. For example, an offset of 100
                // and a 30 px drag left give 130. A drag past either end clamps to 0 or maxOffset,
                // which stays 0 until the first layout.
                scrollOffset = Math.max(0, Math.min(maxOffset, scrollOffset + (int) distanceX));
                requestLayout();
                return true;
            }

            @Override
            public boolean onSingleTapUp(MotionEvent e) {
                for (int i = 0; i < getChildCount(); i++) {
                    View child = getChildAt(i);
                    if (e.getX() >= child.getLeft() && e.getX() < child.getRight()) {
                        // The child index serves as the adapter position because setAdapter adds
                        // one child per position, in order.
                        performItemClick(child, i, adapter.getItemId(i));
                        return true;
                    }
                }
                return false;
            }
        });
    }

    @Override
    public ListAdapter getAdapter() {
        return adapter;
    }

    @Override
    public void setAdapter(ListAdapter adapter) {
        this.adapter = adapter;
        removeAllViewsInLayout();
        for (int position = 0; position < adapter.getCount(); position++) {
            addViewInLayout(adapter.getView(position, null, this), -1,
                    new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT), true);
        }
        requestLayout();
    }

    @Override
    public View getSelectedView() {
        return null;
    }

    @Override
    public void setSelection(int position) {
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        return detector.onTouchEvent(event);
    }

    /**
     * Lays the items out side by side, one child a position, shifted left by the scroll offset.
     */
    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        int height = bottom - top, x = -scrollOffset;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            child.measure(MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED),
                    MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY));
            child.layout(x, 0, x + child.getMeasuredWidth(), height);
            x += child.getMeasuredWidth();
        }
        // x ends at content width minus scrollOffset, so adding it back and subtracting the view
        // width gives the furthest scroll; for example, 16 items of 100 px in a 480 px view give
        // 1120.
        maxOffset = Math.max(0, x + scrollOffset - (right - left));
    }
}
