/*
 * Checks application start-up under Robolectric. The application is a MiAppApplication, and XMUID
 * holds its preset value until onCreate runs again with an Android ID in secure settings, which
 * then replaces it. An exception thrown on a fresh thread must end up in the crash log file.
 */
package com.valbevel.TqmySN;

import android.app.Application;
import android.provider.Settings;

import com.valbevel.TqmySN.apicore.ContactAPI;
import com.valbevel.TqmySN.ui.MiAppApplication;
import com.valbevel.TqmySN.utils.ConstantClass;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.nio.file.Files;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class AppStartTest {

    @Test
    public void startSetsTheTokenFromTheDeviceIdAndLogsCrashes() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        assertTrue(app instanceof MiAppApplication);
        assertEquals("987987", ConstantClass.XMUID);

        Settings.Secure.putString(app.getContentResolver(), Settings.Secure.ANDROID_ID, "a1b2c3");
        // onCreate is called again by hand so it reads the ID just written; the first run happened
        // before that ID existed.
        app.onCreate();
        assertEquals("a1b2c3", ConstantClass.XMUID);

        Thread crashing = new Thread(() -> {
            throw new IllegalStateException("boom on the TV");
        });
        crashing.start();
        crashing.join();
        File log = new File(new File(app.getFilesDir(), ContactAPI.SAVEFOLDER), ContactAPI.SAVEFILENAME);
        assertTrue(new String(Files.readAllBytes(log.toPath()), "UTF-8").contains("boom on the TV"));
    }
}
