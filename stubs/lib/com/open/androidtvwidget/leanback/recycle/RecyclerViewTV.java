package com.open.androidtvwidget.leanback.recycle;

import android.content.Context;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.View;

/**
 * Stand-in for the TV widget library's RecyclerView (not served by any registry): the item that
 * takes D-pad focus is the selected one, a click or long click on an item reaches its listener,
 * and selecting an item in the last row asks the pagingable listener for more items.
 */
public class RecyclerViewTV extends RecyclerView {

    public interface OnItemListener {
        void onItemPreSelected(RecyclerViewTV parent, View itemView, int position);

        void onItemSelected(RecyclerViewTV parent, View itemView, int position);

        void onReviseFocusFollow(RecyclerViewTV parent, View itemView, int position);
    }

    public interface OnItemClickListener {
        void onItemClick(RecyclerViewTV parent, View itemView, int position);
    }

    public interface OnItemLongClickListener {
        void onItemLongClick(RecyclerViewTV parent, View itemView, int position);
    }

    public interface PagingableListener {
        void onLoadMoreItems();
    }

    private OnItemListener mOnItemListener;
    private OnItemClickListener mOnItemClickListener;
    private OnItemLongClickListener mOnItemLongClickListener;
    private PagingableListener mPagingableListener;
    private boolean mLoadingMore;
    private boolean mSelectedItemCentered;
    private View mSelectedView;
    private int mSelectedPosition;

    public RecyclerViewTV(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setOnItemListener(OnItemListener listener) {
        mOnItemListener = listener;
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        mOnItemClickListener = listener;
    }

    public void setOnItemLongClickListener(OnItemLongClickListener listener) {
        mOnItemLongClickListener = listener;
    }

    public void setPagingableListener(PagingableListener listener) {
        mPagingableListener = listener;
    }

    public void setOnLoadMoreComplete() {
        mLoadingMore = false;
    }

    public void setSelectedItemAtCentered(boolean centered) {
        mSelectedItemCentered = centered;
    }

    public int getSelectPostion() {
        return mSelectedPosition;
    }

    /** Gives D-pad focus to the item at position, scrolling it into view first when needed. */
    public void setDefaultSelect(final int position) {
        ViewHolder holder = findViewHolderForAdapterPosition(position);
        if (holder != null) {
            holder.itemView.requestFocus();
            return;
        }
        scrollToPosition(position);
        post(new Runnable() {
            @Override
            public void run() {
                ViewHolder holder = findViewHolderForAdapterPosition(position);
                if (holder != null) holder.itemView.requestFocus();
            }
        });
    }

    @Override
    public void onChildAttachedToWindow(final View child) {
        super.onChildAttachedToWindow(child);
        child.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mOnItemClickListener != null)
                    mOnItemClickListener.onItemClick(RecyclerViewTV.this, v, getChildAdapterPosition(v));
            }
        });
        child.setOnLongClickListener(new OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                if (mOnItemLongClickListener == null) return false;
                mOnItemLongClickListener.onItemLongClick(RecyclerViewTV.this, v, getChildAdapterPosition(v));
                return true;
            }
        });
    }

    @Override
    public void requestChildFocus(final View child, View focused) {
        super.requestChildFocus(child, focused);
        // the listeners hear of it once the focus change is over, never inside a layout pass,
        // so that they may change the adapter
        post(new Runnable() {
            @Override
            public void run() {
                select(child);
            }
        });
    }

    private void select(View child) {
        int position = getChildAdapterPosition(child);
        if (child == mSelectedView && position == mSelectedPosition) return;
        if (mOnItemListener != null && mSelectedView != null && mSelectedView != child)
            mOnItemListener.onItemPreSelected(this, mSelectedView, mSelectedPosition);
        mSelectedView = child;
        mSelectedPosition = position;
        if (mSelectedItemCentered)
            smoothScrollBy(0, child.getTop() + child.getHeight() / 2 - getHeight() / 2);
        if (mOnItemListener != null) mOnItemListener.onItemSelected(this, child, position);
        int lastRow = getLayoutManager() instanceof GridLayoutManager
                ? ((GridLayoutManager) getLayoutManager()).getSpanCount() : 1;
        if (mPagingableListener != null && !mLoadingMore && getAdapter() != null
                && position >= getAdapter().getItemCount() - lastRow) {
            mLoadingMore = true;
            mPagingableListener.onLoadMoreItems();
        }
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);
        View focused = getFocusedChild();
        if (mOnItemListener != null && focused != null)
            mOnItemListener.onReviseFocusFollow(this, focused, getChildAdapterPosition(focused));
    }
}
