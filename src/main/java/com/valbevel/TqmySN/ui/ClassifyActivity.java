/*
 * Shows a TV-style browser for one of three program categories: a vertical menu of the category
 * and its subcategories on the left, and a 4-column grid of program cards filled page by page from
 * the server. Selecting or clicking a menu row calls showProgramRecyclerView, which maps the row
 * to a category id, resets paging and the id list, and calls getCategoriesID to issue an HTTP GET.
 * A successful response is stored in mResult and parsed by a new MyAsyncTask, whose onPostExecute
 * replaces or appends the presenter's data and notifies the adapter. Scrolling toward the end
 * triggers MyCardLoadMoreListener for the next page, and the progress bar's visibility doubles as
 * the busy flag checked by load-more and D-pad handling. Clicking a card opens DetailActivity with
 * the program id stored at the same position.
 */
package com.valbevel.TqmySN.ui;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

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
import com.valbevel.TqmySN.adapter.ClassifyGridViewPresenter;
import com.valbevel.TqmySN.adapter.ClassifyMenuPresenter;
import com.valbevel.TqmySN.apicore.ContactAPI;
import com.valbevel.TqmySN.ui.star.DetailActivity;
import com.valbevel.TqmySN.utils.UiUtils;
import com.valbevel.TqmySN.vos.program.CategoriesID;
import com.valbevel.TqmySN.vos.program.JsonRootBean;

import java.util.ArrayList;
import java.util.List;

import org.kymjs.aframe.http.HttpCallBack;
import org.kymjs.aframe.http.KJHttp;

/*
* 使用 GeneralAdapter、GeneralAdapterPresenter 代替 RecyclerView.Adapter
* */

public class ClassifyActivity extends Activity implements View.OnClickListener {

    /**
     * Intent extra that picks the classify; 1 shows entry 1 of MainActivity.columnArrayList, 2
     * shows entry 2, and 3 or any other value shows entry 0.
     */
    public final static String CLASSIFY_KEY = "classify";
    public final static int CLASSIFY_1_ZHISHI = 1;
    public final static int CLASSIFY_2_ERGE = 2;
    public final static int CLASSIFY_3_DONGHUA = 3;

    /**
     * Top-level category entry picked in onCreate from the shared category list according to
     * mClassify.
     */
    JsonRootBean.DataBean dataBean;
    GridLayoutManagerTV gridlayoutManager;
    /**
     * Static so that the static mFocusHandler can reach the grid from its handleMessage.
     */
    private static RecyclerViewTV mRecyclerView;
    private RecyclerViewTV left_menu_rv;
    static ClassifyGridViewPresenter mRecyclerViewPresenter;
    private RecyclerFastScroller mRecyclerFastScroller;
    private View mProgressBar;
    private ViewGroup activity_lay;
    private ImageView classify_title;
    private Context mContext;
    private Handler mHandler;
    private TextView page_number_1;
    private TextView page_number_2;

    /**
     * Same list object as MainActivity.columnArrayList; classify 2 reads index 2, so the list
     * needs at least three entries before this screen opens.
     */
    List<JsonRootBean.DataBean> mCategoriesDataList;
    private int mCateId;
    private int mCurrentPage = 1;// 标示的是 已经/将要加载的页的页码
    /**
     * Adapter position of the selected card, or -1 while a menu row is selected; onKeyDown uses it
     * to decide whether UP is blocked and whether LEFT moves into the menu.
     */
    private int mCurrentFocusCardPosition = -1;
    /**
     * Stays -1 until the first menu row is selected; it lets reselecting the same row skip a
     * reload and tells DPAD_LEFT which row to refocus.
     */
    private int mCurrentSelectedMenuPosition = -1;
    private final static int PAGE_NUM_ONE_GET = 20;// 每页最大 programs 卡片个数

    private static int MSG_SUCCESS = 1;
    private static int MSG_FAILURE = 0;
    /**
     * Reset to 0 when a new menu row loads and updated to the previous card position before each
     * card selection.
     */
    private static int mOldCardItemPos = 0;
    /**
     * Target card position worked out in MyAsyncTask.onPreExecute and read by mFocusHandler.
     */
    private static int mToPosition;

