package com.google.android;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import unnamed.FileUtils;

// The house-interstitial config: enabled (a), launches needed first (a_3), items (a_4),
// close timer in seconds (b), show every c-th paced call (c), and its cache file (d).
public class b {
    public boolean a;
    public int a_3;
    public List<com.google.android.a> a_4 = new ArrayList<>();
    public int b;
    public int c = 1;
    public String d;

    // Reads the config JSON; with save it is also kept at d. Bad JSON leaves everything as it was.
    public boolean a(String json, boolean save) {
        try {
            JSONObject o = new JSONObject(json);
            JSONArray array = o.getJSONArray("items");
            List<com.google.android.a> items = new ArrayList<>();
            for (int i = 0; i < array.length(); i++) {
                items.add(com.google.android.a.fromJson(array.getJSONObject(i)));
            }
            a = o.optBoolean("enabled", false);
            a_3 = o.optInt("minLaunches", 0);
            b = o.optInt("closeTimer", 0);
            c = o.optInt("step", 1);
            a_4 = items;
        } catch (JSONException e) {
            return false;
        }
        if (save && d != null) {
            FileUtils.writeFile(d, json);
        }
        return true;
    }
}
