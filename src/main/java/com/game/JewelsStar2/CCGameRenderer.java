package com.game.JewelsStar2;

import android.view.KeyEvent;
import android.view.MotionEvent;

import com.game.JewelsStar2.Data.CCGame;
import com.game.JewelsStar2.Scene.CCMain;
import com.rabbit.gbd.GbdView;

/** Joins the engine's view to the game: creates CCMain, starts it once and runs it every frame. */
public class CCGameRenderer implements GbdView.Renderer {
    public static CCMain main;
    public static final CCMsgQueue effectMgr = new CCMsgQueue();

    @Override
    public void onCreate() {
        effectMgr.clear();
        main = new CCMain();
        main.init();
    }

    @Override
    public void onDrawFrame() {
        main.onDrawFrame();
    }

    @Override
    public void onPause() {
        // CCRun opens its pause window when it sees this.
        CCGame.pauseRequested = true;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        return main != null && main.onTouchEvent(event);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        return main != null && main.onKeyDown(keyCode, event);
    }

    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        return main != null && main.onKeyUp(keyCode, event);
    }
}
