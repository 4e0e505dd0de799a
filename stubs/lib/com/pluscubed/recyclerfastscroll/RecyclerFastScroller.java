package com.pluscubed.recyclerfastscroll;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.View;

/**
 * Stand-in for the fast-scroll library (not served by any registry): a bar beside a RecyclerView
 * whose thumb shows how far the list is scrolled.
 */
public class RecyclerFastScroller extends View {
    private final Paint mThumbPaint = new Paint();
    private RecyclerView mRecyclerView;

    public RecyclerFastScroller(Context context, AttributeSet attrs) {
        super(context, attrs);
        mThumbPaint.setColor(Color.WHITE);
    }

    public void attachRecyclerView(RecyclerView recyclerView) {
        mRecyclerView = recyclerView;
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView rv, int dx, int dy) {
                invalidate();
            }
        });
        invalidate();
    }

    /**
     * Draws the thumb only; unlike the library's fast scroller, whose handle can be dragged to
     * scroll the list, this view ignores touch.
     */
    @Override
    protected void onDraw(Canvas canvas) {
        if (mRecyclerView == null) return;
        int range = mRecyclerView.computeVerticalScrollRange();
        int extent = mRecyclerView.computeVerticalScrollExtent();
        if (range <= extent) return;
        float thumb = getHeight() * (float) extent / range;
        float top = (getHeight() - thumb) * mRecyclerView.computeVerticalScrollOffset() / (range - extent);
        canvas.drawRect(0, top, getWidth(), top + thumb, mThumbPaint);
    }
}
