/*
 * Static helpers for the font, focus scaling, toasts and dimension lookups, with no shared state.
 */
package com.valbevel.TqmySN.utils;

import android.content.Context;
import android.graphics.Typeface;
import android.view.View;
import android.widget.Toast;

public class UiUtils {

    /**
     * 界面文字的字体（系统字体）
     */
    public static Typeface getTypeface(Context context) {
        // The context is not used; every caller gets the bold system default.
        return Typeface.DEFAULT_BOLD;
    }

    /**
     * 放大获得焦点的View
     */
    public static void scaleFocusView(View view, float scale) {
        view.setScaleX(scale);
        view.setScaleY(scale);
    }

    /**
     * 还原失去焦点的View，还没有View时不做处理
     */
    public static void normalizeOldFocusView(View view) {
        // A null view means nothing had focus before, so there is nothing to scale back to 1.
        if (view != null) {
            scaleFocusView(view, 1.0f);
        }
    }

    public static void showMsg(Context context, String msg) {
        Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();
    }

    public static float getDimension(Context context, int id) {
        return context.getResources().getDimension(id);
    }
}
