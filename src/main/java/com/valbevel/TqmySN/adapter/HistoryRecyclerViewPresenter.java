/*
 * Backs a leanback history list with four parallel lists indexed by position: names, watched
 * times, vertical image URLs and horizontal image URLs. The constructor fills only the names, with
 * placeholders, so setDatas must be called before addDatas or deleteItem, which touch all four
 * lists. Binding fills the two labels and loads the horizontal image when one is present,
 * otherwise the vertical one. The delete icon is shown only in edit mode, which is set by
 * setEditMode.
 */
package com.valbevel.TqmySN.adapter;

import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.open.androidtvwidget.leanback.adapter.GeneralAdapter;
import com.open.androidtvwidget.leanback.mode.OpenPresenter;
import com.valbevel.TqmySN.R;

import java.util.ArrayList;
import java.util.List;

import org.kymjs.aframe.bitmap.KJBitmap;

public class HistoryRecyclerViewPresenter extends OpenPresenter {

	private List<String> mNames;
	private List<String> mWatchedTimes;
	private List<String> mHorizontalImgUrls;
	private List<String> mVerticalImgUrls;
	private GeneralAdapter mAdapter;
	private boolean mIsEditMode;

	public HistoryRecyclerViewPresenter(int datas_size) {
		mNames = new ArrayList<String>(datas_size);
		// 默认值
		for (int i = 0; i < datas_size; i++) {
			mNames.add("加载中...");
		}
	}

	public void setDatas(List<String> names, List<String> watchedTimes,
			List<String> verImgUrls, List<String> horImgUrls) {
		this.mNames = names;
		this.mWatchedTimes = watchedTimes;
		this.mVerticalImgUrls = verImgUrls;
		mHorizontalImgUrls = horImgUrls;
	}

	public void addDatas(List<String> names, List<String> watchedTimes,
			List<String> verImgUrls, List<String> horImgUrls) {
		// All four inputs are read at index i, so the other three lists must be at least as long
		// as names.
		for (int i = 0; i < names.size(); i++) {
			mNames.add(names.get(i));
			mWatchedTimes.add(watchedTimes.get(i));
			mVerticalImgUrls.add(verImgUrls.get(i));
			mHorizontalImgUrls.add(horImgUrls.get(i));
		}

	}

	@Override
	public void setAdapter(GeneralAdapter adapter) {
		this.mAdapter = adapter;
	}

	/**
	 * Removes the same index from every list to keep them aligned. An index outside the lists
	 * throws IndexOutOfBoundsException from the first remove, before any list has changed.
	 */
	public void deleteItem(int index) {
		mNames.remove(index);
		mWatchedTimes.remove(index);
		mVerticalImgUrls.remove(index);
		mHorizontalImgUrls.remove(index);
	}

	@Override
	public int getItemCount() {
		return mNames.size();
	}

	@Override
	public int getItemViewType(int i) {
		return 0;
	}

	@Override
	public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
		View view = LayoutInflater.from(parent.getContext()).inflate(
				R.layout.hisroty_item, parent, false);

		return new HistoryRecyclerViewHolder(view);

	}

	@Override
	public void onBindViewHolder(ViewHolder viewHolder, int position) {
		HistoryRecyclerViewHolder gridViewHolder = (HistoryRecyclerViewHolder) viewHolder;
		TextView program_name = gridViewHolder.program_name;
		TextView watched_time = gridViewHolder.watched_time;
		ImageView ad_image = gridViewHolder.ad_image;

		if (mNames != null && mNames.size() > position) {
			program_name.setText(mNames.get(position));
		}

		if (mWatchedTimes != null && mWatchedTimes.size() > position) {
			watched_time.setText(mWatchedTimes.get(position));
		}

		// 加载图片
		if (mHorizontalImgUrls != null && mHorizontalImgUrls.size() > position && mHorizontalImgUrls.get(position) != null) {
			String imgUrl = mHorizontalImgUrls.get(position);
			Log.d("HistoryTag", "imgUrl[" + position + "] = " + imgUrl);
			KJBitmap.create(true).display(ad_image, imgUrl);

		} else if (mVerticalImgUrls != null && mVerticalImgUrls.size() > position) {
			String imgUrl = mVerticalImgUrls.get(position);
			Log.d("HistoryTag", "imgUrl[" + position + "] = " + imgUrl);
			KJBitmap.create().display(ad_image, imgUrl);
		}

		ImageView delete_view = gridViewHolder.delete_view;
		// Visibility is set both ways on every bind because holders are reused. A change made with
		// setEditMode shows only when items are bound again.
		if (mIsEditMode) {
			delete_view.setVisibility(View.VISIBLE);
		} else {
			delete_view.setVisibility(View.GONE);
		}
	}

	public void setEditMode(boolean flag) {
		this.mIsEditMode = flag;
	}
}
