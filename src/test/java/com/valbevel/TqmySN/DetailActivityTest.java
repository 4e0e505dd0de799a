/*
 * Exercises the program detail screen against the stub media server. open starts DetailActivity
 * with a programid and waits until the static columnDetail is set and a name is shown. episode
 * searches the pager's pages for the button whose text is that episode number. The tests cover the
 * shown fields, tabs of fifteen episodes, playback, the VIP prompt, reloading from a
 * recommendation, the introduction screen, and a failed load rebuilt on restart.
 */
package com.valbevel.TqmySN;

import android.app.Dialog;
import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.valbevel.TqmySN.ui.MainActivity;
import com.valbevel.TqmySN.ui.OrderVIP_Activity;
import com.valbevel.TqmySN.ui.VideoPlayActivity;
import com.valbevel.TqmySN.ui.star.DetailIntroductionActivity;
import com.valbevel.TqmySN.ui.star.DetailActivity;
import com.valbevel.TqmySN.utils.ConstantClass;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import stubserver.MediaServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class DetailActivityTest extends TvTest {

    static DetailActivity open(int programid) throws Exception {
        home();
        DetailActivity detail = start(DetailActivity.class, new Intent().putExtra("programid", programid));
        // columnDetail is static, so a value left by an earlier test would satisfy this check;
        // tests that need a fresh load set it to null first.
        waitFor(() -> DetailActivity.columnDetail != null && text(detail, R.id.id_tv_name).length() > 0);
        return detail;
    }

    static String text(DetailActivity detail, int id) {
        return ((TextView) detail.findViewById(id)).getText().toString();
    }

    static TextView episode(DetailActivity detail, int number) {
        ViewPager pager = detail.findViewById(R.id.id_episode_viewpager);
        for (int i = 0; i < pager.getChildCount(); i++) {
            ViewGroup page = (ViewGroup) pager.getChildAt(i);
            for (int j = 0; j < page.getChildCount(); j++)
                if (((TextView) page.getChildAt(j)).getText().toString().equals(String.valueOf(number)))
                    return (TextView) page.getChildAt(j);
        }
        // Reached only when no page child holds a button with that number.
        throw new AssertionError("no episode " + number);
    }

    @Test
    public void theProgramShowsAndAnEpisodePlays() throws Exception {
        DetailActivity.columnDetail = null;
        DetailActivity detail = open(11);
        assertEquals("哆啦A梦", text(detail, R.id.id_tv_name));
        assertEquals("日本", text(detail, R.id.id_address));
        assertEquals("2370", text(detail, R.id.id_renqi_title_count));
        assertEquals("哆啦A梦的故事。", text(detail, R.id.id_introduction_content_1));
        // Each tab holds fifteen episodes, so forty episodes end with tab 3 reading 31-40 and tab
        // 4 hidden.
        assertEquals("剧集列表(共40集)", text(detail, R.id.id_episode_title));
        assertEquals("31-40", text(detail, R.id.id_tab_item_3));
        assertEquals(View.INVISIBLE, detail.findViewById(R.id.id_tab_item_4).getVisibility());
        RecyclerView recommend = detail.findViewById(R.id.recommend_recyclerView);
        assertEquals(6, recommend.getAdapter().getItemCount());
        ViewPager pager = detail.findViewById(R.id.id_episode_viewpager);
        // Focusing a tab turns the pager to that page and activates the tab; no click is needed.
        focus(detail.findViewById(R.id.id_tab_item_2));
        assertEquals(1, pager.getCurrentItem());
        assertTrue(detail.findViewById(R.id.id_tab_item_2).isActivated());

        // An episode that may be played starts VideoPlayActivity with that episode's URL in the
        // VIDEOURL extra.
        click(episode(detail, 17));
        Intent play = shadowOf(detail).getNextStartedActivity();
        assertEquals(VideoPlayActivity.class.getName(), play.getComponent().getClassName());
        assertEquals("http://media-host.example/videos/11/17.mp4", play.getStringExtra(ConstantClass.VIDEOURL));
    }

    @Test
    public void aMembersEpisodeAsksANormalUserForVip() throws Exception {
        // Episode 3 of program 1 is members-only for the normal user, so the click opens a dialog
        // instead of starting playback.
        DetailActivity detail = open(1);
        click(episode(detail, 3));
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        assertNull(shadowOf(detail).getNextStartedActivity());
        // In that dialog, cancel leads to the VIP order screen, while sure goes to MainActivity
        // and finishes the detail screen.
        click(dialog.findViewById(R.id.dialog_btn_cancel));
        assertEquals(OrderVIP_Activity.class.getName(), shadowOf(detail).getNextStartedActivity().getComponent().getClassName());
        click(dialog.findViewById(R.id.dialog_btn_sure));
        assertEquals(MainActivity.class.getName(), shadowOf(detail).getNextStartedActivity().getComponent().getClassName());
        assertTrue(detail.isFinishing());

        // Once the stub server has made the user a member, the same episode plays directly.
        stubserver.MediaServer.makeMember();
        detail = open(1);
        click(episode(detail, 3));
        assertEquals("http://media-host.example/videos/1/3.mp4",
                shadowOf(detail).getNextStartedActivity().getStringExtra(ConstantClass.VIDEOURL));
    }

    @Test
    public void aRecommendationReloadsThePageAndTheIntroductionOpens() throws Exception {
        DetailActivity detail = open(11);
        RecyclerView recommend = detail.findViewById(R.id.recommend_recyclerView);
        // A recommendation reloads this same activity with the other program instead of opening a
        // new screen.
        click(recommend.getChildAt(1));
        waitFor(() -> text(detail, R.id.id_tv_name).equals("奥特曼 第2部"));
        assertEquals("剧集列表(共12集)", text(detail, R.id.id_episode_title));
        // Twelve episodes still fill a fifteen-button page, so button 13 exists but is invisible.
        assertEquals(View.INVISIBLE, episode(detail, 13).getVisibility());

        // The introduction screen gets the program's introduction text and vertical poster URL
        // through its extras.
        click(detail.findViewById(R.id.id_introduction_content_2));
        DetailIntroductionActivity introduction = next(detail, DetailIntroductionActivity.class);
        assertEquals("奥特曼 第2部的故事。", ((TextView) introduction.findViewById(R.id.text_introduction2)).getText().toString());
        assertEquals("http://media-host.example/images/programs/2/vertical.png", introduction.getIntent().getStringExtra("star_image"));
    }

    @Test
    public void tabsNameTheirEpisodesAndFocusActivatesTheEpisodeOnItsPage() throws Exception {
        DetailActivity detail = open(16);
        // Fifty episodes split into tabs of fifteen, so the last tab holds only 46-50.
        assertEquals("31-45", text(detail, R.id.id_tab_item_3));
        assertEquals("46-50", text(detail, R.id.id_tab_item_4));
        // Focus activates only the focused episode; episode 1, on another page, stays not
        // activated.
        focus(episode(detail, 16));
        assertTrue(episode(detail, 16).isActivated());
        assertFalse(episode(detail, 1).isActivated());

        // 160 episodes: the ten tabs list the first 150
        DetailActivity longer = open(53);
        // Fifteen per tab puts tab 10 at 136-150, and the last button on that page is visible.
        assertEquals("136-150", text(longer, R.id.id_tab_item_10));
        assertEquals(View.VISIBLE, episode(longer, 150).getVisibility());
    }

    @Test
    public void watchWaitsForTheDetailAndALaterLoadRebuildsThePages() throws Exception {
        // With the server down the detail request fails, so the watch button and an episode click
        // start nothing, since there is no detail to play from.
        MediaServer.stop();
        DetailActivity.columnDetail = null;
        ActivityController<DetailActivity> controller =
                Robolectric.buildActivity(DetailActivity.class, new Intent().putExtra("programid", 1)).setup();
        DetailActivity detail = controller.get();
        waitFor(() -> "连接失败".equals(ShadowToast.getTextOfLatestToast()));
        click(detail.findViewById(R.id.id_btn_watch));
        click(episode(detail, 2));
        assertNull(shadowOf(detail).getNextStartedActivity());

        // Moving to tab 3 and episode 31 before the reload lets the test check that the rebuilt
        // pages reset activation to episode 1.
        focus(detail.findViewById(R.id.id_tab_item_3));
        focus(episode(detail, 31));
        MediaServer.start();
        // Cycling the activity through a restart sends the detail request again, now answered with
        // program 1's twelve episodes.
        controller.pause().stop().restart().resume();
        waitFor(() -> text(detail, R.id.id_episode_title).equals("剧集列表(共12集)"));
        assertTrue(episode(detail, 1).isActivated());
    }
}
