/*
 * Presents search results as text items whose names are tinted wherever they contain a character
 * of the search keyword. The result list and the keyword are fixed at construction. The item count
 * is held separately and changed by addDatas, which also asks the adapter to redraw. Binding
 * applies the app typeface and builds the tinted name with matcherSearchTitle. getProgramid maps a
 * position back to that result's id.
 */
package com.valbevel.TqmySN.adapter;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.style.CharacterStyle;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.open.androidtvwidget.leanback.adapter.GeneralAdapter;
import com.open.androidtvwidget.leanback.mode.OpenPresenter;
import com.valbevel.TqmySN.R;
import com.valbevel.TqmySN.utils.UiUtils;
import com.valbevel.TqmySN.vos.program.Search;

import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class SearchResultItemPresenter extends OpenPresenter {
    private Context mContext;
    private GeneralAdapter mAdapter;
    int count;
    String keyword;
    List<Search.DataBean> columnArrayList;


    /**
     * The count is taken from columns.size(). getItemCount follows later changes to the list only
     * when addDatas passes the new count.
     */
    public SearchResultItemPresenter(Context context, List<Search.DataBean> columns, String keyword) {
        this.mContext = context;
        columnArrayList = columns;
        count = columns.size();
        this.keyword = keyword;
    }


    @Override
    public void setAdapter(GeneralAdapter adapter) {
        this.mAdapter = adapter;
    }


    /**
     * setAdapter must have been called first. The count must not exceed the list size, or binding
     * and getProgramid will index past the end of the list.
     */
    public void addDatas(int count) {
        this.count = count;
        mAdapter.notifyDataSetChanged();
    }

    public int getProgramid(int position) {

        return columnArrayList.get(position).getId();
    }


    @Override
    public int getItemCount() {
        return count;
    }

    @Override
    public int getItemViewType(int i) {
        return 0;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.search_right_result_item, parent, false);
        return new SearchResultItemHolder(view);
    }


    @Override
    public void onBindViewHolder(ViewHolder viewHolder, int position) {
        SearchResultItemHolder gridViewHolder = (SearchResultItemHolder) viewHolder;
        TextView textView = gridViewHolder.textView;
        Typeface mTypeface = UiUtils.getTypeface(mContext);
        textView.setTypeface(mTypeface);

        // The keyword is lowercased and split into single characters, and each one is matched on
        // its own. For example, the keyword "Ab" tints every 'a' and 'b' in a name but not 'A' or
        // 'B', because the name itself is not lowercased and matching is case-sensitive.
        char[] stringArr = keyword.toLowerCase().toCharArray();
        SpannableString highlightText = matcherSearchTitle(mContext.getResources().getColor(R.color.lightsalmon), columnArrayList.get(position).getName(), stringArr);
        textView.setText(highlightText);

    }

    /**
     * 多个关键词高亮显示
     */
    public static SpannableString matcherSearchTitle(int color, String text, char[] keyword) {
        // Each character is quoted so that regex symbols in the keyword match literally. A
        // character that appears twice in the keyword adds a second span over the same ranges,
        // with the same color. An empty keyword array returns the text with no spans.
        SpannableString s = new SpannableString(text);
        Pattern p;
        for (int i = 0; i < keyword.length; i++) {
            p = Pattern.compile(Pattern.quote("" + keyword[i]));
            Matcher m = p.matcher(s);
            while (m.find()) {
                int start = m.start();
                int end = m.end();
                s.setSpan(new ForegroundColorSpan(color), start, end,
                        Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
        }
        return s;
    }


    /**
     * 颜色部分高亮显示
     */
    public SpannableStringBuilder matcherSearchContent(String matcherText,
                                                       String[] matcherTxt) {
        // Unlike matcherSearchTitle, this matches whole words, ignores case through (?i) and uses
        // a fixed color. For example, the words ["cat"] on "Cat cat" tint the end-exclusive ranges
        // 0 to 3 and 4 to 7.
        SpannableStringBuilder spannable = new SpannableStringBuilder(
                matcherText);
        CharacterStyle span = null;
        for (int i = 0; i < matcherTxt.length; i++) {
            String wordReg = "(?i)" + Pattern.quote(matcherTxt[i]);
            Pattern pattern = Pattern.compile(wordReg);
            Matcher matcher = pattern.matcher(matcherText);
            while (matcher.find()) {
                span = new ForegroundColorSpan(Color.parseColor("#ff5656"));
                spannable.setSpan(span, matcher.start(), matcher.end(),
                        Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
            }
        }
        return spannable;
    }


}
