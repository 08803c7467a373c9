package com.game.JewelsStar2.Game;

import com.game.JewelsStar2.Function.CCMedia;
import com.game.JewelsStar2.Function.CCPUB;
import com.game.JewelsStar2.Function.CCTouch;
import com.rabbit.gbd.Gbd;

/**
 * 交换处理：按住一个静止的宝石拖向相邻格，或先点它再点相邻格。
 * 交换后没有形成消除就换回来。交换中的两个宝石处于状态 4。
 */
public class CCExec_Swap {
	public CCMaze maze;

	public int selRow, selCol; // 选中的格子，-1 为没有
	public boolean dragging;

	public int phase; // 0 无, 1 交换中, 2 换回中
	public int row1, col1, row2, col2;
	public CCJewels jewelA, jewelB; // jewelA 原在 (row1,col1)
	public CCJewels movedA, movedB; // 上一次交换的宝石，带 0x100

	public CCExec_Swap(CCMaze maze) {
		this.maze = maze;
	}

	public void Init() {
		selRow = selCol = -1;
		dragging = false;
		phase = 0;
		jewelA = jewelB = movedA = movedB = null;
		for (int i = 0; i < CCMaze.rowEnd; i++)
			for (int j = 0; j < CCMaze.colEnd; j++)
				if (CCMaze.jewelBoard[i][j] != null)
					CCMaze.jewelBoard[i][j].flagBits &= ~0x100;
	}

	public void Run() {
		// The moved marker only lasts for the match check of the frame the swap ended in.
		if (movedA != null)
			movedA.flagBits &= ~0x100;
		if (movedB != null)
			movedB.flagBits &= ~0x100;
		movedA = movedB = null;

		if (phase != 0)
			runMove();
		else if (CCMaze.inputEnabled && CCMaze.IsRun() && !CCExec_NoMove.settling && CCExec_Equip.ctrl == null)
			readTouch();
		else {
			selRow = selCol = -1;
			dragging = false;
		}
		if (selRow != -1 && !canPick(selRow, selCol)) { // 选中的宝石已经不能交换
			selRow = selCol = -1;
			dragging = false;
		}
		if (selRow != -1)
			Gbd.canvas.writeSprite(553, CCMaze.getCell_CX(selCol) + CCExec_Scr.scrollX,
					CCMaze.getCell_CY(selRow), 2);
		// Re-armed every frame; pause, reshuffle and the star tip clear it again.
		CCMaze.inputEnabled = true;
	}

	public final void readTouch() {
		if (CCTouch.chkTouchDown()) {
			int x = CCTouch.getTouchDown_X();
			int y = CCTouch.getTouchDown_Y();
			int r = CCMaze.getCell_Row(y);
			int c = CCMaze.getCell_Col(x);
			dragging = false;
			// A tap on a neighbour of the selected jewel swaps the two.
			if (selRow != -1 && isNeighbour(selRow, selCol, r, c)) {
				trySwap(selRow, selCol, r, c);
				return;
			}
			selRow = selCol = -1;
			if (canPick(r, c)) {
				selRow = r;
				selCol = c;
				dragging = true;
			}
		}
		if (dragging && CCTouch.chkTouchMove())
			dragTo(CCTouch.getTouchMove_X(), CCTouch.getTouchMove_Y());
		if (dragging && CCTouch.chkTouchUp()) {
			dragTo(CCTouch.getTouchUp_X(), CCTouch.getTouchUp_Y());
			dragging = false;
		}
	}

	// Half a cell away from the selected centre picks the neighbour in that direction.
	public final void dragTo(int x, int y) {
		int dx = x - CCMaze.getCell_CX(selCol);
		int dy = y - CCMaze.getCell_CY(selRow);
		if (Math.abs(dx) < 28 && Math.abs(dy) < 28)
			return;
		dragging = false;
		if (Math.abs(dx) >= Math.abs(dy))
			trySwap(selRow, selCol, selRow, selCol + (dx > 0 ? 1 : -1));
		else
			trySwap(selRow, selCol, selRow + (dy > 0 ? 1 : -1), selCol);
	}

	public final boolean isNeighbour(int r1, int c1, int r2, int c2) {
		return Math.abs(r1 - r2) + Math.abs(c1 - c2) == 1;
	}

