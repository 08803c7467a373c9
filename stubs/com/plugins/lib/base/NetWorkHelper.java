// Stand-in for the vendor network helper (com.plugins.lib.base.NetWorkHelper): a real HTTP POST of a
// JSON body to an address under the base address set by the system property "net.base"
// (default http://127.0.0.1:8787, this machine), run on a background thread; the answer is handed
// to the callback on the main thread.
package com.plugins.lib.base;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;

import org.json.JSONObject;

public class NetWorkHelper {

    public interface Callback {
        void onSuccess(String body);

        void onFailure(String error);
    }

    // Turns an endpoint into the request address under the base address.
    public static String log1(String endpoint) {
        return System.getProperty("net.base", "http://127.0.0.1:8787") + "/" + endpoint;
    }

    public static void makeHttpPostRequest(Context context, final String url, final JSONObject body, final Callback callback) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                String answer = null;
                String error = null;
                try {
                    HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
                    conn.setConnectTimeout(10000);
                    conn.setReadTimeout(10000);
                    conn.setRequestMethod("POST");
                    conn.setDoOutput(true);
                    conn.setRequestProperty("Content-Type", "application/json; charset=utf-8");
                    try (OutputStream out = conn.getOutputStream()) {
                        out.write((body == null ? "{}" : body.toString()).getBytes(StandardCharsets.UTF_8));
                    }
                    int code = conn.getResponseCode();
                    if (code / 100 == 2) {
                        ByteArrayOutputStream buf = new ByteArrayOutputStream();
                        try (InputStream in = conn.getInputStream()) {
                            byte[] b = new byte[4096];
                            for (int n; (n = in.read(b)) > 0; ) buf.write(b, 0, n);
                        }
                        answer = buf.toString("UTF-8");
                    } else {
                        error = "HTTP " + code;
                    }
                    conn.disconnect();
                } catch (Exception e) {
                    error = String.valueOf(e);
                }
                if (callback == null) return;
                final String ok = answer, err = error;
                new Handler(Looper.getMainLooper()).post(new Runnable() {
                    @Override
                    public void run() {
                        if (err == null) callback.onSuccess(ok);
                        else callback.onFailure(err);
                    }
                });
            }
        }, "NetWorkHelper").start();
    }
}
