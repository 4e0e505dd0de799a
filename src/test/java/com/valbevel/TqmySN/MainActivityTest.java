/*
 * Checks the home screen: what it shows for a normal user and for a member, and that its tiles
 * open the right screens only after categories and promotions arrive. It also checks that the
 * scroll arrow stays a single window while home is shown. open() returns the intent a tile click
 * recorded without starting it. loaded() clears the two static fields home fills and waits until
 * both are set again. arrows() counts ImageViews among all window root views.
 */
package com.valbevel.TqmySN;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.view.WindowManagerGlobal;
import android.widget.ImageView;
import android.widget.TextView;

import com.valbevel.TqmySN.ui.ClassifyActivity;
import com.valbevel.TqmySN.ui.HistoryActivity;
import com.valbevel.TqmySN.ui.MainActivity;
import com.valbevel.TqmySN.ui.OrderVIP_Activity;
import com.valbevel.TqmySN.ui.SearchActivity;
import com.valbevel.TqmySN.ui.star.DetailActivity;
import com.valbevel.TqmySN.ui.star.StarActivity;
import com.valbevel.TqmySN.ui.star.StarTypeActivity;
import com.valbevel.TqmySN.utils.ConstantClass;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;

import stubserver.MediaServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

public class MainActivityTest extends TvTest {

    static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /** Clicks the tile and returns the screen it started. */
    static Intent open(MainActivity main, int tile) {
        click(main.findViewById(tile));
        // getNextStartedActivity removes the intent it returns, so each call sees only the start
        // its own click caused; null means the click started nothing.
        return shadowOf(main).getNextStartedActivity();
    }

    @Test
    public void homeShowsPromotionsTheLatestRecordAndAMembersTips() throws Exception {
        MainActivity main = home();
        ImageView last = main.findViewById(R.id.id_page2_image8);
        // Waits for a decoded bitmap in the last promotion image and for the latest record's name
        // to be visible.
        waitFor(() -> last.getDrawable() instanceof BitmapDrawable
                && main.findViewById(R.id.id_main1_history_name).getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, main.findViewById(R.id.char_progress).getVisibility());
        assertEquals("哆啦A梦", text(main, R.id.id_main1_history_name));
        // For a normal user with records, the history slot shows a name, not the image, and the
        // membership line stays hidden.
        assertEquals(View.GONE, main.findViewById(R.id.id_main1_history_img1).getVisibility());
        assertEquals(View.GONE, main.findViewById(R.id.text_order_time).getVisibility());

        MediaServer.makeMember();
        // Removes 11, 18 and 1, the three records the history screen opens with, so the history is
        // empty. Home then shows the slot's image and hides the name.
        for (int id : new int[]{11, 18, 1}) post("removeRecord/" + id);
        // A new home instance is needed; home() clears appUser so the wait picks up the member
        // user.
        MainActivity again = home();
        waitFor(() -> again.findViewById(R.id.text_order_time).getVisibility() == View.VISIBLE
                && again.findViewById(R.id.id_main1_history_img1).getVisibility() == View.VISIBLE);
        assertEquals("VIP会员 有效期至2027-12-31", text(again, R.id.text_order_time));
        assertEquals(View.GONE, again.findViewById(R.id.id_main1_history_name).getVisibility());
    }

    @Test
    public void tilesWaitForTheCategoriesThenOpenTheirScreens() throws Exception {
        MediaServer.stop();
        // Clearing the static category list with the server down means no categories are available
        // to this instance.
        MainActivity.columnArrayList = null;
        MainActivity offline = start(MainActivity.class, new Intent(Intent.ACTION_MAIN));
        waitFor(() -> "连接失败".equals(ShadowToast.getTextOfLatestToast()));
        // Null means the click started no activity; the tile shows a please-wait toast instead.
        assertNull(open(offline, R.id.id_page1_item3));
        assertEquals("加载中,请稍等", ShadowToast.getTextOfLatestToast());
        // categories from an earlier home screen, but no promotions
        MainActivity.columnArrayList = new ArrayList<>();
        // Resets the toast record so the next assertion can only pass on a toast from this click.
        ShadowToast.reset();
        assertNull(open(offline, R.id.id_page1_item7));
        assertEquals("加载中,请稍等", ShadowToast.getTextOfLatestToast());

        MediaServer.start();
        MainActivity main = home();
        ImageView promotions = main.findViewById(R.id.id_page2_image8);
        waitFor(() -> promotions.getDrawable() != null);
        // Category tiles pass classify values 1, 2 and 3; the other tiles open their screens with
        // no extras checked.
        assertEquals(HistoryActivity.class.getName(), open(main, R.id.id_page1_item1).getComponent().getClassName());
        assertEquals(1, open(main, R.id.id_page1_item3).getIntExtra("classify", 0));
        assertEquals(2, open(main, R.id.id_page1_item4).getIntExtra("classify", 0));
        assertEquals(3, open(main, R.id.id_page1_item5).getIntExtra("classify", 0));
        assertEquals(StarActivity.class.getName(), open(main, R.id.id_page1_item6).getComponent().getClassName());
        assertEquals(SearchActivity.class.getName(), open(main, R.id.id_iv_main_search_frame).getComponent().getClassName());
        assertEquals(OrderVIP_Activity.class.getName(), open(main, R.id.id_iv_main_order_frame).getComponent().getClassName());

        // promotions: detail 11, list 5, list 7, list 1, mxkt 奥特曼
        Intent detail = open(main, R.id.id_page1_item2);
        assertEquals(DetailActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals(11, detail.getIntExtra("programid", 0));
        Intent list = open(main, R.id.id_page1_item7);
        assertEquals(ClassifyActivity.class.getName(), list.getComponent().getClassName());
        assertEquals(1, list.getIntExtra("classify", 0));
        assertEquals(2, open(main, R.id.id_page1_item8).getIntExtra("classify", 0));
        assertEquals(3, open(main, R.id.id_page1_item9).getIntExtra("classify", 0));
        Intent star = open(main, R.id.id_page1_item10);
        assertEquals(StarTypeActivity.class.getName(), star.getComponent().getClassName());
        assertEquals("奥特曼", star.getStringExtra("star_name"));
    }

    static long arrows() {
        // Counts ImageViews that are root views of windows. The arrow is its own window, so a
        // duplicate add would make the count 2.
        return WindowManagerGlobal.getInstance().getWindowViews().stream().filter(view -> view instanceof ImageView).count();
    }

    /** Waits for the categories and the user that each start asks for. */
    static void loaded(Runnable start) throws InterruptedException {
        // Both statics are cleared before start runs, so the wait cannot pass on values set
        // earlier.
        MainActivity.columnArrayList = null;
        ConstantClass.appUser = null;
        start.run();
        waitFor(() -> MainActivity.columnArrayList != null && ConstantClass.appUser != null);
    }

    @Test
    public void theScrollArrowIsOneWindowWhileHomeShows() throws Exception {
        ActivityController<MainActivity> home = Robolectric.buildActivity(MainActivity.class, new Intent(Intent.ACTION_MAIN));
        // setup drives the activity through create, start and resume.
        loaded(home::setup);
        assertEquals(1, arrows());
        // A full pause, stop, restart and resume cycle reloads the data but must not add a second
        // arrow window.
        loaded(() -> home.pause().stop().restart().resume());
        assertEquals(1, arrows());
        home.pause().stop().destroy();
        // After destroy, the main looper is run until the arrow window is gone.
        waitFor(() -> arrows() == 0);
    }
}
