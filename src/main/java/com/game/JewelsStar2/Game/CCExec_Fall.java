/*
 * Moves jewels on the shared board under gravity, one step per frame. Run waits out fallDelay,
 * then, when fallEnabled is set, scans rows from the bottom up. Each jewel's sprite moves
 * according to its cell control: 0 and 3 fall straight by 8 units, 1 moves down and left by 6, 2
 * moves down and right by 6. When a sprite reaches its cell centre, it either swaps into the empty
 * cell below or snaps in place and may slide diagonally into a gap under a blocker. handled
 * records landing rows claimed this pass, so jewels higher up stop above them.
 */
package com.game.JewelsStar2.Game;

import com.game.JewelsStar2.Function.CCMedia;
import com.game.JewelsStar2.Function.CCPUB;

public class CCExec_Fall {
	public CCExec_Fall(CCMaze maze) {
		this.maze = maze;
		// Keeps the board array reference taken at construction.
		jewels = CCMaze.jewelBoard;
		handled = new boolean[10][8];
	}

	public boolean[][] handled;
	public CCJewels[][] jewels;
	public CCMaze maze;
	public int col;
	public int row;

	public final void Init() {
		// Uses the row and col fields as loop counters, which Run overwrites afterwards.
		for (row = CCMaze.rowStart; row < CCMaze.rowEnd; row++) {
			for (col = CCMaze.colStart; col < CCMaze.colEnd; col++) {
				handled[row][col] = false;
			}
		}
		CCMaze.jewelLanded = false;
	}

	public void Run() {
		if (CCMaze.fallDelay > 0) {
			// Counts the delay down by scaled frame time and skips the whole pass until it runs
			// out.
			CCMaze.fallDelay -= CCPUB.getDeltaTime_H(1);
			return;
		}
		CCMaze.jewelLanded = false;
		if (CCMaze.fallEnabled) {
			Init();

			for (int dr = CCMaze.rowStart; dr < CCMaze.rowEnd; dr++) {
				for (col = CCMaze.colStart; col < CCMaze.colEnd; col++) {
					// walk the rows from the bottom up
					row = (CCMaze.rowEnd - 1) - dr + CCMaze.rowStart;
					if (jewels[row][col] == null) {
						continue;
					}
					// Claiming the landing row makes the next jewel up in this column land one row
					// higher.
					int gr = findLandingRow(row, col, row);
					handled[gr][col] = true;
					int ctrl = CCMaze.getCellCtrl(row, col);
					switch (ctrl) {
					case 1:
						jewels[row][col].sprite.mYVal += CCPUB
								.getDeltaTime_H(6);
						jewels[row][col].sprite.mXVal -= CCPUB
								.getDeltaTime_H(6);
						if (jewels[row][col].sprite.mYVal >= CCMaze
								.getCell_CY(row)) {
							// When the jewel is on the bottom row, has a jewel below it, or has
							// reached its landing centre, it tries to keep sliding left unless its
							// cell is locked. Otherwise it snaps and falls straight in later
							// passes.
							if (row == CCMaze.rowEnd - 1
									|| (jewels[row + 1][col] != null || jewels[row][col].sprite
											.mYVal >= CCMaze.getCell_CY(gr))) {
								if (!CCExec_Scr.IsScrLock(row, col)
										&& tryFallLeft(row, col)) {
									break;
								}
							}
							landAt(row, col);
						}
						break;
					case 2:
						jewels[row][col].sprite.mYVal += CCPUB
								.getDeltaTime_H(6);
						jewels[row][col].sprite.mXVal += CCPUB
								.getDeltaTime_H(6);
						if (jewels[row][col].sprite.mYVal >= CCMaze
								.getCell_CY(row)) {
							if (row == CCMaze.rowEnd - 1
									|| (jewels[row + 1][col] != null || jewels[row][col].sprite
											.mYVal >= CCMaze.getCell_CY(gr))) {
								if (!CCExec_Scr.IsScrLock(row, col)
										&& tryFallRight(row, col)) {
									break;
								}
							}
							landAt(row, col);
						}
						break;
					case 3:
					case 0:
						jewels[row][col].setState(0);
						jewels[row][col].sprite.mYVal += CCPUB
								.getDeltaTime_H(8);
						if (jewels[row][col].sprite.mYVal >= CCMaze
								.getCell_CY(row)) {
							// When the cell below is empty and the landing centre is not yet
							// reached, the jewel moves down one row and keeps its sprite y so the
							// motion continues. Otherwise it lands; bounce and sound follow only
							// from control 0, and then a right slide is tried before a left one.
							if (row != CCMaze.rowEnd - 1
									&& (jewels[row + 1][col] == null && jewels[row][col].sprite
											.mYVal < CCMaze.getCell_CY(gr))) {
								maze.swapJewels(row, col, row + 1, col);
							} else {
								landAt(row, col);
								if (ctrl == 0) {
									jewels[row][col].startBounce();
									CCMaze.jewelLanded = true;
									CCMedia.PlaySound(9);
								}
								if (!CCExec_Scr.IsScrLock(row, col)
										&& !tryFallRight(row, col)) {
									tryFallLeft(row, col);
								}
							}
						}
						break;
					}
				}

			}

		}
		// Set after every pass, so clearing fallEnabled beforehand skips only one scan.
		CCMaze.fallEnabled = true;
	}

