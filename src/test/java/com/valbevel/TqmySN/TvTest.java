package com.valbevel.TqmySN;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;

import com.dangbei.dangbeipaysdknew.DangBeiPayActivity;
import com.valbevel.TqmySN.ui.MainActivity;
import com.valbevel.TqmySN.utils.ConstantClass;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.time.Duration;
import java.util.function.BooleanSupplier;

import stubserver.MediaServer;

import static org.robolectric.Shadows.shadowOf;

/** The TV (960x540 landscape) and the media server, fresh from its data file for each test. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w960dp-h540dp-land-mdpi")
public abstract class TvTest {

    @Before
    public void startServer() throws Exception {
        MediaServer.start();
        DangBeiPayActivity.paid = false;
    }

    /** Runs the main thread, its clock going forward, until the answers from the network make done true. */
    public static void waitFor(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; !done.getAsBoolean(); i++) {
            if (i > 500) throw new AssertionError("timed out");
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            Thread.sleep(10);
        }
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
    }

    /** The home screen, once it has the categories and the user. */
    public static MainActivity home() throws InterruptedException {
        ConstantClass.appUser = null;
        MainActivity main = start(MainActivity.class, new Intent(Intent.ACTION_MAIN));
        waitFor(() -> MainActivity.columnArrayList != null && ConstantClass.appUser != null);
        return main;
    }

    public static <T extends Activity> T start(Class<T> type, Intent intent) {
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    /** Starts the activity that from started last, as Android would. */
    @SuppressWarnings("unchecked")
    public static <T extends Activity> T next(Activity from, Class<T> type) {
        Intent intent = shadowOf(from).getNextStartedActivity();
        if (!intent.getComponent().getClassName().equals(type.getName()))
            throw new AssertionError("started " + intent.getComponent());
        return start(type, intent);
    }

    /** A POST to the media server, as the app would send it. */
    public static void post(String path) throws IOException {
        HttpURLConnection connection = (HttpURLConnection) new URL("http://media-host.example/api/" + path).openConnection();
        connection.setRequestMethod("POST");
        if (connection.getResponseCode() != 200) throw new AssertionError(path);
    }

    /** Gives the view D-pad focus. */
    public static void focus(View view) {
        view.requestFocus();
        shadowOf(Looper.getMainLooper()).idle();
    }

    public static void click(View view) {
        view.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }
}
