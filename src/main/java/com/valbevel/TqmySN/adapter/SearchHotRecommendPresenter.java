/*
 * Fills a grid with count star cards, cycling through the image and name arrays of a
 * StarRecyclerAdapter built in the constructor. setAdapter must run before addDatas, because
 * mAdapter starts null. addDatas grows count and asks the hosting adapter to redraw.
 */
package com.valbevel.TqmySN.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.open.androidtvwidget.leanback.adapter.GeneralAdapter;
import com.open.androidtvwidget.leanback.mode.OpenPresenter;
import com.valbevel.TqmySN.R;

/**
 * 热门推荐：没有搜索结果时显示的明星卡片，count 个，按明星顺序循环
 */
public class SearchHotRecommendPresenter extends OpenPresenter {
    private GeneralAdapter mAdapter;
    private StarRecyclerAdapter mStars;
    private int count;

    public SearchHotRecommendPresenter(Context context, int count) {
        mStars = new StarRecyclerAdapter(context);
        this.count = count;
    }

    @Override
    public void setAdapter(GeneralAdapter adapter) {
        this.mAdapter = adapter;
    }

    public void addDatas(int count) {
        this.count += count;
        mAdapter.notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return count;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.adapter_star, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder viewHolder, int position) {
        // Position wraps around the image array, so with 8 images position 10 shows star 2.
        // textName is indexed the same way, so it needs at least as many entries as imageid.
        int star = position % mStars.imageid.length;
        ((ImageView) viewHolder.view.findViewById(R.id.item_image)).setImageResource(mStars.imageid[star]);
        ((TextView) viewHolder.view.findViewById(R.id.item_text)).setText(mStars.textName[star]);
    }
}
