package com.game.JewelsStar2.Game;

import com.game.JewelsStar2.Data.CCGame;
import com.game.JewelsStar2.Function.CCPUB;
import com.game.JewelsStar2.Function.CCTouch;
import com.game.JewelsStar2.PlayAct.CCActEff;
import com.rabbit.gbd.Gbd;
import com.rabbit.gbd.utils.CCTimer;

import java.util.Random;

/**
 * A level in play without the scene around it: the first commit's CCMaze on a board written as
 * rows of jewel types, run frame by frame as CCRun's play state runs it.
 */
class Board {
    final CCMaze maze = new CCMaze();
    final CCActEff eff = new CCActEff();
    boolean spawn;

    /** Level 6 of world 0 is a full 10 x 8 board outside the tutorial. */
    Board() {
        this(0, 6);
    }

    Board(int world, int level) {
        CCPUB.rand = new Random(5);
        CCGame.world = world;
        CCGame.level = level;
        CCGame.gameState = CCGame.nextGameState = 5;
        CCCondition_Time.ResetDiff();
        CCTouch.InitTouch();
        CCTouch.ReadTouch();
        eff.Init();
        maze.Init();
        maze.resetLevel();
        CCExec_Scr.scrollX = 0; // the board has slid in
        frames(2);
    }

    /**
     * The bottom rows of the board; the rows above, the cells past a short row and '-' cells get a
     * filler of types 3-6 that never lines up. A digit is a resting jewel of that type, '.' an empty cell, '#' no cell. Every
     * cell is a bare tile (layer 1) without attributes, but the top right one keeps a second
     * layer, so the level stays in its first phase (no star).
     */
    Board layout(String... rows) {
        for (int r = 0; r < 10; r++) {
            for (int c = 0; c < 8; c++) {
                int i = r - (10 - rows.length);
                char ch = i >= 0 && c < rows[i].length() ? rows[i].charAt(c) : '-';
                if (ch == '-') {
                    ch = "3456".charAt((c + 2 * (r % 2)) % 4);
                }
                CCExec_Scr.attrMap[r][c] = ch == '#' ? 0 : 1;
                CCMaze.jewelBoard[r][c] = ch == '.' || ch == '#' ? null
                        : new CCJewels(CCMaze.getCell_CX(c), CCMaze.getCell_CY(r), ch - '0', 3);
            }
        }
        CCExec_Scr.attrMap[0][7] = 2;
        return this;
    }

    CCJewels at(int r, int c) {
        return CCMaze.jewelBoard[r][c];
    }

    /** Runs frames; new jewels only when spawn is set, and the hint never reshuffles. */
    Board frames(int n) {
        for (int i = 0; i < n; i++) {
            CCTimer.nextFrame();
            CCTouch.ReadTouch();
            CCPUB.RunTime();
            Gbd.canvas.beginFrame();
            if (!spawn) {
                CCMaze.spawnDelay = 1000;
            }
            maze.hintChecker.timer = 0;
            maze.update();
            eff.Run();
            Gbd.canvas.endFrame();
        }
        return this;
    }

    /** A finger put down on cell (r, c), moved to cell (r2, c2) and lifted, a frame each. */
    Board drag(int r, int c, int r2, int c2) {
        CCTouch.TouchDown_W(CCMaze.getCell_CX(c), CCMaze.getCell_CY(r));
        frames(1);
        CCTouch.TouchMove_W(CCMaze.getCell_CX(c2), CCMaze.getCell_CY(r2));
        frames(1);
        CCTouch.TouchUp_W(CCMaze.getCell_CX(c2), CCMaze.getCell_CY(r2));
        return frames(1);
    }

    /** A tap on cell (r, c): down and up in one frame. */
    Board tap(int r, int c) {
        CCTouch.TouchDown_W(CCMaze.getCell_CX(c), CCMaze.getCell_CY(r));
        CCTouch.TouchUp_W(CCMaze.getCell_CX(c), CCMaze.getCell_CY(r));
        return frames(1);
    }

    /** Row r as types, '.' for an empty cell. */
    String row(int r) {
        StringBuilder b = new StringBuilder();
        for (int c = 0; c < 8; c++) {
            b.append(at(r, c) == null ? '.' : Character.forDigit(at(r, c).type, 10));
        }
        return b.toString();
    }
}
