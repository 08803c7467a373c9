package com.game.JewelsStar2.Game;

import com.game.JewelsStar2.CCGameRenderer;

/**
 * 星星阶段：所有地块层清除后，一个静止的宝石变成星星(类型 9)，
 * 星星落到它所在列的最底一格时目标达成。
 * checkBoard 每帧写 hasStarGem/starGemRow/starGemCol，updateState 把它们转成 touch* 供落雷和教程读取。
 */
public class CCExec_Star {
	public CCMaze maze;

	public boolean hasStarGem; // 本帧盘面上有星星
	public int starGemRow, starGemCol;

	public boolean touchArmed; // 星星在盘面上
	public int touchRow, touchCol;

	public boolean spawned; // 本关已经产生过星星
	public boolean starDelivered; // 星星到达底部

	public CCExec_Star(CCMaze maze) {
		this.maze = maze;
	}

	public void Init() {
		hasStarGem = touchArmed = spawned = starDelivered = false;
		starGemRow = starGemCol = touchRow = touchCol = -1;
	}

	public void updateState() {
		touchArmed = hasStarGem;
		if (hasStarGem) {
			touchRow = starGemRow;
			touchCol = starGemCol;
		}
		hasStarGem = false; // checkBoard sets it again next frame while the star is there
		if (CCMaze.isStopped || CCMaze.isShuffling)
			return;
		if (touchArmed)
			maze.helpExec.triggerStarHelp();
		// The star waits for the tutorial swap and for a settled board with every layer gone.
		if (!spawned && !CCExec_Help.isHelp() && CCMaze.allSettled && CCMaze.IsRun()
				&& CCMaze.IsAllWaiting() && CCMaze.getRanJewels(true, true, true)) {
			CCMaze.jewelBoard[CCMaze.randRow][CCMaze.randCol].setType(9);
			spawned = true;
			CCGameRenderer.effectMgr.addCellEffect(22, CCMaze.randRow, CCMaze.randCol);
		}
		if (!starDelivered && touchArmed && isAtBottom(touchRow, touchCol)) {
			starDelivered = true;
			// Message 23 takes the column first.
			CCGameRenderer.effectMgr.addEffect(23, touchCol, touchRow, 0,
					CCMaze.getCell_CX(touchCol), CCMaze.getCell_CY(touchRow));
		}
	}

	// The star rests at (r, c) and no cell below it in the column can hold a jewel; stones count
	// as the floor, holes are passed through.
	public boolean isAtBottom(int r, int c) {
		CCJewels j = CCMaze.jewelBoard[r][c];
		if (j == null || j.type != 9 || j.state != 3)
			return false;
		for (int i = r + 1; i < CCMaze.rowEnd; i++)
			if (CCExec_Scr.IsScrValid(i, c))
				return false;
		return true;
	}
}
