/*
 * Shows the user's watch history in a four-column TV grid, loads it from the server twelve records
 * per page, and lets the user open a program or delete records in an edit mode. A page request
 * goes through getUserRecord. On success the raw response is stored in mResult, and MyAsyncTask
 * parses it off the UI thread into parallel lists of names, watch times, poster URLs and program
 * ids, which onPostExecute hands to the presenter and to mProgramIds. The request callbacks, the
 * paging listener and the click handlers all share mCurrentPage, the progress bar's visibility and
 * mProgramIds. Grid positions index mProgramIds directly, so both must grow and shrink together:
 * pages append in order, and a delete removes the same position from each.
 */
package com.valbevel.TqmySN.ui;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.reflect.TypeToken;
import com.open.androidtvwidget.leanback.adapter.GeneralAdapter;
import com.open.androidtvwidget.leanback.recycle.GridLayoutManagerTV;
import com.open.androidtvwidget.leanback.recycle.RecyclerViewTV;
import com.open.androidtvwidget.utils.OPENLOG;
import com.pluscubed.recyclerfastscroll.RecyclerFastScroller;
import com.valbevel.TqmySN.R;
import com.valbevel.TqmySN.adapter.HistoryRecyclerViewPresenter;
import com.valbevel.TqmySN.apicore.ContactAPI;
import com.valbevel.TqmySN.ui.star.DetailActivity;
import com.valbevel.TqmySN.utils.DateUtil;
import com.valbevel.TqmySN.utils.UiUtils;
import com.valbevel.TqmySN.vos.program.History;

import java.util.ArrayList;
import java.util.List;

import org.kymjs.aframe.http.HttpCallBack;
import org.kymjs.aframe.http.KJHttp;

public class HistoryActivity extends Activity implements RecyclerViewTV.OnItemListener,View.OnClickListener{
    /**
     * Grid position that gets the default selection after a page is applied: 0 for the first page,
     * otherwise one past the item selected when the load started. It is static, so every instance
     * of this activity shares it.
     */
    private static int mToPosition;
    /**
     * Number of records asked for per request, and the starting capacity of each parsed list.
     */
    private static final int PAGE_NUM_ONE_GET = 12;
    private RecyclerFastScroller mRecyclerFastScroller;
    private GridLayoutManagerTV layoutManager;
    /**
     * Pagination block from the response's meta object; each parsed page overwrites it.
     */
    private History.MetaBean.PaginationBean mPagination;
    /**
     * 1-based number of the last page requested. The paging listener pre-increments it, and the
     * failure callback steps it back by one so the same page is asked for again.
     */
    private int mCurrentPage = 1;

