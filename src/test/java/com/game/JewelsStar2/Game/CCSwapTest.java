package com.game.JewelsStar2.Game;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import com.game.JewelsStar2.Data.CCHelpTBL;
import com.game.JewelsStar2.Function.CCTouch;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The player's move: swapping neighbours by drag or tap, swapping back, the tutorial's one swap. */
@RunWith(RobolectricTestRunner.class)
public class CCSwapTest {

    @Test
    public void swapThatLinesUpStaysAndClears() {
        // tap, then tap the neighbour
        Board b = new Board().layout("1121----");
        CCJewels moved = b.at(9, 3);
        b.tap(9, 2).tap(9, 3).frames(7);
        assertTrue(moved.state >= 5);
        assertSame(moved, b.at(9, 2));
        b.frames(20);
        assertEquals(77, countAll(b));
        // a drag up into a column; diagonal or distant cells are no neighbours
        b = new Board().layout("-1------", "-1------", "1-------");
        assertFalse(b.maze.swapExec.trySwap(9, 0, 8, 1));
        assertFalse(b.maze.swapExec.trySwap(9, 0, 9, 2));
        b.drag(9, 0, 9, 1).frames(30);
        assertEquals(77, countAll(b));
        // no move while the board is stopped or an iced jewel is touched
        b = new Board().layout("1121----");
        CCExec_Scr.attrMap[9][3] |= 0x20000;
        b.drag(9, 3, 9, 2).frames(10);
        assertEquals(3, b.at(9, 3).state);
        CCExec_Scr.attrMap[9][3] = 1;
        CCMaze.isStopped = true;
        b.drag(9, 3, 9, 2).frames(10);
        assertEquals(1, b.at(9, 3).type);
    }

    @Test
    public void hasMatchAtReadsTypesAcrossIceFreeLines() {
        Board b = new Board().layout("-1------", "-1------", "111-2-2-");
        CCExec_Swap s = b.maze.swapExec;
        assertTrue(s.hasMatchAt(9, 0));
        assertTrue(s.hasMatchAt(9, 2));
        assertTrue(s.hasMatchAt(7, 1)); // the column through (9, 1)
        assertFalse(s.hasMatchAt(9, 4));
        b.at(8, 1).state = 0; // falling does not matter, only types
        assertTrue(s.hasMatchAt(7, 1));
        CCExec_Scr.attrMap[8][1] |= 0x20000; // ice cuts the column
        assertFalse(s.hasMatchAt(7, 1));
        b.at(9, 1).setType(8); // magic does not line up
        assertFalse(s.hasMatchAt(9, 0));
        assertFalse(s.hasMatchAt(9, 1));
    }

    @Test
    public void magicSwappedWithAColourClearsThatColour() {
        Board b = new Board().layout("1-------", "-1-1----", "81------");
        CCJewels magic = b.at(9, 0);
        b.drag(9, 0, 9, 1).frames(8);
        assertSame(magic, b.at(9, 1));
        assertEquals(1, magic.magic.type);
        assertTrue(magic.magic.active);
        assertEquals(5, magic.state);
        // one jewel of that colour every 10 frames, while nothing falls
        b.frames(35);
        for (int r = 0; r < 10; r++) {
            for (int c = 0; c < 8; c++) {
                assertTrue(b.at(r, c) == null || b.at(r, c).type != 1);
            }
        }
        assertEquals(80 - 4, countAll(b));
    }

    @Test
    public void tutorialTakesOnlyTheHighlightedSwapAndEndsWithIt() {
        CCMark.init(1, 6);
        Board b = new Board(0, 0); // world 0, level 1: step 0 with its layout
        assertTrue(CCExec_Help.isHelp());
        assertEquals(CCHelpTBL.layoutLevel1[4][3], b.at(4, 3).type);
        int[] h = CCHelpTBL.highlightPos[0];
        // a swap elsewhere, even one that would line up, is refused
        CCJewels other = b.at(6, 0);
        b.drag(6, 0, 6, 1).frames(10);
        assertSame(other, b.at(6, 0));
        b.drag(h[0], h[1] - 1, h[0], h[1]).frames(10); // one highlighted cell is not enough
        assertEquals(3, b.at(h[0], h[1] - 1).state);
        assertTrue(CCExec_Help.isHelp());
        b.drag(h[0], h[1], h[2], h[3]).frames(12);
        assertFalse(CCExec_Help.isHelp());
        b.frames(30);
        assertEquals(-1, CCExec_Help.helpStep);
        assertNull(b.at(1, 3)); // above the map
        assertTrue(CCMaze.pendingScore >= 15);
    }

    @Test
    public void itemDroppedOnAJewelIsAppliedAndTheDragEnds() {
        Board b = new Board().layout("1-2-----");
        CCExec_Equip.CCEquip slot = b.maze.equipExec.new CCEquip();
        slot.kind = 2; // the bomb item
        slot.count = 1;
        slot.posX = 40;
        slot.posY = 760;
        CCExec_Equip.equips[0] = slot;
        CCTouch.TouchDown_W(40, 760);
        b.frames(1);
        // the item rides 60 px above the finger
        CCTouch.TouchMove_W(CCMaze.getCell_CX(2), CCMaze.getCell_CY(9) + 60);
        b.frames(1);
        CCTouch.TouchUp_W(CCMaze.getCell_CX(2), CCMaze.getCell_CY(9) + 60);
        b.frames(2);
        assertNull(CCExec_Equip.ctrl);
        assertEquals(1, b.at(9, 2).effectKind);
        assertEquals(0, slot.count);
    }

    private static int countAll(Board b) {
        int n = 0;
        for (int r = 0; r < 10; r++) {
            for (int c = 0; c < 8; c++) {
                n += b.at(r, c) == null ? 0 : 1;
            }
        }
        return n;
    }
}
