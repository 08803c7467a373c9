// Stand-in for Firebase Remote Config: fetchAndActivate() GETs a JSON object of key/value pairs
// from <net.base>/remote_config (system property "net.base", default http://127.0.0.1:8787) and
// makes it the active values; getString/getBoolean read them, "" and false when a key is absent.
package com.google.firebase.remoteconfig;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;
import com.google.firebase.FirebaseApp;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.concurrent.Callable;
import java.util.concurrent.Executor;

import org.json.JSONObject;

public class FirebaseRemoteConfig {

    private static FirebaseRemoteConfig instance;
    private static final Executor executor = new Executor() {
        @Override
        public void execute(Runnable work) {
            new Thread(work, "RemoteConfig").start();
        }
    };

    /**
     * The active values live only in this object's memory, so a new process starts with none. The
     * real library keeps fetched and activated values on disk.
     */
    private volatile Map<String, String> active = new HashMap<>();

    public static synchronized FirebaseRemoteConfig getInstance() {
        FirebaseApp.getInstance();
        if (instance == null) {
            instance = new FirebaseRemoteConfig();
        }
        return instance;
    }

    public Task<Boolean> fetchAndActivate() {
        return Tasks.call(executor, new Callable<Boolean>() {
            @Override
            public Boolean call() throws Exception {
                String base = System.getProperty("net.base", "http://127.0.0.1:8787");
                HttpURLConnection conn = (HttpURLConnection) new URL(base + "/remote_config").openConnection();
                conn.setConnectTimeout(10000);
                conn.setReadTimeout(10000);
                if (conn.getResponseCode() != 200) {
                    throw new IOException("HTTP " + conn.getResponseCode());
                }
                ByteArrayOutputStream buf = new ByteArrayOutputStream();
                try (InputStream in = conn.getInputStream()) {
                    byte[] b = new byte[4096];
                    for (int n; (n = in.read(b)) > 0; ) buf.write(b, 0, n);
                }
                JSONObject values = new JSONObject(buf.toString("UTF-8"));
                Map<String, String> fetched = new HashMap<>();
                for (Iterator<String> keys = values.keys(); keys.hasNext(); ) {
                    String key = keys.next();
                    fetched.put(key, values.getString(key));
                }
                boolean changed = !fetched.equals(active);
                active = fetched;
                return changed;
            }
        });
    }

    public String getString(String key) {
        String value = active.get(key);
        return value == null ? "" : value;
    }

    public boolean getBoolean(String key) {
        return Boolean.parseBoolean(getString(key));
    }
}
