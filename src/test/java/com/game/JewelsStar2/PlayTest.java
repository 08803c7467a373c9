/*
 * Plays level 2 of world 0, which startLevel deals with the random source seeded to 1, so the
 * board and the swaps found on it repeat each run. Checks read the board straight from
 * CCMaze.jewelBoard, the sound log and the time left; failLevel waits out the clock in large frame
 * steps, and a test can shorten that by setting CCCondition_Time.timeLeft to 0.
 */
package com.game.JewelsStar2;

import com.game.JewelsStar2.Data.CCGame;
import com.game.JewelsStar2.Data.CCSave;
import com.game.JewelsStar2.Game.CCCondition_Time;
import com.game.JewelsStar2.Game.CCJewels;
import com.game.JewelsStar2.Game.CCMaze;
import com.rabbit.gbd.Gbd;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

/** A level in play, the pause window, the fail window and the game's sounds. */
@RunWith(RobolectricTestRunner.class)
public class PlayTest {
    /**
     * A null cell is empty, so a result of 0 means the board has been cleared.
     */
    private static int jewels() {
        int n = 0;
        for (CCJewels[] row : CCMaze.jewelBoard) {
            for (CCJewels j : row) {
                n += j == null ? 0 : 1;
            }
        }
        return n;
    }

    @Test
    public void aSwapWithoutALineSwapsBackAndOneWithALineScoresAndRefills() {
        Player p = new Player().toMenu().startLevel(0, 2);
        assertEquals(6, CCGame.gameMode);
        assertEquals("audio/bgm_game.mp3", Gbd.audio.music);
        int full = jewels();
        // More than 40 occupied cells shows the board has been dealt.
        assertTrue(full > 40);

        int[] s = p.findSwap(false);
        CCJewels a = CCMaze.jewelBoard[s[0]][s[1]];
        p.swap(s[0], s[1], s[2], s[3]).frames(60);
        // A swap that makes no line moves back, so the same object sits in the first cell again.
        assertSame(a, CCMaze.jewelBoard[s[0]][s[1]]);
        assertTrue(p.sounds.contains("sound 6"));
        assertEquals(0, CCMaze.score + CCMaze.pendingScore);

        s = p.findSwap(true);
        p.swap(s[0], s[1], s[2], s[3]).frames(120);
        assertTrue(CCMaze.score + CCMaze.pendingScore > 0);
        assertTrue("the cleared jewels sound", p.sounds.contains("sound 3"));
        // The count taken at the start returns once the cleared cells refill.
        assertEquals("new jewels fill the board", full, jewels());
    }

    @Test
    public void pauseButtonBackKeyAndBackgroundPauseAndTheWindowButtonsWork() {
        Player p = new Player().toMenu().startLevel(0, 2);
        // (440, 34) is the pause button, and (240, 290) in its window brings the state back to 5.
        p.tap(440, 34).frames(30);
        assertEquals(6, CCGame.gameState);
        p.tap(240, 290).frames(10);
        assertEquals(5, CCGame.gameState);

        p.back().frames(30);
        assertEquals(6, CCGame.gameState);
        p.tap(300, 574);
        assertFalse(Gbd.audio.musicPlaying);
        p.tap(240, 290).frames(10);
        assertEquals(5, CCGame.gameState);

        // Pausing and resuming the Activity also leaves the game in the pause window.
        p.pause().resume().frames(30);
        assertEquals(6, CCGame.gameState);
        long left = CCCondition_Time.timeLeft;
        p.frames(120);
        // 120 frames is 2 s of looper time, long enough for the clock to move if it were running.
        assertEquals("the time stands still while paused", left, CCCondition_Time.timeLeft);
        p.tap(240, 380).frames(120);
        assertEquals("restart", 5, CCGame.gameState);
        assertEquals(0, CCMaze.score + CCMaze.pendingScore);

        p.tap(440, 34).frames(30).tap(240, 470).frames(120);
        assertEquals("levels", 5, CCGame.gameMode);
    }

    /**
     * Waits in 120-frame steps, at most 200 of them (400 s), for state 8, then 60 more frames so
     * the window's buttons respond.
     */
    private static Player failLevel(Player p) {
        for (int i = 0; i < 200 && CCGame.gameState != 8; i++) {
            p.frames(120);
        }
        return p.frames(60);
    }

    @Test
    public void whenTheTimeRunsOutTheBoardEmptiesAndTheFailWindowOffersRetrySkipAndLevels() {
        Player p = new Player().toMenu().startLevel(0, 2);
        failLevel(p);
        assertEquals(8, CCGame.gameState);
        assertEquals(0, jewels());
        assertTrue(p.sounds.contains("sound 8"));
        assertFalse("no skip while level 3 stays closed", p.spriteIds().contains(563));
        p.tap(240, 390).frames(120);
        assertEquals("retry", 5, CCGame.gameState);
        assertEquals(2, CCGame.level);
        assertNotNull(p.findSwap(true));

        // Zero time left makes the next wait short.
        CCCondition_Time.timeLeft = 0;
        failLevel(p).tap(240, 500).frames(120);
        assertEquals("levels", 5, CCGame.gameMode);

        // A score is set before this run so its fail can offer skip; 280 is level 2's row at y =
        // 96 + 92 × 2.
        CCSave.lastScores[0][0] = 100;
        p.tap(232, 280).frames(120);
        CCCondition_Time.timeLeft = 0;
        failLevel(p).tap(240, 450).frames(120);
        assertEquals("skip", 3, CCGame.level);
        assertEquals(6, CCGame.gameMode);
    }
}
