/*
 * A grid layout manager that passes each constructor straight to GridLayoutManager and reports
 * that it cannot scroll vertically.
 */
package com.jalterel.main.widget;

import android.content.Context;
import android.support.v7.widget.GridLayoutManager;
import android.util.AttributeSet;

public class MyGridLayoutManager extends GridLayoutManager{
    public MyGridLayoutManager(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    public MyGridLayoutManager(Context context, int spanCount) {
        super(context, spanCount);
    }

    public MyGridLayoutManager(Context context, int spanCount, int orientation, boolean reverseLayout) {
        super(context, spanCount, orientation, reverseLayout);
    }

    /**
     * Returning false makes the RecyclerView skip vertical scrolling for this grid, whatever its
     * orientation.
     */
    @Override
    public boolean canScrollVertically() {
        return false;
    }
}
