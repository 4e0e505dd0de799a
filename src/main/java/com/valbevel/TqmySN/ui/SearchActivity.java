/*
 * Runs a TV search screen where an on-screen letter keyboard and an edit field feed a text
 * watcher. The watcher sends each non-empty query over HTTP and shows the parsed results in a
 * two-column grid, while an empty field brings back a three-column grid of hot recommendations.
 * Both grids share one fast scroller and one focus-scaling scheme: the selected item is enlarged
 * and stored, then shrunk back when another item is pre-selected. Grids, presenters and handlers
 * sit in static fields so the static handlers can reach them. onCreate must run first, because it
 * finds every view, builds the keyboard and sends an empty query.
 */
package com.valbevel.TqmySN.ui;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.util.TypedValue;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.GridLayout;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonParser;
import com.google.gson.reflect.TypeToken;
import com.open.androidtvwidget.leanback.adapter.GeneralAdapter;
import com.open.androidtvwidget.leanback.recycle.GridLayoutManagerTV;
import com.open.androidtvwidget.leanback.recycle.RecyclerViewTV;
import com.open.androidtvwidget.utils.OPENLOG;
import com.pluscubed.recyclerfastscroll.RecyclerFastScroller;
import com.valbevel.TqmySN.R;
import com.valbevel.TqmySN.adapter.SearchHotRecommendPresenter;
import com.valbevel.TqmySN.adapter.SearchResultItemPresenter;
import com.valbevel.TqmySN.apicore.ContactAPI;
import com.valbevel.TqmySN.ui.star.DetailActivity;
import com.valbevel.TqmySN.utils.ConstantClass;
import com.valbevel.TqmySN.utils.UiUtils;
import com.valbevel.TqmySN.vos.program.Search;

import java.util.ArrayList;
import java.util.List;

import org.kymjs.aframe.http.HttpCallBack;
import org.kymjs.aframe.http.KJHttp;

/**
 * The activity itself is the click listener for the back, delete and clear buttons, and onClick
 * tells them apart by view id.
 */
