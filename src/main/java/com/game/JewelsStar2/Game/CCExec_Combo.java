/*
 * Keeps a combo counter in static fields, so every instance reads and writes the same values.
 * onHit adds one per hit, restarting from 1 when more than 2000 ms have passed since the previous
 * hit. Run is called each frame while the maze runs: after 2000 ms without a hit it drops the
 * count back to 1, and it queues a cell effect when the count rises.
 */
package com.game.JewelsStar2.Game;

import com.game.JewelsStar2.CCGameRenderer;

public class CCExec_Combo {
	public CCMaze maze;
	public static int comboCount;
	public static int lastComboCount;
	public long lastHitTime;
	public long currentHitTime;
	
	public static int getComboCount(){
		return comboCount;
	}

	public CCExec_Combo(CCMaze maze) {
		this.maze = maze;
	}

	public void Init() {
		lastComboCount = 0;
		comboCount = 1;
		currentHitTime = System.currentTimeMillis();
		lastHitTime = System.currentTimeMillis();
	}

	public void onHit() {
		currentHitTime = System.currentTimeMillis();
		// more than 2 seconds since the last hit starts a new combo
		if (currentHitTime-lastHitTime>2000) {
			comboCount = 0;
		}

		comboCount++;

		lastHitTime = currentHitTime;
	}

	public void Run() {
		if (!CCMaze.IsRun()) {
			return;
		}
		if (System.currentTimeMillis() - lastHitTime > 2000) {
			comboCount = 1;
		}

		// The effect fires only when the count grew and the previous value was at least 3; it is
		// sized from that previous value, so going from 3 to 4 passes 1.
		if (comboCount > lastComboCount) {
			if (lastComboCount >= 3) {
				CCGameRenderer.effectMgr.addCellEffect(24,
						lastComboCount -2, 0);
			}
		}

		lastComboCount = comboCount;
	}
}
