/*
 * Keeps the single text view of a search result item. It is found by id once so that the presenter
 * can set the highlighted name on each bind.
 */
package com.valbevel.TqmySN.adapter;

import android.view.View;
import android.widget.TextView;

import com.open.androidtvwidget.leanback.mode.OpenPresenter;
import com.valbevel.TqmySN.R;

public class SearchResultItemHolder extends OpenPresenter.ViewHolder{

	public TextView textView;
	public SearchResultItemHolder(View view) {
		super(view);
		textView = (TextView) view.findViewById(R.id.id_textView);
	}

}
