/*
 * Marks jewels in straight runs of three or more of one type and requests special jewels for long
 * or crossing runs. scanAll makes a row pass (scanPass 7) and a column pass (scanPass 8) and calls
 * checkRun from each cell. checkRun walks forward recursively through the shared curRow/curCol
 * cursor. Run cells get bit 2 in the row pass and bit 4 in the column pass.
 */
package com.game.JewelsStar2.Game;

public class CCCHK_Same {
	public int curRow;
	public int curCol;
	public int flags;
	public int runLength;
	public int runType;

	public int scanPass;

	public int comboCount;

    public CCMaze maze;

    public CCCHK_Same(CCMaze maze) {
        this.maze = maze;
    }


	public final void markFlag(int row, int col, int type) {
		maze.jewelBoard[row][col].flagBits |= type;
		if (type == 128) CCExec_RanBlitz.setMakeRanThunder(2);
		if (type == 64) CCExec_RanBlitz.setMakeRanThunder(1);
	}

	public void update() {
		scanAll();
	}

	// Pass 7 scans along rows, pass 8 along columns
	public final void scanAll() {
		scanPass = 7;
		// curRow and curCol are also checkRun's cursor, so after a run this loop resumes at the
		// cell that ended it.
		for (curRow = CCMaze.rowStart; curRow < CCMaze.rowEnd; curRow++)
			for (curCol = CCMaze.colStart; curCol < CCMaze.colEnd; curCol++) {
				flags = 0;
				runLength = 0;
				runType = -1;
				checkRun();
			}
		scanPass = 8;
		for (curCol = CCMaze.colStart; curCol < CCMaze.colEnd; curCol++)
			for (curRow = CCMaze.rowStart; curRow < CCMaze.rowEnd; curRow++) {
				flags = 0;
				runLength = 0;
				runType = -1;
				checkRun();
			}
	}


	public int getTypeAt(int row, int col) {
		if (maze.getCellType(row, col, true, false) == -1) return -1;
		if (maze.jewelBoard[row][col].state != 3) return -1;
		return maze.jewelBoard[row][col].type;

	}

	public final boolean advanceScan() {
		if (scanPass == 7 && curCol < CCMaze.colEnd - 1) {
			curCol++;
			return true;
		}
		if (scanPass == 8 && curRow < CCMaze.rowEnd - 1) {
			curRow++;
			return true;
		}
		return false;
	}

	public final void accumulateFlags(int row, int col) {
		// A cell already on a run of the other direction sets bits 2 and 4 in flags, marking this
		// run as crossing.
		if (scanPass == 7 && (maze.jewelBoard[row][col].flagBits & 4) == 4) {
			flags |= 6;
		}
		if (scanPass == 8 && (maze.jewelBoard[row][col].flagBits & 2) == 2) {
			flags |= 6;
		}
		if ((maze.jewelBoard[row][col].flagBits & 1 << 8) == 1 << 8) {

			flags |= 1 << 8;

		}
	}

	public final boolean retreatScan() {
		if (scanPass == 7 && curCol >= 1) {
			curCol--;
			return true;
		}
		if (scanPass == 8 && curRow >= 1) {
			curRow--;
			return true;
		}
		return false;
	}

	public final void markSameRun(int row, int col) {
		if (scanPass == 7) maze.jewelBoard[row][col].flagBits |= 2;
		if (scanPass == 8) maze.jewelBoard[row][col].flagBits |= 4;
	}

	// Recursively follows a run of equal jewels and marks it once it reaches three
	public final void checkRun() {
		// runLength and flags are shared, so after the recursion unwinds every frame sees the full
		// run length. l is 0 only in the frame for the run's first cell.
		int col = curCol;
		int row = curRow;
		int l = runLength;
		int type = getTypeAt(curRow, curCol);

		if (CCJewels.IsNoMatch(type)) return;

		if (runType == -1) runType = type;

		if (type == -1) return;

		if (runType != type) {
			// Steps back off the cell that broke the run. For types A A A B from col 0, the scan
			// walks to col 3, retreats to col 2, and scanAll's increment starts the next scan at
			// col 3.
			retreatScan();
			return;
		}
		if (maze.getCellCtrl(curRow, curCol) != 3) return;

		runLength++;
		accumulateFlags(curRow, curCol);

		if (advanceScan()) checkRun();

		if (runLength >= 3) {
			markSameRun(row, col);
			if ((flags & 6) != 6) {
				comboCount = CCExec_Combo.getComboCount();
				CCExec_Score.setJewelsCombo(row, col, comboCount);
				if (l == 0) {
					maze.comboExec.onHit();
				}
			}
		} else {
			return;
		}

		if (maze.jewelBoard[row][col].effectKind == 1)
			return;
		if (maze.jewelBoard[row][col].effectKind == 3)
			return;
		if (maze.jewelBoard[row][col].effectKind == 4)
			return;
		if (maze.jewelBoard[row][col].effectKind == 5)
			return;

        // A run of five or more requests bit 128, and a run of four requests bit 64. The request
        // lands on the start cell, or, if any run cell has bit 256, only on cells with that bit.
        if (runLength >= 5) {
			if ((flags & 1 << 8) == 1 << 8) {
				if ((maze.jewelBoard[row][col].flagBits & 1 << 8) == 1 << 8)
					markFlag(row, col, 128);
				return;
			}
			if (l == 0) {
				markFlag(row, col, 128);
			}
			return;
		}

		if (runLength == 4) {
			if ((flags & 1 << 8) == 1 << 8) {
				if ((maze.jewelBoard[row][col].flagBits & 1 << 8) == 1 << 8)
					markFlag(row, col, 64);
				return;
			}
			if (l == 0) {
				markFlag(row, col, 64);
			}
			return;
		}
		// A run of three makes a special only on a cell that lies on both a row run and a column
		// run.
		if ((flags & 6) == 6 && (maze.jewelBoard[row][col].flagBits & 6) == 6)
			markFlag(row, col, 128);

		return;
	}

}
