package com.open.androidtvwidget.leanback.mode;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import com.open.androidtvwidget.leanback.adapter.GeneralAdapter;

/**
 * Stand-in for the TV widget library's presenter (not served by any registry): what a
 * GeneralAdapter asks of its items.
 */
public abstract class OpenPresenter {

    public void setAdapter(GeneralAdapter adapter) {
    }

    public abstract int getItemCount();

    public int getItemViewType(int position) {
        return 0;
    }

    public abstract ViewHolder onCreateViewHolder(ViewGroup parent, int viewType);

    public abstract void onBindViewHolder(ViewHolder viewHolder, int position);

    public static class ViewHolder extends RecyclerView.ViewHolder {
        public View view;

        public ViewHolder(View view) {
            super(view);
            this.view = view;
        }
    }
}
