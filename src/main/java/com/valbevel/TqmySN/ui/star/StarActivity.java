/*
 * Shows a five-column grid from StarRecyclerAdapter and opens StarTypeActivity for the clicked
 * entry, passing its name from adapter.textName and its position. Selection callbacks from the TV
 * recycler view tell the adapter which item is selected and rebind that item, so its look follows
 * focus.
 */
package com.valbevel.TqmySN.ui.star;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.view.View;

import com.open.androidtvwidget.leanback.recycle.RecyclerViewTV;
import com.valbevel.TqmySN.R;
import com.valbevel.TqmySN.adapter.StarRecyclerAdapter;

public class StarActivity extends Activity implements RecyclerViewTV.OnItemListener{
    private RecyclerViewTV mRecyclerView;
    StarRecyclerAdapter adapter;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_star);

        mRecyclerView = (RecyclerViewTV) findViewById(R.id.history_recyclerView);
        mRecyclerView.setOnItemListener(this);
        mRecyclerView.setOnItemClickListener(new RecyclerViewTV.OnItemClickListener() {
            @Override
            public void onItemClick(RecyclerViewTV parent, View itemView, int position) {
                //点击之后的跳转
                Intent intent = new Intent(StarActivity.this, StarTypeActivity.class);
                // StarTypeActivity uses star_pos as an index into its ten background images, so it
                // can handle positions 0 to 9.
                intent.putExtra("star_name", adapter.textName[position]);
                intent.putExtra("star_pos", position);
                startActivity(intent);
            }
        });
        showRecyclerViewGridLayout();
    }
    private void showRecyclerViewGridLayout() {
        // Five is the column count, since the manager keeps its default vertical orientation.
        GridLayoutManager layoutManage = new GridLayoutManager(this, 5);
        // span 若是Vertical orientation 显示多少列,若是HORIZONTAL显示多少行
        mRecyclerView.setLayoutManager(layoutManage);
        adapter = new StarRecyclerAdapter(this);
        mRecyclerView.setAdapter(adapter);
    }
    @Override
    public void onItemPreSelected(RecyclerViewTV parent, View itemView, int position) {
        // Rebinds the item at position without changing the adapter's selected position, and
        // itemView is passed as the change payload.
        adapter.notifyItemChanged(position, itemView);
    }

    @Override
    public void onItemSelected(RecyclerViewTV parent, View itemView, int position) {
        adapter.setSelectedPosition(position);
        // setSelectedPosition gets the position before the item is rebound.
        adapter.notifyItemChanged(position, itemView);
    }

    @Override
    public void onReviseFocusFollow(RecyclerViewTV parent, View itemView, int position) {

    }
}
