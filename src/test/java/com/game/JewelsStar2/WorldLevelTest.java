/*
 * Moves between world select (mode 4) and level select (mode 5) by taps and drags, and opens
 * worlds and rows by writing CCSave.ratings and CCSave.lastScores directly. World cards sit at y =
 * 300 + 200 × world, and level rows sit at y = 96 + 92 × level before any scrolling.
 */
package com.game.JewelsStar2;

import com.game.JewelsStar2.Data.CCGame;
import com.game.JewelsStar2.Data.CCSave;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** World select and level select. */
@RunWith(RobolectricTestRunner.class)
public class WorldLevelTest {
    private Player toWorlds() {
        return new Player().toMenu().tap(240, 430).frames(120);
    }

    @Test
    public void worldsOneAndTwoOpenOnlyWithTheStarsOfTheWorldBefore() {
        // 500 is world 1's card; while that world is locked, the tap leaves the mode at 4.
        Player p = toWorlds().tap(240, 500).frames(120);
        assertEquals("world 1 is locked", 4, CCGame.gameMode);
        p.back().frames(120);
        // Three stars on levels 0 to 60 of world 0 are enough to open world 1.
        for (int i = 0; i < 61; i++) {
            CCSave.ratings[0][i] = 3;
        }
        p.tap(240, 430).frames(120).tap(240, 500).frames(120);
        assertEquals(5, CCGame.gameMode);
        assertEquals(1, CCGame.world);
        // Sixty three-star levels in world 1 then open world 2, whose card is at 300 + 400 = 700.
        for (int i = 0; i < 60; i++) {
            CCSave.ratings[1][i] = 3;
        }
        p.back().frames(120);
        assertEquals(4, CCGame.gameMode);
        p.tap(240, 700).frames(120); // the third card
        assertEquals(5, CCGame.gameMode);
        assertEquals(2, CCGame.world);
    }

    @Test
    public void levelListOpensThreeUnplayedRowsScrollsAndStartsALevel() {
        Player p = toWorlds().tap(240, 300).frames(120);
        assertEquals(5, CCGame.gameMode);
        // Rows 2 and 3 sit at 280 and 372; 419 marks an open row, 420 a locked one, and 471 at
        // (472, 96) is the list's bar at its top.
        assertTrue(p.drew(419, 232, 280));
        assertTrue("the fourth row is locked", p.drew(420, 232, 372));
        assertTrue(p.drew(471, 472, 96));
        // A tap on the locked row starts nothing.
        p.tap(232, 372).frames(60);
        assertEquals(5, CCGame.gameMode);

        p.drag(232, 600, 232, 200).frames(30);
        assertFalse("the list and its bar moved", p.drew(471, 472, 96));
        p.drag(232, 100, 232, 700).frames(30);
        assertTrue(p.drew(471, 472, 96));

        // 188 is level 1's row once the list is back at its top.
        p.tap(232, 188).frames(120);
        assertEquals(6, CCGame.gameMode);
        assertEquals(1, CCGame.level);
    }

    @Test
    public void lastRowShowsAndStartsWhenTheListIsScrolledToTheEnd() {
        Player p = toWorlds();
        // With scores on all 64 levels, level 63's row shows at 648.
        for (int i = 0; i < 64; i++) {
            CCSave.lastScores[0][i] = 100; // all played: the list opens scrolled to its end
        }
        p.tap(240, 300).frames(120);
        assertTrue(p.drew(419, 232, 648));
        p.tap(232, 648).frames(120);
        assertEquals(6, CCGame.gameMode);
        assertEquals(63, CCGame.level);
    }
}