    private RecyclerViewTV mRecyclerView;
    private GeneralAdapter mGeneralAdapter;
    private HistoryRecyclerViewPresenter mHistoryPresenter;
    private Context mContext;
    private MyAsyncTask mAsyncTask;
    private Handler mHandler;
    /**
     * Created on the activity's thread. After the first page is shown, onPostExecute sends a
     * message here with a 100 ms delay, and any message selects mToPosition, whatever its what
     * value.
     */
    Handler mFocusHandler = new Handler(){
        @Override
        public void handleMessage(Message msg) {
            mRecyclerView.setDefaultSelect(mToPosition);
        }
    };
    /**
     * Program ids in grid order, one per shown item; a clicked position is looked up here to find
     * the program to open or delete.
     */
    List<Integer> mProgramIds;
    /**
     * Last item that took focus, so its scale and activated state can be undone when focus leaves
     * it.
     */
    private View oldView;
    /**
     * Position of the focused item, recorded on each selection.
     */
    private int mSelectPostion;
    History mHistory = new History();
    /**
     * Raw body of the latest successful page response, read by the next MyAsyncTask; a newer
     * response replaces it.
     */
    private Object mResult;
    /**
     * When true, a click deletes the record instead of opening its detail page, and back leaves
     * edit mode instead of closing the activity.
     */
    private boolean mIsEditMode;
    /**
     * Its visibility also serves as the busy flag that onLoadMoreItems checks before paging.
     */
    private View mProgressBar;
    private ImageView history_edit;
    private ImageView exit_edit;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.history_activity);
        OPENLOG.initTag("HistoryActivity", true);
        mContext = this;
        mHandler = new Handler();
        //mRecycleView初始化
        mProgressBar = findViewById(R.id.char_progress);
        mProgressBar.setVisibility(View.GONE);
        mRecyclerView = (RecyclerViewTV) findViewById(R.id.history_recyclerView);
        // Must come after mProgressBar and mRecyclerView are assigned, because it starts the first
        // page request and shows the bar.
        showRecyclerView();
        mRecyclerView.setOnItemListener(this);
        mRecyclerView.setOnItemClickListener(new RecyclerViewTV.OnItemClickListener() {
            @Override
            public void onItemClick(RecyclerViewTV parent, View itemView, int position) {
                OPENLOG.D("onItemClick,  position = " + position + ", mIsEditMode = " + mIsEditMode);
                // -1 means no id was found. An empty id list or a position past the loaded ids
                // leads to the failure message instead of an out-of-range read.
                int programId = -1;
                if(mProgramIds != null && !mProgramIds.isEmpty()){
                    OPENLOG.D("onItemClick, mProgramIds.size() = " + mProgramIds.size());
                    if (position < mProgramIds.size()) {
                        programId = mProgramIds.get(position);
                        OPENLOG.D("onItemClick, mProgramIds.get(" + position + ") = " + programId);
                    }
                }

                if (-1 != programId) {
                    if (mIsEditMode) {
                        // The item and its id are removed only after the server confirms the
                        // delete.
                        deleteRemoveRecord(programId, position);
                    } else {
                        Intent intent = new Intent();
                        intent.putExtra("programid", programId);
                        intent.setClass(HistoryActivity.this, DetailActivity.class);
                        startActivity(intent);
                    }
                } else {
                    UiUtils.showMsg(HistoryActivity.this, "获取节目ID失败");
                }
            }
        });
        mRecyclerView.setOnItemLongClickListener(new RecyclerViewTV.OnItemLongClickListener() {
            @Override
            public void onItemLongClick(RecyclerViewTV parent, View itemView, int position) {
                Log.d("HistoryActivity", "onItemLongClick(),  position = " + position + ", mIsEditMode = " + mIsEditMode);

                // A long press only enters edit mode; once in it, further long presses do nothing.
                // Focus is requested on the pressed item after the adapter has been told to
                // rebind.
                if (!mIsEditMode) {
                    showEditMode();
                    itemView.requestFocus();
                }
            }
        });


        mRecyclerFastScroller = (RecyclerFastScroller) findViewById(R.id.recyclerfastscroll);
        mRecyclerFastScroller.attachRecyclerView(mRecyclerView);
        //init history view
        history_edit = (ImageView)findViewById(R.id.iv_history_edit);
        history_edit.setOnClickListener(this);
        exit_edit = (ImageView)findViewById(R.id.iv_history_exit_edit);
        exit_edit.setOnClickListener(this);
    }

    @Override
    public void onBackPressed() {
        if (mIsEditMode) {
            exitEditMode();
        } else {
            super.onBackPressed();
        }
    }

    @Override
    public void onClick(View v) {
        Intent intent=new Intent();
        switch (v.getId()){
            case R.id.iv_history_edit:
                Log.d("HistoryActivity", "onClick iv_history_edit");
                showEditMode();
                break;
            case R.id.iv_history_exit_edit:
                Log.d("HistoryActivity", "onClick iv_history_exit_edit");
                exitEditMode();
                break;
            default:break;
        }
    }

    /**
     * Both mode switches swap which of the two header icons is visible, pass the mode to the
     * presenter and rebind every item so each one redraws for the new mode.
     */
    private void showEditMode() {
        mIsEditMode = true;
        history_edit.setVisibility(View.GONE);
        exit_edit.setVisibility(View.VISIBLE);
        mHistoryPresenter.setEditMode(true);
        mGeneralAdapter.notifyDataSetChanged();
    }

    private void exitEditMode() {
        mIsEditMode = false;
        history_edit.setVisibility(View.VISIBLE);
        exit_edit.setVisibility(View.GONE);
        mHistoryPresenter.setEditMode(false);
        mGeneralAdapter.notifyDataSetChanged();
    }

    private void showRecyclerView() {
        // Four columns, laid out vertically, so each page of 12 records fills three rows.
        layoutManager = new GridLayoutManagerTV(HistoryActivity.this, 4);
        layoutManager.setOrientation(GridLayoutManagerTV.VERTICAL);
        mRecyclerView.setLayoutManager(layoutManager);
        mRecyclerView.setFocusable(false);//RecycleView 不获取焦点
        mHistoryPresenter = new HistoryRecyclerViewPresenter(2);
        mGeneralAdapter = new GeneralAdapter(mHistoryPresenter);
        mRecyclerView.setAdapter(mGeneralAdapter);
        //注册 分页监听。
        mRecyclerView.setPagingableListener(new MyPagingableListener());
        mRecyclerView.addOnScrollListener(new MyScrollListener());
        // Resets the paging state before the first request, so page 1 starts from an empty id list
        // and replaces the presenter data.
        mToPosition = 0;
        mProgramIds = new ArrayList<>(PAGE_NUM_ONE_GET);
        mCurrentPage = 1;
        getUserRecord(mCurrentPage, PAGE_NUM_ONE_GET);
    }

    /**
     * Undoes the scale and the activated state on the item that is losing focus. On the first
     * selection oldView is null and nothing is reset.
     */
    @Override
    public void onItemPreSelected(RecyclerViewTV parent, View lostFocusItem, int position) {
        OPENLOG.D("onItemPreSelected, lostFocusItem position = " + position);
        if(null != oldView){
            UiUtils.normalizeOldFocusView(oldView);
            oldView.findViewById(R.id.id_history_item_lay2).setActivated(false);
            oldView.findViewById(R.id.id_delete_view).setActivated(false);
        }
    }

    /**
     * Enlarges the focused item by 8% and marks its inner layout and delete view as activated;
     * onItemPreSelected turns both off again when focus moves on.
     */
    @Override
    public void onItemSelected(RecyclerViewTV parent, View focusedItem, int position) {
        OPENLOG.D("onItemSelected, focusedItem position = " + position);
        //放大
        UiUtils.scaleFocusView(focusedItem, 1.08f);
        focusedItem.findViewById(R.id.id_history_item_lay2).setActivated(true);
        focusedItem.findViewById(R.id.id_delete_view).setActivated(true);
        //焦点图。
        oldView = focusedItem;
        mSelectPostion = position;
    }

    /**
     * Applies the same highlight as onItemSelected but leaves mSelectPostion unchanged.
     */
    @Override
    public void onReviseFocusFollow(RecyclerViewTV parent, View focusedItem, int position) {
        OPENLOG.D("onReviseFocusFollow, focusedItem position = " + position);
        //放大焦点。
        UiUtils.scaleFocusView(focusedItem, 1.08f);
        focusedItem.findViewById(R.id.id_history_item_lay2).setActivated(true);
        focusedItem.findViewById(R.id.id_delete_view).setActivated(true);
        //焦点图。
        oldView = focusedItem;
    }

    /**
     * Shows the progress bar, which blocks further paging, then asks for one page. Success hands
     * the body to a new MyAsyncTask, and failure undoes the page step.
     */
    private void getUserRecord(int page, int perpage){
        mProgressBar.setVisibility(View.VISIBLE);
        KJHttp kjHttp = new KJHttp();
        kjHttp.get(ContactAPI.getUserRecord(page,perpage),new HttpCallBack() {
            @Override
            public void onLoading(long count, long current) {
                Log.d("HistoryTag","onLoading ");
            }

            @Override
            public void onSuccess(Object t) {
                Log.d("HistoryTag","onSuccess ");
                // Kept in a field rather than passed to the task, so the task parses whichever
                // body is newest when its doInBackground runs.
                mResult = t;
                mAsyncTask = new MyAsyncTask();
                mAsyncTask.execute();
            }

            @Override
            public void onFailure(Throwable t, int errorNo, String strMsg) {
                // The busy flag and paging are released, and the failed page is asked for again
                // on the next scroll.
                mProgressBar.setVisibility(View.GONE);
                mRecyclerView.setOnLoadMoreComplete();
                // For example, a failed request for page 3 sets mCurrentPage to 2, so the next
                // paging call pre-increments it back to 3. A failed page 1 leaves 0, and the retry
                // asks for page 1 again.
                mCurrentPage = page - 1;
                // Error numbers from 500 up, such as 500 or 503, show the server message; every
                // other number shows the connection message.
                if(errorNo >= 500){
                    UiUtils.showMsg(HistoryActivity.this,"服务器错误");
                }else{
                    UiUtils.showMsg(HistoryActivity.this,"连接失败");
                }
            }
        });
    }

    /**
     * Asks the server to delete the record for this program id. On success it removes the item at
     * position from both the presenter and mProgramIds, keeping them in step, and rebinds the
     * whole grid.
     */
    private void deleteRemoveRecord(int id, int position) {
        KJHttp kjHttp = new KJHttp();
        kjHttp.post(ContactAPI.deleteRemoveRecord(id),new HttpCallBack() {

            @Override
            public void onLoading(long count, long current) {

            }

            @Override
            public void onSuccess(Object t) {
                mHistoryPresenter.deleteItem(position);
                mProgramIds.remove(position);
                mGeneralAdapter.notifyDataSetChanged();
            }

            @Override
            public void onFailure(Throwable t, int errorNo, String strMsg) {
                // On failure the item stays in place, and the same two messages as for page loads
                // are shown.
                if(errorNo >= 500){
                    UiUtils.showMsg(HistoryActivity.this,"服务器错误");
                }else {
                    UiUtils.showMsg(HistoryActivity.this,"连接失败");
                }
            }
        });
    }
    //分页监听
    private class MyPagingableListener implements RecyclerViewTV.PagingableListener{
        @Override
        public void onLoadMoreItems() {
            // The progress bar doubles as the busy flag. It becomes visible when a request starts
            // and is hidden 100 ms after a page is applied or when the request fails, so a scroll
            // in that window requests nothing.
            if (mProgressBar.getVisibility() == View.VISIBLE) {
                OPENLOG.D("onLoadMoreItems, is busying, return");
                return;
            }
            // Pre-increments, so after page 1 this asks for page 2.
            getUserRecord(++mCurrentPage,PAGE_NUM_ONE_GET);
        }
    }

    /**
     * Only logs scroll state changes; more items are loaded through the paging listener instead.
     */
    private class MyScrollListener extends RecyclerView.OnScrollListener {
        @Override
        public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
            super.onScrollStateChanged(recyclerView, newState);
            switch (newState){
                case RecyclerView.SCROLL_STATE_IDLE:
                    OPENLOG.D("SCROLL_STATE_IDLE");
                    break;
                case RecyclerView.SCROLL_STATE_DRAGGING:
                    OPENLOG.D("SCROLL_STATE_DRAGGING");
                    break;
                case RecyclerView.SCROLL_STATE_SETTLING:
                    OPENLOG.D("SCROLL_STATE_SETTLING");
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * Each instance handles one page. onPreExecute and onPostExecute run on the UI thread and
     * doInBackground on a worker thread. The parsed lists are parallel: index i in every list
     * describes the same record.
     */
    private class MyAsyncTask extends AsyncTask<Void, Integer, Void>{
        // 节目名
        private List<String> mNames;
        //集数
        String name;
        int episode;
        //观看时长
        private List<String> mWatchedTimes;
        Object elapse_time_o;
        //竖图
        private List<String> mVerticalImgUrls;
        //横图
        private List<String> mHorizontalImgUrls;
        String vertical;
        String horizontal;
        /**
         * Adapter position where this page's items begin, used for the insert notification.
         */
        int positionStart = 0;
        /**
         * Number of records parsed from this page; it stays 0 when mResult is null.
         */
        int mAddCount = 0;
        int programId = -1;
        private List<Integer> mIds;
        History.DataBean.ProgramPostersBean postersBean;
        @Override
        protected void onPreExecute() {
            OPENLOG.D("MyAsyncTask, onPreExecute() called");
            //RecyclerView中的选中Item视图
            OPENLOG.D(" mRecyclerView.getSelectPostion() = " + mRecyclerView.getSelectPostion());
            // Page 1 starts at position 0. On later pages the new items go after the current last
            // item: with 12 items shown, they are inserted from position 12, and the target
            // selection is one past the item selected now.
            if (1 == mCurrentPage) {
                mToPosition = 0;
                positionStart = 0;
            } else {
                mToPosition = mRecyclerView.getSelectPostion() + 1;
                positionStart = mGeneralAdapter.getItemCount();
            }

        }

        @Override
        protected Void doInBackground(Void... params) {
            OPENLOG.D("MyAsyncTask, doInBackground() called");
            //解析从网络请求回的Json对象
            if(mResult != null){
                // Expects a JSON object with a data array of records and a meta object holding
                // pagination.
                JsonObject jsonObject = new JsonParser().parse(mResult.toString()).getAsJsonObject();
                JsonArray jsonArray = jsonObject.getAsJsonArray("data");
                //解析
                Gson gson = new Gson();
                mNames = new ArrayList<>(PAGE_NUM_ONE_GET);
                mWatchedTimes = new ArrayList<>(PAGE_NUM_ONE_GET);
                mVerticalImgUrls = new ArrayList<>(PAGE_NUM_ONE_GET);
                mHorizontalImgUrls = new ArrayList<>(PAGE_NUM_ONE_GET);
                mIds = new ArrayList<>(PAGE_NUM_ONE_GET);
                //解析并取出类型
                History.DataBean dataBean;
                // An element that Gson parses to null is skipped and adds nothing to any list, so
                // every list gets exactly one entry per non-null record.
                for(JsonElement json:jsonArray){
                    dataBean = gson.fromJson(json, new TypeToken<History.DataBean>(){}.getType());
                    //当这个对象不为空的时候
                    if(null != dataBean){
                        programId = dataBean.getProgram_id();
                        // A non-positive id is logged but still added, so each id keeps the same
                        // position as its item.
                        if (programId <= 0) {
                            OPENLOG.E("getCategoriesID, onSuccess(), dataBean.getId = " + programId);
                            OPENLOG.E("getCategoriesID, onSuccess(), dataBean.getName = " + dataBean.getProgram_name());
                        }
                        mIds.add(programId);
                        //节目的名字
                        episode = 1;//默认一集
                        // A record without an episode counts as episode 1. A program named X at
                        // episode 3, for example, is shown as X（第3集）.
                        if (null != dataBean.getEpisode()) episode = dataBean.getEpisode().getEpisode_number();
                        name = dataBean.getProgram_name() + "（第" + episode + "集）";
                        if (!name.isEmpty()){ mNames.add(name); }
                        else{ mNames.add(""); }
                        //被观看的时长
                        elapse_time_o = dataBean.getPlay_time_seconds();
                        //不为空的时候
                        if(null != elapse_time_o){
                            // The play time is turned into a string and formatted by
                            // DateUtil.getHHMMSS; a missing one is shown as 00:00:00.
                            String elapse_time = String.valueOf(elapse_time_o);
                            mWatchedTimes.add(DateUtil.getHHMMSS(elapse_time));
                        }else{ mWatchedTimes.add("00:00:00"); }
                        //取出竖图 横图
                        postersBean = dataBean.getProgram_posters();
                        // A missing poster or path adds null, so both image lists stay in step
                        // with the names. For example, a record with only a vertical path adds
                        // null to the horizontal list.
                        if(null != postersBean){
                            // Each poster path that is present is appended to ContactAPI.imageUrl
                            // to form the URL.
                            vertical = postersBean.getVertical();
                            if(null != vertical){
                                mVerticalImgUrls.add(ContactAPI.imageUrl+vertical);
                            }else{ mVerticalImgUrls.add(null); }
                            horizontal = postersBean.getHorizontal();
                            if(null != horizontal ){
                                mHorizontalImgUrls.add(ContactAPI.imageUrl+horizontal);
                            }else{ mHorizontalImgUrls.add(null); }
                        }else{
                            mVerticalImgUrls.add(null);
                            mHorizontalImgUrls.add(null);
                        }
                    }
                }

                //解析meta
                JsonObject o = jsonObject.getAsJsonObject("meta");
                History.MetaBean meta = gson.fromJson(o, new TypeToken<History.MetaBean>(){}.getType());
                // Replaces the activity's mPagination with this page's values.
                mPagination = meta.getPagination();
                // Taken from the names list, which gains one entry per non-null record, the same
                // as every other list.
                mAddCount = mNames.size();
            }
            return null;
        }
        //实时更新
        @Override
        protected void onProgressUpdate(Integer... values) {
            OPENLOG.D(Thread.currentThread().getName() + " onProgressUpdate ");
        }

        //回调到Main
        @Override
        protected void onPostExecute(Void result) {
            OPENLOG.D("MyAsyncTask, onPostExecute() called");
            // Page 1 replaces the presenter's data. Later pages append, and only when they carry
            // at least one record. The data and the ids change here, on the UI thread.
            mProgramIds.addAll(mIds);
            if (1 == mCurrentPage) {
                mHistoryPresenter.setDatas(mNames, mWatchedTimes, mVerticalImgUrls, mHorizontalImgUrls);
            } else {
                if(null != mNames && mNames.size() > 0 ){
                    mHistoryPresenter.addDatas(mNames, mWatchedTimes, mVerticalImgUrls, mHorizontalImgUrls);
                }
            }
            // 请求完成后，隐藏进度条；
            // 设置adapter。
            if (1 == mCurrentPage) {
                // Page 1 rebinds everything; later pages announce only the inserted range and end
                // the grid's load-more state.
                mGeneralAdapter.notifyDataSetChanged();
            } else {
                mGeneralAdapter.notifyItemRangeInserted(positionStart, mAddCount);
                mRecyclerView.setOnLoadMoreComplete();
            }
            // 100毫秒后隐藏进度条。
            mHandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    // Until this runs, the visible bar keeps onLoadMoreItems from starting another
                    // request.
                    mProgressBar.setVisibility(View.GONE);
                }
            }, 100);
            //判断是否为第一次进来。
            if (1 == mCurrentPage) { mFocusHandler.sendEmptyMessageDelayed(10, 100); }
            OPENLOG.D("加载成功，结束...");
        }
    }


    @Override
    protected void onDestroy() {
        // Drops the pending delayed hide of the progress bar so it does not run after the activity
        // is destroyed.
        if(null != mHandler){ mHandler.removeCallbacksAndMessages(null);}
        super.onDestroy();
    }
}
