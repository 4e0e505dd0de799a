package org.kymjs.aframe.bitmap;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Looper;
import android.widget.ImageView;

import java.io.IOException;
import java.io.InputStream;
import java.net.URL;

/**
 * Stand-in for the aframe image loader (not served by any registry): downloads the image on a
 * thread of its own and shows it in the ImageView, unless the view was given another URL since.
 */
public class KJBitmap {

    public static KJBitmap create() {
        return new KJBitmap();
    }

    public static KJBitmap create(boolean memoryCache) {
        return new KJBitmap();
    }

    public static KJBitmap create(boolean memoryCache, int size) {
        return new KJBitmap();
    }

    public void display(final ImageView imageView, final String url) {
        imageView.setTag(url);
        final Handler main = new Handler(Looper.getMainLooper());
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    InputStream in = new URL(url).openStream();
                    final Bitmap bitmap = BitmapFactory.decodeStream(in);
                    in.close();
                    main.post(new Runnable() {
                        @Override
                        public void run() {
                            if (bitmap != null && url.equals(imageView.getTag()))
                                imageView.setImageBitmap(bitmap);
                        }
                    });
                } catch (IOException e) {
                    // the view keeps what it shows
                }
            }
        }).start();
    }
}
