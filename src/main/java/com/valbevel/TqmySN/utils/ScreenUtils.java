/*
 * Reads display size and density and writes them to the log, and hides the system bars according
 * to API level. Both property methods only log under TAG and return nothing. The real-size method
 * picks its source by SDK version, and the hide method picks its flags the same way.
 */
package com.valbevel.TqmySN.utils;

import android.app.Activity;
import android.content.Context;
import android.os.Build;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Display;
import android.view.View;
import android.view.WindowManager;

public class ScreenUtils {


    private static final String TAG = "Screen_TAG";

    public static void getScreenProperty(Context context) {
        WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        DisplayMetrics dm = new DisplayMetrics();

        // getMetrics reports the app's usable area, which can leave out system decoration such as
        // the navigation bar.
        wm.getDefaultDisplay().getMetrics(dm);
        int width = dm.widthPixels;
        int height = dm.heightPixels;
        float density = dm.density;
        int densityDpi = dm.densityDpi;

        // dp is pixels divided by density, truncated toward zero: 1920 px at density 1.5 gives
        // 1280 dp.
        int screenWidth_dip = (int) (width / density);
        int screenHeight_dip = (int) (height / density);

        Log.d(TAG, "屏幕宽度（像素）：" + width);
        Log.d(TAG, "屏幕高度（像素）：" + height);
        Log.d(TAG, "屏幕密度（0.75 / 1.0 / 1.5）：" + density);
        Log.d(TAG, "屏幕密度dpi（120 / 160 / 240）：" + densityDpi);
        Log.d(TAG, "屏幕宽度（dp）：" + screenWidth_dip);
        Log.d(TAG, "屏幕高度（dp）：" + screenHeight_dip);
    }


    public static void getRealScreenProperty(Context context) {
        WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        Display display = wm.getDefaultDisplay();
        int realWidth = 0;
        int realHeight = 0;

        // Below API 14 neither branch runs, and both sizes are logged as 0.
        if (Build.VERSION.SDK_INT >= 17) {
            DisplayMetrics realDisplayMetrics = new DisplayMetrics();
            display.getRealMetrics(realDisplayMetrics);
            realHeight = realDisplayMetrics.heightPixels;
            realWidth = realDisplayMetrics.widthPixels;

        } else if (Build.VERSION.SDK_INT >= 14) {

            // 低版本通过反射读取原始尺寸，失败时退回普通尺寸
            try {
                // getRawHeight and getRawWidth are looked up by name at run time; any failure,
                // including a missing method, falls to the catch, which logs the plain metrics
                // instead.
                realHeight = (Integer) Display.class.getMethod("getRawHeight").invoke(display);
                realWidth = (Integer) Display.class.getMethod("getRawWidth").invoke(display);

            } catch (Exception e) {
                DisplayMetrics realDisplayMetrics = new DisplayMetrics();
                display.getMetrics(realDisplayMetrics);
                realHeight = realDisplayMetrics.heightPixels;
                realWidth = realDisplayMetrics.widthPixels;

            }
        }

        Log.d(TAG, "屏幕真实高度（px）：" + realHeight);
        Log.d(TAG, "屏幕真实宽度（px）：" + realWidth);
    }


    //隐藏底部虚拟键盘
    public static void hideBottomUIMenu(Activity activity) {

        // API 12 to 18 hide only the navigation bar; from 19, IMMERSIVE_STICKY with FULLSCREEN
        // keeps both bars hidden while a swipe shows them briefly; API 11 and lower get no change.
        if (Build.VERSION.SDK_INT > 11 && Build.VERSION.SDK_INT < 19) {
            View v = activity.getWindow().getDecorView();
            v.setSystemUiVisibility(View.SYSTEM_UI_FLAG_HIDE_NAVIGATION);

        } else if (Build.VERSION.SDK_INT >= 19) {
            View decorView = activity.getWindow().getDecorView();
            int uiOptions = View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                    | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY | View.SYSTEM_UI_FLAG_FULLSCREEN;
            decorView.setSystemUiVisibility(uiOptions);
        }
    }


}
