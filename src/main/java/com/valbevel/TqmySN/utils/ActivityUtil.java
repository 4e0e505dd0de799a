/*
 * Reads the device's Android ID from secure settings and falls back to defaultId when that ID is
 * null or empty.
 */
package com.valbevel.TqmySN.utils;

import android.content.Context;
import android.provider.Settings;
import android.text.TextUtils;

public class ActivityUtil {

    /**
     * 设备ID，没有时返回 defaultId
     */
    public static String androidID(Context context, String defaultId) {
        String id = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        return TextUtils.isEmpty(id) ? defaultId : id;
    }
}
