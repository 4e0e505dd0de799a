package org.kymjs.aframe.http;

import android.os.Handler;
import android.os.Looper;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URI;
import java.net.URISyntaxException;
import java.net.URL;

/**
 * Stand-in for the aframe HTTP client (not served by any registry): each request runs over
 * HttpURLConnection on a thread of its own, and its callback runs on the main thread.
 */
public class KJHttp {

    public void get(String url, HttpCallBack callBack) {
        request("GET", url, null, callBack);
    }

    public void post(String url, HttpCallBack callBack) {
        request("POST", url, new KJStringParams(), callBack);
    }

    public void post(String url, KJStringParams params, HttpCallBack callBack) {
        request("POST", url, params, callBack);
    }

    private void request(final String method, final String url, final KJStringParams params,
                         final HttpCallBack callBack) {
        final Handler main = new Handler(Looper.getMainLooper());
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    // like Android's HttpURLConnection, send characters that a URL can't hold UTF-8 encoded
                    URL raw = new URL(url);
                    URL ascii = new URL(new URI(raw.getProtocol(), raw.getAuthority(), raw.getPath(), raw.getQuery(), null).toASCIIString());
                    HttpURLConnection conn = (HttpURLConnection) ascii.openConnection();
                    conn.setConnectTimeout(10000);
                    conn.setReadTimeout(10000);
                    conn.setRequestMethod(method);
                    if (params != null) {
                        conn.setDoOutput(true);
                        conn.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
                        OutputStream out = conn.getOutputStream();
                        out.write(params.toString().getBytes("UTF-8"));
                        out.close();
                    }
                    final int code = conn.getResponseCode();
                    if (code >= 400) {
                        final String message = conn.getResponseMessage();
                        main.post(new Runnable() {
                            @Override
                            public void run() {
                                callBack.onFailure(new IOException(message), code, message);
                            }
                        });
                        return;
                    }
                    final long count = conn.getContentLength();
                    InputStream in = conn.getInputStream();
                    ByteArrayOutputStream body = new ByteArrayOutputStream();
                    byte[] buffer = new byte[8192];
                    for (int n; (n = in.read(buffer)) > 0; ) {
                        body.write(buffer, 0, n);
                        final long current = body.size();
                        main.post(new Runnable() {
                            @Override
                            public void run() {
                                callBack.onLoading(count, current);
                            }
                        });
                    }
                    in.close();
                    final String result = body.toString("UTF-8");
                    main.post(new Runnable() {
                        @Override
                        public void run() {
                            callBack.onSuccess(result);
                        }
                    });
                } catch (final IOException | URISyntaxException e) {
                    main.post(new Runnable() {
                        @Override
                        public void run() {
                            callBack.onFailure(e, -1, e.getMessage());
                        }
                    });
                }
            }
        }).start();
    }
}
