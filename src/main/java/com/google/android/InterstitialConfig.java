package com.google.android;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import unnamed.FileUtils;

// The house-interstitial config: enabled, launches needed first, items, close timer in seconds,
// show every step-th paced call, and its cache file.
public class InterstitialConfig {
    public boolean enabled;
    public int minLaunches;
    public List<InterstitialItem> items = new ArrayList<>();
    public int closeTimer;
    public int step = 1;
    public String cachePath;

    // Reads the config JSON; with save it is also kept at cachePath. Bad JSON leaves everything as it was.
    public boolean parse(String json, boolean save) {
        try {
            JSONObject o = new JSONObject(json);
            JSONArray array = o.getJSONArray("items");
            List<InterstitialItem> parsed = new ArrayList<>();
            for (int i = 0; i < array.length(); i++) {
                parsed.add(InterstitialItem.fromJson(array.getJSONObject(i)));
            }
            enabled = o.optBoolean("enabled", false);
            minLaunches = o.optInt("minLaunches", 0);
            closeTimer = o.optInt("closeTimer", 0);
            step = o.optInt("step", 1);
            items = parsed;
        } catch (JSONException e) {
            return false;
        }
        if (save && cachePath != null) {
            FileUtils.writeFile(cachePath, json);
        }
        return true;
    }
}
