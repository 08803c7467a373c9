package com.game.JewelsStar2.Game;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The board rules a level rests on: runs, special jewels, falling, wear of tiles, scoring. */
@RunWith(RobolectricTestRunner.class)
public class CCMatchTest {

    private static int count(Board b, int type) {
        int n = 0;
        for (int r = 0; r < 10; r++) {
            for (int c = 0; c < 8; c++) {
                if (b.at(r, c) != null && (type < 0 || b.at(r, c).type == type)) {
                    n++;
                }
            }
        }
        return n;
    }

    @Test
    public void runsOfThreeClearScoreAndLetTheColumnFall() {
        Board b = new Board().layout("111-22--");
        CCJewels above = b.at(8, 1);
        b.frames(1);
        assertEquals(5, b.at(9, 0).state); // marked
        assertEquals(5, b.at(9, 2).state);
        assertEquals(3, b.at(9, 4).state); // a pair stays
        b.frames(2);
        // five points a jewel at combo 1, pending until the bar counts it in
        assertEquals(15, CCMaze.pendingScore);
        b.frames(20);
        assertSame(above, b.at(9, 1));
        assertNull(b.at(0, 1));
        assertEquals(77, count(b, -1));
        int shown = CCMaze.score;
        for (int i = 0; i < 20; i++) {
            CCExec_InfoBar.countScoreStep();
        }
        assertEquals(shown + 15, CCMaze.score);
        assertEquals(0, CCMaze.pendingScore);

        // a column of three, crossing nothing
        b = new Board().layout("-------2", "-------2", "-------2");
        b.frames(25);
        assertEquals(77, count(b, -1));
        assertNull(b.at(2, 7));
    }

    @Test
    public void fourMakesABombFiveAndACrossingMakeMagic() {
        Board b = new Board().layout("1111----");
        b.frames(1);
        assertEquals(1, b.at(9, 0).effectKind); // the first cell of the run
        assertEquals(3, b.at(9, 0).state);
        assertEquals(5, b.at(9, 3).state);

        // the jewel the player moved carries the special
        b = new Board().layout("1111----");
        b.at(9, 2).flagBits |= 0x100;
        b.frames(1);
        assertEquals(1, b.at(9, 2).effectKind);
        assertEquals(5, b.at(9, 0).state);

        b = new Board().layout("11111---");
        b.frames(1);
        assertEquals(8, b.at(9, 0).type);
        assertEquals(5, b.at(9, 0).effectKind);
        assertEquals(3, b.at(9, 0).state);

        // an L of two runs of three: magic where they cross
        b = new Board().layout("1-------", "1-------", "111-----");
        b.frames(1);
        assertEquals(8, b.at(9, 0).type);
        assertEquals(5, b.at(8, 0).state);
        assertEquals(5, b.at(9, 2).state);
    }

    @Test
    public void specialJewelsFireWhenCleared() {
        // bomb: the 3 x 3 block around it
        Board b = new Board().layout("--111---", "-");
        b.at(8, 3).effectKind = 1;
        b.frames(30);
        assertEquals(71, count(b, -1));
        // effect 3 clears its row, effect 4 its column
        b = new Board().layout("--111---", "-");
        b.at(8, 3).effectKind = 3;
        b.frames(30);
        assertEquals(72, count(b, -1));
        b = new Board().layout("--111---", "-");
        b.at(8, 3).effectKind = 4;
        b.frames(30);
        assertEquals(68, count(b, -1));
        for (int r = 0; r < 10; r++) {
            assertNull(b.at(r, 3));
        }
    }

    @Test
    public void jewelsFallAndSlideBesideStones() {
        Board b = new Board().layout("-.------");
        CCJewels top = b.at(0, 1);
        b.frames(20);
        assertSame(top, b.at(1, 1));
        assertNull(b.at(0, 1));
        assertEquals(3, b.at(9, 1).state);
        assertEquals(CCMaze.getCell_CY(9), (int) b.at(9, 1).getY());
        b.spawn = true;
        CCMaze.spawnDelay = 0;
        b.frames(20);
        assertEquals(3, b.at(0, 1).state); // refilled from the top

        // under a stone nothing falls straight; a neighbour slides in diagonally
        b = new Board().layout("--.-----", "--.-----");
        CCExec_Scr.attrMap[8][2] |= 0x800000;
        CCJewels left = b.at(8, 1);
        b.frames(30);
        assertSame(left, b.at(9, 2));
        assertEquals(3, left.state);
        assertEquals(CCMaze.getCell_CX(2), (int) left.getX());
        assertNull(b.at(0, 1));
        assertNull(b.at(8, 2));
    }

    @Test
    public void tileLayersIceLocksAndStonesWearDown() {
        Board b = new Board().layout(".-------", "111-----");
        int[][] a = CCExec_Scr.attrMap;
        a[9][0] = 3; // a tile of three layers
        a[9][2] |= 0x100000; // a locked jewel still lines up
        a[8][1] |= 0x20000; // ice above the run
        a[8][0] |= 0x800000; // stone above the run
        a[7][2] |= 0x20000; // ice two rows away
        b.frames(3);
        assertEquals(2, CCExec_Scr.GetScrLayer(9, 0));
        assertEquals(0x200000, a[9][2] & 0x700000);
        assertEquals(1, CCExec_Scr.GetScrLayer(9, 2)); // the lock took the hit
        assertEquals(0x40000, a[8][1] & 0xE0000);
        assertEquals(0x1000000, a[8][0] & 0x3800000);
        assertEquals(0x20000, a[7][2] & 0xE0000);
        // an iced jewel does not line up
        b = new Board().layout("111-----");
        CCExec_Scr.attrMap[9][1] |= 0x20000;
        b.frames(1);
        assertEquals(3, b.at(9, 0).state);
        assertTrue(!b.maze.swapExec.hasMatchAt(9, 0));
    }

    @Test
    public void reshuffleEndsWhenEverySwapOfAJewelLinesUp() throws InterruptedException {
        Board b = new Board().layout("########", "########", "########", "########", "########",
                "########", "########", "########", "########", "11211###");
        Thread shuffle = new Thread(b.maze.initExec::fillLayoutHelp);
        shuffle.setDaemon(true);
        shuffle.start();
        shuffle.join(10000);
        assertFalse("the reshuffle hangs", shuffle.isAlive());
        assertEquals("11211...", b.row(9));
    }
}
