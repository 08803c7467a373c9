/*
 * Fills the maze at level start from one of four sources chosen by fillGrid: a reshuffle of the
 * current jewels, CCTest.patternTable, the guide layout, or random types that avoid an opening
 * three-in-a-row. clearCells empties every cell first unless reshuffling. The loop indices R and
 * C, the scan cursor x and y, and the result swapRow and swapCol are fields shared by the methods
 * below. The scans assume a playfield of 10 rows by 8 columns, offset by rowStart and colStart.
 */
package com.game.JewelsStar2.Game;

import com.game.JewelsStar2.Function.CCPUB;

/**
 * CCExec_Init - 关卡初始化执行器
 * 
 * 负责关卡开始时的棋盘初始化，包括：
 * - 清除旧数据
 * - 从随机/测试表/引导表填充方块
 * - 打乱方块
 */
public class CCExec_Init {
	
	public CCMaze maze;
	/**
	 * Fields rather than locals, so a fill loop must not call another method that uses R or C.
	 */
	public int R, C;
	public int x, y;
	/**
	 * Output of findSwapTarget, read by shuffleSwapAll after a true return.
	 */
	public int swapRow, swapCol;
	
	public static CCJewels[][] jewelBuffer;
	
	public CCExec_Init(CCMaze maze){
		this.maze = maze;
		
		jewelBuffer = new CCJewels[10][8];
	}

	// 打乱现有方块
	public void fillLayoutHelp() 
	{
		shuffleSwapAll();
	}
	
	/**
	 * The first call picks a random scan start. Later calls move that start one cell forward,
	 * wrapping the column first. It then scans all 80 cells from the start and returns the first
	 * swappable one other than (oldX, oldY). For example, x=9, y=7 with moveNext becomes x=0, y=0.
	 */
	public final boolean findSwapTarget(final int oldX, final int oldY, final boolean moveNext) {
		if(!moveNext)
		{
			x = CCPUB.Random(10);
			y = CCPUB.Random(8);
		}
		else
		{
			y++;
			if(y >= 8) {
				y %= 8;
				x++;
				if(x >= 10) { x %= 10; }
			}
		}
		
		for(int i = 0; i < 10; i++)
		{
			for(int j = 0; j < 8; j++)
			{
				// Offsets wrap within 10 and 8, and the start values turn them into absolute
				// coordinates.
				swapRow = (x + i) % 10 + CCMaze.rowStart;
				swapCol = (y + j) % 8 + CCMaze.colStart;
				if(swapRow == oldX && swapCol == oldY)
				{
					continue; // 跳过自身
				}
				
				if(isSwappable(swapRow, swapCol))
				{
					return true;
				}
			}
		}
		
		return false;
	}
	
	public final boolean isSwappable(final int x, final int y) {
		// Empty cells and no-swap types are never moved.
		if(CCMaze.jewelBoard[x][y] == null) { return false; }
		if(CCJewels.IsNoSwapPos(CCMaze.jewelBoard[x][y].type)) { return false; }
		return true;
	}
	
	/**
	 * 与随机位置互换所有方块，互换后形成消除则换回再试
	 */
	public final void shuffleSwapAll() {
		
		for(R = CCMaze.rowStart; R < CCMaze.rowEnd; R++)
		{
			for(C = CCMaze.colStart; C < CCMaze.colEnd; C++)
			{
				if(!isSwappable(R, C)) { continue; }
				
				// A swap that creates a match is undone and the next candidate is tried. The loop
				// ends on a match-free swap, when no candidate is left, or once the scan has started
				// from each of the 10 x 8 cells.
				int tries = 0;
				// tries caps the loop at 80 candidates, one per scan start.
				for(boolean moveNext = false; tries++ < 10 * 8 && findSwapTarget(R, C, moveNext); moveNext = true)
				{
					// The same call with the same two cells is used again below to undo the swap.
					maze.swapJewelsAnimated(R, C, swapRow, swapCol);
					
					// If every candidate creates a match, each swap is undone and the jewel stays
					// where it was.
					if(!maze.swapExec.hasMatchAt(R, C) && !maze.swapExec.hasMatchAt(swapRow, swapCol)) {
						break;
					}
					
					// 恢复原位置
					maze.swapJewelsAnimated(R, C, swapRow, swapCol);
				}
				
			}
		}
	}
	
