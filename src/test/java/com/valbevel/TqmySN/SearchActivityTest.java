/*
 * Drives the search screen through its on-screen keyboard. Typed letters search the server,
 * results highlight the matched letters and open detail, and the delete, clear, length-limit and
 * back buttons change the field and the lists. type() clicks the key whose tag is each character,
 * and highlights() counts colour spans in a result's name. The last test feeds a
 * SearchResultItemPresenter directly to check the count after more results are added.
 */
package com.valbevel.TqmySN;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.EditText;
import android.widget.GridLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.open.androidtvwidget.leanback.adapter.GeneralAdapter;
import com.valbevel.TqmySN.adapter.SearchResultItemPresenter;
import com.valbevel.TqmySN.ui.SearchActivity;
import com.valbevel.TqmySN.ui.star.DetailActivity;
import com.valbevel.TqmySN.vos.program.Search;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

import stubserver.MediaServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

public class SearchActivityTest extends TvTest {

    static void type(SearchActivity search, String keys) {
        GridLayout keyboard = search.findViewById(R.id.id_search_btn_grid_lay);
        // Each key is found by a tag equal to the single character; a character with no key gives
        // null, and the click then throws.
        for (char key : keys.toCharArray())
            click(keyboard.findViewWithTag(String.valueOf(key)));
    }

    static int highlights(View result) {
        Spanned name = (Spanned) ((TextView) result.findViewById(R.id.id_textView)).getText();
        // Each ForegroundColorSpan marks one highlighted letter, so the count equals the matched
        // letters in the name.
        return name.getSpans(0, name.length(), ForegroundColorSpan.class).length;
    }

    @Test
    public void typedKeysSearchWithTheLettersHighlightedAndAResultOpensDetail() throws Exception {
        SearchActivity search = start(SearchActivity.class, new Intent());
        RecyclerView results = search.findViewById(R.id.id_search_result_gridview);
        type(search, "PIG");
        // each key searches: the answer to "PIG" highlights p, p, i and g
        waitFor(() -> results.getVisibility() == View.VISIBLE && results.getChildCount() == 1
                && highlights(results.getChildAt(0)) == 4);
        assertEquals("Peppa Pig 小猪佩奇英文版", ((TextView) results.getChildAt(0).findViewById(R.id.id_textView)).getText().toString());
        click(results.getChildAt(0));
        // The only result for "PIG" is program 19.
        assertEquals(19, next(search, DetailActivity.class).getIntent().getIntExtra("programid", 0));
    }

    @Test
    public void deleteClearLimitAndNoResult() throws Exception {
        SearchActivity search = start(SearchActivity.class, new Intent());
        EditText field = search.findViewById(R.id.id_search_left_edittext);
        RecyclerView hot = search.findViewById(R.id.id_search_hot_gridview);
        RecyclerView results = search.findViewById(R.id.id_search_result_gridview);
        type(search, "QZ");
        // "QZ" gets a visible but empty result grid.
        waitFor(() -> results.getVisibility() == View.VISIBLE && results.getAdapter().getItemCount() == 0);
        click(search.findViewById(R.id.id_search_left_btn_delete));
        // Delete removes only the last character.
        assertEquals("Q", field.getText().toString());
        waitFor(() -> search.findViewById(R.id.char_progress).getVisibility() == View.GONE);
        click(search.findViewById(R.id.id_search_left_btn_empty));
        // Clearing the field hides the results and shows the hot list again, with 10 entries.
        assertEquals("", field.getText().toString());
        assertEquals(View.VISIBLE, hot.getVisibility());
        assertEquals(View.GONE, results.getVisibility());
        assertEquals(10, hot.getAdapter().getItemCount());

        type(search, "ABCDEFGHIJKL");
        // Twelve keys typed, ten kept: the field stops at 10 characters and each key past the
        // limit shows the limit toast.
        assertEquals("ABCDEFGHIJ", field.getText().toString());
        assertEquals("你输入的字数已经超过了限制！", ShadowToast.getTextOfLatestToast());
        click(search.findViewById(R.id.id_search_back));
        assertTrue(search.isFinishing());
    }

    @Test
    public void aFailedSearchHidesTheProgressAndAddedResultsShow() throws Exception {
        SearchActivity search = start(SearchActivity.class, new Intent());
        // Waits for the screen's first load to show the result grid, so the server goes down only
        // after that load.
        waitFor(() -> search.findViewById(R.id.id_search_result_gridview).getVisibility() == View.VISIBLE);
        MediaServer.stop();
        type(search, "A");
        waitFor(() -> "连接失败".equals(ShadowToast.getTextOfLatestToast()));
        // Even when the search fails, the progress indicator is hidden.
        assertEquals(View.GONE, search.findViewById(R.id.char_progress).getVisibility());

        List<Search.DataBean> results = new ArrayList<>();
        results.add(new Gson().fromJson("{\"id\": 1, \"name\": \"ABC\"}", Search.DataBean.class));
        SearchResultItemPresenter presenter = new SearchResultItemPresenter(search, results, "A");
        new GeneralAdapter(presenter);
        // The second result goes into the same list passed to the presenter, and addDatas is given
        // the new size; a count of 2 shows both results.
        results.add(new Gson().fromJson("{\"id\": 2, \"name\": \"ABD\"}", Search.DataBean.class));
        presenter.addDatas(results.size());
        assertEquals(2, presenter.getItemCount());
    }
}
