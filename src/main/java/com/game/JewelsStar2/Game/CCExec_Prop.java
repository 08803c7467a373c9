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
     * clearable are skipped. The rest are scored with colour i3 and cleared.
     */
    public final void tryClearCell(int i, int i2, int i3)
    {
        if (i < 0 || i >= CCMaze.rowEnd || i2 < 0 || i2 >= CCMaze.colEnd || CCExec_Scr.ClrScrAttr(i, i2) || !isClearable(i, i2))
        {
            return;
        }
        CCExec_Score.setJewelsCombo(i, i2, i3);
        CCMaze.SetJewelsClr1(i, i2, 0);
    }
    
    /**
     * Clears the 3x3 block around (i, i2), including the centre cell. Every cell is scored with
     * the centre jewel's scoreMultiplier. The centre's fields are changed before its neighbours are
     * visited.
     */
    public void clearNeighborhood(int i, int i2)
    {
        CCGameRenderer.effectMgr.addEffect(7, 0, 0, 0, CCMaze.getCell_CX(i2), CCMaze.getCell_CY(i));
        CCMaze.jewelBoard[i][i2].effectKind = 0;
        CCMaze.jewelBoard[i][i2].flagBits |= 512;
        int i3 = CCMaze.jewelBoard[i][i2].scoreMultiplier;
        CCExec_Score.setJewelsCombo(i, i2, i3);
        int i4 = i + -1;
        int i5 = i2 + -1;
        tryClearCell(i4, i5, i3);
        int i6 = i + -1;
        int i7 = i2 + 0;
        tryClearCell(i6, i7, i3);
        int i8 = i + -1;
        int i9 = i2 + 1;
        tryClearCell(i8, i9, i3);
        int i10 = i + 0;
        int i11 = i2 + -1;
        tryClearCell(i10, i11, i3);
        int i12 = i + 0;
        int i13 = i2 + 0;
        tryClearCell(i12, i13, i3);
        int i14 = i + 0;
        int i15 = i2 + 1;
        tryClearCell(i14, i15, i3);
        int i16 = i + 1;
        int i17 = i2 + -1;
        tryClearCell(i16, i17, i3);
        int i18 = i + 1;
        int i19 = i2 + 0;
        tryClearCell(i18, i19, i3);
        int i20 = i + 1;
        int i21 = i2 + 1;
        tryClearCell(i20, i21, i3);
    }
    
    /**
     * The jewel is handed to the magic executor with the free type that pickFreeType returns.
     */
    public void removeJewel(int i, int i2)
    {
        CCMaze.jewelBoard[i][i2].effectKind = 0;
        CCExec_Score.setJewelsCombo(i, i2, CCMaze.jewelBoard[i][i2].scoreMultiplier);
        int i3 = this.maze.magicExec.pickFreeType();
        this.maze.magicExec.activateMagic(CCMaze.jewelBoard[i][i2], i3);
    }
    
    /**
     * Three effects along one diagonal, 16 pixels apart: the centre, then (+16, -16) and (-16,
     * +16).
     */
    public void showDiagonalEffect(int i, int i2)
    {
        int i3 = CCMaze.getCell_CX(i2);
        int i4 = CCMaze.getCell_CY(i);
        CCGameRenderer.effectMgr.addEffect(17, 0, 0, 0, i3 + 0, i4 + 0);
        CCGameRenderer.effectMgr.addEffect(17, 0, 0, 0, i3 + 16, i4 - 16);
        CCGameRenderer.effectMgr.addEffect(17, 0, 0, 0, i3 - 16, i4 + 16);
    }
    
    /**
     * Returns false for a cell type of -1. Otherwise it returns true only when the control value
     * is 3 or 5.
     */
    public boolean isClearable(int i, int i2)
    {
        boolean b;
        if (CCMaze.getCellType(i, i2, false, false) == -1)
        {
            return false;
        }
        int i4 = CCMaze.getCellCtrl(i, i2);
        if (i4 == 3)
        {
            b = true;
        }
        else
        {
            boolean b2;
            if (i4 == 5)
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
     * Walks every column of row i. The effect spans the first to the last non-null column of that
     * row.
     */
    public void clearColumn(int i, int i2)
    {
        CCMaze.jewelBoard[i][i2].effectKind = 0;
        int i3 = CCMaze.jewelBoard[i][i2].scoreMultiplier;
        CCExec_Score.setJewelsCombo(i, i2, i3);
        for (int i4 = 0; i4 < CCMaze.colEnd; i4++)
        {
            if (!CCExec_Scr.ClrScrAttr(i, i4) && isClearable(i, i4))
            {
                CCExec_Score.setJewelsCombo(i, i4, i3);
                CCMaze.SetJewelsClr1(i, i4, 0);
            }
        }
        CCGameRenderer.effectMgr.addEffect(5, this.maze.scrExec.findFirstNonNullCol(i), this.maze.scrExec.findLastNonNullCol(i), 0, CCMaze.getCell_CX(i2), CCMaze.getCell_CY(i));
    }
    
    /**
     * Walks every row of column i2. The effect spans the first to the last row found in that
     * column.
     */
    public void clearRow(int i, int i2)
    {
        CCMaze.jewelBoard[i][i2].effectKind = 0;
        int i3 = CCMaze.jewelBoard[i][i2].scoreMultiplier;
        CCExec_Score.setJewelsCombo(i, i2, i3);
        for (int i4 = 0; i4 < CCMaze.rowEnd; i4++)
        {
            if (!CCExec_Scr.ClrScrAttr(i4, i2) && isClearable(i4, i2))
            {
                CCExec_Score.setJewelsCombo(i4, i2, i3);
                CCMaze.SetJewelsClr1(i4, i2, 0);
            }
        }
        CCGameRenderer.effectMgr.addEffect(6, this.maze.scrExec.findFirstRow(i2, 0), this.maze.scrExec.findLastRow(i2, CCMaze.rowEnd - 1), 0, CCMaze.getCell_CX(i2), CCMaze.getCell_CY(i));
    }
}