	public final void fillRandomJewels() {
		int jkind;
		
		for(R = CCMaze.rowStart; R < CCMaze.rowEnd; R++)
		{
			for(C = CCMaze.colStart; C < CCMaze.colEnd; C++)
			{
				// Cells that are not valid or not initialised get no jewel.
				if(! CCExec_Scr.IsScrValid(R, C)) {
					continue;
				}
				
				if(CCExec_Scr.IsUnInit(R, C)) {
					continue;
				}
				
				// Picks an index among the first spawnTypeCount entries of jewelOrder.
				int rIdx1 = CCPUB.Random(CCMaze.spawnTypeCount);
				jkind = maze.jewelOrder[rIdx1];
				// 避免开局就出现横向或纵向三连
				while(jkind == CCMaze.getCellType(R, C - 2, false, false)
						&& jkind == CCMaze.getCellType(R, C - 1, false, false)
						|| jkind == CCMaze.getCellType(R - 2, C, false, false)
						&& jkind == CCMaze.getCellType(R - 1, C, false, false))
				{
					// Only the left and upper neighbours are checked, since the scan fills them
					// first. For example, if the two cells to the left both hold jewelOrder[2],
					// the index steps to 3, wrapping modulo spawnTypeCount, until neither pair
					// matches.
					rIdx1++;
					rIdx1 %= CCMaze.spawnTypeCount;
					jkind = maze.jewelOrder[rIdx1];
				}
				
				if(R < CCMaze.rowEnd) 
				{
					maze.createJewel(R, C, CCMaze.getCell_CX(C), CCMaze.getCell_CY(R),
							maze.jewelOrder[rIdx1], 3);
				}
				else
				{
					maze.createJewel(R, C, CCMaze.getCell_CX(C), CCMaze.getCell_CY(R),
							maze.jewelOrder[rIdx1], 3);
				}
				
			}
			
		}
	}
	
	// 按引导布局生成方块
	public final void fillFromHelpGrid() {
		int jkind;
		
		if(CCExec_Help.helpGrid == null) {
			return;
		}
		
		for(R = CCMaze.rowStart; R < CCMaze.rowEnd; R++)
		{
			for(C = CCMaze.colStart; C < CCMaze.colEnd; C++)
			{
				if(! CCExec_Scr.IsScrValid(R, C)) {
					continue;
				}
				
				if(CCExec_Scr.IsUnInit(R, C)) {
					continue;
				}
				
				// Uses the layout value as is, with no match check.
				jkind = CCExec_Help.helpGrid[R][C];
				
				maze.createJewel(R, C, CCMaze.getCell_CX(C), CCMaze.getCell_CY(R),
						jkind, 3);
				
				int[][] overlay = CCExec_Help.helpOverlay;
				if(overlay != null)
				{
					int kindValue = overlay[R][C];
					
					if(kindValue != 0)
					{
						CCJewels jewel = CCMaze.jewelBoard[R][C];
						jewel.effectKind = kindValue;
						// Type 8 is the type CCExec_Magic treats as a magic jewel.
						if(kindValue == 5)
						{
							jewel.setType(8);
						}
					}
				}
			}
			
		}
	}
	
	/**
	 * 按条件填充棋盘方块：打乱、测试表、引导布局或随机。
	 */
	public void fillGrid(boolean reshuffle) {
		
		// Order of priority: reshuffle, then the test table, then the help layout, then
		// random.
		if(reshuffle)
		{
			// Reshuffling keeps the current jewels, and clearCells also skips clearing in that
			// case.
			fillLayoutHelp();
			return;
		}
		
		if(CCTest.enabled) {
			// 测试关使用固定的开局排列
			fillFromTest();
			
			return;
		}
		
		if(CCExec_Help.isHelp()) {
			fillFromHelpGrid();
			
			return;
		}
		
		// 随机填充方块
		fillRandomJewels();
	} // end fillGrid
	
	/**
	 * 清理所有格子。
	 */
	public void clearCells(boolean reshuffle) {
		
		if(reshuffle) { return; }
		
		// Starts at 0, not at rowStart or colStart, so cells before the playfield are cleared too.
		for(R = 0; R < CCMaze.rowEnd; R++)
		{
			for(C = 0; C < CCMaze.colEnd; C++)
			{
				maze.clearCell(R, C);
			}
		}
	}
	
	/**
	 * 按测试表填充方块
	 */
	public final void fillFromTest() {
		int jkind;
		for(R = CCMaze.rowStart; R < CCMaze.rowEnd; R++)
		{
			for(C = CCMaze.colStart; C < CCMaze.colEnd; C++)
			{
				if(! CCExec_Scr.IsScrValid(R, C)) {
					continue;
				}
				
				if(CCExec_Scr.IsUnInit(R, C)) {
					continue;
				}
				
				jkind = CCTest.patternTable[R][C];
				
				maze.createJewel(R, C, CCMaze.getCell_CX(C), CCMaze.getCell_CY(R),
						jkind, 3);
			}
			
		}
	}
}
