/*
 * Robolectric tests of the per-frame helpers: easing and count-down steps, the frame delta latched
 * by RunTime and scaled by getDeltaTime_H, deferred state and mode changes, vertical drag tracking
 * and the zoom button. The helpers are static, so what one test changes stays visible to the next.
 */
package com.game.JewelsStar2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.game.JewelsStar2.Data.CCGame;
import com.game.JewelsStar2.Function.CCBTN;
import com.game.JewelsStar2.Function.CCPUB;
import com.game.JewelsStar2.Function.CCTouch;
import com.rabbit.gbd.utils.CCTimer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The shared helpers the scenes rest on: easing, frame time, state and mode hand-over, drag. */
@RunWith(RobolectricTestRunner.class)
public class CCPUBTest {

    /**
     * Runs before and after every test, so each test starts and ends with RunTime having read a
     * fresh frame from CCTimer.nextFrame.
     */
    @Before
    @After
    public void normalFrame() {
        CCTimer.nextFrame();
        CCPUB.RunTime();
    }

    @Test
    public void easingLandsExactlyOnItsTarget() {
        // an int slide as the menu, world and level scenes make it
        int x = -350;
        // Easing from -350 towards 240 at the frame-scaled speed 24 must hit 240 exactly, which
        // takes 25 frames; the 100-frame cap stops a slide that never lands.
        int frames = 0;
        while (x != 240 && frames < 100) {
            x += CCPUB.getOffset(x, 240, CCPUB.getDeltaTime_H(24));
            frames++;
        }
        assertEquals(240, x);
        assertEquals(25, frames);
        // float fades as the tutorial tip makes them
        float a = 0f;
        // Three steps at factor 0.7 already reach exactly 1.0, so the float fade also snaps onto
        // its target.
        for (int i = 0; i < 3; i++) {
            a += CCPUB.getOffset(a, 1.0, 0.7f);
        }
        assertEquals(1.0f, a, 0f);
        for (int i = 0; i < 20; i++) {
            a += CCPUB.getOffset(a, 0.0, 0.1f);
        }
        assertEquals(0.0f, a, 0f);
        assertEquals(0.0, CCPUB.getOffset(5, 5, 24), 0);
        // counting a bonus down reaches 0 and never overshoots
        int left = 1234;
        // Each step must be at least 1, so the loop ends, and at most what is left, so the total
        // never goes below 0.
        while (left > 0) {
            int step = CCPUB.getCountSpeed(0, left);
            assertTrue(step >= 1 && step <= left);
            left -= step;
        }
    }

    @Test
    public void frameTimeIsReadOncePerFrame() {
        int tick = CCGame.tickCount;
        CCPUB.RunTime();
        assertEquals(tick + 1, CCGame.tickCount);
        // At the normal frame delta the scale is 1, so the argument comes back unchanged.
        assertEquals(1, CCPUB.getDeltaTime_H(1));
        // the pause zeroes the step for the rest of its frame: buttons of that frame still count
        CCTimer.setDeltaTime(0f);
        assertEquals(1, CCPUB.getDeltaTime_H(1));
        // A 1/30 s frame doubles the values: 24 becomes 48 and 0.02 becomes 0.04.
        CCTimer.setDeltaTime(1f / 30);
        CCPUB.RunTime();
        assertEquals(48, CCPUB.getDeltaTime_H(24));
        assertEquals(0.04f, CCPUB.getDeltaTime_H(0.02f), 1e-6f);
    }

    @Test
    public void stateAndModeRequestsWaitUntilApplied() {
        // setGameState only records the request; ExecGameState applies it and resets stateTimer to
        // 0.
        CCGame.gameState = 32;
        CCGame.nextGameState = 32;
        CCGame.stateTimer = 7;
        CCPUB.setGameState(33);
        assertEquals(32, CCGame.gameState);
        CCPUB.ExecGameState();
        assertEquals(33, CCGame.gameState);
        assertEquals(0, CCGame.stateTimer);
        CCGame.stateTimer = 5;
        CCPUB.ExecGameState(); // nothing pending: the timer is kept
        assertEquals(5, CCGame.stateTimer);

        CCGame.gameMode = 3;
        CCGame.nextGameMode = 3;
        CCPUB.setGameMode(4);
        assertEquals(3, CCGame.gameMode);
        assertEquals(4, CCGame.nextGameMode);
    }

    private static void frame() {
        CCTouch.ReadTouch();
        CCPUB.CHKTouchMove_Y();
    }

    @Test
    public void dragScrollsAndIsNoClick() {
        CCTouch.InitTouch();
        CCPUB.InitTouchMove();
        // Down at y 500 moves 0 and is still a click; moving to 440 scrolls 60 (start minus
        // current) and makes it a drag; lifting at 450 reports -10, and the next frame reports 0.
        CCTouch.TouchDown_W(200, 500);
        frame();
        assertEquals(0, CCPUB.getMoveArea());
        assertTrue(CCPUB.IsClick());
        CCTouch.TouchMove_W(200, 440);
        frame();
        assertEquals(60, CCPUB.getMoveArea());
        assertFalse(CCPUB.IsClick());
        CCTouch.TouchUp_W(200, 450);
        frame();
        assertEquals(-10, CCPUB.getMoveArea());
        assertFalse(CCPUB.IsClick());
        frame();
        assertEquals(0, CCPUB.getMoveArea());

        // a tap, or a wobble under the slop, stays a click
        CCTouch.TouchDown_W(200, 500);
        frame();
        CCTouch.TouchMove_W(203, 505);
        CCTouch.TouchUp_W(203, 505);
        frame();
        assertTrue(CCPUB.IsClick());
    }

    @Test
    public void zoomButtonGrowsOnReleaseThenSettles() {
        // Releasing over button 9 at (240, 400) makes it grow; 30 more BTNRun calls bring the
        // scale back to exactly 1.0.
        CCBTN.InitBTN();
        CCTouch.InitTouch();
        CCTouch.TouchUp_W(240, 400);
        CCTouch.ReadTouch();
        CCBTN.BTNFun_ZOOM(9, 535, 240, 400, 3, true);
        CCBTN.BTNRun();
        assertTrue(CCBTN.zoomScale > 1.0f);
        for (int i = 0; i < 30; i++) {
            CCBTN.BTNRun();
        }
        assertEquals(9, CCBTN.lastPressed);
        assertEquals(1.0f, CCBTN.zoomScale, 0f);
    }
}
