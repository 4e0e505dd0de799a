package com.xiaomi.mitv.osspay.sdk.proxy;

import android.content.Context;

/**
 * Plain stand-in for a TV store's billing proxy (a billing service, not rebuilt here): the app
 * only obtains it, and nothing is paid through it.
 */
public class ThirdPayProxy {

    public static ThirdPayProxy instance(Context context) {
        return new ThirdPayProxy();
    }
}
