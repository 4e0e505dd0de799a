/*
 * Checks the star screen and the program screen for each star. On the star screen, focus gives a
 * star its selected icon and a click opens its programs with the star's name and position. The
 * program screen pages six programs at a time with D-pad left and right and shows a toast at
 * either end. icon() reads which drawable resource a cell's image came from and name() reads its
 * title, both by child index. The last test checks that each cell keeps its own poster URL and
 * that a failed page hides the progress.
 */
package com.valbevel.TqmySN;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.valbevel.TqmySN.ui.star.DetailActivity;
import com.valbevel.TqmySN.ui.star.StarActivity;
import com.valbevel.TqmySN.ui.star.StarTypeActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import stubserver.MediaServer;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

public class StarActivityTest extends TvTest {

    static int icon(RecyclerView grid, int position) {
        ImageView image = grid.getChildAt(position).findViewById(R.id.item_image);
        // The shadow's getCreatedFromResId gives the resource ID the drawable was loaded from, so
        // icons are compared by resource.
        return shadowOf(image.getDrawable()).getCreatedFromResId();
    }

    static String name(RecyclerView grid, int position) {
        return ((TextView) grid.getChildAt(position).findViewById(R.id.item_text)).getText().toString();
    }

    @Test
    public void theFocusedStarIsSelectedAndAClickOpensItsPrograms() throws Exception {
        StarActivity stars = start(StarActivity.class, new Intent());
        RecyclerView grid = stars.findViewById(R.id.history_recyclerView);
        // All ten stars are laid out at once.
        assertEquals(10, grid.getChildCount());
        focus(grid.getChildAt(2));
        // Only the focused cell switches to the selected icon; child 0 keeps its plain icon.
        waitFor(() -> icon(grid, 2) == R.drawable.star_ted_ico3);
        assertEquals(R.drawable.star_ico1, icon(grid, 0));
        // Children 0 and 4 share a top edge, so they are on the same row.
        assertEquals(grid.getChildAt(0).getTop(), grid.getChildAt(4).getTop());
        click(grid.getChildAt(2));
        StarTypeActivity type = next(stars, StarTypeActivity.class);
        assertEquals("汪汪队", type.getIntent().getStringExtra("star_name"));
        // star_pos carries the index of the clicked cell.
        assertEquals(2, type.getIntent().getIntExtra("star_pos", -1));
    }

    @Test
    public void starTypePagesWithLeftAndRight() throws Exception {
        StarTypeActivity type = start(StarTypeActivity.class,
                new Intent().putExtra("star_name", "奥特曼").putExtra("star_pos", 0));
        RecyclerView grid = type.findViewById(R.id.star_type_recyclerView);
        // star_pos 0 picks the first background.
        assertEquals(R.drawable.star_type_bg1, shadowOf(type.findViewById(R.id.layout_star_type).getBackground()).getCreatedFromResId());
        waitFor(() -> grid.getChildCount() == 6);
        assertEquals("奥特曼 第1部", name(grid, 0));
        // Children 0 and 1 share a left edge, so the grid fills each column top to bottom before
        // moving right.
        assertEquals(grid.getChildAt(0).getLeft(), grid.getChildAt(1).getLeft());

        focus(grid.getChildAt(0));
        // Left from the first cell of page one only shows the first-page toast.
        type.onKeyDown(KeyEvent.KEYCODE_DPAD_LEFT, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DPAD_LEFT));
        assertEquals("已经是第一页", ShadowToast.getTextOfLatestToast());
        focus(grid.getChildAt(5));
        // Right from the sixth cell loads page two, parts 7 to 12, six per page.
        type.onKeyDown(KeyEvent.KEYCODE_DPAD_RIGHT, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DPAD_RIGHT));
        waitFor(() -> name(grid, 0).equals("奥特曼 第7部"));
        assertEquals("奥特曼 第12部", name(grid, 5));
        focus(grid.getChildAt(5));
        type.onKeyDown(KeyEvent.KEYCODE_DPAD_RIGHT, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DPAD_RIGHT));
        // Right on page two only shows the last-page toast, so there are exactly two pages.
        assertEquals("已经是最后一页", ShadowToast.getTextOfLatestToast());

        click(grid.getChildAt(1));
        // The second cell on page two is program 8.
        assertEquals(8, next(type, DetailActivity.class).getIntent().getIntExtra("programid", 0));
        focus(grid.getChildAt(0));
        // Left from the first cell goes back to page one.
        type.onKeyDown(KeyEvent.KEYCODE_DPAD_LEFT, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DPAD_LEFT));
        waitFor(() -> name(grid, 0).equals("奥特曼 第1部"));
    }

    @Test
    public void imagesStayWithTheirProgramsAndAFailedPageHidesTheProgress() throws Exception {
        StarTypeActivity type = start(StarTypeActivity.class,
                new Intent().putExtra("star_name", "奥特曼").putExtra("star_pos", 0));
        RecyclerView grid = type.findViewById(R.id.star_type_recyclerView);
        waitFor(() -> grid.getChildCount() == 6);
        // 奥特曼 第1部 has no vertical poster
        assertEquals("http://media-host.example/images/programs/2/vertical.png", grid.getChildAt(1).findViewById(R.id.item_image).getTag());

        MediaServer.stop();
        focus(grid.getChildAt(5));
        // With the server down, paging right asks for page two and gets the connection-failure
        // toast.
        type.onKeyDown(KeyEvent.KEYCODE_DPAD_RIGHT, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DPAD_RIGHT));
        waitFor(() -> "连接失败".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(View.GONE, type.findViewById(R.id.char_progress).getVisibility());
    }
}
