/*
 * Finds a swap that would form a line of three and wobbles the two jewels of that swap once the
 * player has been idle. update runs each frame in this order: checkHintValid drops the hint while
 * the board moves or either cell changes, promptNoMove searches once timer reaches maxTimer,
 * applyRotation turns both sprites once timer reaches hintDelay, and timer then advances by the
 * frame delta. init is the reset path. It zeroes both sprites' rotation, clears active and sets
 * the coordinates to -1.
 */
package com.game.JewelsStar2.Game;

import com.game.JewelsStar2.CCGameRenderer;
import com.game.JewelsStar2.Data.CCGame;
import com.game.JewelsStar2.Function.CCPUB;

public class CCCHK_Hint {
	public boolean active;

	public int firstX;
	public int firstY;
	public int secondX;
	public int secondY;

	public int timer;

	public boolean blockedUp;
	public boolean blockedDown;
	public boolean blockedLeft;
	public boolean blockedRight;

	public int typeUp;
	public int typeDown;
	public int typeLeft;
	public int typeRight;
	public int typeUpFar;
	public int typeDownFar;
	public int typeLeftFar;
	public int typeRightFar;

	public float angle;
	public float rotation;
	public final int maxTimer = 60;
	public final int hintDelay;
	public final float rotationRange;
	public final float rotationSpeed;

	public CCMaze maze;
	public CCCHK_Hint(CCMaze maze) {
		hintDelay = 300;
		rotationRange = 32f;
		rotationSpeed = 1.2f;
		this.maze = maze;
	}

	// Cells outside the board count as locked
	public boolean IsScrLock(int col, int row) {
		// col is checked against maze.rowEnd and row against maze.colEnd. col is the first
		// jewelBoard index throughout this class.
		if (col < 0 || col >= maze.rowEnd || row < 0 || row >= maze.colEnd)
			return true;
		return CCExec_Scr.IsScrLock(col, row);
	}

	public final void checkHintValid() {
		// A moving board, a stopped maze or settling discards the hint and restarts the idle timer
		// from 0.
		if (!CCMaze.IsAllWaiting() || !CCMaze.IsRun() || CCExec_NoMove.settling) {
			init();
		}
		if (active) {
			// After init, active is false, so applyRotation later in the same update skips the
			// sprites.
			if (maze.jewelBoard[firstX][firstY] == null) { init(); return; }
			if (maze.jewelBoard[secondX][secondY] == null) { init(); return; }
			if (!CCExec_Scr.IsScrNoCtrl(firstX, firstY)) { init(); return; }
			if (!CCExec_Scr.IsScrNoCtrl(secondX, secondY)) { init(); return; }
		}
	}

	public final void promptNoMove() {
		if (active) return;
		// When no pair is found, the search repeats every frame because neither active nor timer
		// changes. In game state 5, each failed search also adds cell effect 31.
		if (timer < maxTimer) return;
		if (findHintPair()) return;
		if (CCGame.gameState==5) {
			CCGameRenderer.effectMgr.addCellEffect(31,0,0);
		}

	}

	public void restartHint() {
		timer = maxTimer;
		// The second assignment wins, so timer ends at hintDelay and a hint starts wobbling on the
		// next applyRotation.
		timer = hintDelay;
		if (active) {
			return;
		}
		findHintPair();
	}

	// Wobbles the hinted jewels back and forth
	public final void updateRotation() {
		// A triangle wave between -16 and 16 with period 64: angle 16 (the init value) gives 0, 32
		// gives -16, 48 gives 0 and 64 gives 16 again.
		rotation = Math.abs(angle % 64 - 32) - 16;
		angle += CCPUB.getDeltaTime_H(rotationSpeed);
	}

	public void setHint(int x1, int y1, int x2, int y2) {
		active = true;
		firstX = x1;
		firstY = y1;
		secondX = x2;
		secondY = y2;
	}

	public void setHintAndRestart(int x1, int y1, int x2, int y2) {
		active = true;
		firstX = x1;
		firstY = y1;
		secondX = x2;
		secondY = y2;
		timer = maxTimer;
		timer = hintDelay;
	}

	// Scans the 10x8 area from a random starting cell
	public final boolean findHintPair() {
		// The random offsets wrap modulo 10 and 8, so every one of the 80 cells is still tried
		// once. For example, startCol 7 and col 5 give x = 2 + CCMaze.rowStart. The first match
		// found is kept.
		int startCol = CCPUB.Random(10);
		int startRow = CCPUB.Random(8);

		for (int col = 0; col < 10; col++) {
			for (int row = 0; row < 8; row++) {
				int x = (startCol + col) % 10 + CCMaze.rowStart;
				int y = (startRow + row) % 8 + CCMaze.colStart;
				if (tryMatchAt(x, y)) return true;
			}
		}
		return false;
	}

	public void update() {
		checkHintValid();
		promptNoMove();
		applyRotation();

		// Timer grows only while below hintDelay, so it settles at or just above it.
		if (timer < hintDelay) timer += CCPUB.getDeltaTime_H(1);
	}

