/*
 * RecyclerView adapter that lists the programs of one detail record, showing each program's name
 * and vertical poster. The program list is read once in the constructor and used for both the item
 * count and binding. Each poster URL is formed by prefixing ContactAPI.imageUrl to the poster
 * path, and the image is loaded with KJBitmap.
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
import com.valbevel.TqmySN.apicore.ContactAPI;
import com.valbevel.TqmySN.vos.program.Detail;

import java.util.List;

import org.kymjs.aframe.bitmap.KJBitmap;

public class DetailAdapter extends RecyclerView.Adapter<DetailAdapter.ViewHolder> {

    // =====================================变量声明===================================================
    private LayoutInflater mInflater;
    Detail.DataBean columnDetail;
    int selectedPosition = 0;
    List<Detail.DataBean.ProgramsBean> programsBeanList;

    // =====================================变量声明===================================================


    public static class ViewHolder extends RecyclerView.ViewHolder {
        public TextView itemName;
        ImageView itemImage;
        public ViewHolder(View view) {
            super(view);
            itemName = (TextView) view.findViewById(R.id.item_text);

            itemImage = (ImageView) view.findViewById(R.id.item_image);

        }
    }

    /**
     * detail must not be null. The program list taken here is the one used for the count and for
     * binding.
     */
    public DetailAdapter(Context context , Detail.DataBean detail) {
        mInflater = LayoutInflater.from(context);
        this.columnDetail = detail;
        programsBeanList = columnDetail.getPrograms();
    }



    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Passes false for attachToRoot because RecyclerView attaches the item view itself.
        View view = mInflater.inflate(R.layout.detail_recommend_item, parent,false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        holder.itemName.setText(programsBeanList.get(position).getName());
        // The vertical poster value is treated as a path appended to ContactAPI.imageUrl.
        // getPosters() must return a value for every program that gets bound.
        KJBitmap.create().display(holder.itemImage, ContactAPI.imageUrl + programsBeanList.get(position).getPosters().getVertical());
    }

    @Override
    public int getItemCount() {
        // The count and binding read the same list, so every bound position refers to an existing
        // program.
        return programsBeanList.size();
    }
    public void setSelectedPosition(int position){
        selectedPosition = position;
    }
}
