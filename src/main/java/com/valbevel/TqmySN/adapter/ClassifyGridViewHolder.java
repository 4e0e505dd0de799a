/*
 * Holds the image and text views of one classify grid item. They are looked up by id once, when
 * the holder is built, so that each bind can reuse them.
 */
package com.valbevel.TqmySN.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.open.androidtvwidget.leanback.mode.OpenPresenter;
import com.valbevel.TqmySN.R;

public class ClassifyGridViewHolder extends OpenPresenter.ViewHolder{

	public TextView textView;
	public ImageView imageView;

	public ClassifyGridViewHolder(View view) {
		super(view);
		imageView = (ImageView) view.findViewById(R.id.id_imageview);
		textView = (TextView) view.findViewById(R.id.id_textView);
	}
}
