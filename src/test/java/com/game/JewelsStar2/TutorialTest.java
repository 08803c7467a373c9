/*
 * Starts world 0's first level, where the help script highlights one swap, then plays until the
 * help step reaches 3 and closes that tip with its button. The help state is read from
 * CCExec_Help, and the tip text from text slot 1 and from the font cache's first string, which
 * begins with a quote and then the tip's table text.
 */
package com.game.JewelsStar2;

import com.game.JewelsStar2.Data.CCGame;
import com.game.JewelsStar2.Data.CCHelpTBL;
import com.game.JewelsStar2.Function.CCPUB;
import com.game.JewelsStar2.Game.CCExec_Help;
import com.game.JewelsStar2.Game.CCJewels;
import com.game.JewelsStar2.Game.CCMaze;
import com.rabbit.gbd.Gbd;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

/** The first level's tutorial swap, then the star tip with its close button. */
@RunWith(RobolectricTestRunner.class)
public class TutorialTest {
    @Test
    public void onlyTheHighlightedSwapIsTakenAndTheStarTipClosesWithItsButton() {
        Player p = new Player().toMenu().startLevel(0, 0).frames(60);
        // Reseeding after the board is dealt fixes only the jewels that later refills bring.
        CCPUB.rand.setSeed(2); // new jewels that leave the star high, so that its tip shows in play
        assertTrue(CCExec_Help.isHelp());
        assertEquals(Boolean.TRUE, Gbd.canvas.textVisible.get(1));
        assertTrue(Gbd.fontCache.strings.get(0).startsWith("\"" + CCHelpTBL.tipText[0]));

        CCJewels other = CCMaze.jewelBoard[2][0];
        p.swap(2, 0, 2, 1).frames(60);
        // Cells (2,0) and (2,1) are not the highlighted pair, so the same jewel object stays in
        // (2,0).
        assertSame("only the highlighted pair moves", other, CCMaze.jewelBoard[2][0]);
        assertTrue(CCExec_Help.isHelp());

        p.swap(4, 3, 5, 3).frames(120);
        assertFalse(CCExec_Help.isHelp());
        assertTrue(CCMaze.score + CCMaze.pendingScore > 0);

        p.playUntil(() -> CCExec_Help.helpStep == 3);
        assertEquals(3, CCExec_Help.helpStep);
        assertTrue(Gbd.fontCache.strings.get(0).startsWith("\"" + CCHelpTBL.tipText[3]));
        // The close button sits 25 px above the tip's stored y, at x 462.
        int closeY = CCHelpTBL.tipPos[3][1] - 25;
        assertTrue(p.drew(700, 462, closeY));
        p.tap(462, closeY).frames(60);
        assertFalse(CCExec_Help.isHelp());
        assertEquals(5, CCGame.gameState);
    }
}
