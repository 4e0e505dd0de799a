/*
 * Holds the single text view of an episode list item. It is found by id once so that a presenter
 * can set the label on each bind.
 */
package com.valbevel.TqmySN.adapter;

import android.view.View;
import android.widget.TextView;

import com.open.androidtvwidget.leanback.mode.OpenPresenter;
import com.valbevel.TqmySN.R;

public class EpisodeRecyclerViewHolder extends OpenPresenter.ViewHolder{

	public TextView item_text;
	public EpisodeRecyclerViewHolder(View view) {
		super(view);
		item_text = (TextView) view.findViewById(R.id.id_item_text);
	}

}
