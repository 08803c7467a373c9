/*
 * Drives the startup splash. It fades in the logo, then over successive frames starts ads, loads
 * saved data, sound, a font and other startup state, and keeps loading the sprite set until
 * CCMain.LoadAct succeeds. runFrame advances a step counter one stage per frame once the fade-in
 * has finished. checkReadyToStart, polled every frame, hands over to mode 3 only when loading is
 * done and more than three seconds have passed since Init. fadeInDone comes from CCMain's
 * listener, so nothing past step 0 happens before the fade-in completes.
 */
package com.game.JewelsStar2.Scene;

import android.view.KeyEvent;
import android.view.MotionEvent;

import com.adControler.FyAdControler;
import com.game.JewelsStar2.CCGameRenderer;
import com.game.JewelsStar2.CCObject;
import com.game.JewelsStar2.Data.CCGame;
import com.game.JewelsStar2.Data.CCSave;
import com.game.JewelsStar2.Function.CCAd;
import com.game.JewelsStar2.Function.CCMedia;
import com.game.JewelsStar2.Function.CCPUB;
import com.game.JewelsStar2.Function.CCRate;
import com.game.JewelsStar2.Function.CCTouch;
import com.game.JewelsStar2.Game.CCMark;
import com.rabbit.gbd.Gbd;
import com.rabbit.gbd.graphics.action.CCActionType;

public class CCLogo implements CCObject {
    /**
     * Runs from 0 to 3; see runFrame.
     */
    public int step;
    /**
     * Wall-clock milliseconds recorded in Init, which hasElapsedMinimum compares against.
     */
    public long startTime;
    public long currentTime;

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {

        return false;
    }

    // Switches to the menu once the sprites are loaded and the logo has been shown long enough.
    public final void checkReadyToStart() {
        if (!CCGame.actLoaded) {
            return;
        }

        if (!hasElapsedMinimum()) {
            return;
        }

        // Sets fadeState 2 directly without starting a fade action, so the mode switch below
        // happens this frame rather than after a fade-out.
        if (CCGame.fadeState != 2) {
            markLoadDone();
        }

        CCMedia.PlayGameMusic(false);
        // The menu is entered with level and world reset to 0.
        CCGame.level = 0;
        CCGame.world = 0;
        CCGameRenderer.main.setMode(3);
    }

    public void Init() {
        step = 0;
        // Cleared so that checkReadyToStart waits for a fresh load.
        CCGame.actLoaded = false;
        CCGame.launched = true;
        recordStartTime();
        CCGame.gameMode = CCGame.nextGameMode;
        fadeIn();
    }

    public final void markLoadDone() {
        CCGame.fadeState = 2;
    }

    public final void fadeIn() {
        CCGame.fadeState = 1;
        CCPUB.loadText("menua.tex", 0, 0);
        Gbd.canvas.startAction(CCActionType.FadeInFromBlack, 0, 0.3f);
    }

    public final boolean hasElapsedMinimum() {
        currentTime = System.currentTimeMillis();
        // Strictly more than 3000 ms since recordStartTime. It uses wall time, so a change to the
        // system clock shifts it.
        return currentTime - startTime > 3000L;
    }

    public void loadResources() {
        // Runs once, from step 2, after ads were started in step 1.
        CCSave.LoadData();
        CCMedia.InitSound();
        CCMedia.setMediaState();
        FyAdControler.showBannerBottom();

        CCRate.Init();
        CCGame.initFlag = false;

        Gbd.fontCache.loadFont(Gbd.files.internal("font/help.fnt"), Gbd.files.internal("font/help.png"), 0, false);

        CCMark.init(1, 6);
    }

    public final void recordStartTime() {
        startTime = System.currentTimeMillis();
    }

    public final void checkActLoaded() {
        // Loading waits for the fade-in to finish and stops trying once it succeeds; until then
        // LoadAct is called again every frame.
        if (!CCGame.fadeInDone) {
            return;
        }

        if (CCGame.actLoaded) {
            return;
        }

        if (CCMain.LoadAct()) {
            CCGame.actLoaded = true;
        }
    }

    public final void startAds() {
        FyAdControler.start();
    }

    public final void drawLogo() {
        Gbd.canvas.writeSprite(0, 240, 400, 7);
        CCAd.Ad();
    }

    @Override
    public void update(float dt) {
        runFrame();

    }

    public final void runFrame() {
        // Uses the same lock as onTouchEvent, so reads and writes of touch state don't overlap.
        synchronized (this) {
            CCTouch.ReadTouch();
        }

        CCPUB.RunTime();

        // Step 0 waits for fadeInDone. Steps 1 and 2 run once each. Step 3 never advances; it
        // polls loading until checkReadyToStart leaves the scene.
        switch (step) {
            case 1:
                startAds();
                step++;
                break;
            case 2:
                loadResources();
                step++;
                break;
            case 3:
                checkActLoaded();
                break;
            default:
                if (CCGame.fadeInDone) {
                    step++;
                }

                break;
        }

        drawLogo();
        // Checked every frame regardless of step, but it can only succeed after step 3 has set
        // actLoaded.
        checkReadyToStart();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Coordinates are truncated to int and handed to CCTouch; other actions are ignored, and
        // the event is never consumed.
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            int ex = (int) event.getX();
            int ey = (int) event.getY();

            synchronized (this) {
                CCTouch.TouchDown_W(ex, ey);
            }

        } else if (event.getAction() == MotionEvent.ACTION_MOVE) {
            int ex = (int) event.getX();
            int ey = (int) event.getY();

            synchronized (this) {
                CCTouch.TouchMove_W(ex, ey);
            }

        } else if (event.getAction() == MotionEvent.ACTION_UP) {
            int ex = (int) event.getX();
            int ey = (int) event.getY();
            synchronized (this) {
                CCTouch.TouchUp_W(ex, ey);
            }
        }

        return false;
    }

    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {

        return false;
    }

}
