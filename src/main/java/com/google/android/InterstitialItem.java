package com.google.android;

import org.json.JSONObject;

// One house interstitial: the promoted app, its creative's address, its store link
// and its weight in the random choice.
public class InterstitialItem {
    public String packageName;
    public String creativeUrl;
    public String storeUrl;
    public int weight;

    public static InterstitialItem fromJson(JSONObject o) {
        InterstitialItem item = new InterstitialItem();
        item.packageName = o.optString("packageName", null);
        item.creativeUrl = o.optString("creative");
        item.storeUrl = o.optString("url");
        item.weight = o.optInt("weight", 1);
        return item;
    }
}
