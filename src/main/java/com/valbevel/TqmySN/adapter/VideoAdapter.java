/*
 * Lists the episodes of one program as text rows, each labelled with the program name followed by
 * its episode number. The constructor reads the episode list and the name once from the given
 * detail. That episode list then backs the row count, the labels and the play URL lookup in
 * getPlayUrl.
 */
package com.valbevel.TqmySN.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.valbevel.TqmySN.R;
import com.valbevel.TqmySN.vos.program.Detail;

import java.util.List;

public class VideoAdapter extends RecyclerView.Adapter<VideoAdapter.ViewHolder> {

    Detail.DataBean columnDetail;

    public List<Detail.DataBean.EpisodesBean> episodesList;

    private LayoutInflater mInflater;
    int selectedPosition = 0;
    String programName;

    /**
     * columnDetail must be non-null, and its episode list must be non-null before getItemCount
     * runs, because both are dereferenced without checks.
     */
    public VideoAdapter(Context context, Detail.DataBean columnDetail) {
        mInflater = LayoutInflater.from(context);
        this.columnDetail = columnDetail;
        episodesList = columnDetail.getEpisodes();
        programName = columnDetail.getName();
    }

    /**
     * position must be a valid index into episodesList; no range check is made here.
     */
    public String getPlayUrl(int position) {
        return episodesList.get(position).getPlay_url();
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = mInflater.inflate(R.layout.adapter_video,
                parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {

        // Label example: name "Foo" and episode number 3 give "Foo3集"; a null name would print as
        // "null" through string concatenation.
        holder.itemName.setText(programName + episodesList.get(position).getEpisode_number() + "集");
    }

    @Override
    public int getItemCount() {
        return episodesList.size();
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {

        public TextView itemName;
        ImageView itemImage;

        public ViewHolder(View view) {
            super(view);
            itemName = (TextView) view.findViewById(R.id.item_text);
        }

    }

    public void setSelectedPosition(int position) {
        selectedPosition = position;
    }
}
