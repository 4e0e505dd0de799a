/*
 * Unit checks for the static helpers: typed SpUtils settings, DateUtil time formatting, ApiUtils
 * hashing, truncation and clipboard copy, the ConstantClass key list, and ScreenUtils hiding the
 * system bars. Each test stands alone on the Robolectric application context.
 */
package com.valbevel.TqmySN;

import android.app.Activity;
import android.content.ClipboardManager;
import android.content.Context;
import android.view.View;

import com.valbevel.TqmySN.utils.ApiUtils;
import com.valbevel.TqmySN.utils.ConstantClass;
import com.valbevel.TqmySN.utils.DateUtil;
import com.valbevel.TqmySN.utils.ScreenUtils;
import com.valbevel.TqmySN.utils.SpUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class HelpersTest {

    @Test
    public void settingsAreKeptAndReadBackWithTheirType() {
        Context context = RuntimeEnvironment.getApplication();
        assertEquals(SpUtils.DEF_WATCH_TIME_START, SpUtils.getInt(context, SpUtils.WATCH_TIME_START, SpUtils.DEF_WATCH_TIME_START));
        SpUtils.putInt(context, SpUtils.WATCH_TIME_START, 8);
        SpUtils.putBoolean(context, SpUtils.WATCH_TIME_SWITCH, true);
        SpUtils.putFloat(context, SpUtils.WATCH_LONG_MINUTE, 1.5f);
        assertEquals(8, SpUtils.getInt(context, SpUtils.WATCH_TIME_START, 6));
        assertTrue(SpUtils.getBoolean(context, SpUtils.WATCH_TIME_SWITCH, false));
        assertEquals(1.5f, SpUtils.getFloat(context, SpUtils.WATCH_LONG_MINUTE, 0f), 0f);
        // The switch key holds a boolean, so reading it as an int throws; stored values are not
        // converted between types.
        assertThrows(ClassCastException.class, () -> SpUtils.getInt(context, SpUtils.WATCH_TIME_SWITCH, 0));
    }

    @Test
    public void timesAreFormattedWithUnwrappedHours() {
        // 3725 seconds is 1 h 2 min 5 s, and 360000 seconds gives 100 hours, so hours do not wrap
        // at 24.
        assertEquals("01:02:05", DateUtil.getHHMMSS("3725"));
        assertEquals("100:00:00", DateUtil.getHHMMSS("360000"));
        // Null and blank input give zero time, but a number with a leading space is parsed as it
        // stands and throws.
        assertEquals("00:00:00", DateUtil.getHHMMSS(null));
        assertEquals("00:00:00", DateUtil.getHHMMSS(" "));
        assertEquals("02:05", DateUtil.getHHMM("125"));
        assertThrows(NumberFormatException.class, () -> DateUtil.getHHMMSS(" 5"));
    }

    @Test
    public void md5CuttingAndClipboard() {
        assertEquals("900150983cd24fb0d6963f7d28e17f72", ApiUtils.genMd5("abc"));
        // Longer strings are cut to the limit and get "..." added; a string exactly at the limit,
        // or null, passes through unchanged.
        assertEquals("abc...", ApiUtils.cutMaxLengthString("abcdef", 3));
        assertEquals("abc", ApiUtils.cutMaxLengthString("abc", 3));
        assertNull(ApiUtils.cutMaxLengthString(null, 3));
        // A match of the face pattern counts as one character, so "[ok]" plus "ab" fills the limit
        // of 3, and the given suffix is appended.
        assertEquals("[ok]ab~", ApiUtils.cutMaxLengthStringWithFace("[ok]abcdef", 3, "~", "\\[ok\\]"));

        Context context = RuntimeEnvironment.getApplication();
        ApiUtils.putTextDataIntoClipboard("copied", "label", context);
        ClipboardManager clipboard = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals("copied", clipboard.getPrimaryClip().getItemAt(0).getText().toString());
    }

    @Test
    public void keysAndTheHiddenSystemBars() {
        List<String> keys = ConstantClass.getKeyList();
        // 36 keys: A to Z at indexes 0-25, then 1 to 9 and 0, so "1" sits at 26 and "0" is last.
        assertEquals(36, keys.size());
        assertEquals("A", keys.get(0));
        assertEquals("1", keys.get(26));
        assertEquals("0", keys.get(35));
        // Clearing the returned list leaves the next call unaffected, so each call hands out a
        // fresh list.
        keys.clear();
        assertEquals(36, ConstantClass.getKeyList().size());

        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        ScreenUtils.hideBottomUIMenu(activity);
        int flags = activity.getWindow().getDecorView().getSystemUiVisibility();
        // The bars must be hidden with exactly these three flags and no others.
        assertEquals(View.SYSTEM_UI_FLAG_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY | View.SYSTEM_UI_FLAG_FULLSCREEN, flags);
    }
}