    private Object mResult;// 保存从服务器查询的 "节目" 结果
    List<Integer> mProgramIds;// 保存 "节目" 查询结果对应的 program_id

    /**
     * 在从“节目”查询结果中获取单页数据之后，需要将相关数据注入到RecyclerView中
     */
    GeneralAdapter mGeneralAdapter;

    /**
     * Last card view scaled up on selection.
     */
    private View oldFocusItem;
    /**
     * Menu row last activated and scaled; the next menu selection deactivates it and restores its
     * size.
     */
    private View oldFocusMenu;

    private int mClassify;
    /**
     * True after a menu row is selected, false after a card is selected.
     */
    private boolean mMenuHasFocus = false;
    private MyAsyncTask mAsyncTask;
    private ClassifyMenuPresenter mMenuPresenter;
    /**
     * One-based page number of the selected card, shown in page_number_1.
     */
    String mPageNum_forCurrentFocus;
    /**
     * Pagination block from the most recent parsed response; per_page sets the page-number maths
     * and total_pages fills page_number_2.
     */
    private CategoriesID.MetaBean.PaginationBean mPagination;

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        setContentView(R.layout.classify_activity);

        OPENLOG.initTag("ClassifyActivity", true);

        mContext = ClassifyActivity.this;
        // Used for the delayed progress-bar hide; its pending callbacks are cleared in onDestroy.
        mHandler = new Handler();

        mProgressBar = findViewById(R.id.char_progress);
        // Hidden at start because VISIBLE means a request is in flight and would block load-more
        // and the D-pad keys.
        mProgressBar.setVisibility(View.GONE);

        // With no extra the screen falls back to classify 1.
        mClassify = getIntent().getIntExtra(CLASSIFY_KEY, CLASSIFY_1_ZHISHI);

        mCategoriesDataList = MainActivity.columnArrayList;

        // Example: classify 3 matches neither branch and takes index 0, the same entry
        // getCategoryID_or_subCategoryID uses for classify 3.
        if (mClassify == CLASSIFY_1_ZHISHI) {
            dataBean = mCategoriesDataList.get(1);
        } else if (mClassify == CLASSIFY_2_ERGE) {
            dataBean = mCategoriesDataList.get(2);
        } else {
            dataBean = mCategoriesDataList.get(0);
        }

        page_number_1 = (TextView) findViewById(R.id.id_page_number_1);
        page_number_2 = (TextView) findViewById(R.id.id_page_number_2);

        // 设置 activity_lay 的背景图片（根据不同的classify确定）
        setBackgroundAndTitleImg();

        left_menu_rv = (RecyclerViewTV) findViewById(R.id.id_classify_menu);
        mRecyclerView = (RecyclerViewTV) findViewById(R.id.id_classify_gridview);
        mRecyclerFastScroller = (RecyclerFastScroller) findViewById(R.id.recyclerfastscroll);

        // The menu is set up before the grid's adapter exists; loads start only once a menu row is
        // selected or clicked.
        initMenu();

        // Four columns per row; onKeyDown relies on this when it treats positions 0 to 3 as the
        // top row and position % 4 == 0 as the left column.
        gridlayoutManager = new GridLayoutManagerTV(this, 4); //创建布局管理
        gridlayoutManager.setOrientation(GridLayoutManager.VERTICAL);
        mRecyclerView.setLayoutManager(gridlayoutManager);
        mRecyclerView.setFocusable(false);

        // The presenter is told the page size of 20, the same size requested from the server.
        mRecyclerViewPresenter = new ClassifyGridViewPresenter(this, PAGE_NUM_ONE_GET);
        // 用“节目”分类Activity中RecyclerView在初始化的时候，应该设定当前显示的内容对应的classify
        mRecyclerViewPresenter.setClassify(mClassify);

