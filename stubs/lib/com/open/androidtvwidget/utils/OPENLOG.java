package com.open.androidtvwidget.utils;

import android.util.Log;

/**
 * Stand-in for the TV widget library's logger (not served by any registry): a tag and a switch
 * set once per screen, then debug and error lines through android.util.Log.
 */
public class OPENLOG {
    private static String sTag = "OPENLOG";
    private static boolean sDebug = true;

    public static void initTag(String tag, boolean debug) {
        sTag = tag;
        sDebug = debug;
    }

    public static void D(String msg) {
        if (sDebug) Log.d(sTag, msg);
    }

    public static void E(String msg) {
        if (sDebug) Log.e(sTag, msg);
    }
}
