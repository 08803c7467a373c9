/*
 * Hosts the game in an engine view built around CCGameRenderer and passes lifecycle and key events
 * on to it. At creation it also starts the promotion, interstitial and analytics helpers, in that
 * order.
 */
package com.game.JewelsStar2;

import android.app.Activity;
import android.os.Bundle;
import android.view.KeyEvent;

import com.google.ana.AnalyticsSession;
import com.rabbit.gbd.GbdView;

import unnamed.CrossPromotion;
import unnamed.FirebaseBridge;
import unnamed.InterstitialManager;

/** The program's start: shows the engine's view running the game. */
public class MainActivity extends Activity {
    public GbdView view;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        view = new GbdView(this, new CCGameRenderer());
        setContentView(view);
        // The SDK glue starts here, as the host app would start it.
        FirebaseBridge.init(this);
        CrossPromotion.getInstance().init(this, null);
        CrossPromotion.getInstance().fetchIfReady(this);
        InterstitialManager.init(this);
        InterstitialManager.startSession(this);
        // AdvertisingIdClient.getAdvertisingIdInfo blocks and may not be called on the main
        // thread, so the analytics session runs on a new thread that nothing waits for or keeps.
        new Thread(new AnalyticsSession(this)).start();
    }

    @Override
    protected void onResume() {
        super.onResume();
        view.onResume();
    }

    @Override
    protected void onPause() {
        // The view is paused before the Activity's own onPause, the reverse of onResume, so the
        // engine stops while the Activity is still fully active.
        view.onPause();
        super.onPause();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Keys the view reports as handled stop here; any other key falls back to the Activity's
        // default handling.
        return view.onKeyDown(keyCode, event) || super.onKeyDown(keyCode, event);
    }

    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        return view.onKeyUp(keyCode, event) || super.onKeyUp(keyCode, event);
    }
}