public class SearchActivity extends Activity implements View.OnClickListener, View.OnFocusChangeListener {
    private static boolean DEBUG = true;
    private static String TAG = "SearchActivity";
    /**
     * Message codes: the 100 values ask moreHandler to append data and the 200 values ask
     * mFocusHandler to restore a selection, with one value of each pair per grid.
     */
    private static int LOAD_MORE_HOT_RE_MSG = 100;
    private static int LOAD_MORE_RESULT_MSG = 101;
    private static int GET_FOCUS_HOT_RE_MSG = 200;
    private static int GET_FOCUS_RESULT_MSG = 201;
    /**
     * Shared by both handlers: moreHandler writes the selected position here and mFocusHandler
     * reads it back after its delay.
     */
    private static int mSavePos = 0;
    static boolean isShowingSearchResult = false;
    /**
     * Static so that the static handlers can use these views and presenters without an activity
     * reference.
     */
    private static RecyclerViewTV mHotRecyclerView;
    private static RecyclerViewTV mResultRecyclerView;
    private static View load_more_pb;
    static SearchHotRecommendPresenter mSearchHotPresenter;
    static SearchResultItemPresenter mSearchResultPresenter;
    /**
     * Reselects mSavePos in whichever grid the message code names; any other code is ignored.
     */
    static Handler mFocusHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            if (msg.what == GET_FOCUS_HOT_RE_MSG) {
                mHotRecyclerView.setDefaultSelect(mSavePos);
            } else if (msg.what == GET_FOCUS_RESULT_MSG) {
                mResultRecyclerView.setDefaultSelect(mSavePos);
            }
        }
    };
    /**
     * For either load-more code it passes msg.arg1 to the presenter's addDatas, saves the current
     * selection, marks loading as complete and asks mFocusHandler to reselect that position 100 ms
     * later.
     */
    static Handler moreHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            if (msg.what == LOAD_MORE_HOT_RE_MSG) {
                mSearchHotPresenter.addDatas(msg.arg1);
                mSavePos = mHotRecyclerView.getSelectPostion();
                mHotRecyclerView.setOnLoadMoreComplete();
                mFocusHandler.sendEmptyMessageDelayed(GET_FOCUS_HOT_RE_MSG, 100);
            } else if (msg.what == LOAD_MORE_RESULT_MSG) {
                mSearchResultPresenter.addDatas(msg.arg1);
                mSavePos = mResultRecyclerView.getSelectPostion();
                mResultRecyclerView.setOnLoadMoreComplete();
                mFocusHandler.sendEmptyMessageDelayed(GET_FOCUS_RESULT_MSG, 100);
            }

            OPENLOG.D("加载更多完毕....");
            // Runs for every message, whatever its code, so the load-more progress view is hidden
            // even when neither branch matched.
            load_more_pb.setVisibility(View.GONE);
        }
    };
    /**
     * The scroller is reattached by each show method, so it always follows the grid that was made
     * visible last.
     */
    RecyclerFastScroller mRecyclerFastScroller;
    EditText searchEdittext;
    GeneralAdapter mSearchHotAdapter;
    GeneralAdapter mSearchResultAdapter;
    TextView right_title;
    GridLayout searchKeyboardGrid;
    private Context mContext;
    private ImageView btn_delete;
    private ImageView btn_empty;
    private String currentFocusViewTag;
    private View char_progress;
    /**
     * The item last enlarged by a selection listener of either grid, to be shrunk back when the
     * next item is pre-selected.
     */
    private View oldView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Window features must be requested before content is added, so this call comes ahead of
        // setContentView.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.search_activity);
        OPENLOG.initTag("SearchActivity", true);
        mContext = this;

        right_title = (TextView) findViewById(R.id.id_search_right_title_text);
        Typeface mTypeface = UiUtils.getTypeface(this);
        right_title.setTypeface(mTypeface);
        findViewById(R.id.id_search_back).setOnClickListener(this);
        // This is the same view id that char_progress uses later, so both fields name one progress
        // view.
        load_more_pb = findViewById(R.id.char_progress);
        load_more_pb.setVisibility(View.GONE);
        mHotRecyclerView = (RecyclerViewTV) findViewById(R.id.id_search_hot_gridview);
        mResultRecyclerView = (RecyclerViewTV) findViewById(R.id.id_search_result_gridview);
        mRecyclerFastScroller = (RecyclerFastScroller) findViewById(R.id.recyclerfastscroll);
        // Builds the hot grid before the edit field is looked up; that is possible because this
        // method does not read the field.
        showSearchHotRecommendView();

        searchEdittext = (EditText) findViewById(R.id.id_search_left_edittext);
        searchEdittext.setOnEditorActionListener(mEditorListener);
        searchEdittext.addTextChangedListener(new MyEditChangedListener());
        btn_delete = (ImageView) findViewById(R.id.id_search_left_btn_delete);
        btn_delete.setOnClickListener(this);
        btn_empty = (ImageView) findViewById(R.id.id_search_left_btn_empty);
        btn_empty.setOnClickListener(this);

        searchKeyboardGrid = (GridLayout) findViewById(R.id.id_search_btn_grid_lay);
        char_progress = findViewById(R.id.char_progress);
        // Passing true makes every key focusable and clickable, so the "A" key can take the
        // initial focus.
        getKeyboard(ConstantClass.getKeyList(), true);
        // An empty query is sent at start-up. On success, while the field is still empty, the
        // result grid replaces the hot grid and the right title changes, even if the returned
        // list is empty.
        getSearch("");
    }

    /**
     * Rebuilds the keyboard grid from keyValueList, one button per string and in list order.
     */
    private void getKeyboard(List<String> keyValueList, boolean isfocus) {
        // Old buttons are removed first, so a second call replaces the keyboard rather than adding
        // to it.
        searchKeyboardGrid.removeAllViews();

        /** 屏幕密度 */
        float density = this.getResources().getDisplayMetrics().density;
        //设置每个button的四个外边距

        int left = (int) UiUtils.getDimension(this, R.dimen.w_5);
        int top = (int) UiUtils.getDimension(this, R.dimen.h_7);
        int right = (int) UiUtils.getDimension(this, R.dimen.w_5);
        int bottom = (int) UiUtils.getDimension(this, R.dimen.h_7);

        for (String keyValue : keyValueList) {
            Button button = new Button(this);
            button.setText(keyValue);
            button.setTextSize(TypedValue.COMPLEX_UNIT_PX, UiUtils.getDimension(mContext, R.dimen.w_22));
            button.setTextColor(getResources().getColor(R.color.key_normal_brown1));
            button.setBackgroundResource(R.drawable.keyboard_button_shape);
            // The tag holds the key's text, and keyOnClick reads it back to know what to append.
            button.setTag(keyValue);
            button.setOnClickListener(keyOnClick);
            button.setOnFocusChangeListener(keyOnFocus);

            GridLayout.LayoutParams lp = new GridLayout.LayoutParams();
            lp.setMargins(left, top, right, bottom);
            lp.width = (int) UiUtils.getDimension(this, R.dimen.w_96);
            lp.height = (int) UiUtils.getDimension(this, R.dimen.h_76);
            button.setLayoutParams(lp);

            // When isfocus is false the keys can be neither focused nor clicked, so they only
            // display.
            button.setFocusable(isfocus);
            button.setFocusableInTouchMode(isfocus);
            button.setClickable(isfocus);
            // Only a key whose text is exactly "A" takes focus; if the list has no "A", no key
            // asks for focus.
            if(keyValue.equals("A")){
                button.requestFocus();
            }
            searchKeyboardGrid.addView(button);

        }
    }

    /**
     * A focused key is drawn in the highlight colour, and it returns to the normal brown once it
     * loses focus.
     */
    View.OnFocusChangeListener keyOnFocus = new View.OnFocusChangeListener() {
        @Override
        public void onFocusChange(View v, boolean hasFocus) {
            if (hasFocus) {
                ((Button) v).setTextColor(getResources().getColor(R.color.lawngreen));
            } else {
                ((Button) v).setTextColor(getResources().getColor(R.color.key_normal_brown1));
            }
        }
    };

    View.OnClickListener keyOnClick = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            String keyValue = v.getTag().toString();
            // Setting the whole text fires the text watcher, so every key press starts a search;
            // for example "AB" plus key "C" becomes "ABC" and a search for "ABC" is sent.
            searchEdittext.setText(searchEdittext.getText() + keyValue);
        }
    };
    /**
     * It returns true, so the editor action is always consumed. Non-empty text only gets a log
     * line here because searching is done by the text watcher, while empty text brings the hot
     * grid back if it is hidden.
     */
    TextView.OnEditorActionListener mEditorListener = new TextView.OnEditorActionListener() {
        @Override
        public boolean onEditorAction(TextView textView, int actionId, KeyEvent event) {
            String searchText = searchEdittext.getText().toString();
            OPENLOG.D("getIntExtra mClassify=========:" + searchText);
            if (!TextUtils.isEmpty(searchText)) {
                if (mResultRecyclerView.getVisibility() != View.VISIBLE) {
                    OPENLOG.D("onEditorAction, >>>showSearchResultView");
                }
            } else {
                if (mHotRecyclerView.getVisibility() != View.VISIBLE) {
                    OPENLOG.D("onEditorAction, >>>showSearchHotRecommendView");
                    showSearchHotRecommendView();
                }
            }

            return true;
        }
    };

    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        // Stores the tag of whichever view reported the focus change, whether it gained or lost
        // focus.
        currentFocusViewTag = v.getTag().toString();
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.id_search_back:
                finish();
                break;
            case R.id.id_search_left_btn_delete: {
                CharSequence text = searchEdittext.getText();
                CharSequence setText = "";
                if (text != null && text.length() > 0) {
                    // Drops the last character, so "ABC" becomes "AB"; empty text is set to ""
                    // again. Either way the watcher fires and either searches or shows the hot
                    // grid.
                    setText = text.subSequence(0, text.length() - 1);
                }
                searchEdittext.setText(setText);
                break;
            }
            case R.id.id_search_left_btn_empty:
                // Clearing the field makes the watcher see empty text, which brings back the hot
                // grid.
                searchEdittext.setText("");
                break;
            default:
                break;
        }
    }

    /**
     * Shows the hot grid and hides the results. Each call builds a new layout manager, presenter
     * and adapter, so the previous hot presenter is replaced.
     */
    private void showSearchHotRecommendView() {
        mResultRecyclerView.setVisibility(View.GONE);
        mHotRecyclerView.setVisibility(View.VISIBLE);
        // The hot grid uses 3 columns and scrolls vertically.
        GridLayoutManagerTV gridlayoutManager = new GridLayoutManagerTV(this, 3);
        gridlayoutManager.setOrientation(GridLayoutManagerTV.VERTICAL);
        mHotRecyclerView.setLayoutManager(gridlayoutManager);
        mHotRecyclerView.setFocusable(false);
        mHotRecyclerView.setSelectedItemAtCentered(true);

        // The new presenter goes into the static field that moreHandler appends to, so later
        // load-more data lands in this instance.
        mSearchHotPresenter = new SearchHotRecommendPresenter(SearchActivity.this, 10);
        mSearchHotAdapter = new GeneralAdapter(mSearchHotPresenter);
        mHotRecyclerView.setAdapter(mSearchHotAdapter);
        mHotRecyclerView.setPagingableListener(new MySearchHotPagingableListener());
        mHotRecyclerView.setOnItemListener(new MySearchHotItemListener());
        mHotRecyclerView.setOnItemClickListener(new MySearchHotItemClickListener());
        mRecyclerFastScroller.attachRecyclerView(mHotRecyclerView);
    }

    private class MySearchHotItemClickListener implements RecyclerViewTV.OnItemClickListener {
        @Override
        public void onItemClick(RecyclerViewTV parent, View itemView, int position) {

        }
    }

    private class MySearchHotItemListener implements RecyclerViewTV.OnItemListener {
        @Override
        public void onItemPreSelected(RecyclerViewTV parent, View itemView, int position) {
            UiUtils.normalizeOldFocusView(oldView);
        }

        @Override
        public void onItemSelected(RecyclerViewTV parent, View itemView, int position) {
            UiUtils.scaleFocusView(itemView, 1.08f);
            oldView = itemView;
        }

        @Override
        public void onReviseFocusFollow(RecyclerViewTV parent, View itemView, int position) {
            UiUtils.scaleFocusView(itemView, 1.08f);
            oldView = itemView;
        }

    }

    private class MySearchHotPagingableListener implements RecyclerViewTV.PagingableListener {
        @Override
        public void onLoadMoreItems() {
        }
    }

    private class MySearchResultItemClickListener implements RecyclerViewTV.OnItemClickListener {
        @Override
        public void onItemClick(RecyclerViewTV parent, View itemView, int position) {
            // Opens the detail screen for the tapped result, passing the program id that the
            // current result presenter gives for that position.
            Intent intent = new Intent(SearchActivity.this, DetailActivity.class);
            intent.putExtra("programid", mSearchResultPresenter.getProgramid(position));
            startActivity(intent);
        }
    }

    /**
     * Uses the same scaling as the hot grid listener and the same oldView field, so switching
     * grids still shrinks the item that was last enlarged.
     */
    private class MySearchResultItemListener implements RecyclerViewTV.OnItemListener {
        @Override
        public void onItemPreSelected(RecyclerViewTV parent, View itemView, int position) {
            UiUtils.normalizeOldFocusView(oldView);
        }

        @Override
        public void onItemSelected(RecyclerViewTV parent, View itemView, int position) {
            UiUtils.scaleFocusView(itemView, 1.08f);
            oldView = itemView;
        }

        @Override
        public void onReviseFocusFollow(RecyclerViewTV parent, View itemView, int position) {
            UiUtils.scaleFocusView(itemView, 1.08f);
            oldView = itemView;
        }

    }

    private class MySearchResultPagingableListener implements RecyclerViewTV.PagingableListener {
        @Override
        public void onLoadMoreItems() {
        }
    }

    /**
     * Swaps the grids and fills the result grid with a new presenter built from columnArrayList.
     * It is called once per accepted search answer, so each answer replaces the previous results
     * rather than being added to them.
     */
    private void showSearchResultView(List<Search.DataBean> columnArrayList) {
        mHotRecyclerView.setVisibility(View.GONE);
        mResultRecyclerView.setVisibility(View.VISIBLE);
        right_title.setText("宝贝！你是不是想看：");
        GridLayoutManagerTV gridlayoutManager = new GridLayoutManagerTV(this, 2);
        gridlayoutManager.setOrientation(GridLayoutManagerTV.VERTICAL);
        mResultRecyclerView.setLayoutManager(gridlayoutManager);
        mResultRecyclerView.setFocusable(false);
        // Unlike the hot grid, the selected result item is not kept centred.
        mResultRecyclerView.setSelectedItemAtCentered(false);

        // The presenter gets the field's current text together with the list; onSuccess has
        // already checked that this text equals the query that produced the list.
        mSearchResultPresenter = new SearchResultItemPresenter(SearchActivity.this, columnArrayList, searchEdittext.getText().toString());
        mSearchResultAdapter = new GeneralAdapter(mSearchResultPresenter);
        mResultRecyclerView.setAdapter(mSearchResultAdapter);
        mSearchResultAdapter.notifyDataSetChanged();
        mResultRecyclerView.setPagingableListener(new MySearchResultPagingableListener());
        mResultRecyclerView.setOnItemListener(new MySearchResultItemListener());
        mResultRecyclerView.setOnItemClickListener(new MySearchResultItemClickListener());
        mRecyclerFastScroller.attachRecyclerView(mResultRecyclerView);
    }

    /**
     * Shows the progress view, then asks for the search URL that ContactAPI builds from
     * searchText. The callback runs later, and by then the field may hold different text.
     */
    private void getSearch(String searchText) {
        char_progress.setVisibility(View.VISIBLE);
        KJHttp kjHttp = new KJHttp();
        kjHttp.get(ContactAPI.getSearch(searchText), new HttpCallBack() {
            @Override
            public void onLoading(long count, long current) {

            }

            @Override
            public void onSuccess(Object t) {
                // The response is read as a JSON object whose "data" member is an array, and each
                // element is turned into a Search.DataBean in the order it arrives.
                JsonArray jsonArray = new JsonParser().parse(t.toString()).getAsJsonObject().getAsJsonArray("data");
                Gson gson = new Gson();
                List<Search.DataBean> columnArrayList = new ArrayList<>();
                for (JsonElement json : jsonArray) {
                    Search.DataBean search = gson.fromJson(json, new TypeToken<Search.DataBean>() {
                    }.getType());
                    columnArrayList.add(search);
                }
                // The progress view is hidden here only after every element has been parsed. An
                // answer for text that has changed since is not shown, so an older search can't
                // replace a newer one.
                char_progress.setVisibility(View.GONE);
                if (searchText.equals(searchEdittext.getText().toString()))
                    showSearchResultView(columnArrayList);

            }

            @Override
            public void onFailure(Throwable t, int errorNo, String strMsg) {
                // The progress view is hidden first, so a failure never leaves it spinning; any
                // errorNo below 500 gets the connection message.
                char_progress.setVisibility(View.GONE);
                // 500 or 503 shows the server message, while 404 or 405 shows the connection
                // message.
                if (errorNo >= 500)
                    UiUtils.showMsg(SearchActivity.this, "服务器错误");
                else
                    UiUtils.showMsg(SearchActivity.this, "连接失败");
            }
        });
    }

    /**
     * Caps the query at 10 characters and sends a search, or restores the hot grid, after every
     * change to the field.
     */
    private class MyEditChangedListener implements TextWatcher {
        private CharSequence temp;//监听前的文本
        private int editStart;//光标开始位置
        private int editEnd;//光标结束位置
        private final int charMaxNum = 10;

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            if (DEBUG) Log.i(TAG, "输入文本之前的状态");
            temp = s;
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            if (DEBUG) Log.i(TAG, "输入文字中的状态，count是一次性输入字符数");
        }

        @Override
        public void afterTextChanged(Editable s) {
            if (DEBUG) Log.i(TAG, "输入文字后的状态");
            // The cursor position is read before any trimming so that it can be put back
            // afterwards.
            editStart = searchEdittext.getSelectionStart();
            editEnd = searchEdittext.getSelectionEnd();
            // Past 10 characters the text is cut back to its first 10. For example, with 11
            // characters index 10 is removed and 10 characters are left.
            if (s.length() > charMaxNum) {
                Toast.makeText(getApplicationContext(), "你输入的字数已经超过了限制！", Toast.LENGTH_LONG).show();
                s.delete(charMaxNum, s.length());
                int tempSelection = editStart;
                // Setting the trimmed text fires afterTextChanged again. In that nested call the
                // length is exactly 10, so it does not trim a second time and the recursion stops.
                searchEdittext.setText(s);
                searchEdittext.setSelection(tempSelection);//恢复光标位置
            }

            // The text is read again after the possible trimming, so the search uses at most 10
            // characters.
            String searchText = searchEdittext.getText().toString();
            OPENLOG.D("afterTextChanged, searchText = " + searchText);

            if (!TextUtils.isEmpty(searchText)) {
                // Every non-empty change sends its own request; when answers come back late,
                // onSuccess drops those whose query no longer matches the field.
                getSearch(searchText);
                if (mResultRecyclerView.getVisibility() != View.VISIBLE) {
                    OPENLOG.D("afterTextChanged, >>>showSearchResultView");
                }
            } else {
                // Empty text only rebuilds the hot grid when it is hidden, so clearing an already
                // empty field does not recreate the presenter.
                if (mHotRecyclerView.getVisibility() != View.VISIBLE) {
                    OPENLOG.D("afterTextChanged, >>>showSearchHotRecommendView");
                    showSearchHotRecommendView();
                }
            }

        }
    }
}
