/*
 * Drives the category screen. open taps a home tile and returns the started ClassifyActivity; card
 * scrolls the grid and waits for the holder; name and text read the shown strings. The tests cover
 * paged loading, retrying a failed page, switching categories and which D-pad keys the activity
 * consumes.
 */
package com.valbevel.TqmySN;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import com.valbevel.TqmySN.ui.ClassifyActivity;
import com.valbevel.TqmySN.ui.MainActivity;
import com.valbevel.TqmySN.ui.star.DetailActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import stubserver.MediaServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

public class ClassifyActivityTest extends TvTest {

    static ClassifyActivity open(int tile) throws Exception {
        MainActivity main = home();
        click(main.findViewById(tile));
        return next(main, ClassifyActivity.class);
    }

    /**
     * Scrolling does not lay out the row at once, so the helper waits until a holder exists for
     * that position.
     */
    static View card(RecyclerView grid, int position) throws Exception {
        grid.scrollToPosition(position);
        waitFor(() -> grid.findViewHolderForAdapterPosition(position) != null);
        return grid.findViewHolderForAdapterPosition(position).itemView;
    }

    static String name(RecyclerView grid, int position) throws Exception {
        return ((TextView) card(grid, position).findViewById(R.id.id_textView)).getText().toString();
    }

    static String text(ClassifyActivity classify, int id) {
        return ((TextView) classify.findViewById(id)).getText().toString();
    }

    @Test
    public void theMenuLoadsPagesIntoTheGridAndACardOpensDetail() throws Exception {
        ClassifyActivity classify = open(R.id.id_page1_item3);
        RecyclerView grid = classify.findViewById(R.id.id_classify_gridview);
        RecyclerView menu = classify.findViewById(R.id.id_classify_menu);
        // The wait covers both the twenty items of page one and the second page label reading 2,
        // so the later steps start from a settled screen.
        waitFor(() -> grid.getAdapter().getItemCount() == 20 && "2".equals(text(classify, R.id.id_page_number_2)));
        assertEquals("ABC Phonics 自然拼读", name(grid, 0));

        // Focusing the last card of page one loads page two, which brings only two more items, 22
        // in all.
        focus(card(grid, 19));
        waitFor(() -> grid.getAdapter().getItemCount() == 22);
        // Page label 1 changes from 1 to 2 only once focus is on an item from the second page.
        assertEquals("1", text(classify, R.id.id_page_number_1));
        focus(card(grid, 21));
        assertEquals("2", text(classify, R.id.id_page_number_1));
        // the last row asks for page 3, past the last page: nothing is added
        waitFor(() -> classify.findViewById(R.id.char_progress).getVisibility() == View.GONE);
        assertEquals(22, grid.getAdapter().getItemCount());
        assertEquals("千字文", name(grid, 21));
        click(card(grid, 21));
        assertEquals(39, next(classify, DetailActivity.class).getIntent().getIntExtra("programid", 0));

        // The menu entry is made focusable by hand because menu items are not focusable while the
        // grid holds focus.
        menu.getChildAt(1).setFocusable(true);
        focus(menu.getChildAt(1));
        // Switching category replaces the grid contents instead of appending to them, so the count
        // drops to that category's 5 items.
        waitFor(() -> grid.getAdapter().getItemCount() == 5);
        assertEquals("ABC Phonics 自然拼读", name(grid, 0));
        assertEquals("Alphablocks 字母积木", name(grid, 4));
    }

    @Test
    public void aPageThatFailedIsAskedForAgain() throws Exception {
        ClassifyActivity classify = open(R.id.id_page1_item3);
        RecyclerView grid = classify.findViewById(R.id.id_classify_gridview);
        waitFor(() -> grid.getAdapter().getItemCount() == 20 && "2".equals(text(classify, R.id.id_page_number_2)));
        // With the stub server stopped, the page request fails and shows the connection-failed
        // toast. After the server restarts, focusing card 18 asks for the same page again.
        MediaServer.stop();
        focus(card(grid, 19));
        waitFor(() -> "连接失败".equals(ShadowToast.getTextOfLatestToast()));
        MediaServer.start();
        focus(card(grid, 18));
        waitFor(() -> grid.getAdapter().getItemCount() == 22);
        assertEquals("千字文", name(grid, 21));
    }

    /**
     * Calls onKeyDown directly, so the return value shows whether the activity consumed the key.
     */
    static boolean press(ClassifyActivity classify, int key) {
        return classify.onKeyDown(key, new KeyEvent(KeyEvent.ACTION_DOWN, key));
    }

    @Test
    public void dpadRulesKeepFocusInTheGridAndLeadBackToTheMenu() throws Exception {
        ClassifyActivity classify = open(R.id.id_page1_item4);
        RecyclerView grid = classify.findViewById(R.id.id_classify_gridview);
        RecyclerView menu = classify.findViewById(R.id.id_classify_menu);
        waitFor(() -> grid.getAdapter().getItemCount() == 9
                && classify.findViewById(R.id.char_progress).getVisibility() == View.GONE);
        assertEquals(6, menu.getAdapter().getItemCount());

        // Card 1 is a top-row card: up is consumed there, so focus cannot leave the grid, while
        // left is not consumed. Card 4 is the reverse case, and left from it moves focus to the
        // first menu entry.
        focus(card(grid, 1));
        assertFalse(menu.getChildAt(0).isFocusable());
        assertTrue(press(classify, KeyEvent.KEYCODE_DPAD_UP));
        assertFalse(press(classify, KeyEvent.KEYCODE_DPAD_LEFT));
        focus(card(grid, 4));
        assertFalse(press(classify, KeyEvent.KEYCODE_DPAD_UP));
        assertTrue(press(classify, KeyEvent.KEYCODE_DPAD_LEFT));
        assertTrue(menu.getChildAt(0).isFocused());

        // While the progress view is visible, right and down are both consumed, so focus cannot
        // move until loading is done.
        classify.findViewById(R.id.char_progress).setVisibility(View.VISIBLE);
        assertTrue(press(classify, KeyEvent.KEYCODE_DPAD_RIGHT));
        assertTrue(press(classify, KeyEvent.KEYCODE_DPAD_DOWN));
    }
}
