/*
 * Caches the four views of a history list item: the program image, the watched-time label, the
 * name label and the delete icon. They are looked up by id once, when the holder is created, so
 * binding can reuse them without searching the view tree.
 */
package com.valbevel.TqmySN.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.open.androidtvwidget.leanback.mode.OpenPresenter;
import com.valbevel.TqmySN.R;

public class HistoryRecyclerViewHolder extends OpenPresenter.ViewHolder{

	public ImageView ad_image;
	public TextView watched_time;
	public TextView program_name;
	public ImageView delete_view;

	public HistoryRecyclerViewHolder(View view) {
		super(view);
		ad_image = (ImageView) view.findViewById(R.id.id_history_item_ad);
		watched_time = (TextView) view.findViewById(R.id.id_watched_time);
		program_name = (TextView) view.findViewById(R.id.id_program_name);
		delete_view = (ImageView) view.findViewById(R.id.id_delete_view);
	}

}
