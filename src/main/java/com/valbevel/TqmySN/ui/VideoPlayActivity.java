/*
 * Plays a video and lists the program's episodes beside it. onCreate starts playback at once from
 * the VIDEOURL extra and then fires two independent HTTP calls: one fetches the program detail and
 * builds the VideoAdapter for the list, the other posts a watch record. Clicking an episode either
 * plays its URL in the same VideoView or, for a normal-level user on an episode whose status is at
 * or below zero, opens the VIP order screen. Failures from both calls go through showError.
 */
package com.valbevel.TqmySN.ui;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;
import android.widget.VideoView;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.open.androidtvwidget.leanback.recycle.RecyclerViewTV;
import com.valbevel.TqmySN.R;
import com.valbevel.TqmySN.adapter.VideoAdapter;
import com.valbevel.TqmySN.apicore.ContactAPI;
import com.valbevel.TqmySN.utils.ConstantClass;
import com.valbevel.TqmySN.utils.UiUtils;
import com.valbevel.TqmySN.vos.program.Detail;

import org.kymjs.aframe.http.HttpCallBack;
import org.kymjs.aframe.http.KJHttp;

/**
 * 播放页面：播放选中的剧集，右边列出该节目的全部剧集，并记录观看
 */
public class VideoPlayActivity extends Activity {
    private VideoView mVideoView;
    private RecyclerViewTV mRecyclerView;
    /**
     * Stays null until the episode request succeeds; the list has no items to click before then.
     */
    VideoAdapter videoAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_video_play);
        mVideoView = (VideoView) findViewById(R.id.video_view);
        mRecyclerView = (RecyclerViewTV) findViewById(R.id.video_recyclerView);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        mRecyclerView.setOnItemClickListener(new RecyclerViewTV.OnItemClickListener() {
            @Override
            public void onItemClick(RecyclerViewTV parent, View itemView, int position) {
                // 与详情页相同：普通用户不能播放 status <= 0 的剧集，转到购买VIP
                if (ConstantClass.appUser.getData().getLevel().equals("normal")
                        && videoAdapter.episodesList.get(position).getStatus() <= 0) {
                    startActivity(new Intent(VideoPlayActivity.this, OrderVIP_Activity.class));
                } else {
                    play(videoAdapter.getPlayUrl(position));
                }
            }
        });
        // A missing extra gives programid 0, which is still sent to both requests.
        int programid = getIntent().getIntExtra(ConstantClass.PROGRAMID, 0);
        play(getIntent().getStringExtra(ConstantClass.VIDEOURL));
        getEpisodes(programid);
        postAddRecord(programid);
    }

    /**
     * setVideoPath replaces whatever is playing, so choosing an episode switches this same view
     * instead of opening a new screen.
     */
    private void play(String url) {
        mVideoView.setVideoPath(url);
        mVideoView.start();
    }

    /**
     * 请求节目详情，列出剧集
     */
    private void getEpisodes(int programid) {
        new KJHttp().get(ContactAPI.getProgram(programid), new HttpCallBack() {
            @Override
            public void onSuccess(Object t) {
                // Only the data member of the response body is mapped into Detail.DataBean; the
                // rest of the envelope is ignored.
                JsonObject jsonObject = new JsonParser().parse(t.toString()).getAsJsonObject()
                        .getAsJsonObject("data");
                Detail.DataBean detail = new Gson().fromJson(jsonObject, Detail.DataBean.class);
                videoAdapter = new VideoAdapter(VideoPlayActivity.this, detail);
                mRecyclerView.setAdapter(videoAdapter);
            }

            @Override
            public void onFailure(Throwable t, int errorNo, String strMsg) {
                showError(errorNo);
            }
        });
    }

    /**
     * 记录观看，观看记录页面才能列出它
     */
    private void postAddRecord(int programid) {
        // The success body is ignored; only failures are reported, with the same toast as the
        // episode request.
        new KJHttp().post(ContactAPI.postAddRecord(programid), new HttpCallBack() {
            @Override
            public void onSuccess(Object t) {
            }

            @Override
            public void onFailure(Throwable t, int errorNo, String strMsg) {
                showError(errorNo);
            }
        });
    }

    private void showError(int errorNo) {
        // Codes of 500 or more show the server-error toast; every other code, 404 or 0 alike,
        // shows the connection-failed toast.
        if (errorNo >= 500) {
            UiUtils.showMsg(this, "服务器错误");
        } else {
            UiUtils.showMsg(this, "连接失败");
        }
    }
}
