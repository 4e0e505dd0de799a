/*
 * Drives the watch-history screen from the home screen's first tile and checks its list against
 * the media server's records. A newly played program goes first, edit mode deletes a clicked
 * record, and back leaves edit mode before it closes the screen. Records come twelve at a time:
 * focusing the last row fetches the next page, and a page that failed is fetched again. open() is
 * the shared entry and waits for a given record count; text() and image() read one cell of the
 * grid.
 */
package com.valbevel.TqmySN;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;
import android.widget.VideoView;

import com.valbevel.TqmySN.ui.HistoryActivity;
import com.valbevel.TqmySN.ui.MainActivity;
import com.valbevel.TqmySN.ui.OrderVIP_Activity;
import com.valbevel.TqmySN.ui.VideoPlayActivity;
import com.valbevel.TqmySN.ui.star.DetailActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import stubserver.MediaServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class HistoryActivityTest extends TvTest {

    /**
     * Clicks the history tile and lets next() build the screen from the intent that the click
     * recorded. It waits until both the adapter count and the laid-out child count equal records,
     * because text() reads rows by child index.
     */
    static HistoryActivity open(int records) throws Exception {
        MainActivity main = home();
        click(main.findViewById(R.id.id_page1_item1));
        HistoryActivity history = next(main, HistoryActivity.class);
        RecyclerView grid = history.findViewById(R.id.history_recyclerView);
        waitFor(() -> grid.getAdapter().getItemCount() == records && grid.getChildCount() == records);
        return history;
    }

    /**
     * Reads by child index, not adapter position, so position is only valid for rows that are laid
     * out right now.
     */
    static String text(RecyclerView grid, int position, int id) {
        return ((TextView) grid.getChildAt(position).findViewById(id)).getText().toString();
    }

    @Test
    public void anEpisodePlayedFromDetailIsListedFirst() throws Exception {
        // home() runs first so the categories and the user are loaded before the detail screen is
        // started straight from an intent.
        home();
        DetailActivity detail = start(DetailActivity.class, new Intent().putExtra("programid", 12));
        // columnDetail is a static field, so the wait checks program 12's name and not just that
        // some value is present.
        waitFor(() -> DetailActivity.columnDetail != null && DetailActivity.columnDetail.getName().equals("海底小纵队 Octonauts"));
        click(detail.findViewById(R.id.id_btn_watch));
        VideoPlayActivity play = next(detail, VideoPlayActivity.class);
        VideoView video = play.findViewById(R.id.video_view);
        assertEquals("http://media-host.example/videos/12/1.mp4", shadowOf(video).getVideoPath());
        RecyclerView episodes = play.findViewById(R.id.video_recyclerView);
        waitFor(() -> episodes.getAdapter() != null && episodes.getChildCount() > 2);
        assertEquals(18, episodes.getAdapter().getItemCount());
        // Clicking child 1 plays episode 2; the path follows the clicked row's index.
        click(episodes.getChildAt(1));
        assertEquals("http://media-host.example/videos/12/2.mp4", shadowOf(video).getVideoPath());
        // episode 3 is for members: a normal user is sent to order VIP instead
        click(episodes.getChildAt(2));
        assertEquals("http://media-host.example/videos/12/2.mp4", shadowOf(video).getVideoPath());
        next(play, OrderVIP_Activity.class);

        // The other tests open three records, so four means program 12 added one row, even though
        // two of its episodes were played.
        HistoryActivity history = open(4);
        RecyclerView grid = history.findViewById(R.id.history_recyclerView);
        assertEquals("海底小纵队 Octonauts（第1集）", text(grid, 0, R.id.id_program_name));
        assertEquals("哆啦A梦（第3集）", text(grid, 1, R.id.id_program_name));
        // The watched time is shown as hours:minutes:seconds.
        assertEquals("01:02:05", text(grid, 1, R.id.id_watched_time));
    }

    @Test
    public void editModeDeletesTheClickedRecordAndBackLeavesIt() throws Exception {
        HistoryActivity history = open(3);
        RecyclerView grid = history.findViewById(R.id.history_recyclerView);
        click(history.findViewById(R.id.iv_history_edit));
        assertEquals(View.VISIBLE, grid.getChildAt(0).findViewById(R.id.id_delete_view).getVisibility());
        // In edit mode a click deletes the row instead of opening it, and the old third row moves
        // up to index 1.
        click(grid.getChildAt(1));
        waitFor(() -> grid.getChildCount() == 2);
        assertEquals("奥特曼 第1部（第2集）", text(grid, 1, R.id.id_program_name));

        // The first back only leaves edit mode: the screen stays open and the delete overlay
        // returns to GONE.
        history.onBackPressed();
        assertFalse(history.isFinishing());
        waitFor(() -> grid.getChildAt(0).findViewById(R.id.id_delete_view).getVisibility() == View.GONE);
        // Outside edit mode the same click opens detail, and the row at index 1 is program 1.
        click(grid.getChildAt(1));
        assertEquals(1, next(history, DetailActivity.class).getIntent().getIntExtra("programid", 0));
        // A long click is a second way into edit mode, so two backs are needed afterwards: one to
        // leave edit mode and one to finish.
        grid.getChildAt(0).performLongClick();
        waitFor(() -> grid.getChildAt(0).findViewById(R.id.id_delete_view).getVisibility() == View.VISIBLE);
        history.onBackPressed();
        assertFalse(history.isFinishing());
        history.onBackPressed();
        assertTrue(history.isFinishing());

    }

    @Test
    public void recordsCome12APageAndTheLastRowBringsTheNext() throws Exception {
        // Ten posts (ids 30 to 39) plus the three existing records make 13, one more than a page
        // of 12. The 13th row only comes with the second page.
        for (int id = 30; id < 40; id++) post("addRecord/" + id);
        HistoryActivity history = open(12);
        RecyclerView grid = history.findViewById(R.id.history_recyclerView);
        // The newest record is listed first.
        assertEquals("千字文（第1集）", text(grid, 0, R.id.id_program_name));
        grid.scrollToPosition(11);
        waitFor(() -> grid.findViewHolderForAdapterPosition(11) != null);
        // Focusing adapter position 11, the twelfth and last row, is what asks for page two. The
        // scroll and the wait make sure its holder exists first.
        focus(grid.findViewHolderForAdapterPosition(11).itemView);
        waitFor(() -> grid.getAdapter().getItemCount() == 13);
        grid.scrollToPosition(12);
        waitFor(() -> grid.findViewHolderForAdapterPosition(12) != null);
        click(grid.findViewHolderForAdapterPosition(12).itemView);
        // The single row on page two is program 1, the oldest record.
        assertEquals(1, next(history, DetailActivity.class).getIntent().getIntExtra("programid", 0));
    }

    /**
     * Eleven posts: ids 30 to 39, then 1. Program 1 is already in the history, so it moves to the
     * front instead of adding a row, and the total stays at the 13 the tests wait for.
     */
    static void addRecords() throws Exception {
        for (int id = 30; id < 40; id++) post("addRecord/" + id);
        // 奥特曼 第1部 has no vertical or horizontal poster
        post("addRecord/1");
    }

    /**
     * Returns the tag of the poster view, which holds the URL the image was loaded from. It looks
     * the holder up by adapter position, so the row must be laid out.
     */
    static Object image(RecyclerView grid, int position) {
        return grid.findViewHolderForAdapterPosition(position).itemView.findViewById(R.id.id_history_item_ad).getTag();
    }

    @Test
    public void imagesStayWithTheirRecordsAndAPageThatFailedIsAskedForAgain() throws Exception {
        addRecords();
        HistoryActivity history = open(12);
        RecyclerView grid = history.findViewById(R.id.history_recyclerView);
        // Position 0 is program 1, which has no poster, so position 1 is id 39 with its horizontal
        // poster.
        assertEquals("http://media-host.example/images/programs/39/horizontal.png", image(grid, 1));
        assertEquals("http://media-host.example/images/programs/11/horizontal.png", image(grid, 11));

        // With the server down, focusing the last row asks for page two and gets the
        // connection-failure toast.
        MediaServer.stop();
        grid.scrollToPosition(11);
        focus(grid.findViewHolderForAdapterPosition(11).itemView);
        waitFor(() -> "连接失败".equals(ShadowToast.getTextOfLatestToast()));
        MediaServer.start();
        // The records are posted again after the restart so the server again holds 13.
        addRecords();
        // Focusing position 10, not the last row, is enough to bring the 13th record, so the
        // failed page is asked for again.
        focus(grid.findViewHolderForAdapterPosition(10).itemView);
        waitFor(() -> grid.getAdapter().getItemCount() == 13);
        grid.scrollToPosition(12);
        waitFor(() -> grid.findViewHolderForAdapterPosition(12) != null);
        // The 13th record is program 18, shown with its own poster, so images stay with their
        // records after the retry.
        assertEquals("http://media-host.example/images/programs/18/horizontal.png", image(grid, 12));
    }
}