	public final void landAt(int r, int c) {
		jewels[r][c].sprite.mYVal = CCMaze.getCell_CY(r);
		jewels[r][c].sprite.mXVal = CCMaze.getCell_CX(c);
		jewels[r][c].setState(3);
	}

	public void swapHandled(int r1, int c1, int r2, int c2) {
		boolean held = handled[r1][c1];
		handled[r1][c1] = handled[r2][c2];
		handled[r2][c2] = held;
	}

	/**
	 * Scans down from r, skipping null cells. The scan stops before a handled, stone, mucus or
	 * wall cell, and a lock cell is included as the landing. For example, from row 2 with row 3
	 * free and row 4 handled, it returns 3. It returns curRow when the next cell blocks.
	 */
	public int findLandingRow(int r, int c, int curRow) {
		int landing = curRow;
		for (; r < CCMaze.rowEnd; r++) {
			if (CCExec_Scr.IsScrNull(r, c)) {
				continue;
			}
			if (handled[r][c]) {
				break;
			}
			if (CCExec_Scr.IsScrStone(r, c)) {
				break;
			}
			if (CCExec_Scr.IsScrMucus(r, c)) {
				break;
			}
			if (CCExec_Scr.IsScrWall(r, c)) {
				break;
			}
			if (CCExec_Scr.IsScrLock(r, c)) {
				landing = r;
				break;
			}
			landing = r;
		}
		return landing;
	}

	/**
	 * The target must be in bounds, empty and valid. The scan then walks up the column: a stone,
	 * mucus, lock or wall met before any jewel returns true, because nothing can fill the gap from
	 * above. Meeting a jewel first, or running past row 0, returns false.
	 */
	public boolean canFallTo(int r, int c) {
		if (r < 0 || r > CCMaze.rowEnd - 1) {
			return false;
		} else if (c < 0 || c > CCMaze.colEnd - 1) {
			return false;
		} else if (jewels[r][c] != null) {
			return false;
		}

		if (!CCExec_Scr.IsScrValid(r, c)) {
			return false;
		}

		do {
			r = r - 1;

			if (r < 0) {
				return false;
			}
			if (CCExec_Scr.IsScrStone(r, c)) {
				return true;
			}
			if (CCExec_Scr.IsScrMucus(r, c)) {
				return true;
			}
			if (CCExec_Scr.IsScrLock(r, c)) {
				return true;
			}
			if (CCExec_Scr.IsScrWall(r, c)) {
				return true;
			}
		} while (jewels[r][c] == null);

		return false;
	}

	public final boolean tryFallLeft(int r1, int c1) {
		int r = r1 + 1;
		int c = c1 - 1;
		if (canFallTo(r, c)) {
			// The direction state is set before the swap so the moved jewel carries it.
			// swapHandled keeps the claims with their cells.
			jewels[r1][c1].setState(1);
			maze.swapJewels(r1, c1, r, c);
			swapHandled(r1, c1, r, c);
			return true;
		}
		return false;
	}

	public final boolean tryFallRight(int r1, int c1) {
		int r = r1 + 1;
		int c = c1 + 1;
		if (canFallTo(r, c)) {
			jewels[r1][c1].setState(2);
			maze.swapJewels(r1, c1, r, c);
			swapHandled(r1, c1, r, c);
			return true;
		}
		return false;
	}

}
