package com.open.androidtvwidget.leanback.recycle;

import android.content.Context;
import android.support.v7.widget.GridLayoutManager;

/**
 * Stand-in for the TV widget library's grid layout manager (not served by any registry): a
 * GridLayoutManager; RecyclerViewTV does the D-pad work.
 */
public class GridLayoutManagerTV extends GridLayoutManager {
    public GridLayoutManagerTV(Context context, int spanCount) {
        super(context, spanCount);
    }
}
