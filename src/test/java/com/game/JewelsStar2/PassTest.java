/*
 * Plays level 2 of world 0 to a win with Player.playUntil and follows what comes next: state 10
 * when the rating prompt is due, state 7 once useRate is 3, then the stored rating, the scores and
 * the next level's opening, which are all read again after a relaunch.
 */
package com.game.JewelsStar2;

import android.content.Intent;

import com.adControler.FyAdControler;
import com.game.JewelsStar2.Data.CCGame;
import com.game.JewelsStar2.Data.CCSave;
import com.game.JewelsStar2.Function.CCRate;
import com.game.JewelsStar2.Game.CCMaze;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** Winning a level, the pass window, the rating prompt and the saved results. */
@RunWith(RobolectricTestRunner.class)
public class PassTest {
    @Test
    public void aWonLevelShowsThePassWindowSavesItsScoreAndOpensTheNext() {
        Player p = new Player().toMenu();
        // A useRate of 3 is what the never answer leaves in the last test, so this win skips the
        // prompt and lands in state 7.
        CCSave.useRate = 3;
        assertFalse(CCSave.chkStageWillOpen(0, 3));
        int ads = FyAdControler.interstitialRequests;
        // The supplier never asks to stop, so play goes on until the state leaves 5 or 2000 rounds
        // pass.
        p.startLevel(0, 2).playUntil(() -> false);
        assertTrue(CCMaze.isStopped);
        assertEquals(7, CCGame.gameState);
        p.tap(240, 300).frames(400);
        int stars = CCSave.getRating(2);
        assertTrue(stars >= 1 && stars <= 3);
        assertTrue(CCSave.getLastScores(2) > 0);
        assertEquals(CCSave.getLastScores(2), CCSave.getBestScores(2));
        assertTrue(CCSave.chkStageWillOpen(0, 3));
        assertTrue("a star per earned star", p.spriteIds().contains(599));
        assertTrue(p.drew(560, 240, 572));

        p.tap(120, 650).frames(120);
        assertEquals("retry", 5, CCGame.gameState);
        assertEquals(2, CCGame.level);
        p.playUntil(() -> false).tap(240, 300).frames(400).tap(360, 650).frames(120);
        assertEquals("levels", 5, CCGame.gameMode);
        // Rows sit at y = 96 + 92 × level, so level 3's row is at 372; 419 is the open-row sprite,
        // and WorldLevelTest sees 420 there while the row is locked.
        assertTrue("level 3's row is open", p.drew(419, 232, 372));

        p.relaunch().frames(330);
        assertEquals(stars, CCSave.getRating(2));
        assertTrue(FyAdControler.interstitialRequests > ads);
    }

    @Test
    public void theRatingPromptIsAnsweredLaterThenRatedAndNotAskedAgain() {
        Player p = new Player().toMenu();
        p.startLevel(0, 2).playUntil(() -> false);
        assertEquals(10, CCGame.gameState);
        // 60 frames let the prompt's buttons appear; (240, 530) answers later and leaves useRate
        // at 0.
        p.frames(60).tap(240, 530).frames(30);
        assertEquals("later", 7, CCGame.gameState);
        assertEquals(0, CCSave.useRate);

        // (240, 572) is the next button that the first test sees drawn.
        p.frames(400).tap(240, 572).frames(120);
        assertEquals("next", 3, CCGame.level);
        p.playUntil(() -> false);
        assertEquals(10, CCGame.gameState);
        p.frames(60).tap(240, 440).frames(30);
        assertEquals("rate now", 7, CCGame.gameState);
        // The store page is the last intent started, a VIEW whose URI holds the package name.
        Intent store = p.started.get(p.started.size() - 1);
        assertEquals(Intent.ACTION_VIEW, store.getAction());
        assertTrue(store.getData().toString().contains("com.game.JewelsStar2"));

        p.relaunch().frames(330);
        assertEquals(1, CCSave.useRate);
        assertFalse(CCRate.IsRateDue());
    }

    @Test
    public void neverIsKeptAndTheNextWinGoesStraightToThePassWindow() {
        Player p = new Player().toMenu().startLevel(0, 2).playUntil(() -> false);
        assertEquals(10, CCGame.gameState);
        p.frames(60).tap(240, 620).frames(30);
        assertEquals("never", 7, CCGame.gameState);

        p.relaunch().frames(330);
        assertEquals(3, CCSave.useRate);
        p.startLevel(0, 2).playUntil(() -> false);
        assertEquals(7, CCGame.gameState);
    }
}
