/*
 * Runs a board-wide animation in which every jewel shrinks away while spinning and then grows back
 * and spins to an upright angle. Each jewel's layer field holds its step (2 shrink, 3 grow, 4
 * straighten, 1 done). Its offset field is a countdown before that step starts, staggered by row.
 * While settling is true, Run clears the input, spawn and same-check flags and calls checkSettled,
 * which moves every jewel on through updateJewel. Once all jewels have shrunk, checkSettled calls
 * initExec.fillLayoutHelp and starts the grow step. The static row and column are loop cursors
 * shared by all three loops, so those loops must not run inside one another.
 */
package com.game.JewelsStar2.Game;

import com.game.JewelsStar2.Function.CCPUB;
import com.game.JewelsStar2.PlayAct.CCPlayAct;

public class CCExec_NoMove
{
    /**
     * Gate for Run; Init clears it, and checkSettled clears it once every jewel is back on layer
     * 1.
     */
    public static boolean settling;
    
    public static int column;
    
    public static int row;
    public CCJewels currentJewel;
    public CCMaze maze;
    
    public CCExec_NoMove(CCMaze maze)
    {
        this.maze = maze;
    }
    
    /**
     * Starts the grow step with rotation back at 0 and a delay of 4 per row, so row 0 grows at
     * once and row 5 waits 20 time units.
     */
    public static void SetToBig()
    {
        for (row = CCMaze.rowStart; row < CCMaze.rowEnd; row++)
        {
            for (column = CCMaze.colStart; column < CCMaze.colEnd; column++)
            {
                if (CCMaze.jewelBoard[row][column] != null)
                {
                    CCMaze.jewelBoard[row][column].sprite.mRotation = 0.0F;
                    CCMaze.jewelBoard[row][column].layer = 3;
                    CCMaze.jewelBoard[row][column].offset = row * 4;
                }
            }
        }
    }
    
    /**
     * Starts the shrink step with a delay of 32 plus 4 per row, so row 0 waits 32 time units and
     * row 2 waits 40, making lower row indexes go first.
     */
    public static void SetToSmall()
    {
        for (row = CCMaze.rowStart; row < CCMaze.rowEnd; row++)
        {
            for (column = CCMaze.colStart; column < CCMaze.colEnd; column++)
            {
                if (CCMaze.jewelBoard[row][column] != null)
                {
                    CCMaze.jewelBoard[row][column].layer = 2;
                    CCMaze.jewelBoard[row][column].offset = (row * 4) + 32;
                }
            }
        }
    }
    
    /**
     * Counts jewels after updating each one. On an empty board total is 0, so both checks pass:
     * fillLayoutHelp runs and settling ends in the same call.
     */
    public void checkSettled()
    {
        int total = 0;
        int settled = 0;
        int shrunk = 0;
        for (row = CCMaze.rowStart; row < CCMaze.rowEnd; row++)
        {
            for (column = CCMaze.colStart; column < CCMaze.colEnd; column++)
            {
                if (CCMaze.jewelBoard[row][column] != null)
                {
                    total++;
                    updateJewel(row, column);
                    if (CCMaze.jewelBoard[row][column].layer == 1)
                    {
                        settled++;
                    }
                    if (CCMaze.jewelBoard[row][column].layer == 2 && CCMaze.jewelBoard[row][column].sprite.mScaleX == 0.0F)
                    {
                        shrunk++;
                    }
                }
            }
        }
        // every jewel has shrunk away: rebuild the board and grow the new jewels
        if (total == shrunk)
        {
            this.maze.initExec.fillLayoutHelp();
            SetToBig();
        }
        if (total == settled)
        {
            settling = false;
        }
    }
    
    public void Init()
    {
        settling = false;
    }
    
    public void Run()
    {
        if (!settling)
        {
            return;
        }
        CCMaze.inputEnabled = false;
        CCMaze.canSpawn = false;
        CCMaze.needsSameCheck = false;
        checkSettled();
    }
    
    /**
     * While offset is above 0 the jewel only counts down and returns early, skipping the scaleY
     * sync. Scale moves 0.04 per time unit, so a full shrink or grow takes 25 units while rotation
     * gains 16 per unit. scaleX is clamped at 0 so checkSettled can test for exactly 0.
     */
    public void updateJewel(int r, int c)
    {
        CCPlayAct sprite;
        this.currentJewel = CCMaze.jewelBoard[r][c];
        switch (this.currentJewel.layer)
        {
            case 1:
                this.currentJewel.offset = 0;
                break;
            case 2:
                if (this.currentJewel.offset > 0)
                {
                    this.currentJewel.offset -= CCPUB.getDeltaTime_H(1);
                    return;
                }
                this.currentJewel.sprite.mRotation += CCPUB.getDeltaTime_H(16.0F);
                this.currentJewel.sprite.mScaleX -= CCPUB.getDeltaTime_H(0.04F);
                if (this.currentJewel.sprite.mScaleX < 0.0F)
                {
                    this.currentJewel.sprite.mScaleX = 0.0F;
                }
                break;
            case 3:
                if (this.currentJewel.offset > 0)
                {
                    this.currentJewel.offset -= CCPUB.getDeltaTime_H(1);
                    return;
                }
                this.currentJewel.sprite.mRotation += CCPUB.getDeltaTime_H(16.0F);
                this.currentJewel.sprite.mScaleX += CCPUB.getDeltaTime_H(0.04F);
                if (this.currentJewel.sprite.mScaleX >= 1.0F)
                {
                    this.currentJewel.sprite.mScaleX = 1.0F;
                    this.currentJewel.layer = 4;
                }
                break;
            case 4:
                sprite = this.currentJewel.sprite;
                sprite.mScaleX = 1.0F;
                // Adds the CCPUB.getOffset step taken from the angle within the current turn
                // toward 360; layer 1 is reached only when the angle lands exactly on a whole
                // turn.
                sprite.mRotation = (float)(sprite.mRotation + CCPUB.getOffset(sprite.mRotation % 360.0F, 360.0D, CCPUB.getDeltaTime_H(16.0F)));
                if (this.currentJewel.sprite.mRotation % 360.0F == 0.0F)
                {
                    this.currentJewel.sprite.mRotation = 0.0F;
                    this.currentJewel.layer = 1;
                }
                break;
            default:
                break;
        }
        // Keeps the jewel scaled evenly, since only scaleX is animated above.
        sprite = this.currentJewel.sprite;
        sprite.mScaleY = sprite.mScaleX;
    }
}
