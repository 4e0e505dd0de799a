/*
 * Checks the login screen: it asks the sign-in server for a QR code exactly once and shows it, and
 * its exit button deletes the stored user row and closes the screen. The test starts the sign-in
 * server itself.
 */
package com.valbevel.TqmySN;

import android.content.Intent;
import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteDatabase;
import android.widget.ImageView;

import com.google.gson.Gson;
import com.valbevel.TqmySN.ui.star.LaginActivity;
import com.valbevel.TqmySN.utils.ConstantClass;

import org.junit.After;
import org.junit.Test;

import stubserver.SignInServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

public class LaginActivityTest extends TvTest {

    @After
    public void stopSignIn() {
        // JUnit runs @After even when a test fails, so the next test starts with the sign-in
        // server stopped.
        SignInServer.stop();
    }

    @Test
    public void theSocketAsksForAQrCodeThatIsShownAndExitDeletesTheStoredUser() throws Exception {
        SignInServer.start();
        home();
        LaginActivity login = start(LaginActivity.class, new Intent());
        ImageView code = login.findViewById(R.id.image_code);
        waitFor(() -> code.getDrawable() != null);
        assertEquals(1, SignInServer.asked.size());
        // The image tag holds the URL the QR code was loaded from.
        assertTrue(code.getTag().toString().startsWith("http://app.example/qrcode/"));

        // the user row as KJDB keeps it: table User, the user as JSON
        SQLiteDatabase db = login.openOrCreateDatabase("UserDB.db", 0, null);
        db.execSQL("CREATE TABLE IF NOT EXISTS User (json TEXT)");
        // The test writes the row itself so the exit click has something to delete; a count of
        // zero then shows the table was emptied.
        db.execSQL("INSERT INTO User (json) VALUES (?)", new Object[]{new Gson().toJson(ConstantClass.appUser)});
        click(login.findViewById(R.id.id_iv_main_user_exit_frame));
        assertEquals(0, DatabaseUtils.queryNumEntries(db, "User"));
        assertTrue(login.isFinishing());
    }
}
