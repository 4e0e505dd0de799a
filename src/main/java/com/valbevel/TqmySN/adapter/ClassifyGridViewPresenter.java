/*
 * Supplies items to a leanback grid from two parallel lists, one of names and one of vertical
 * image URLs. The constructor fills the name list with placeholder text so that the grid shows
 * datas_size items before any data arrives. setDatas swaps in new lists and addDatas appends name
 * and URL pairs. Binding sets each item's text and loads its image by URL with KJBitmap. A
 * position is skipped where a list is too short or holds null.
 */
package com.valbevel.TqmySN.adapter;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.open.androidtvwidget.leanback.adapter.GeneralAdapter;
import com.open.androidtvwidget.leanback.mode.OpenPresenter;
import com.valbevel.TqmySN.R;
import com.valbevel.TqmySN.ui.ClassifyActivity;

import java.util.ArrayList;
import java.util.List;

import org.kymjs.aframe.bitmap.KJBitmap;

public class ClassifyGridViewPresenter extends OpenPresenter{
	
	private List<String> mNames;
	private List<String> mVerticalImgUrls;
	private Context mContext;
	private GeneralAdapter mAdapter; 
	private int mClassify;
	
	public ClassifyGridViewPresenter(Context context, int datas_size) {
		this.mContext = context;
		// The size only fixes how many placeholders appear. The URL list starts empty, so no image
		// is loaded until real data is given.
		mNames = new ArrayList<String>(datas_size);
		// 默认值
		for (int i = 0; i < datas_size; i++) {
			mNames.add("加载中...");
		}
		mVerticalImgUrls = new ArrayList<String>(datas_size);
	}
	
	public void setClassify(int index) {
		mClassify = index;
	}
	
	@Override
	public void setAdapter(GeneralAdapter adapter) {
		this.mAdapter = adapter;
	}
	
	/**
	 * Keeps references to the caller's own lists, so a later addDatas appends into those same
	 * lists.
	 */
	public void setDatas(List<String> names, List<String> verImgUrls) {
		this.mNames = names;
		this.mVerticalImgUrls = verImgUrls;
	}
	
	public void addDatas(List<String> names, List<String> verImgUrls) {
		// verImgUrls is read at the same index as names, so it must be at least as long as names;
		// any extra URLs are ignored.
		for (int i = 0; i < names.size(); i++) {
			mNames.add(names.get(i));
			mVerticalImgUrls.add(verImgUrls.get(i));
		}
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
		LayoutInflater inf = LayoutInflater.from(parent.getContext());
		View view;
		// mClassify is read when a holder is created, so setClassify must be called before the
		// grid inflates its items. CLASSIFY_2_ERGE gets its own layout, and every other value
		// falls back to the classify1 layout.
		switch (mClassify) {
		case ClassifyActivity.CLASSIFY_2_ERGE:
			view = inf.inflate(R.layout.classify2_gridview_item, parent, false);
			break;
		case ClassifyActivity.CLASSIFY_1_ZHISHI:
		default:
			view = inf.inflate(R.layout.classify1_gridview_item, parent, false);
			break;
		}
		return new ClassifyGridViewHolder(view);
	}

	@Override
	public void onBindViewHolder(ViewHolder viewHolder, int position) {
		ClassifyGridViewHolder gridViewHolder = (ClassifyGridViewHolder) viewHolder;
		TextView textView = gridViewHolder.textView;
		ImageView imageView = gridViewHolder.imageView;

		if (mNames != null && mNames.size() > position) {
			if (mNames.get(position) != null) {
				textView.setText(mNames.get(position));
			}
		}

		if (mVerticalImgUrls != null && mVerticalImgUrls.size() > position) {
			if (mVerticalImgUrls.get(position) != null) {
				String imgUrl = mVerticalImgUrls.get(position);
				Log.d("ClassifyTag", "imgUrl[" + position + "] = " + imgUrl);
				KJBitmap.create(true).display(imageView, imgUrl);
			}
		}
	}

}
