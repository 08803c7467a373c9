package com.game.JewelsStar2.Game;

import com.game.JewelsStar2.CCGameRenderer;

public class CCExec_Prop
{
    public CCMaze maze;
    
    public CCExec_Prop(CCMaze maze)
    {
        this.maze = maze;
    }
    
    /**
     * The bounds check comes first, so off-board neighbours from clearNeighborhood are ignored.
     * Bounds start at 0, not rowStart or colStart. Cells where ClrScrAttr is true or that are not
     * clearable are skipped. The rest are scored with combo and cleared.
     */
    public final void tryClearCell(int row, int col, int combo)
    {
        if (row < 0 || row >= CCMaze.rowEnd || col < 0 || col >= CCMaze.colEnd || CCExec_Scr.ClrScrAttr(row, col) || !isClearable(row, col))
        {
            return;
        }
        CCExec_Score.setJewelsCombo(row, col, combo);
        CCMaze.SetJewelsClr1(row, col, 0);
    }
    
    /**
     * Clears the 3x3 block around (row, col), including the centre cell. Every cell is scored with
     * the centre jewel's scoreMultiplier. The centre's fields are changed before its neighbours are
     * visited.
     */
    public void clearNeighborhood(int row, int col)
    {
        CCGameRenderer.effectMgr.addEffect(7, 0, 0, 0, CCMaze.getCell_CX(col), CCMaze.getCell_CY(row));
        CCMaze.jewelBoard[row][col].effectKind = 0;
        CCMaze.jewelBoard[row][col].flagBits |= 512;
        int combo = CCMaze.jewelBoard[row][col].scoreMultiplier;
        CCExec_Score.setJewelsCombo(row, col, combo);
        tryClearCell(row - 1, col - 1, combo);
        tryClearCell(row - 1, col, combo);
        tryClearCell(row - 1, col + 1, combo);
        tryClearCell(row, col - 1, combo);
        tryClearCell(row, col, combo);
        tryClearCell(row, col + 1, combo);
        tryClearCell(row + 1, col - 1, combo);
        tryClearCell(row + 1, col, combo);
        tryClearCell(row + 1, col + 1, combo);
    }
    
    /**
     * The jewel is handed to the magic executor with the free type that pickFreeType returns.
     */
    public void removeJewel(int row, int col)
    {
        CCMaze.jewelBoard[row][col].effectKind = 0;
        CCExec_Score.setJewelsCombo(row, col, CCMaze.jewelBoard[row][col].scoreMultiplier);
        int freeType = this.maze.magicExec.pickFreeType();
        this.maze.magicExec.activateMagic(CCMaze.jewelBoard[row][col], freeType);
    }
    
    /**
     * Three effects along one diagonal, 16 pixels apart: the centre, then (+16, -16) and (-16,
     * +16).
     */
    public void showDiagonalEffect(int row, int col)
    {
        int x = CCMaze.getCell_CX(col);
        int y = CCMaze.getCell_CY(row);
        CCGameRenderer.effectMgr.addEffect(17, 0, 0, 0, x + 0, y + 0);
        CCGameRenderer.effectMgr.addEffect(17, 0, 0, 0, x + 16, y - 16);
        CCGameRenderer.effectMgr.addEffect(17, 0, 0, 0, x - 16, y + 16);
    }
    
    /**
     * Returns false for a cell type of -1. Otherwise it returns true only when the control value
     * is 3 or 5.
     */
    public boolean isClearable(int row, int col)
    {
        boolean b;
        if (CCMaze.getCellType(row, col, false, false) == -1)
        {
            return false;
        }
        int ctrl = CCMaze.getCellCtrl(row, col);
        if (ctrl == 3)
        {
            b = true;
        }
        else
        {
            boolean b2;
            if (ctrl == 5)
            {
                b2 = true;
            }
            else
            {
                b2 = false;
            }
            b = b2;
        }
        return b;
    }
    
    /**
     * Walks every column of the given row. The effect spans the first to the last non-null column of that
     * row.
     */
    public void clearRow(int row, int col)
    {
        CCMaze.jewelBoard[row][col].effectKind = 0;
        int combo = CCMaze.jewelBoard[row][col].scoreMultiplier;
        CCExec_Score.setJewelsCombo(row, col, combo);
        for (int c = 0; c < CCMaze.colEnd; c++)
        {
            if (!CCExec_Scr.ClrScrAttr(row, c) && isClearable(row, c))
            {
                CCExec_Score.setJewelsCombo(row, c, combo);
                CCMaze.SetJewelsClr1(row, c, 0);
            }
        }
        CCGameRenderer.effectMgr.addEffect(5, this.maze.scrExec.findFirstNonNullCol(row), this.maze.scrExec.findLastNonNullCol(row), 0, CCMaze.getCell_CX(col), CCMaze.getCell_CY(row));
    }
    
    /**
     * Walks every row of column col. The effect spans the first to the last row found in that
     * column.
     */
    public void clearColumn(int row, int col)
    {
        CCMaze.jewelBoard[row][col].effectKind = 0;
        int combo = CCMaze.jewelBoard[row][col].scoreMultiplier;
        CCExec_Score.setJewelsCombo(row, col, combo);
        for (int r = 0; r < CCMaze.rowEnd; r++)
        {
            if (!CCExec_Scr.ClrScrAttr(r, col) && isClearable(r, col))
            {
                CCExec_Score.setJewelsCombo(r, col, combo);
                CCMaze.SetJewelsClr1(r, col, 0);
            }
        }
        CCGameRenderer.effectMgr.addEffect(6, this.maze.scrExec.findFirstRow(col, 0), this.maze.scrExec.findLastRow(col, CCMaze.rowEnd - 1), 0, CCMaze.getCell_CX(col), CCMaze.getCell_CY(row));
    }
}
