/*
 * Robolectric tests of how a level ends, run through Board or a bare CCActEff frame loop: the
 * per-world time limit and its growth after a timeout, a time-up that empties the board and
 * requests state 8, a met goal that drops the star and requests state 7 or 10, and the banner and
 * time-jewel effects.
 */
package com.game.JewelsStar2.Game;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.game.JewelsStar2.CCGameRenderer;
import com.game.JewelsStar2.Data.CCGame;
import com.game.JewelsStar2.Data.CCSave;
import com.game.JewelsStar2.Function.CCPUB;
import com.game.JewelsStar2.Function.CCRate;
import com.game.JewelsStar2.PlayAct.CCActEff;
import com.rabbit.gbd.utils.CCTimer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** How a level ends: the time limit, the goal (layers, then the star), and the effects that join states. */
@RunWith(RobolectricTestRunner.class)
public class CCGoalTest {

    @Test
    public void timeLimitFollowsTheWorldAndGrowsAfterTimeouts() {
        // Base limits in milliseconds for worlds 0 to 2; ResetDiff clears recorded timeouts, so
        // Init sets both totalTime and timeLeft to the plain limit.
        long[] limits = { 270000, 300000, 480000 };
        for (int w = 0; w < 3; w++) {
            CCGame.world = w;
            CCCondition_Time.ResetDiff();
            CCCondition_Time.Init();
            assertEquals(limits[w], CCCondition_Time.totalTime);
            assertEquals(limits[w], CCCondition_Time.timeLeft);
        }
        CCGame.world = 0;
        CCGame.level = 4;
        // One recorded timeout on world 0 adds 5000 ms: 270000 becomes 275000.
        CCCondition_Time.RecordDiff(); // timed out once on this level
        CCCondition_Time.Init();
        assertEquals(275000, CCCondition_Time.totalTime);
    }

    @Test
    public void timeUpEmptiesTheBoardAndFails() {
        Board b = new Board().layout();
        // The clock is set up so that this single RunTime call ends the time.
        CCCondition_Time.timeLeft = 0; // the last millisecond
        CCCondition_Time.lastTickMillis = -1;
        CCCondition_Time.paused = false;
        CCCondition_Time.RunTime();
        assertTrue(CCMaze.isShuffling);
        // After 70 frames the board is still clearing, so the state stays 5; by 150 frames it is
        // empty and state 8 is requested.
        b.frames(70);
        assertEquals(5, CCGame.nextGameState);
        b.frames(80);
        assertFalse(CCMaze.hasJewels);
        assertEquals(8, CCGame.nextGameState);
    }

    @Test
    public void levelIsWonWhenTheLayersAreGoneAndTheStarIsDown() {
        CCSave.useRate = 1; // rated: no prompt
        Board b = new Board().layout();
        b.frames(5);
        assertFalse(b.maze.starExec.spawned); // a layer is left
        // Lowering the top-right tile to layer 1 removes the last extra layer, so the star spawns
        // within two frames.
        CCExec_Scr.attrMap[0][7] = 1;
        b.frames(2);
        assertTrue(b.maze.starExec.spawned);
        int stars = 0;
        for (int r = 0; r < 10; r++) {
            for (int c = 0; c < 8; c++) {
                stars += b.at(r, c).type == 9 ? 1 : 0;
            }
        }
        assertEquals(1, stars);
        assertFalse(CCMaze.isStopped);
        // the star reaches the bottom row
        b.at(9, 3).setType(9);
        CCMaze.pendingScore = 40;
        b.frames(3);
        assertTrue(b.maze.starExec.starDelivered);
        assertTrue(CCMaze.isStopped);
        b.frames(10);
        assertFalse(CCMaze.hasJewels);
        assertEquals(5, CCGame.nextGameState);
        b.frames(40);
        assertEquals(7, CCGame.nextGameState);
        assertEquals(40, CCMaze.score); // the pending score counted in

        // with the prompt due, the rating comes first
        CCSave.useRate = 0;
        b = new Board().layout();
        CCExec_Scr.attrMap[0][7] = 1;
        b.at(9, 3).setType(9);
        b.frames(60);
        assertEquals(10, CCGame.nextGameState);
    }

    @Test
    public void startBannerStartsPlayAndTimeJewelsAddTime() {
        CCActEff eff = new CCActEff();
        eff.Init();
        // Effect 2 started in state 4 holds the state at 4 for 30 frames and moves it to 5 within
        // 180.
        CCGame.gameState = CCGame.nextGameState = 4;
        CCGameRenderer.effectMgr.addCellEffect(2, 0, 0);
        for (int i = 0; i < 30; i++) {
            frame(eff);
        }
        assertEquals(4, CCGame.nextGameState); // still showing
        for (int i = 0; i < 150; i++) {
            frame(eff);
        }
        assertEquals(5, CCGame.nextGameState);

        // No Board runs here, so the maze flags are set by hand; effect 17 adds its 7000 ms only
        // after more than 10 frames.
        CCMaze.isRunning = true;
        CCMaze.isStopped = CCMaze.isShuffling = false;
        CCCondition_Time.prizeRemaining = 0;
        CCGameRenderer.effectMgr.addEffect(17, 0, 0, 0, 100, 400);
        for (int i = 0; i < 10; i++) {
            frame(eff);
        }
        assertEquals(0, CCCondition_Time.prizeRemaining); // on its way to the time bar
        for (int i = 0; i < 60; i++) {
            frame(eff);
        }
        assertEquals(7000, CCCondition_Time.prizeRemaining);
    }

    private static void frame(CCActEff eff) {
        CCTimer.nextFrame();
        CCPUB.RunTime();
        eff.Run();
    }
}
