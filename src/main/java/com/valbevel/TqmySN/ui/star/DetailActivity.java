/*
 * Shows a program's detail screen for D-pad navigation: poster, name, country, play count,
 * introduction, a paged episode grid and a grid of recommended programs. getDetail fetches the
 * program on every onStart and stores it in the static columnDetail. It then rebuilds the episode
 * pager to match the episode count and refills the recommendation grid. Episodes sit 15 to a
 * ViewPager page, with one tab per page and at most ten tabs. Focus listeners keep the shown page,
 * the activated episode and the active tab in shared index fields, and onKeyDown reads the focus
 * flags they set to move focus between rows. Episode clicks and the watch button both go through
 * intentPlay, which either starts playback or shows the VIP dialog.
 */
package com.valbevel.TqmySN.ui.star;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.reflect.TypeToken;
import com.open.androidtvwidget.leanback.adapter.GeneralAdapter;
import com.open.androidtvwidget.leanback.recycle.GridLayoutManagerTV;
import com.open.androidtvwidget.leanback.recycle.RecyclerViewTV;
import com.open.androidtvwidget.utils.OPENLOG;
import com.valbevel.TqmySN.R;
import com.valbevel.TqmySN.adapter.DetailAdapter;
import com.valbevel.TqmySN.apicore.ContactAPI;
import com.valbevel.TqmySN.ui.MainActivity;
import com.valbevel.TqmySN.ui.OrderVIP_Activity;
import com.valbevel.TqmySN.ui.VideoPlayActivity;
import com.valbevel.TqmySN.utils.ConstantClass;
import com.valbevel.TqmySN.utils.UiUtils;
import com.valbevel.TqmySN.vos.program.CategoriesID;
import com.valbevel.TqmySN.vos.program.Detail;

import java.util.ArrayList;
import java.util.List;

import org.kymjs.aframe.bitmap.KJBitmap;
import org.kymjs.aframe.http.HttpCallBack;
import org.kymjs.aframe.http.KJHttp;

// 节目详情页面
public class DetailActivity extends Activity implements View.OnClickListener {
    /**
     * Episodes per ViewPager page, equal to the number of ids in text_item_id_list; every
     * page-and-index calculation below divides or multiplies by it.
     */
    private static final int LENGTH_15 = 15;
    private LinearLayout episode_tab_lay;
    private View char_progress;
    /**
     * Detail of the last loaded program, replaced on each successful getDetail. Being static, it
     * is shared by every instance of this activity, and it stays null until the first load
     * completes.
     */
    public static Detail.DataBean columnDetail;
    DetailAdapter detailAdapter;
    RecyclerViewTV mRecommendRecyclerView;
    CategoriesID categoriesID = new CategoriesID();
    /**
     * Program to fetch: read from the "programid" extra (0 when absent) and replaced when a
     * recommendation is clicked, so the next onStart refetches that program.
     */
    private int programid = 0;
    /**
     * Page shown in the pager, which is also the index of the active tab in tab_item_id_list.
     */
    private int mCurrentTabIndex = 0;
    private int mOldTabIndex = 0;
    /**
     * Last selected pager position, compared in onPageSelected to tell whether the pager moved
     * forward or back.
     */
    private int mOldTabPosition = 0;
    private int mPageCount = 3; //the page count of episode viewPager.
    /**
     * Placeholder count for the first build in onCreate; getDetail replaces it with the size of
     * the loaded episode list.
     */
    private int mEpisodeCount = 40;
    private int mFocusEpisodeIndex = 0; //which episode has focus, 0 to 14.
    private int mClickEpisodeIndex = -1;// which episode has been clicked, 0 to 14.
    private List<View> mViewList;
    private ViewPager mViewpager;
    /**
     * Ids of the 15 episode items inflated on every page; index j on page i stands for episode
     * i*15+j+1.
     */
    private int[] text_item_id_list = new int[]{
            R.id.id_text_item_1, R.id.id_text_item_2, R.id.id_text_item_3, R.id.id_text_item_4,
            R.id.id_text_item_5, R.id.id_text_item_6, R.id.id_text_item_7, R.id.id_text_item_8,
            R.id.id_text_item_9, R.id.id_text_item_10, R.id.id_text_item_11, R.id.id_text_item_12,
            R.id.id_text_item_13, R.id.id_text_item_14, R.id.id_text_item_15
    };
    /**
     * Ids of the ten page tabs, indexed by page number.
     */
    private int[] tab_item_id_list = new int[]{
            R.id.id_tab_item_1, R.id.id_tab_item_2, R.id.id_tab_item_3, R.id.id_tab_item_4,
            R.id.id_tab_item_5, R.id.id_tab_item_6, R.id.id_tab_item_7, R.id.id_tab_item_8,
            R.id.id_tab_item_9, R.id.id_tab_item_10
    };
    private TextView id_episode_title;
    private TextView id_recommend_title;
    private TextView id_introduction_title;
    private TextView id_renqi_title;
    private TextView id_renqi_title_count;
    private TextView id_renqi_title_end;
    private TextView id_tv_name;
    private TextView id_address;
    private ImageView id_detail_poster_img;
    private ImageView id_introduction_content_2;
    private TextView id_introduction_content_1;

