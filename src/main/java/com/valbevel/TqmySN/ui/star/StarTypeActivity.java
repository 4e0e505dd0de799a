/*
 * Lists search results for one name passed in by StarActivity, one server page at a time, in a
 * two-row horizontal grid. onCreate reads star_pos to pick a background and star_name as the
 * keyword, then getSearch loads the first page. previousPage and nextPage keep current_page within
 * 1 to total_pages and reload. onKeyDown calls them when left is pressed on the first column or
 * right on the third, using the position that MenuItemListener last stored in positionPage.
 * Clicking a result opens DetailActivity with that result's id.
 */
package com.valbevel.TqmySN.ui.star;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.reflect.TypeToken;
import com.open.androidtvwidget.leanback.recycle.RecyclerViewTV;
import com.valbevel.TqmySN.R;
import com.valbevel.TqmySN.adapter.StarTypeRecyclerAdapter;
import com.valbevel.TqmySN.apicore.ContactAPI;
import com.valbevel.TqmySN.utils.UiUtils;
import com.valbevel.TqmySN.vos.program.Search;

import java.util.ArrayList;
import java.util.List;

import org.kymjs.aframe.http.HttpCallBack;
import org.kymjs.aframe.http.KJHttp;

public class StarTypeActivity extends Activity implements RecyclerViewTV.OnItemListener {

    private RecyclerViewTV mRecyclerView;

    StarTypeRecyclerAdapter adapter;
    String starName;
    RelativeLayout layoutStarType;
    TextView previous, next;
    /**
     * Ten backgrounds indexed by star_pos, so the incoming position must be 0 to 9.
     */
    Integer[] imageid = {R.drawable.star_type_bg1, R.drawable.star_type_bg2, R.drawable.star_type_bg3,
            R.drawable.star_type_bg4, R.drawable.star_type_bg5, R.drawable.star_type_bg6,
            R.drawable.star_type_bg7, R.drawable.star_type_bg8, R.drawable.star_type_bg9,
            R.drawable.star_type_bg10
    };
    private int programid = 0;
    private Search mSearch = new Search();
    private int total_pages = 1;
    /**
     * Pages are 1-based. Both counters are overwritten from the server's pagination meta after
     * every successful load. A failed load puts current_page back to the page still shown.
     */
    private int current_page = 1;
    /**
     * The last selected adapter position, written only by MenuItemListener and read by onKeyDown.
     * It starts at 0, so a left press before any selection asks for the previous page.
     */
    int positionPage = 0;

