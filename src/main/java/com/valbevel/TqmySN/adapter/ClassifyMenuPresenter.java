/*
 * Shows a fixed set of menu images for one of three classify categories, chosen once in the
 * constructor. The item count and each bound image come from static builders that return the
 * drawable ids for that category: six each for the first two categories and five for the third.
 * Every category inflates the same menu item layout. An unknown category value counts the first
 * list's six items but binds no image.
 */
package com.valbevel.TqmySN.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.open.androidtvwidget.leanback.adapter.GeneralAdapter;
import com.open.androidtvwidget.leanback.mode.OpenPresenter;
import com.valbevel.TqmySN.R;
import com.valbevel.TqmySN.ui.ClassifyActivity;

import java.util.ArrayList;
import java.util.List;

public class ClassifyMenuPresenter extends OpenPresenter{

	private Context mContext;
	private int mClassify;
	private GeneralAdapter mAdapter;	
	
	public ClassifyMenuPresenter(Context context, int classify) {
		this.mContext = context;
		this.mClassify = classify;
	}
	
	@Override
	public void setAdapter(GeneralAdapter adapter) {
		this.mAdapter = adapter;
	}

	@Override
	public int getItemCount() {
		// Each call builds a fresh list only to read its size. The default case counts the first
		// category's six entries.
		int count = 0;
		switch (mClassify) {
		case ClassifyActivity.CLASSIFY_1_ZHISHI:
			count = getClassify1MenuImgList().size();
			break;
		case ClassifyActivity.CLASSIFY_2_ERGE:
			count = getClassify2MenuImgList().size();
			break;
		case ClassifyActivity.CLASSIFY_3_DONGHUA:
			count = getClassify3MenuImgList().size();
			break;
		default:
			count = getClassify1MenuImgList().size();
			break;
		}
		return count;
	}

	@Override
	public int getItemViewType(int i) {
		return 0;
	}

	@Override
	public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
		LayoutInflater inf = LayoutInflater.from(parent.getContext());
		View view;
		// All four branches inflate classify_menu_item, so the category does not change the
		// layout.
		switch (mClassify) {
		case ClassifyActivity.CLASSIFY_1_ZHISHI:
			view = inf.inflate(R.layout.classify_menu_item, parent, false);
			break;
		case ClassifyActivity.CLASSIFY_2_ERGE:
			view = inf.inflate(R.layout.classify_menu_item, parent, false);
			break;			
		case ClassifyActivity.CLASSIFY_3_DONGHUA:
			view = inf.inflate(R.layout.classify_menu_item, parent, false);
			break;
		default:
			view = inf.inflate(R.layout.classify_menu_item, parent, false);
			break;
		}
		return new ClassifyMenuViewHolder(view);
	}

	@Override
	public void onBindViewHolder(ViewHolder viewHolder, int position) {
		ClassifyMenuViewHolder gridViewHolder = (ClassifyMenuViewHolder) viewHolder;
		ImageView imageView = gridViewHolder.imageView;
		
		// position indexes the current category's list. For a value outside the three known
		// categories no image is set, and the view keeps whatever image it already has.
		switch (mClassify) {
		case ClassifyActivity.CLASSIFY_1_ZHISHI:
			imageView.setImageResource(getClassify1MenuImgList().get(position));
			break;
		case ClassifyActivity.CLASSIFY_2_ERGE:
			imageView.setImageResource(getClassify2MenuImgList().get(position));
			break;
		case ClassifyActivity.CLASSIFY_3_DONGHUA:
			imageView.setImageResource(getClassify3MenuImgList().get(position));
			break;
		default:
			break;
		}
	}
	
	/**
	 * The order here is the display order, so position 1 shows classify1_menu6, not menu2. A new
	 * list is built on each call, so callers may change it without affecting anyone else.
	 */
	public static List<Integer> getClassify1MenuImgList() {
		List<Integer> classify1_menu_imgList = new ArrayList<Integer>();
		classify1_menu_imgList.add(R.drawable.classify1_menu1);
		classify1_menu_imgList.add(R.drawable.classify1_menu6);
		classify1_menu_imgList.add(R.drawable.classify1_menu2);
		classify1_menu_imgList.add(R.drawable.classify1_menu3);
		classify1_menu_imgList.add(R.drawable.classify1_menu4);
		classify1_menu_imgList.add(R.drawable.classify1_menu5);
		return classify1_menu_imgList;
	}	
	
	public static List<Integer> getClassify2MenuImgList() {
		List<Integer> classify2_menu_imgList = new ArrayList<Integer>();
		classify2_menu_imgList.add(R.drawable.classify2_menu1);
		classify2_menu_imgList.add(R.drawable.classify2_menu2);
		classify2_menu_imgList.add(R.drawable.classify2_menu3);
		classify2_menu_imgList.add(R.drawable.classify2_menu4);
		classify2_menu_imgList.add(R.drawable.classify2_menu5);
		classify2_menu_imgList.add(R.drawable.classify2_menu6);
		return classify2_menu_imgList;
	}

	/**
	 * Has five entries, one fewer than the other two categories' menus.
	 */
	public static List<Integer> getClassify3MenuImgList() {
		List<Integer> classify3_menu_imgList = new ArrayList<Integer>();
		classify3_menu_imgList.add(R.drawable.classify3_menu1);
		classify3_menu_imgList.add(R.drawable.classify3_menu2);
		classify3_menu_imgList.add(R.drawable.classify3_menu3);
		classify3_menu_imgList.add(R.drawable.classify3_menu4);
		classify3_menu_imgList.add(R.drawable.classify3_menu5);
		return classify3_menu_imgList;
	}

}