    private ImageView btn_watch;
    /**
     * In-page index of the activated episode. Together with mOldEpisode_inTabIndex (its page), it
     * tells setEpisodeActivateStatus which item to deactivate, tells the watch button which
     * episode to play, and tells UP/DOWN where to return focus.
     */
    private int mOldEpisodeIndex = 0;
    private int mOldEpisode_inTabIndex = 0;
    /**
     * These four flags are written only by focus and item listeners and read only in onKeyDown to
     * pick where a vertical key sends focus.
     */
    private boolean isEpisodeHasFocus = false;
    private boolean isTabHasFocus = false;
    private boolean isRecommendHasFocus = false;
    private boolean isBtnWatchHasFocus = false;
    private View oldView;// 缓存上次获取焦点的View
    private GeneralAdapter mGeneralAdapter;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_detail);

        // The tab row itself takes no focus, so focus lands on the tab items inside it.
        episode_tab_lay = (LinearLayout) findViewById(R.id.id_episode_tab_linear);
        episode_tab_lay.setFocusable(false);
        OPENLOG.initTag("DetailActivity", true);
        programid = getIntent().getIntExtra("programid",0);
        OPENLOG.D("onCreate, getIntExtra programid:" + programid);
        setViewsClickListener();
        // Builds pages for the placeholder count before any data arrives; getDetail rebuilds them
        // with the real count.
        setEpisodeViewPager();
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Runs on every start, including returns from playback or the introduction screen, so the
        // detail and the episode grid are refetched and rebuilt each time.
        getDetail(programid);
    }

    @Override
    protected void onResume() {
        super.onResume();
    }
    /**
     * Looks up the detail views and attaches the click and focus listeners of the watch button and
     * the introduction image; these views must exist before getDetail fills them.
     */
    private void setViewsClickListener() {
        char_progress = findViewById(R.id.char_progress);
        mRecommendRecyclerView = (RecyclerViewTV) findViewById(R.id.recommend_recyclerView);
        btn_watch = (ImageView) findViewById(R.id.id_btn_watch);
        btn_watch.setOnClickListener(this);
        btn_watch.setOnFocusChangeListener(btnWatchOnFocus);
        id_introduction_content_2 = (ImageView) findViewById(R.id.id_introduction_content_2);
        id_introduction_content_2.setOnClickListener(this);
        id_detail_poster_img = (ImageView) findViewById(R.id.id_detail_poster_img);
        id_tv_name = (TextView) findViewById(R.id.id_tv_name);
        id_renqi_title = (TextView) findViewById(R.id.id_renqi_title);
        id_renqi_title_count = (TextView) findViewById(R.id.id_renqi_title_count);
        id_renqi_title_end = (TextView) findViewById(R.id.id_renqi_title_end);
        id_address = (TextView) findViewById(R.id.id_address);
        id_introduction_title = (TextView) findViewById(R.id.id_introduction_title);
        id_episode_title = (TextView) findViewById(R.id.id_episode_title);
        id_recommend_title = (TextView) findViewById(R.id.id_recommend_title);
        id_introduction_content_1 = (TextView) findViewById(R.id.id_introduction_content_1);
    }

    View.OnFocusChangeListener btnWatchOnFocus = new View.OnFocusChangeListener() {
        @Override
        public void onFocusChange(View v, boolean hasFocus) {
            isBtnWatchHasFocus = hasFocus;
        }
    };
    /**
     * Keeps the page index, activated episode and active tab in step with whichever episode item
     * gains focus.
     */
    View.OnFocusChangeListener episodeFocusListener = new View.OnFocusChangeListener() {
        @Override
        public void onFocusChange(View v, boolean hasFocus) {
            isEpisodeHasFocus = hasFocus;
            if (hasFocus) {
                String textValue = ((TextView) v).getText().toString();
                // The item text is its 1-based episode number: text "32" gives position 31 and
                // in-page index 31 % 15 = 1.
                int position = Integer.valueOf(textValue) - 1;
                mFocusEpisodeIndex = position % LENGTH_15;
                // The tag holds the page index, set in setEpisodeViewPager. It is taken first, so
                // the episode is activated on its own page.
                mCurrentTabIndex = (int) v.getTag();
                setEpisodeActivateStatus(mFocusEpisodeIndex);
                setTabActiveStatus();
            }
        }
    };
    View.OnClickListener episodeClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            String textValue = ((TextView) v).getText().toString();
            // position indexes the whole episode list, so text "17" selects getEpisodes().get(16).
            int position = Integer.valueOf(textValue) - 1;
            mClickEpisodeIndex = position % LENGTH_15;
            // Nothing plays before the detail has loaded.
            if (columnDetail == null || position >= columnDetail.getEpisodes().size()) return;
            Detail.DataBean.EpisodesBean episodes = columnDetail.getEpisodes().get(position);
            intentPlay(episodes.getPlay_url(),episodes.getStatus(),episodes.getProgram_id(),episodes.getEpisode_number(),episodes.getId());
            Log.d("DetailActivity", "onClick position:" + position);
        }
    };
    /**
     * A focused tab switches the pager to its page; the tag is the page index set in
     * setEpisodeTab.
     */
    View.OnFocusChangeListener tabFocusListener = new View.OnFocusChangeListener() {
        @Override
        public void onFocusChange(View v, boolean hasFocus) {
            isTabHasFocus = hasFocus;
            if (hasFocus) {
                showPage((int) v.getTag());
            }
        }
    };

    /**
     * Replaces all episode pages and tabs to fit mEpisodeCount. It runs from onCreate, after each
     * successful load, and when a recommendation is clicked.
     */
    private void setEpisodeViewPager() {
        OPENLOG.D("setEpisodeViewPager, mEpisodeCount =" + mEpisodeCount);
        // Ten tabs of 15 list at most 150 episodes; later ones are left out.
        mEpisodeCount = Math.min(mEpisodeCount, LENGTH_15 * tab_item_id_list.length);
        // Ceiling of count / 15. 40 gives 39/15+1 = 3 pages and 150 gives 10; 0 gives -1/15+1 = 1,
        // because Java division truncates toward zero.
        mPageCount = (mEpisodeCount -1)/LENGTH_15+1;
        OPENLOG.D("setEpisodeViewPager, mPageCount =" + mPageCount);
        LayoutInflater inflater = LayoutInflater.from(this);
        if (mViewList == null) {
            mViewList = new ArrayList<View>();
        } else {
            mViewList.clear();
        }
        for (int i = 0; i < mPageCount; i++) {
            View view = inflater.inflate(R.layout.detail_episode_page_x, null);
            mViewList.add(view);
        }

        for (int i = 0; i < mPageCount; i++) {
            for (int j = 0; j < text_item_id_list.length; j++) {
                View view = mViewList.get(i);
                TextView text_item = (TextView) view.findViewById(text_item_id_list[j]);
                // Episode number shown on the item: page 2, item 4 shows 2*15+4+1 = 35. The
                // listeners parse this text back into an index, and the tag carries the page.
                int position = i * LENGTH_15 + j + 1;
                text_item.setText(String.valueOf(position));
                text_item.setTag(i);
                text_item.setOnFocusChangeListener(episodeFocusListener);
                text_item.setOnClickListener(episodeClickListener);
            }
        }
        mViewpager = (ViewPager) findViewById(R.id.id_episode_viewpager);
        // The adapter is given mViewList itself, so later clear() and add() calls on the list
        // change what the adapter sees.
        mViewpager.setAdapter(new MyPagerAdapter(mViewList));
        mViewpager.setFocusable(false);
        // The listener of an earlier build is dropped, so each page change is handled once.
        mViewpager.clearOnPageChangeListeners();
        mViewpager.addOnPageChangeListener(new MyPageChangeListener());
        // Keeps every page attached to the pager, so focus can be requested on items of a page
        // that is not shown.
        mViewpager.setOffscreenPageLimit(mViewList.size());
        setEpisodeTab();
        // Tabs must be set up before showPage marks one active. The page is reset to 0 after every
        // rebuild, and so is the page of the activated episode, which the old pages held.
        mCurrentTabIndex = 0;
        mOldEpisode_inTabIndex = 0;
        showPage(mCurrentTabIndex);
        setEpisodeItemVisibility(mCurrentTabIndex);
        mFocusEpisodeIndex = 0;
        setEpisodeActivateStatus(mFocusEpisodeIndex);
    }

    /**
     * 隐藏最后一页中多余的剧集项。
     */
    private void setEpisodeItemVisibility(int currentTabIndex) {
        // Only the last page can be partly filled. Its extra items are hidden while it is the
        // shown page; when any other page is shown, all 15 of its items are made visible again.
        int lastPagePos = mPageCount - 1;
        OPENLOG.D("\n" +
                " lastPagePos:" + lastPagePos);
        if (lastPagePos == currentTabIndex) {
            OPENLOG.D(" mEpisodeCount:" + mEpisodeCount);
            int remainder = mEpisodeCount % LENGTH_15;
            // A full last page hides nothing.
            int hideCount = (mEpisodeCount > 0 && remainder == 0) ? 0 : LENGTH_15 - remainder;
            OPENLOG.D(" hideCount:" + hideCount);
            for (int i = 0; i < hideCount; i++) {
                // Hides from the end of the page: with hideCount 5, indexes 14 down to 10, the
                // slots for episodes 41 to 45 on the third page.
                int hidePos = LENGTH_15 - 1 - i;
                OPENLOG.D(" hidePos:" + hidePos);
                mViewList.get(lastPagePos).findViewById(text_item_id_list[hidePos]).setVisibility(View.INVISIBLE);
            }
        } else {
            for (int i = 0; i < text_item_id_list.length; i++) {
                mViewList.get(lastPagePos).findViewById(text_item_id_list[i]).setVisibility(View.VISIBLE);
            }
        }
    }


    /**
     * Shows one labelled tab per page and hides the rest, counting down from the tenth tab; with 3
     * pages, tabs 3 to 9 are hidden.
     */
    private void setEpisodeTab() {
        int i;
        int hideCount = 10 - mPageCount;
        for (i = 0; i < hideCount; i++) {
            episode_tab_lay.findViewById(tab_item_id_list[9 - i]).setVisibility(View.INVISIBLE);
        }
        for (i = 0; i < mPageCount; i++) {
            TextView tab_item = (TextView) episode_tab_lay.findViewById(tab_item_id_list[i]);
            tab_item.setVisibility(View.VISIBLE);
            if (i == mPageCount - 1) {
                // The last tab ends at the last episode. With 40 episodes it reads "31-40", and
                // with 0 episodes "1-0". Every other tab holds a full 15.
                tab_item.setText(String.valueOf(i * LENGTH_15 + 1) + "-" + String.valueOf(mEpisodeCount));
            } else {
                // A full page's range, e.g. page 1 reads "16-30".
                tab_item.setText(String.valueOf(i * LENGTH_15 + 1) + "-" + String.valueOf((i + 1) * LENGTH_15));
            }
            // The tag is the page index that tabFocusListener passes to showPage.
            tab_item.setTag(i);
            tab_item.setOnFocusChangeListener(tabFocusListener);
        }
    }

    @Override
    public boolean onKeyDown(int kCode, KeyEvent kEvent) {
        OPENLOG.D("onKeyDown, kCode:" + kCode);
        OPENLOG.D("onKeyDown, isBtnWatchHasFocus:" + isBtnWatchHasFocus);
        OPENLOG.D("onKeyDown, isEpisodeHasFocus:" + isEpisodeHasFocus);
        OPENLOG.D("onKeyDown, isTabHasFocus:" + isTabHasFocus);
        OPENLOG.D("onKeyDown, isRecommendHasFocus:" + isRecommendHasFocus);

        // Only vertical moves between rows are handled here: recommendations, tabs, episodes and
        // the watch button. Other keys and unmatched cases fall through to the default handling.
        // Returning true consumes the key, so the default focus search does not also move focus.
        switch (kCode) {
            case KeyEvent.KEYCODE_DPAD_UP:
                if (isRecommendHasFocus) {
                    episode_tab_lay.findViewById(tab_item_id_list[mCurrentTabIndex]).requestFocus();
                    OPENLOG.D("onKeyDown, Recommend --> episode_tab, return");
                    return true;
                }
                if (isTabHasFocus) {
                    // Focus returns to the activated episode on the shown page, not to the item
                    // nearest the tab.
                    mViewList.get(mCurrentTabIndex).findViewById(text_item_id_list[mOldEpisodeIndex]).requestFocus();
                    OPENLOG.D("onKeyDown, episode_tab --> episode, return");
                    return true;
                }
                if (isEpisodeHasFocus) {
                    btn_watch.requestFocus();
                    return true;
                }
                break;
            case KeyEvent.KEYCODE_DPAD_DOWN:
                if (isBtnWatchHasFocus) {
                    mViewList.get(mCurrentTabIndex).findViewById(text_item_id_list[mOldEpisodeIndex]).requestFocus();
                    OPENLOG.D("onKeyDown, BtnWatch --> episode, return");
                    return true;
                }
                if (isEpisodeHasFocus) {
                    episode_tab_lay.findViewById(tab_item_id_list[mCurrentTabIndex]).requestFocus();
                    OPENLOG.D("onKeyDown, episode --> episode_tab, return");
                    return true;
                }
                break;
            default:
                break;
        }
        return super.onKeyDown(kCode, kEvent);
    }

    /**
     * Keeps focus, the activated episode and last-page visibility in step with whichever page the
     * pager selects.
     */
    private class MyPageChangeListener implements ViewPager.OnPageChangeListener {
        @Override
        public void onPageSelected(int position) {
            OPENLOG.D("\n" +
                    " onPageSelected, position:" + position);
            // Without tab focus, a forward move puts focus on the first item of the new page and a
            // backward move on the fifteenth; a repeat of the same position moves nothing.
            if (!isTabHasFocus) {
                if (position > mOldTabPosition) {
                    mViewList.get(position).findViewById(R.id.id_text_item_1).requestFocus();
                } else if (position < mOldTabPosition) {
                    mViewList.get(position).findViewById(R.id.id_text_item_15).requestFocus();
                }
            } else {
                // From a tab, the same in-page index is activated on the newly shown page, clamped
                // on a short last page by setEpisodeActivateStatus.
                setEpisodeActivateStatus(mOldEpisodeIndex);
            }
            mOldTabPosition = position;
            setEpisodeItemVisibility(position);
        }

        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        }

        @Override
        public void onPageScrollStateChanged(int state) {
            switch (state) {
                case ViewPager.SCROLL_STATE_IDLE:
                    break;
                case ViewPager.SCROLL_STATE_DRAGGING:
                    break;
                case ViewPager.SCROLL_STATE_SETTLING:
                    break;
            }
        }
    }


    /**
     * 设置被选中剧集（EpisodeView）的状态，选中对应的TextView，取消其他的。
     */
    private void setEpisodeActivateStatus(int episodeIndex) {
        // Clamps episodeIndex on a partly filled last page. With 40 episodes, lastTabIndex is 2
        // and the remainder 10, so index 12 on page 2 becomes 9 (episode 40). When the count is a
        // nonzero multiple of 15, lastTabIndex is one past the last page and nothing is clamped;
        // with 0 episodes the index falls to -1 and is raised to 0 below.
        int lastTabIndex = mEpisodeCount / LENGTH_15;
        int hideItemStartIndex = mEpisodeCount % LENGTH_15;
        if (mCurrentTabIndex != lastTabIndex || episodeIndex < hideItemStartIndex) {
        } else {
            episodeIndex = hideItemStartIndex - 1;
        }
        if (episodeIndex < 0) {
            episodeIndex = 0;
        }
        // The old item is found on its own page, which may differ from the shown one, so the
        // highlight moves between pages instead of piling up.
        mViewList.get(mOldEpisode_inTabIndex).findViewById(text_item_id_list[mOldEpisodeIndex]).setActivated(false);
        mViewList.get(mCurrentTabIndex).findViewById(text_item_id_list[episodeIndex]).setActivated(true);
        mOldEpisodeIndex = episodeIndex;
        mOldEpisode_inTabIndex = mCurrentTabIndex;
    }

    /**
     * Moves the activated state from the previously active tab to the tab for mCurrentTabIndex.
     */
    private void setTabActiveStatus() {
        episode_tab_lay.findViewById(tab_item_id_list[mOldTabIndex]).setActivated(false);
        episode_tab_lay.findViewById(tab_item_id_list[mCurrentTabIndex]).setActivated(true);
        mOldTabIndex = mCurrentTabIndex;
    }

    private void showPage(int pageIndex) {
        // Indexes outside the built pages are ignored. setCurrentItem fires onPageSelected when
        // the page changes.
        if (pageIndex >= 0 && pageIndex < mViewList.size()) {
            mCurrentTabIndex = pageIndex;
            mViewpager.setCurrentItem(mCurrentTabIndex);
            setTabActiveStatus();
        }
    }

    /**
     * 推荐节目recyclerView显示
     */
    private void showRecommendRecyclerView(final Detail.DataBean detail) {
        // Six recommendations per row.
        GridLayoutManagerTV gridlayoutManager = new GridLayoutManagerTV(this, 6);
        // 设置方向.
        gridlayoutManager.setOrientation(GridLayoutManagerTV.VERTICAL);
        // 设置布局管理器.
        mRecommendRecyclerView.setLayoutManager(gridlayoutManager);
        detailAdapter = new DetailAdapter(this, detail);
        mRecommendRecyclerView.setAdapter(detailAdapter);
        mRecommendRecyclerView.setFocusable(false);
        // 单击监听器.
        mRecommendRecyclerView.setOnItemClickListener(new RecyclerViewTV.OnItemClickListener() {
            @Override
            public void onItemClick(RecyclerViewTV parent, View itemView, int position) {
                // Switches this screen to the clicked program: the pager is rebuilt at once with
                // the current count, then rebuilt again with the new count when that program's
                // detail arrives.
                programid = detail.getPrograms().get(position).getId();
                setEpisodeViewPager();
                getDetail(programid);
            }
        });
        mRecommendRecyclerView.setOnItemListener(new MyRecommendItemListener());
    }
    private class MyRecommendItemListener implements RecyclerViewTV.OnItemListener {
        @Override
        // Item预选中状态.
        public void onItemPreSelected(RecyclerViewTV parent, View itemView, int position) {
            // Clears the image highlight of the previously selected item; isRecommendHasFocus
            // stays false until onItemSelected sets it again.
            if (oldView != null) {
                oldView.findViewById(R.id.item_image).setActivated(false);
            }
            isRecommendHasFocus = false;
        }
        // Item选中状态.
        @Override
        public void onItemSelected(RecyclerViewTV parent, View itemView, int position) {
            itemView.findViewById(R.id.item_image).setActivated(true);
            oldView = itemView;
            isRecommendHasFocus = true;
        }
        // 由焦点切换重绘后.
        @Override
        public void onReviseFocusFollow(RecyclerViewTV parent, View itemView, int position) {
            // Restores the highlight after a redraw without changing the focus flag.
            itemView.findViewById(R.id.item_image).setActivated(true);
            oldView = itemView;
        }
    }  // private class MyRecommendItemListener end.
    /**
     * 处理View的点击事件
     * @param view
     */
    @Override
    public void onClick(View view) {
        switch (view.getId()){
            case R.id.id_introduction_content_2:
                Intent intent = new Intent(this,DetailIntroductionActivity.class);
                // Keys must match those read by DetailIntroductionActivity.
                intent.putExtra("star_image",ContactAPI.imageUrl+columnDetail.getPosters().getVertical());
                intent.putExtra("star_name",columnDetail.getIntroduce());
                startActivity(intent);
                break;
            case R.id.id_btn_watch:
                // Overall episode index from page and activated item: page 2, item 3 gives 2*15+3
                // = 33, the 34th episode.
                int episodePos = mCurrentTabIndex*LENGTH_15+mOldEpisodeIndex;
                // Nothing plays before the detail has loaded, or for a program with no episodes.
                if (columnDetail == null || episodePos >= columnDetail.getEpisodes().size()) break;
                Detail.DataBean.EpisodesBean episodes = columnDetail.getEpisodes().get(episodePos);
                intentPlay(episodes.getPlay_url(),episodes.getStatus(),episodes.getProgram_id(),episodes.getEpisode_number(),episodes.getId());
                break;
        }
    }



    /**
     * 根据用户会员身份跳转不同的页面
     */
    private void intentPlay(String url,int status,int programId,int number,int id){
        // A user whose level is "normal" gets the VIP dialog for any episode with status at or
        // below 0. Every other case starts VideoPlayActivity with the episode's URL, status,
        // program id, number and id.
        if (ConstantClass.appUser.getData().getLevel().equals("normal") && status <=0){
            dialogShow();
        }else{
            Intent intent = new Intent(this,VideoPlayActivity.class);
            intent.putExtra(ConstantClass.VIDEOURL,url);
            intent.putExtra("status", status);
            intent.putExtra("programid",programId);
            intent.putExtra("number",number);
            intent.putExtra("id",id);
            startActivity(intent);
        }
    }

    /**
     * 对话框
     */
    private void dialogShow(){
        // The custom layout is set on the dialog window only after show().
        final AlertDialog.Builder builder = new AlertDialog.Builder(this, R.style.MyDialogStyle);
        View v = LayoutInflater.from(this).inflate(R.layout.order_vip_dialog,null);
        ImageButton btn_sure = (ImageButton) v.findViewById(R.id.dialog_btn_sure);
        ImageButton btn_cancel = (ImageButton) v.findViewById(R.id.dialog_btn_cancel);
        final Dialog dialog = builder.create();
        dialog.show();
        dialog.getWindow().setContentView(v);
        // Sure dismisses the dialog, opens MainActivity and finishes this screen.
        btn_sure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                Intent intent = new Intent(DetailActivity.this,MainActivity.class);
                startActivity(intent);
                finish();
            }
        });
        // Cancel opens OrderVIP_Activity and leaves the dialog and this screen open.
        btn_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                Intent intent = new Intent(DetailActivity.this,OrderVIP_Activity.class);
                startActivity(intent);
            }
        });

    }


    /**
     * 请求节目详情的数据
     */
    private void getDetail(int detailID) {
        // The progress view is shown for the request and hidden again in both onSuccess and
        // onFailure.
        char_progress.setVisibility(View.VISIBLE);
        KJHttp kjHttp = new KJHttp();
        kjHttp.get(ContactAPI.getProgram(detailID), new HttpCallBack() {
            @Override
            public void onSuccess(Object t) {
                // Only the "data" object of the response body is mapped onto Detail.DataBean.
                JsonObject jsonObject = new JsonParser().parse(t.toString()).getAsJsonObject()
                        .getAsJsonObject("data");
                Gson gson = new Gson();
                columnDetail = gson.fromJson(jsonObject, new TypeToken<Detail.DataBean>() {
                }.getType());
                KJBitmap.create(true,20).display(
                        id_detail_poster_img, ContactAPI.imageUrl+columnDetail.getPosters().getVertical()

                );

                id_tv_name.setText(columnDetail.getName());
                id_address.setText(columnDetail.getCountry());
                // The loaded count sizes the rebuilt pages, tabs and title; after the rebuild,
                // page 0 is shown with episode 1 activated.
                mEpisodeCount=columnDetail.getEpisodes().size();
                setEpisodeViewPager();
                // The recommendation grid gets a new adapter and new listeners on every load.
                showRecommendRecyclerView(columnDetail);
                id_episode_title.setText("剧集列表(共"+mEpisodeCount+"集)");
                id_renqi_title_count.setText(""+columnDetail.getPlayCount());
                id_introduction_content_1.setText(columnDetail.getIntroduce());
                char_progress.setVisibility(View.GONE);
            }
            @Override
            public void onFailure(Throwable t, int errorNo, String strMsg) {
                char_progress.setVisibility(View.GONE);
                // 500 and up show the server message, 405 the connection message.
                if (errorNo >= 500) {
                    UiUtils.showMsg(DetailActivity.this, "服务器错误");
                } else {
                    UiUtils.showMsg(DetailActivity.this, "连接失败");
                }
            }
            @Override
            public void onLoading(long count, long current) {
            }
        });
    }
    /**
     * Serves the prebuilt episode pages in mViewList order.
     */
    private class MyPagerAdapter extends PagerAdapter {
        private List<View> mViews;

        public MyPagerAdapter(List<View> views) {
            mViews = views;
        }

        @Override
        public int getCount() {
            return mViews != null ? mViews.size() : 0;
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return (view == object);
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            // The list is the activity's mViewList, which is cleared and refilled on each rebuild,
            // so a position from the old pages may lie past its end.
            if (position < mViews.size()) {
                container.removeView(mViews.get(position));
            }
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            // Returns the page view itself as the key, which isViewFromObject matches by identity.
            container.addView(mViews.get(position));
            return mViews.get(position);
        }
    }
}