    private View char_progress;//加载等待View

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_star_type);
        Intent intent = getIntent();
        // Defaults to 0, the first background, when the extra is absent.
        int star_pos = intent.getIntExtra("star_pos", 0);
        Log.d("StarTypeTag", "getIntExtra star_pos:" + star_pos);
        starName = intent.getStringExtra("star_name");
        Log.d("StarTypeTag", "getStringExtra starName:" + starName);
        char_progress = findViewById(R.id.char_progress);
        System.out.println(starName+"==========");
        mRecyclerView = (RecyclerViewTV) findViewById(R.id.star_type_recyclerView);
        layoutStarType=(RelativeLayout) findViewById(R.id.layout_star_type);
        previous = (TextView) findViewById(R.id.previous);
        next = (TextView) findViewById(R.id.next);
        // showRecyclerViewGridLayout replaces this listener with MenuItemListener, so the
        // activity's own OnItemListener methods receive no calls.
        mRecyclerView.setOnItemListener(this);
        layoutStarType.setBackgroundResource(imageid[star_pos]);
        mRecyclerView.setOnItemClickListener(new RecyclerViewTV.OnItemClickListener() {
            @Override
            public void onItemClick(RecyclerViewTV parent, View itemView, final int position) {
                //点击之后的跳转
                Intent intent = new Intent(StarTypeActivity.this, DetailActivity.class);
                if(mSearch != null){
                    // position indexes the data list of the page now shown, which onSuccess
                    // replaces on each load.
                    intent.putExtra("programid", mSearch.getData().get(position).getId());
                }
                startActivity(intent);
            }
        });
        showRecyclerViewGridLayout();
        getSearch(starName);

    }

    private void previousPage(){
        // The counter drops before loading, so the request asks for the new page, and on failure
        // the callback restores the page still shown. On page 1 only a toast appears.
        if (current_page > 1) {
            current_page--;
            getSearch(starName);
        }else{
            Toast.makeText(this, "已经是第一页", Toast.LENGTH_LONG).show();
        }
    }

    private void nextPage(){
        // Example: on page 3 of 5 the counter becomes 4 and getSearch sends "4". On page 5 of 5
        // nothing loads and a toast appears.
        if (current_page < total_pages) {
            current_page++;
            getSearch(starName);
        }else{
            Toast.makeText(this, "已经是最后一页", Toast.LENGTH_LONG).show();
        }
    }

    private void showRecyclerViewGridLayout() {
        // Because the orientation is horizontal, two is the row count. Positions 0 and 1 fill the
        // first column, 2 and 3 the second, and 4 and 5 the third.
        GridLayoutManager layoutManage = new GridLayoutManager(this, 2);
        layoutManage.setOrientation(GridLayoutManager.HORIZONTAL);
        // span 若是Vertical orientation 显示多少列,若是HORIZONTAL显示多少行

        mRecyclerView.setLayoutManager(layoutManage);
        adapter = new StarTypeRecyclerAdapter(this);
        mRecyclerView.setAdapter(adapter);

        mRecyclerView.setOnItemListener(new MenuItemListener());
    }

    private class MenuItemListener implements RecyclerViewTV.OnItemListener {

        @Override
        public void onItemPreSelected(RecyclerViewTV parent, View itemView, int position) {

        }

        @Override
        public void onItemSelected(RecyclerViewTV parent, View itemView, int position) {
            positionPage = position;
        }

        @Override
        public void onReviseFocusFollow(RecyclerViewTV parent, View itemView, int position) {

        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        switch (keyCode){
            // A page turns only from the first column (positions 0 and 1) or the third (4 and 5).
            // In every case the key also goes to super.onKeyDown, so it is never consumed here.
            case KeyEvent.KEYCODE_DPAD_LEFT:
                // 第一列再向左翻到上一页
                if(positionPage == 0 || positionPage == 1){
                    previousPage();
                }
                break;
            case KeyEvent.KEYCODE_DPAD_RIGHT:
                // 最后一列再向右翻到下一页
                if(positionPage == 4 || positionPage == 5){
                    nextPage();
                }
                break;
            default:
                return super.onKeyDown(keyCode,event);
        }

        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onItemPreSelected(RecyclerViewTV parent, View itemView, int position) {

    }

    @Override
    public void onItemSelected(RecyclerViewTV parent, View itemView, int position) {
    }

    @Override
    public void onReviseFocusFollow(RecyclerViewTV parent, View itemView, int position) {

    }

    /**
     * Sends the keyword and current_page as a string. The progress view is shown until the answer
     * hides it.
     */
    private void getSearch(String keyword) {
        char_progress.setVisibility(View.VISIBLE);
        KJHttp kjHttp = new KJHttp();
        kjHttp.get(ContactAPI.getSearch_CN(keyword, current_page + ""),
                new HttpCallBack() {
                    @Override
                    public void onLoading(long count, long current) {

                    }

                    @Override
                    public void onSuccess(Object t) {
                        // The progress view is hidden first, so it is already gone if the parsing
                        // below throws.
                        char_progress.setVisibility(View.GONE);
                        Log.d("StarTypeTag","onSuccess ");
                        JsonObject jsonObject = new JsonParser().parse(t.toString()).getAsJsonObject();
                        JsonArray jsonArray = jsonObject.getAsJsonArray("data");
                        Log.d("StarTypeTag","onSuccess, jsonArray.size() = " + jsonArray.size());
                        Gson gson = new Gson();
                        List<Search.DataBean> columnArrayList = new ArrayList<>();
                        // Each element of data becomes a DataBean, and an empty array gives an
                        // empty page.
                        for (JsonElement json : jsonArray) {
                            Search.DataBean search = gson.fromJson(json,
                                    new TypeToken<Search.DataBean>() {
                                    }.getType());
                            Log.d("StarTypeTag","onSuccess, columnArrayList.add(search) ");
                            columnArrayList.add(search);
                        }
                        // meta holds the pagination block. Its total_pages and current_page
                        // overwrite the local counters, so the server decides which page is
                        // current.
                        jsonObject = jsonObject.getAsJsonObject("meta");
                        Search.MetaBean meta = gson.fromJson(jsonObject,
                                new TypeToken<Search.MetaBean>() {
                                }.getType());
                        // mSearch is the object the click handler reads and the one handed to the
                        // adapter. Its data and meta are replaced before the adapter is told to
                        // redraw.
                        mSearch.setData(columnArrayList);
                        mSearch.setMeta(meta);
                        total_pages = meta.getPagination().getTotal_pages();
                        current_page = meta.getPagination().getCurrent_page();
                        adapter.setSearch(mSearch);
                        adapter.notifyDataSetChanged();
                        Log.d("StarTypeTag","onSuccess, mSearch.getData().size() = " + mSearch.getData().size());
                        System.out.println(mSearch.getData().size() + "==");
                    }

                    @Override
                    public void onFailure(Throwable t, int errorNo, String strMsg) {
                        char_progress.setVisibility(View.GONE);
                        // The counter goes back to the page still shown.
                        if (mSearch.getMeta() != null)
                            current_page = mSearch.getMeta().getPagination().getCurrent_page();
                        // Any errorNo from 500 up counts as a server error. That includes 500 and
                        // 503, but not 405 or 15.
                        if (errorNo >= 500)
                            UiUtils.showMsg(StarTypeActivity.this, "服务器错误");
                        else
                            UiUtils.showMsg(StarTypeActivity.this, "连接失败");
                    }
                });
    }

}