        /*
        * 使用 GeneralAdapter 类以及自定义的Presenter类 来代替自定义的Adapter类
        * */
        mGeneralAdapter = new GeneralAdapter(mRecyclerViewPresenter);
        mRecyclerView.setAdapter(mGeneralAdapter);

        mRecyclerFastScroller.attachRecyclerView(mRecyclerView);

        //设置焦点监听
        mRecyclerView.setOnItemListener(new MyCardItemListener());
        // Selection listener tracks the focused card and the page number; click listener opens the
        // detail screen.
        mRecyclerView.setOnItemClickListener(new MyCardClickListener());

    }

    private void initMenu() {
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        left_menu_rv.setLayoutManager(layoutManager);
        left_menu_rv.setFocusable(false);

        // The menu presenter receives mClassify, the same value that
        // getCategoryID_or_subCategoryID uses to turn row positions into ids.
        mMenuPresenter = new ClassifyMenuPresenter(this, mClassify);
        GeneralAdapter generalAdapter = new GeneralAdapter(mMenuPresenter);
        left_menu_rv.setAdapter(generalAdapter);

        // Selecting a new row reloads the grid through MenuItemListener, and a click reloads it
        // through MenuItemClickListener even when the row is already selected.
        left_menu_rv.setOnItemListener(new MenuItemListener());
        left_menu_rv.setOnItemClickListener(new MenuItemClickListener());
    }

    /**
     * 当用户在 menu 中进行点击，或者选中高亮菜单项时，根据菜单项索引，获取响应的类id(cateId)，
     * 然后在根据类id，向服务器查询对应的节目列表，得到结果（result）之后，对所需的数据进行解析，并适配到list中，
     * 再刷新显示。
     * @param menuPosition 菜单项的索引
     */
    private void showProgramRecyclerView(int menuPosition) {
        // Every menu change starts a fresh list: card position, id list and page counter all go
        // back to their start values.
        mOldCardItemPos = 0;
        // A new list replaces the old ids, so card clicks after a menu change map into the new
        // results only.
        mProgramIds = new ArrayList<>(PAGE_NUM_ONE_GET);
        // 应该现根据classify和menu position，来计算出该节目列表对应的类或者子类的ID
        // 用categoriesID可以向服务器查询对应的节目
        int categoryID_or_subID = getCategoryID_or_subCategoryID(mClassify, menuPosition);
        mCateId = categoryID_or_subID;
        // Page 1 tells MyAsyncTask to replace the grid contents and call notifyDataSetChanged
        // rather than append.
        mCurrentPage = 1;

        getCategoriesID(categoryID_or_subID, mCurrentPage, PAGE_NUM_ONE_GET);// size = 20
        // The paging listener is set on each load, so load-more only works once the first menu
        // load has started.
        mRecyclerView.setPagingableListener(new MyCardLoadMoreListener());
    }

    /**
     * 根据当前分类和当前菜单的位置，获取相应的类id或者子类id
     * @param classify
     * @param menuPosition
     * @return
     */
    private int getCategoryID_or_subCategoryID(int classify, int menuPosition) {

        // Position 0 is the top-level category's own id and position n from 1 to 5 (1 to 4 for
        // classify 3) is subcategory n-1; any other position, and any unknown classify, falls back
        // to a top-level id. Example: classify 2, position 3 reads list index 2, subcategory index
        // 2. The list must hold that many subcategories for the matching row.
        int retID = 0;
        switch (classify) {
            case CLASSIFY_1_ZHISHI:
                switch (menuPosition) {
                    case 0:
                        retID = mCategoriesDataList.get(1).getId();
                        break;
                    case 1:
                        retID = mCategoriesDataList.get(1).getSubCategories().get(0).getId();
                        break;
                    case 2:
                        retID = mCategoriesDataList.get(1).getSubCategories().get(1).getId();
                        break;
                    case 3:
                        retID = mCategoriesDataList.get(1).getSubCategories().get(2).getId();
                        break;
                    case 4:
                        retID = mCategoriesDataList.get(1).getSubCategories().get(3).getId();
                        break;
                    case 5:
                        retID = mCategoriesDataList.get(1).getSubCategories().get(4).getId();
                        break;
                    default:
                        retID = mCategoriesDataList.get(1).getId();
                        break;
                }
                break;
            case CLASSIFY_2_ERGE:
                switch (menuPosition) {
                    case 0:
                        retID = mCategoriesDataList.get(2).getId();
                        break;
                    case 1:
                        retID = mCategoriesDataList.get(2).getSubCategories().get(0).getId();
                        break;
                    case 2:
                        retID = mCategoriesDataList.get(2).getSubCategories().get(1).getId();
                        break;
                    case 3:
                        retID = mCategoriesDataList.get(2).getSubCategories().get(2).getId();
                        break;
                    case 4:
                        retID = mCategoriesDataList.get(2).getSubCategories().get(3).getId();
                        break;
                    case 5:
                        retID = mCategoriesDataList.get(2).getSubCategories().get(4).getId();
                        break;
                    default:
                        retID = mCategoriesDataList.get(2).getId();
                        break;
                }
                break;
            case CLASSIFY_3_DONGHUA:
                switch (menuPosition) {
                    case 0:
                        retID = mCategoriesDataList.get(0).getId();
                        break;
                    case 1:
                        retID = mCategoriesDataList.get(0).getSubCategories().get(0).getId();
                        break;
                    case 2:
                        retID = mCategoriesDataList.get(0).getSubCategories().get(1).getId();
                        break;
                    case 3:
                        retID = mCategoriesDataList.get(0).getSubCategories().get(2).getId();
                        break;
                    case 4:
                        retID = mCategoriesDataList.get(0).getSubCategories().get(3).getId();
                        break;
                    default:
                        retID = mCategoriesDataList.get(0).getId();
                        break;
                }
                break;
            default:
                retID = mCategoriesDataList.get(0).getId();
                break;
        }
        return retID;

    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent();

        int id = v.getId();
        switch (id) {
        }

    }

    private void setBackgroundAndTitleImg() {

        activity_lay = (ViewGroup) findViewById(R.id.id_classify_activity_lay);
        classify_title = (ImageView) findViewById(R.id.id_classify_title);


        // Classify values other than 1 to 3 keep the layout's own background and title image.
        switch (mClassify) {
            case CLASSIFY_1_ZHISHI:
                activity_lay.setBackgroundResource(R.drawable.classify1_bg);
                classify_title.setImageResource(R.drawable.classify1_title);
                break;
            case CLASSIFY_2_ERGE:
                activity_lay.setBackgroundResource(R.drawable.classify2_bg);
                classify_title.setImageResource(R.drawable.classify2_title);
                break;
            case CLASSIFY_3_DONGHUA:
                activity_lay.setBackgroundResource(R.drawable.classify3_bg);
                classify_title.setImageResource(R.drawable.classify3_title);
                break;
            default:
                break;
        }
    }

    /**
     * 分页查询
     * @param cateid
     */
    private void getCategoriesID(int cateid, int page, int size) {

        OPENLOG.D("\n\n getCategoriesID, cateid = " + cateid);
        OPENLOG.D("getCategoriesID, page = " + page);
        OPENLOG.D("getCategoriesID, size = " + size);

        // Showing the bar marks the screen as busy, so load-more and the D-pad keys are ignored
        // until a success or failure hides it again.
        mProgressBar.setVisibility(View.VISIBLE);
        KJHttp kjHttp = new KJHttp();
        // ContactAPI builds the request URL from the category id, page number and page size.
        String myUrl = ContactAPI.getCategorieType(cateid, page, size);
        kjHttp.get(myUrl, new HttpCallBack() {

            @Override
            public void onSuccess(Object result) {

                OPENLOG.D("getCategoriesID, onSuccess() called");
                // The raw result goes into a field, not into the task, and MyAsyncTask reads it
                // back in doInBackground.
                mResult = result;

                // A new task for each response, since an AsyncTask instance can be executed only
                // once.
                mAsyncTask = new MyAsyncTask();
                mAsyncTask.execute();
            }

            @Override
            public void onFailure(Throwable t, int errorNo, String strMsg) {

                OPENLOG.D("getCategoriesID, onFailure() called");
                // Paging is released even on failure, so scrolling can trigger another load. The
                // progress bar is hidden as well, which clears the busy flag, and a failed later
                // page is asked for again.
                mRecyclerView.setOnLoadMoreComplete();
                mProgressBar.setVisibility(View.GONE);
                // Example: page 3 fails while mCurrentPage is 3, so it drops to 2 and the next
                // load-more asks for page 3 again. If a menu change has already reset the counter
                // to 1, the page check leaves it alone.
                if (page > 1 && page == mCurrentPage) mCurrentPage--;
                OPENLOG.D("加载失败，结束....");

                // Codes from 500 up, such as 500 or 503, show the server-error message; all others
                // show the connection message.
                if (errorNo >= 500) {
                    UiUtils.showMsg(ClassifyActivity.this, "服务器错误");
                } else {
                    UiUtils.showMsg(ClassifyActivity.this, "连接失败");
                }

            }

            @Override
            public void onLoading(long count, long current) {
            }
        });
    }

    /**
     * On any message it selects the card at mToPosition in the static grid.
     */
    static Handler mFocusHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            mRecyclerView.setDefaultSelect(mToPosition);
        }
    };

    /**
     * Scrolls the given manager so that position n is visible, without changing the selection.
     */
    public static void MoveToPosition(GridLayoutManagerTV manager, int n) {
        manager.scrollToPosition(n);
    }

    /**
     * 在后台线程中解析“节目”查询结果，然后在UI线程中刷新列表
     */
    private class MyAsyncTask extends AsyncTask<Void, Integer, Void> {

        /**
         * Per-page lists built in doInBackground and handed to the presenter in onPostExecute;
         * names, image URLs and ids share the same index order.
         */
        private List<String> names_curPage;
        private List<String> imgUrls_curPage;
        private List<Integer> ids_curPage;
        /**
         * Adapter index where the new page's cards begin, and the number of cards it parsed; both
         * feed notifyItemRangeInserted.
         */
        int positionStart = 0;
        int mAddCount = 0;


        @Override
        protected void onPreExecute() {// 在execute()执行之后，具体执行其他异步任务之前，被UI线程调用
            OPENLOG.D("MyAsyncTask, onPreExecute() called");
            OPENLOG.D(" mRecyclerView.getSelectPostion() = " + mRecyclerView.getSelectPostion());
            if (1 == mCurrentPage) {// 从1 开始，意味着是刚选择了一个新menu，需要clear掉上一次的显示内容
                mToPosition = 0;
                positionStart = 0;
            } else {// 否则，意味着就是当前菜单，加载更多
                // Example: the selected card is 19, the last card of page 1, so the target becomes
                // 20, the first card of page 2.
                mToPosition = mRecyclerView.getSelectPostion() + 1;
                // The item count before appending is where the new range starts, for example 20
                // after one full page.
                positionStart = mGeneralAdapter.getItemCount();
            }

        }

        @Override
        protected Void doInBackground(Void... params) {// 具体执行在非UI线程中，用户耗时操作，后台运行操作
            OPENLOG.D("MyAsyncTask, doInBackground() called");


            // When there is no stored result, the per-page lists stay unset and mAddCount stays 0.
            if (mResult != null) {

                // The result's toString() must be a JSON object with a "data" array of programs
                // and a "meta" object holding pagination.
                JsonObject jsonObject = new JsonParser().parse(mResult.toString()).getAsJsonObject();
                JsonArray jsonArray = jsonObject.getAsJsonArray("data");

                Gson gson = new Gson();
                names_curPage = new ArrayList<>(PAGE_NUM_ONE_GET);
                imgUrls_curPage = new ArrayList<>(PAGE_NUM_ONE_GET);
                ids_curPage = new ArrayList<>(PAGE_NUM_ONE_GET);
                for (JsonElement json : jsonArray) {
                    // Each array element becomes one program bean through Gson.
                    CategoriesID.DataBean dataBean = gson.fromJson(json, new TypeToken<CategoriesID.DataBean>() {
                    }.getType());

                    int programId = dataBean.getId();
                    // Ids of 0 or below are only logged and still added, so each id keeps the same
                    // index as its card's name and image.
                    if (programId <= 0) {
                        OPENLOG.E("getCategoriesID, onSuccess(), dataBean.getId = " + programId);
                        OPENLOG.E("getCategoriesID, onSuccess(), dataBean.getName = " + dataBean.getName());
                    }
                    ids_curPage.add(programId);

                    names_curPage.add(dataBean.getName());
                    // Card image URL is ContactAPI.imageUrl followed by the program's vertical
                    // poster path.
                    imgUrls_curPage.add(ContactAPI.imageUrl + dataBean.getPosters().getVertical());
                }

                jsonObject = jsonObject.getAsJsonObject("meta");

                CategoriesID.MetaBean meta = gson.fromJson(jsonObject, new TypeToken<CategoriesID.MetaBean>() {
                }.getType());
                // Overwritten by every page; the most recent response decides per_page and
                // total_pages.
                mPagination = meta.getPagination();
                mAddCount = names_curPage.size();
            }
            return null;
        }

        @Override
        protected void onProgressUpdate(Integer... values) {// 在publishProgress()之后被UI线程调用，更新进度
            OPENLOG.D(Thread.currentThread().getName() + " onProgressUpdate ");

        }

        @Override
        protected void onPostExecute(Void result) {// 在doInBackground()之后被UI线程调用
            OPENLOG.D("MyAsyncTask, onPostExecute() called");
            // Page 1 replaces the presenter's lists and later pages append to them. The lists and
            // the ids change here, on the UI thread, just before the adapter is told.
            mProgramIds.addAll(ids_curPage);
            if (1 == mCurrentPage)// 刚进来或者菜单选择变化的第 1 次加载
                mRecyclerViewPresenter.setDatas(names_curPage, imgUrls_curPage);
            else if (names_curPage != null && names_curPage.size() > 0) {
                mRecyclerViewPresenter.addDatas(names_curPage, imgUrls_curPage);
            }
            if (1 == mCurrentPage) {// 刚进来或者菜单选择变化的第 1 次加载
                // Page 1 replaces every card, so the whole list is refreshed.
                mGeneralAdapter.notifyDataSetChanged();
            }
            else {
                // Later pages only insert their range and leave existing cards in place; for
                // example 20 existing and 20 new cards insert positions 20 to 39.
                mGeneralAdapter.notifyItemRangeInserted(positionStart, mAddCount);
            }

            // Releases paging so the next scroll to the end can ask for another page.
            mRecyclerView.setOnLoadMoreComplete();
            // The bar, and so the busy flag, stays visible for 100 ms after the adapter update,
            // and key and load-more handling stay blocked during that time.
            mHandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    mProgressBar.setVisibility(View.GONE);
                }
            }, 100);

            if (mResult != null) {
                if (mPagination != null) {
                    // Total page count from the server's pagination is shown next to the current
                    // page number.
                    int total_pages = mPagination.getTotal_pages();
                    page_number_2.setText(String.valueOf(total_pages));
                }
            }

            OPENLOG.D("加载成功，结束...");
        }
    }

    /**
     * RecyclerViewTV 的监听器
     */
    private class MyCardItemListener implements RecyclerViewTV.OnItemListener {

        @Override
        public void onItemPreSelected(RecyclerViewTV parent, View itemView, int position) {
            // Restores the size of the card that is losing selection.
            UiUtils.normalizeOldFocusView(itemView);
            mOldCardItemPos = position;
        }

        @Override
        public void onItemSelected(RecyclerViewTV parent, View itemView, int position) {
            mMenuHasFocus = false;
            // Every menu row stays non-focusable while a card is selected; onKeyDown makes them
            // focusable again only when LEFT is pressed on the left column.
            for (int i = 0; i < mMenuPresenter.getItemCount(); i++) {
                left_menu_rv.getChildAt(i).setFocusable(false);
            }

            OPENLOG.D("onItemSelected(), position = " + position);

            mCurrentFocusCardPosition = position;

            // (1) 对该item进行放大处理
            UiUtils.scaleFocusView(itemView, 1.08f);
            oldFocusItem = itemView;// 保存该view，以便下次进行该item缩小处理时使用·

            // 计算当前页码
            int per_page = PAGE_NUM_ONE_GET;
            // Falls back to the request size of 20 until a response has set mPagination.
            if (mPagination != null) {
                per_page = mPagination.getPer_page();
            }
            // Example: per_page 20 and position 45 give 45 / 20 + 1 = 3.
            int nPageNum = position / per_page + 1;
            mPageNum_forCurrentFocus = String.valueOf(nPageNum);

            OPENLOG.D("onItemSelected(), mPageNum_forCurrentFocus = " + mPageNum_forCurrentFocus);

            page_number_1.setText(mPageNum_forCurrentFocus);
        }

        @Override
        public void onReviseFocusFollow(RecyclerViewTV parent, View itemView, int position) {

        }
    }

    /**
     * RecycleViewTV 的点击监听器
     */
    private class MyCardClickListener implements RecyclerViewTV.OnItemClickListener {
        @Override
        public void onItemClick(RecyclerViewTV recyclerView, View itemView, int position) {

            OPENLOG.D("onItemClick, position = " + position);
            // -1 is the no-id sentinel; a position outside the id list keeps it and shows the
            // failure message.
            int programid = -1;
            if (mProgramIds != null && !mProgramIds.isEmpty()) {
                OPENLOG.D("onItemClick, mProgramIds.size() = " + mProgramIds.size());
                // Positions past the stored ids, such as cards of a page still being parsed, give
                // no id.
                if (position < mProgramIds.size()) {
                    programid = mProgramIds.get(position);
                    OPENLOG.D("onItemClick, mProgramIds.get(" + position + ") = " + programid);
                }
            }

            System.out.println(programid + "============" + position + "=======" + mProgramIds.size());

            if (-1 != programid) {
                Intent intent = new Intent();
                // DetailActivity receives the id under the "programid" extra.
                intent.putExtra("programid", programid);
                intent.setClass(ClassifyActivity.this, DetailActivity.class);
                startActivity(intent);
            } else {
                UiUtils.showMsg(ClassifyActivity.this, "获取节目ID失败");
            }
        }
    }

    /**
     * 增加对RecycerViewTV 的监听事件
     */
    private class MyCardLoadMoreListener implements RecyclerViewTV.PagingableListener {

        @Override

        public void onLoadMoreItems() {

            // A visible progress bar means a page is still loading, so a second request for the
            // same data is skipped.
            if (mProgressBar.getVisibility() == View.VISIBLE) {
                OPENLOG.D("onLoadMoreItems, is busying, return");
                return;
            }

            // The counter moves before the request; getCategoriesID's failure path steps it back.
            mCurrentPage++;
            getCategoriesID(mCateId, mCurrentPage, PAGE_NUM_ONE_GET);
        }
    }

    /********************************** Menu 的 Item的点击以及焦点监听的处理 BEGIN *********************************************/
    private class MenuItemClickListener implements RecyclerViewTV.OnItemClickListener {
        @Override
        public void onItemClick(RecyclerViewTV parent, View itemView, int position) {

            // A click reloads from page 1 even when this row is already the selected one.
            showProgramRecyclerView(position);
        }
    }

    private class MenuItemListener implements RecyclerViewTV.OnItemListener {

        @Override
        public void onItemPreSelected(RecyclerViewTV parent, View itemView, int position) {
        }

        @Override
        public void onItemSelected(RecyclerViewTV parent, View itemView, int position) {

            mMenuHasFocus = true;
            // -1 tells onKeyDown that focus is in the menu, so its UP top-row check and LEFT
            // column check do not apply.
            mCurrentFocusCardPosition = -1;

            if (oldFocusMenu != null) {
                oldFocusMenu.setActivated(false);
                UiUtils.normalizeOldFocusView(oldFocusMenu);
            }
            itemView.setActivated(true);
            UiUtils.scaleFocusView(itemView, 1.08f);
            oldFocusMenu = itemView;
            /*
            * 当前项已经是之前选中的项，则不对该项目（Menu）再进行筛选刷新ProgramList
            * */
            if(mCurrentSelectedMenuPosition != position){
                showProgramRecyclerView(position);
            }
            /*
            * 选中之后，需要重新定位当前选中的索引
            * */
            mCurrentSelectedMenuPosition = position;
        }

        @Override
        public void onReviseFocusFollow(RecyclerViewTV parent, View itemView, int position) {
        }
    }
    /********************************** Menu 的 Item的点击以及焦点监听的处理 END *********************************************/

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Returning true consumes the key; breaking out passes it to the default Activity
        // handling.
        switch (keyCode) {
            case KeyEvent.KEYCODE_DPAD_RIGHT:

                if (mProgressBar.getVisibility() == View.VISIBLE) {
                    OPENLOG.D("onKeyDown, DPAD_RIGHT, is busying, return ");
                    return true;
                }
                break;

            case KeyEvent.KEYCODE_DPAD_UP:

                if (mProgressBar.getVisibility() == View.VISIBLE) {
                    OPENLOG.D("onKeyDown, DPAD_UP, is busying, return ");
                    return true;
                }
                // The check matches positions 0 to 3 only, the top row of the 4-column grid, so UP
                // stays in the grid. Example: position 2 gives "2", which is found; 5 and -1 give
                // "5" and "-1", which are not.
                if ("0,1,2,3".contains(String.valueOf(mCurrentFocusCardPosition))) {
                    OPENLOG.D("onKeyDown, DPAD_UP, is the top 0123, return ");
                    return true;
                }
                break;

            case KeyEvent.KEYCODE_DPAD_LEFT:

                if (mProgressBar.getVisibility() == View.VISIBLE) {
                    OPENLOG.D("onKeyDown, DPAD_LEFT, is busying, return ");
                    return true;
                }

                if (-1 != mCurrentFocusCardPosition) {
                    // Example: position 8 gives 8 % 4 == 0, the left column, so focus moves to the
                    // menu; position 9 stays in the grid.
                    if (mCurrentFocusCardPosition % 4 == 0) {
                        for (int i = 0; i < mMenuPresenter.getItemCount(); i++) {
                            // Rows are made focusable again before focus moves to the previously
                            // selected row, and onItemSelected makes them non-focusable once a
                            // card is chosen again.
                            left_menu_rv.getChildAt(i).setFocusable(true);
                        }
                        left_menu_rv.getChildAt(mCurrentSelectedMenuPosition).requestFocus();
                        OPENLOG.D("onKeyDown, DPAD_LEFT, left_menu requestFocus");
                        return true;
                    }
                }

                break;

            case KeyEvent.KEYCODE_DPAD_DOWN:

                if (mProgressBar.getVisibility() == View.VISIBLE) {
                    OPENLOG.D("onKeyDown, DPAD_DOWN, is busying, return ");
                    return true;
                }

                break;

            case KeyEvent.KEYCODE_DPAD_CENTER:// center

                if (mProgressBar.getVisibility() == View.VISIBLE) {
                    OPENLOG.D("onKeyDown, DPAD_CENTER, is busying, return ");
                    return true;
                }

                break;

            default:
                break;
        }

        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onDestroy() {
        if (mHandler != null) {
            // Drops any pending delayed progress-bar hide so it does not run after the activity is
            // destroyed.
            mHandler.removeCallbacksAndMessages(null);
        }

        super.onDestroy();
    }

}
