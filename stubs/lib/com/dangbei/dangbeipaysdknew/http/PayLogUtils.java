package com.dangbei.dangbeipaysdknew.http;

/**
 * Plain stand-in for the pay library's log switch (a billing service, not rebuilt here).
 */
public class PayLogUtils {
    public static boolean isDebug;

    public static void setIsDebug(boolean debug) {
        isDebug = debug;
    }
}
