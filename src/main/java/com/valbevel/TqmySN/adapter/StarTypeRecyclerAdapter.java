/*
 * Feeds a RecyclerView with one card per search result, each showing a name and a vertical poster
 * loaded through KJBitmap. setSearch flattens a Search response into two parallel lists, names and
 * full poster URLs, and onBindViewHolder reads both lists by position. getItemCount follows the
 * names list, so no rows appear until setSearch has received a non-null Search.
 */
package com.valbevel.TqmySN.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.valbevel.TqmySN.R;
import com.valbevel.TqmySN.apicore.ContactAPI;
import com.valbevel.TqmySN.vos.program.Search;

import java.util.ArrayList;
import java.util.List;

import org.kymjs.aframe.bitmap.KJBitmap;

public class StarTypeRecyclerAdapter extends RecyclerView.Adapter<StarTypeRecyclerAdapter.ViewHolder> {

    Integer[] imageid = { R.drawable.star_type_x, R.drawable.star_type_x, R.drawable.star_type_x,
            R.drawable.star_type_x, R.drawable.star_type_x, R.drawable.star_type_x,
            R.drawable.star_type_x, R.drawable.star_type_x };

    String[] textName = { "1", "2", "3", "4", "5", "6", "7", "8" };

    private LayoutInflater mInflater;
    /**
     * Parallel to mVerticalImgUrls: index i in both lists refers to the same result; both stay
     * null until setSearch gets a non-null Search.
     */
    private List<String> mNames;
    private List<String> mVerticalImgUrls;

    public StarTypeRecyclerAdapter(Context context) {
        mInflater = LayoutInflater.from(context);
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = mInflater.inflate(R.layout.adapter_star_type,
                parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        // The placeholder is written first so a recycled holder never keeps the previous item's
        // name when no name exists for this position.
        holder.itemName.setText("加载中...");
        if ((null != mNames) && (mNames.size() > position)) {
            holder.itemName.setText(mNames.get(position));
        }
        // The size check keeps the lookup inside the list; the entry itself may still be null when
        // the result had no vertical poster.
        if ((null != mVerticalImgUrls) && (mVerticalImgUrls.size() > position)) {
            String imgUrl = mVerticalImgUrls.get(position);
            Log.d("StarTypeTag", "imgUrl[" + position + "] = " + imgUrl);
            KJBitmap.create(true).display(holder.itemImage, imgUrl);
        }
    }

    @Override
    public int getItemCount() {
        // Only the names are counted; setSearch always adds to both lists together, so the image
        // list has the same length.
        return (null == mNames) ? 0 : mNames.size();
    }

    /**
     * A null Search leaves the previous lists in place; otherwise both lists are replaced by new
     * ones built from the data.
     */
    public void setSearch(Search search) {
        if (null != search) {
            List<Search.DataBean> dataBeanList = search.getData();
            final int count = (null != dataBeanList) ? dataBeanList.size() : 0;
            mNames = new ArrayList<>(count);
            mVerticalImgUrls = new ArrayList<>(count);

            if (null != dataBeanList) {
                for (int i = 0; i < count; ++i) {
                    // A null entry is skipped in both lists, so later positions shift down but
                    // stay aligned; e.g. results [A with vertical "/v.jpg", null, B without
                    // posters] give names [A, B] and URLs [imageUrl + "/v.jpg", null].
                    if (null != dataBeanList.get(i)) {
                        String name = dataBeanList.get(i).getName();
                        Log.d("HistoryTag", "setSearch, name[" + i + "] = " + name);
                        // A missing name is stored as an empty string, so setText never receives
                        // null for a counted row.
                        if (null != name) {
                            mNames.add(name);
                        } else {
                            mNames.add("");
                        }
                        // An item without a vertical image gets a null entry, so the image list
                        // stays in step with the names.
                        Search.DataBean.PostersBean postersBean = dataBeanList.get(i).getPosters();
                        if (null != postersBean) {
                            String vertical = postersBean.getVertical();
                            if (null != vertical) {
                                // The vertical path is appended directly to the host in
                                // ContactAPI.imageUrl, with no separator inserted between them.
                                mVerticalImgUrls.add(ContactAPI.imageUrl + vertical);
                            } else {
                                mVerticalImgUrls.add(null);
                            }
                        } else {
                            mVerticalImgUrls.add(null);
                        }
                    }
                }
            }
        }
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {

        public TextView itemName;
        ImageView itemImage;

        public ViewHolder(View view) {
            super(view);
            itemName = (TextView) view.findViewById(R.id.item_text);
            itemImage = (ImageView) view.findViewById(R.id.item_image);
        }

    }
}
