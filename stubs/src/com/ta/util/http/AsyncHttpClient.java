/*
 * Stand-in for the ThinkAndroid library's AsyncHttpClient (not served by any registry):
 * plain java.net HTTP on a background thread; the reply body (UTF-8) or the error is handed
 * to the handler on the main thread. A status other than 2xx counts as a failure.
 */
package com.ta.util.http;

import android.os.Handler;
import android.os.Looper;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

public class AsyncHttpClient {

    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    private int timeout = 10 * 1000;

    public void setTimeout(int timeout) {
        this.timeout = timeout;
    }

    public void get(String url, AsyncHttpResponseHandler handler) {
        send(url, null, handler);
    }

    public void post(String url, RequestParams params, AsyncHttpResponseHandler handler) {
        send(url, params, handler);
    }

    private void send(final String url, final RequestParams params, final AsyncHttpResponseHandler handler) {
        new Thread() {
            public void run() {
                try {
                    final String content = request(url, params == null ? null : params.encode(), timeout);
                    MAIN.post(new Runnable() {
                        public void run() {
                            handler.onSuccess(content);
                        }
                    });
                } catch (final Exception e) {
                    MAIN.post(new Runnable() {
                        public void run() {
                            handler.onFailure(e);
                        }
                    });
                }
            }
        }.start();
    }

    /** One blocking request: a GET when body is null, else a form POST. */
    public static String request(String url, String body, int timeout) throws IOException {
        HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
        conn.setConnectTimeout(timeout);
        conn.setReadTimeout(timeout);
        try {
            if (body != null) {
                conn.setDoOutput(true);
                conn.setRequestMethod("POST");
                conn.setRequestProperty("Content-Type", "application/x-www-form-urlencoded; charset=UTF-8");
                OutputStream out = conn.getOutputStream();
                out.write(body.getBytes("UTF-8"));
                out.close();
            }
            int code = conn.getResponseCode();
            if (code / 100 != 2) {
                throw new IOException("HTTP " + code + " " + url);
            }
            InputStream in = conn.getInputStream();
            ByteArrayOutputStream bytes = new ByteArrayOutputStream();
            byte[] buf = new byte[4096];
            for (int n; (n = in.read(buf)) != -1; ) {
                bytes.write(buf, 0, n);
            }
            in.close();
            return bytes.toString("UTF-8");
        } finally {
            conn.disconnect();
        }
    }
}