	// A resting jewel that is neither iced nor locked; in the tutorial only the highlighted cells.
	public final boolean canPick(int r, int c) {
		if (CCMaze.getCellType(r, c, true, true) == -1)
			return false;
		if (CCMaze.getCellCtrl(r, c) != 3)
			return false;
		if (CCExec_Help.isHelp() && !maze.helpExec.isHighlighted(r, c))
			return false;
		return true;
	}

	public final boolean trySwap(int r1, int c1, int r2, int c2) {
		selRow = selCol = -1;
		if (!isNeighbour(r1, c1, r2, c2) || !canPick(r1, c1) || !canPick(r2, c2))
			return false;
		row1 = r1;
		col1 = c1;
		row2 = r2;
		col2 = c2;
		jewelA = CCMaze.jewelBoard[r1][c1];
		jewelB = CCMaze.jewelBoard[r2][c2];
		jewelA.setState(4);
		jewelB.setState(4);
		maze.swapJewels(r1, c1, r2, c2);
		phase = 1;
		CCMedia.PlaySound(6);
		return true;
	}

	// Moves the sprite toward the cell of the pair that now holds it; true once it is there.
	public final boolean moveTo(CCJewels j) {
		int r = CCMaze.jewelBoard[row1][col1] == j ? row1 : row2;
		int c = CCMaze.jewelBoard[row1][col1] == j ? col1 : col2;
		int step = CCPUB.getDeltaTime_H(8);
		j.sprite.mXVal += (float) CCPUB.getOffset(j.sprite.mXVal, CCMaze.getCell_CX(c), step);
		j.sprite.mYVal += (float) CCPUB.getOffset(j.sprite.mYVal, CCMaze.getCell_CY(r), step);
		return j.sprite.mXVal == CCMaze.getCell_CX(c) && j.sprite.mYVal == CCMaze.getCell_CY(r);
	}

	public final void runMove() {
		// The level may have ended or been shuffled away under the swap.
		boolean held = (CCMaze.jewelBoard[row1][col1] == jewelA && CCMaze.jewelBoard[row2][col2] == jewelB)
				|| (CCMaze.jewelBoard[row1][col1] == jewelB && CCMaze.jewelBoard[row2][col2] == jewelA);
		if (!held || jewelA.state != 4 || jewelB.state != 4) {
			if (jewelA.state == 4)
				jewelA.setState(3);
			if (jewelB.state == 4)
				jewelB.setState(3);
			phase = 0;
			return;
		}
		boolean a = moveTo(jewelA);
		if (!moveTo(jewelB) || !a)
			return;
		if (phase == 2) { // 换回完成
			jewelA.setState(3);
			jewelB.setState(3);
			phase = 0;
			return;
		}
		boolean magicA = jewelA.type == 8 && !CCJewels.IsNoMatch(jewelB.type);
		boolean magicB = jewelB.type == 8 && !CCJewels.IsNoMatch(jewelA.type);
		if (!hasMatchAt(row1, col1) && !hasMatchAt(row2, col2) && !magicA && !magicB) {
			maze.swapJewels(row1, col1, row2, col2); // 没有消除，换回
			phase = 2;
			return;
		}
		phase = 0;
		jewelA.setState(3);
		jewelB.setState(3);
		jewelA.flagBits |= 0x100;
		jewelB.flagBits |= 0x100;
		movedA = jewelA;
		movedB = jewelB;
		maze.hintChecker.init();
		if (magicA)
			maze.magicExec.activateMagic(jewelA, jewelB.type);
		else if (magicB)
			maze.magicExec.activateMagic(jewelB, jewelA.type);
		if (CCExec_Help.isHelp()) // 教程的交换完成，结束教程
			CCExec_Help.setFlag(false);
	}

	// Whether the jewel at (r, c) is in a line of three or more of its type; types only, as the
	// reshuffle calls it between instant swaps.
	public boolean hasMatchAt(int r, int c) {
		int t = CCMaze.getCellType(r, c, true, false);
		if (t == -1 || CCJewels.IsNoMatch(t))
			return false;
		int n = 1;
		for (int i = c - 1; CCMaze.getCellType(r, i, true, false) == t; i--)
			n++;
		for (int i = c + 1; CCMaze.getCellType(r, i, true, false) == t; i++)
			n++;
		if (n >= 3)
			return true;
		n = 1;
		for (int i = r - 1; CCMaze.getCellType(i, c, true, false) == t; i--)
			n++;
		for (int i = r + 1; CCMaze.getCellType(i, c, true, false) == t; i++)
			n++;
		return n >= 3;
	}
}
