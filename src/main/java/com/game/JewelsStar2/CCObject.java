package com.game.JewelsStar2;

import android.view.KeyEvent;
import android.view.MotionEvent;

/** A scene: CCMain hands it keys, touches and one update a frame. */
public interface CCObject {
    boolean onKeyDown(int keyCode, KeyEvent event);

    boolean onKeyUp(int keyCode, KeyEvent event);

    boolean onTouchEvent(MotionEvent event);

    void update(float dt);
}
