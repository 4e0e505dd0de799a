/*
 * Runs the single launch test through JUnit from a plain main method and exits with 0 on success,
 * 1 otherwise. The test waits for the home screen's last promotion image and, with the login
 * option, also for the QR code. It then walks the visible view tree, printing texts in layout
 * order, and draws the window into a bitmap with native graphics.
 */
package com.valbevel.TqmySN;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.valbevel.TqmySN.ui.MainActivity;
import com.valbevel.TqmySN.ui.star.LaginActivity;

import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.Result;
import org.robolectric.annotation.GraphicsMode;

import java.io.FileOutputStream;

import stubserver.MediaServer;
import stubserver.SignInServer;

/**
 * The start command (README): the media server, then the launcher activity as Android starts it
 * on a 960x540 TV (with -Dscreen=login, then the sign-in stand-in and the login screen); prints
 * the texts on screen and writes target/screen.png.
 */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class Launcher extends TvTest {

    public static void main(String[] args) {
        Result result = JUnitCore.runClasses(Launcher.class);
        // Prints the stack trace of each failure, since nothing else reports them here.
        result.getFailures().forEach(failure -> System.out.println(failure.getTrace()));
        System.exit(result.wasSuccessful() ? 0 : 1);
    }

    @Test
    public void launch() throws Exception {
        MainActivity main = start(MainActivity.class, new Intent(Intent.ACTION_MAIN));
        ImageView last = main.findViewById(R.id.id_page2_image8);
        // The last promotion image on page two having a drawable is the sign that home has loaded.
        waitFor(() -> last.getDrawable() != null);
        Activity shown = main;
        if ("login".equals(System.getProperty("screen"))) {
            SignInServer.start();
            LaginActivity login = start(LaginActivity.class, new Intent());
            ImageView code = login.findViewById(R.id.image_code);
            waitFor(() -> code.getDrawable() != null);
            shown = login;
        }
        // The decor view spans the whole window, so both the printout and the PNG cover everything
        // drawn in it.
        View screen = shown.getWindow().getDecorView();
        print(screen);
        // The bitmap is sized from the laid-out decor view, so it matches the configured screen
        // size.
        Bitmap picture = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
        screen.draw(new Canvas(picture));
        try (FileOutputStream out = new FileOutputStream("target/screen.png")) {
            // PNG is lossless, so the quality argument of 100 has no effect on the output.
            picture.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("screen: target/screen.png");
        SignInServer.stop();
        MediaServer.stop();
    }

    private static void print(View view) {
        // isShown is false when the view or any ancestor is hidden, so whole hidden branches are
        // skipped. Recursion is depth-first, so texts print in child order.
        if (!view.isShown()) return;
        if (view instanceof TextView) System.out.println(((TextView) view).getText());
        if (view instanceof ViewGroup)
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) print(((ViewGroup) view).getChildAt(i));
    }
}
