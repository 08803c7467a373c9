package com.google.android;

import android.app.Activity;

import com.plugins.lib.base.NetWorkHelper;

import unnamed.InterstitialManager;

// Answer to the interstitial-config request: keep and cache the config, then fetch its creatives.
public class InterstitialConfigCallback implements NetWorkHelper.Callback {
    private final Activity activity;

    public InterstitialConfigCallback(Activity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(String body) {
        InterstitialManager.getConfig().parse(body, true);
        InterstitialManager.downloadMissing(activity);
    }

    @Override
    public void onFailure(String error) {
        InterstitialManager.resetRequested();
    }
}