	public final void applyRotation() {
		if (!active) return;
		if (timer < hintDelay) return;
		updateRotation();

		maze.jewelBoard[firstX][firstY].sprite.mRotation = rotation;
		maze.jewelBoard[secondX][secondY].sprite.mRotation = rotation;
	}

	/**
	 * getHintType gives -1 for any cell that cannot take part, so -1 never counts as a match. Only
	 * the swap partner's lock is tested before a pair is proposed.
	 */
	public final boolean tryMatchAt(int col, int row) {
		int centerType = maze.getCellType(col, row, true, true);
		if (centerType == -1) return false;

		blockedUp = IsScrLock(col, row - 1);
		blockedDown = IsScrLock(col, row + 1);
		blockedLeft = IsScrLock(col - 1, row);
		blockedRight = IsScrLock(col + 1, row);

		typeUp = getHintType(col, row - 1);
		typeDown = getHintType(col, row + 1);
		typeLeft = getHintType(col - 1, row);
		typeRight = getHintType(col + 1, row);

		typeUpFar = getHintType(col, row - 2);
		typeDownFar = getHintType(col, row + 2);
		typeLeftFar = getHintType(col - 2, row);
		typeRightFar = getHintType(col + 2, row);


		// A center of type 8 swaps with any usable, unlocked neighbour, whatever its type.
		if (centerType == 8) {
			if (typeUp != -1 && !blockedUp) { setHint(col, row, col, row - 1); return true; }
			if (typeDown != -1 && !blockedDown) { setHint(col, row, col, row + 1); return true; }
			if (typeLeft != -1 && !blockedLeft) { setHint(col, row, col - 1, row); return true; }
			if (typeRight != -1 && !blockedRight) { setHint(col, row, col + 1, row); return true; }
		}

		// When up, down and left are equal, swapping with left puts the left jewel in the center
		// and completes the vertical up-center-down three. The next three blocks mirror this.
		if (typeUp != -1 && typeUp == typeDown && typeUp == typeLeft) {
			if (!blockedLeft) { setHint(col, row, col - 1, row); return true; }
		}

		if (typeUp != -1 && typeUp == typeDown && typeUp == typeRight) {
			if (!blockedRight) { setHint(col, row, col + 1, row); return true; }
		}

		if (typeLeft != -1 && typeLeft == typeRight && typeLeft == typeUp) {
			if (!blockedUp) { setHint(col, row, col, row - 1); return true; }
		}

		if (typeLeft != -1 && typeLeft == typeRight && typeLeft == typeDown) {
			if (!blockedDown) { setHint(col, row, col, row + 1); return true; }
		}

		// Two equal jewels above the center: bringing a matching jewel in from below, left or
		// right makes center, up and up-far a three. The next three blocks do the same for the
		// other directions.
		if (typeUp == typeUpFar && typeUp != -1) {
			if (typeUp == typeDown && !blockedDown) { setHint(col, row, col, row + 1); return true; }
			if (typeUp == typeLeft && !blockedLeft) { setHint(col, row, col - 1, row); return true; }
			if (typeUp == typeRight && !blockedRight) { setHint(col, row, col + 1, row); return true; }
		}

		if (typeDown == typeDownFar && typeDown != -1) {
			if (typeDown == typeUp && !blockedUp) { setHint(col, row, col, row - 1); return true; }
			if (typeDown == typeLeft && !blockedLeft) { setHint(col, row, col - 1, row); return true; }
			if (typeDown == typeRight && !blockedRight) { setHint(col, row, col + 1, row); return true; }
		}

		if (typeLeft == typeLeftFar && typeLeft != -1) {
			if (typeLeft == typeRight && !blockedRight) { setHint(col, row, col + 1, row); return true; }
			if (typeLeft == typeUp && !blockedUp) { setHint(col, row, col, row - 1); return true; }
			if (typeLeft == typeDown && !blockedDown) { setHint(col, row, col, row + 1); return true; }
		}

		if (typeRight == typeRightFar && typeRight != -1) {
			if (typeRight == typeLeft && !blockedLeft) { setHint(col, row, col - 1, row); return true; }
			if (typeRight == typeUp && !blockedUp) { setHint(col, row, col, row - 1); return true; }
			if (typeRight == typeDown && !blockedDown) { setHint(col, row, col, row + 1); return true; }
		}

		return false;
	}

	public final int getHintType(int col, int row) {
		int t = maze.getCellType(col, row, true, false);
		if (t == -1) return -1;
		if (maze.jewelBoard[col][row].state != 3) return -1;
        if (CCJewels.IsNoMatch(t)) return -1;
		return t;
	}

	public void init() {
		if (firstX != -1 && firstY != -1 && maze.jewelBoard[firstX][firstY] != null) {
			maze.jewelBoard[firstX][firstY].sprite.mRotation = 0;
		}
		if (secondX != -1 && secondY != -1 && maze.jewelBoard[secondX][secondY] != null) {
			maze.jewelBoard[secondX][secondY].sprite.mRotation = 0;
		}
		active = false;
		timer = 0;
		// An angle of 16 makes the first rotation 0, so the wobble starts upright.
		angle = rotationRange / 2;
		firstX = secondX = firstY = secondY = -1;
	}





}
