/*
 * RecyclerView adapter for a fixed row of ten named star items, each with a normal icon and a
 * selected icon drawn from parallel arrays. setSelectedPosition records which item uses its
 * selected icon, and binding compares each position against it. The three arrays must stay the
 * same length, because the count comes from imageid alone while all three are indexed by position.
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

public class StarRecyclerAdapter extends RecyclerView.Adapter<StarRecyclerAdapter.ViewHolder> {

    // =====================================变量声明===================================================
    private LayoutInflater mInflater;
    /**
     * Entries in imageid, imageidTed and textName line up by index. For example, index 3 pairs
     * star_ico4, star_ted_ico4 and the fourth name.
     */
    Integer[] imageid = new Integer[]{R.drawable.star_ico1, R.drawable.star_ico2, R.drawable.star_ico3, R.drawable.star_ico4, R.drawable.star_ico5, R.drawable.star_ico6, R.drawable.star_ico7, R.drawable.star_ico8, R.drawable.star_ico9, R.drawable.star_ico10};
    Integer[] imageidTed = new Integer[]{R.drawable.star_ted_ico1, R.drawable.star_ted_ico2, R.drawable.star_ted_ico3, R.drawable.star_ted_ico4, R.drawable.star_ted_ico5, R.drawable.star_ted_ico6, R.drawable.star_ted_ico7, R.drawable.star_ted_ico8, R.drawable.star_ted_ico9, R.drawable.star_ted_ico10};
    public String[] textName = new String[]{"奥特曼", "超级飞侠", "汪汪队", "哆啦A梦", "海底小纵队", "猪猪侠", "喜羊羊", "爱探险的朵拉", "猫和老鼠", "柯南"};
    int selectedPosition = 0;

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

    public StarRecyclerAdapter(Context context) {
        mInflater = LayoutInflater.from(context);
    }


    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = mInflater.inflate(R.layout.adapter_star, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, final int position) {
        holder.itemName.setText(textName[position]);
        // Only the item at selectedPosition gets the selected "ted" icon. The default of 0 selects
        // the first item.
        if (selectedPosition == position) {
            holder.itemImage.setImageResource(imageidTed[position]);
        } else {
            holder.itemImage.setImageResource(imageid[position]);
        }
    }

    @Override
    public int getItemCount() {
        // Adding an item means extending all three arrays together, or binding will index past the
        // end of a shorter array.
        return imageid.length;
    }

    /**
     * Only stores the index. The caller must notify the adapter, for example with
     * notifyDataSetChanged, before the old and new items redraw with the right icons.
     */
    public void setSelectedPosition(int position) {
        selectedPosition = position;
    }
}
