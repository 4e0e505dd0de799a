package com.open.androidtvwidget.leanback.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;

import com.open.androidtvwidget.leanback.mode.OpenPresenter;

/**
 * Stand-in for the TV widget library's adapter (not served by any registry): a RecyclerView
 * adapter that hands every call to its presenter.
 */
public class GeneralAdapter extends RecyclerView.Adapter<OpenPresenter.ViewHolder> {
    private final OpenPresenter mPresenter;

    public GeneralAdapter(OpenPresenter presenter) {
        mPresenter = presenter;
        presenter.setAdapter(this);
    }

    @Override
    public OpenPresenter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return mPresenter.onCreateViewHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(OpenPresenter.ViewHolder holder, int position) {
        mPresenter.onBindViewHolder(holder, position);
    }

    @Override
    public int getItemViewType(int position) {
        return mPresenter.getItemViewType(position);
    }

    @Override
    public int getItemCount() {
        return mPresenter.getItemCount();
    }
}
