package com.google.android;

import org.json.JSONObject;

// One house interstitial: the promoted app, its creative's address (c), its store link (b)
// and its weight in the random choice.
public class a {
    public String packageName;
    public String c;
    public String b;
    public int weight;

    public static a fromJson(JSONObject o) {
        a item = new a();
        item.packageName = o.optString("packageName", null);
        item.c = o.optString("creative");
        item.b = o.optString("url");
        item.weight = o.optInt("weight", 1);
        return item;
    }
}
