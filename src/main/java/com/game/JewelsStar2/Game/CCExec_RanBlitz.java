/*
 * Fires timed lightning strikes that each clear one jewel. thunderTimer counts down once per Run
 * call, and each positive multiple of 32 it passes through triggers a strike. A strike searches up
 * to three ways in turn, stopping at the first hit. While the board is unsettled, it first sweeps,
 * from a random start, the cells for which scrExec.isLayerLow is false. When starExec is armed, it
 * next sweeps the touched column below the touched row. Last comes a random-start sweep of the
 * whole board.
 */
package com.game.JewelsStar2.Game;

import com.game.JewelsStar2.CCGameRenderer;
import com.game.JewelsStar2.Function.CCPUB;

public class CCExec_RanBlitz
{
    /**
     * Ticks left in the strike sequence; -1 or 0 means idle, and Run returns at once unless it is
     * above 0.
     */
    public static int thunderTimer;
    
    public static int column;
    
    public static int row;
    public CCMaze maze;
    
    public CCExec_RanBlitz(CCMaze maze)
    {
        this.maze = maze;
    }
    
    public static void setMakeRanThunder(int count)
    {
        CCExec_Scr.ReSetNullClr();
        // The +1 offsets the idle -1. From -1, count = 3 gives 96, so strikes fire at 96, 64 and 32,
        // which is 3 strikes with the first at once. Calling again while running adds to the
        // remaining count.
        thunderTimer += count * 32 + 1;
    }
    
    public void Init()
    {
        thunderTimer = -1;
    }
    
    public void Run()
    {
        int timer = thunderTimer;
        if (timer <= 0)
        {
            return;
        }
        // Decremented before the strike test, so a tick that finds no strikable cell still uses up
        // its strike.
        thunderTimer = timer - 1;
        // one strike every 32 ticks
        if (timer % 32 != 0)
        {
            return;
        }
        if (!CCMaze.allSettled)
        {
            // Starting at a random cell and wrapping with modulo visits every cell exactly once;
            // with 8 rows and startRow 6, rows go 6, 7, 0, 1 and so on.
            int startRow = CCPUB.Random(CCMaze.rowEnd);
            int startCol = CCPUB.Random(CCMaze.colEnd);
            row = 0;
            while (row < CCMaze.rowEnd)
            {
                column = 0;
                while (column < CCMaze.colEnd)
                {
                    int r = (row + startRow) % CCMaze.rowEnd;
                    int c = (column + startCol) % CCMaze.colEnd;
                    if (!this.maze.scrExec.isLayerLow(r, c) && tryStrikeCell(r, c))
                    {
                        CCGameRenderer.effectMgr.addCellEffect(9, r, c);
                        return;
                    }
                    column++;
                }
                row++;
            }
        }
        if (this.maze.starExec.touchArmed)
        {
            // Scans only rows below touchRow in touchCol, from a random one with wrapping: with
            // touchRow 5, rowEnd 9 and offset 2, it tries rows 8, 6, then 7.
            int rowsBelow = CCMaze.rowEnd - (this.maze.starExec.touchRow + 1);
            int offset = CCPUB.Random(rowsBelow);
            row = this.maze.starExec.touchRow + 1;
            while (row < CCMaze.rowEnd)
            {
                int wrapped = offset % rowsBelow;
                int r = this.maze.starExec.touchRow + 1 + wrapped;
                int c = this.maze.starExec.touchCol;
                if (tryStrikeCell(r, c))
                {
                    CCGameRenderer.effectMgr.addCellEffect(9, r, c);
                    return;
                }
                offset = wrapped + 1;
                row++;
            }
        }
        int startRow = CCPUB.Random(CCMaze.rowEnd);
        int startCol = CCPUB.Random(CCMaze.colEnd);
        row = 0;
        while (row < CCMaze.rowEnd)
        {
            column = 0;
            while (column < CCMaze.colEnd)
            {
                int r = (row + startRow) % CCMaze.rowEnd;
                int c = (column + startCol) % CCMaze.colEnd;
                if (tryStrikeCell(r, c))
                {
                    CCGameRenderer.effectMgr.addCellEffect(9, r, c);
                    return;
                }
                column++;
            }
            row++;
        }
    }
    
    /**
     * Returns true to end the search. A cell for which ClrScrAttr is true counts as a hit and is
     * left as it is. Otherwise only a non-null jewel in state 3 is cleared.
     */
    public final boolean tryStrikeCell(int row, int col)
    {
        if (CCExec_Scr.ClrScrAttr(row, col))
        {
            return true;
        }
        if (CCMaze.jewelBoard[row][col] == null)
        {
            return false;
        }
        if (CCMaze.jewelBoard[row][col].state != 3)
        {
            return false;
        }
        CCMaze.SetJewelsClr1(row, col, 0);
        return true;
    }
}
