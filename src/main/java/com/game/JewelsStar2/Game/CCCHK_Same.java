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


	public final void markFlag(int col, int row, int type) {
		maze.jewelBoard[col][row].flagBits |= type;
		// Flags 128 and 64 also queue a thunder effect of kind 2 or 1.
		if (type == 128) CCExec_RanBlitz.setMakeRanThunder(2);
		if (type == 64) CCExec_RanBlitz.setMakeRanThunder(1);
	}

	public void update() {
		scanAll();
	}

	// Pass 7 scans along rows, pass 8 along columns
	public final void scanAll() {
		scanPass = 7;
		// checkRun moves curCol and curRow itself, so the loop continues from where the run
		// stopped. A run is not rescanned from its inner cells.
		for (curCol = CCMaze.rowStart; curCol < CCMaze.rowEnd; curCol++)
			for (curRow = CCMaze.colStart; curRow < CCMaze.colEnd; curRow++) {
				flags = 0;
				runLength = 0;
				runType = -1;
				checkRun();
			}
		scanPass = 8;
		for (curRow = CCMaze.colStart; curRow < CCMaze.colEnd; curRow++)
			for (curCol = CCMaze.rowStart; curCol < CCMaze.rowEnd; curCol++) {
				flags = 0;
				runLength = 0;
				runType = -1;
				checkRun();
			}
	}


	public int getTypeAt(int col, int row) {
		if (maze.getCellType(col, row, true, false) == -1) return -1;
		if (maze.jewelBoard[col][row].state != 3) return -1;
		return maze.jewelBoard[col][row].type;

	}

	public final boolean advanceScan() {
		if (scanPass == 7 && curRow < CCMaze.colEnd - 1) {
			curRow++;
			return true;
		}
		if (scanPass == 8 && curCol < CCMaze.rowEnd - 1) {
			curCol++;
			return true;
		}
		return false;
	}

	public final void accumulateFlags(int col, int row) {
		// A cell already marked by the other pass sets both bits 2 and 4 in flags, which means the
		// run crosses an earlier run.
		if (scanPass == 7 && (maze.jewelBoard[col][row].flagBits & 4) == 4) {
			flags |= 6;
		}
		if (scanPass == 8 && (maze.jewelBoard[col][row].flagBits & 2) == 2) {
			flags |= 6;
		}
		if ((maze.jewelBoard[col][row].flagBits & 1 << 8) == 1 << 8) {

			flags |= 1 << 8;

		}
	}

	public final boolean retreatScan() {
		if (scanPass == 7 && curRow >= 1) {
			curRow--;
			return true;
		}
		if (scanPass == 8 && curCol >= 1) {
			curCol--;
			return true;
		}
		return false;
	}

	public final void markSameRun(int col, int row) {
		if (scanPass == 7) maze.jewelBoard[col][row].flagBits |= 2;
		if (scanPass == 8) maze.jewelBoard[col][row].flagBits |= 4;
	}

	// Recursively follows a run of equal jewels and marks it once it reaches three
	public final void checkRun() {
		// Position and length are saved before recursion changes the shared fields. l == 0
		// identifies the first cell of the run.
		int col = curCol;
		int row = curRow;
		int l = runLength;
		int type = getTypeAt(curCol, curRow);

		if (CCJewels.IsNoMatch(type)) return;

		if (runType == -1) runType = type;

		if (type == -1) return;

		if (runType != type) {
			// The cursor steps back so that the scan loop's increment lands on the mismatching
			// cell, which then starts the next run.
			retreatScan();
			return;
		}
		if (maze.getCellCtrl(curCol, curRow) != 3) return;

		runLength++;
		accumulateFlags(curCol, curRow);

		if (advanceScan()) checkRun();

		// After recursion unwinds, runLength is the full run length at every cell, so every cell
		// of a run of three or more gets marked.
		if (runLength >= 3) {
			markSameRun(col, row);
			// Runs that cross an earlier run do not score again. onHit fires once per run, at the
			// first cell.
			if ((flags & 6) != 6) {
				comboCount = CCExec_Combo.getComboCount();
				CCExec_Score.setJewelsCombo(col, row, comboCount);
				if (l == 0) {
					maze.comboExec.onHit();
				}
			}
		} else {
			return;
		}

		if (maze.jewelBoard[col][row].effectKind == 1)
			return;
		if (maze.jewelBoard[col][row].effectKind == 3)
			return;
		if (maze.jewelBoard[col][row].effectKind == 4)
			return;
		if (maze.jewelBoard[col][row].effectKind == 5)
			return;

        // Only the first cell gets the flag, unless the run holds cells with bit 256. In that case
        // those cells get it instead. For a run of 4 starting at row 2, row 2 gets flag 64.
        if (runLength >= 5) {
			if ((flags & 1 << 8) == 1 << 8) {
				if ((maze.jewelBoard[col][row].flagBits & 1 << 8) == 1 << 8)
					markFlag(col, row, 128);
				return;
			}
			if (l == 0) {
				markFlag(col, row, 128);
			}
			return;
		}

		if (runLength == 4) {
			if ((flags & 1 << 8) == 1 << 8) {
				if ((maze.jewelBoard[col][row].flagBits & 1 << 8) == 1 << 8)
					markFlag(col, row, 64);
				return;
			}
			if (l == 0) {
				markFlag(col, row, 64);
			}
			return;
		}
		// For a run of three, only the cell where both runs cross gets 128.
		if ((flags & 6) == 6 && (maze.jewelBoard[col][row].flagBits & 6) == 6)
			markFlag(col, row, 128);

		return;
	}

}
