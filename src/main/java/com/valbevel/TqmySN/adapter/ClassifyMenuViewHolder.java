/*
 * Caches the container and image view of one classify menu item, found by id once. The shown
 * presenter binds only the image.
 */
package com.valbevel.TqmySN.adapter;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.open.androidtvwidget.leanback.mode.OpenPresenter;
import com.valbevel.TqmySN.R;

public class ClassifyMenuViewHolder extends OpenPresenter.ViewHolder {

	public ViewGroup itemLay;
	public ImageView imageView;

	public ClassifyMenuViewHolder(View view) {
		super(view);
		itemLay = (ViewGroup) view.findViewById(R.id.id_classify_menu_item_lay);
		imageView = (ImageView) view.findViewById(R.id.id_imageview);
	}
}
