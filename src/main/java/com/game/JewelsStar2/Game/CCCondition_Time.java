/*
 * Keeps the level's countdown by the wall clock and draws its bar. Run is the per-frame entry. It
 * moves bonus time into the clock, sets the blink flags, subtracts the real milliseconds since the
 * last tick unless paused, draws, and then clears paused. Running out sets CCMaze.isShuffling and
 * counts a timeout for the level, and repeated timeouts make the next Init add seconds.
 */
package com.game.JewelsStar2.Game;

import com.game.JewelsStar2.Data.CCGame;
import com.game.JewelsStar2.Function.CCMedia;
import com.game.JewelsStar2.Function.CCPUB;
import com.rabbit.gbd.Gbd;

public class CCCondition_Time {

	public static long totalTime = 0;
	public static long timeLeft = 0;
	public static long prizeRemaining = 0;
	public static long propTime = 0;
	public static int timePos;

	public static long pauseStartMillis = 0;
	public static long lastTickMillis = 0;

	public static long soundTimer = 0;

	public static long lastDiff = 0;
	public static long diffChangeCount = 0;
	public static long compensateTime = 0;

	public static boolean paused = false;
	public static boolean blinkPrize = false;
	public static boolean blinkWarning = false;

	public CCCondition_Time() {
		Init();
		ResetDiff();
	}

	// Transfers bonus time into the clock in 100 ms steps
	public static void ExecPrize() {
		if (!CCMaze.IsRun())
			return;
		if (prizeRemaining > 0) {
			// A GetPrize grant of 7000 drains over 70 calls. RunTime cuts off any time above
			// totalTime.
			prizeRemaining -= 100;
			timeLeft += 100;
		}
	}

	public static void ExecPrompt() {
		blinkPrize = false;
		blinkWarning = false;
		if (CCMaze.isStopped)
			return;
		if (CCMaze.isShuffling)
			return;
		if (paused)
			return;
		if (prizeRemaining > 0) {
			// True on ticks 5 to 7 of every 8 while bonus time drains. The warning below is true
			// on ticks 9 to 15 of every 16 once under 15 s.
			if (CCGame.tickCount % (2 * 4) > 4) {
				blinkPrize = true;
			}
			return;
		} else if (timeLeft >= 15 * 1000)
		{
			return;
		}
		if (CCGame.tickCount % (2 * 8) > 8) {
			blinkWarning = true;
		}
		if (timeLeft >= 10 * 1000) {
			return;
		}
		// Under 10 s, sound 18 plays each time the delta-scaled timer passes 24.
		soundTimer += CCPUB.getDeltaTime_H(1);
		if (soundTimer > 24) {
			soundTimer = 0;
			CCMedia.PlaySound(18);
		}
	}

	// Extra time granted after repeated timeouts on the same level
	public static long GetCompensate() {
		// Timeouts on the current level give 5 s for 1 or 2 timeouts, 10 s for 3 or 4, and 15 s
		// from 5 on.
		compensateTime = 0;
		if (diffChangeCount >= 1) {
			compensateTime = 5000L;
		}
		if (diffChangeCount >= 3) {
			compensateTime = 10000L;
		}
		if (diffChangeCount >= 5) {
			compensateTime = 15000L;
		}

		return compensateTime;
	}

	public static void GetPrize() {
		if (!CCMaze.IsRun())
			return;

		int inc = 7000;
		prizeRemaining += inc;
		propTime += inc;
	}

	public static float GetTimeRate() {
		return (float) timeLeft / (float) totalTime;
	}

	public static void Init() {
		timePos = 0;
		totalTime = 0;
		timeLeft = 0;
		prizeRemaining = 0;
		propTime = 0;
		pauseStartMillis = 0;
		lastTickMillis = 0;
		soundTimer = 0;
		paused = false;
		blinkPrize = false;
		blinkWarning = false;

		long compensate = GetCompensate();
		// The base times by world are 270 s, 300 s and 480 s. Any other world leaves totalTime at 0.
		switch (CCGame.world) {
		case 0:
			setTime((long) (compensate + 270000.0F));
			break;
		case 1:
			setTime((long) (compensate + 300000.0F));
			break;
		case 2:
			setTime((long) (compensate + 480000.0F));
			break;
		}

	}

	public static void PauseTime() {
		paused = true;
	}

	public static void RecordDiff() {
		// A timeout on a different level restarts the count, so the first timeout on a level
		// leaves it at 1 and the next Init adds 5 s.
		if (CCGame.level != lastDiff) {
			ResetDiff();
			lastDiff = CCGame.level;
		}
		diffChangeCount++;
	}

	public static void ResetDiff() {
		lastDiff = -1;
		diffChangeCount = 0;
		compensateTime = 0;
	}

	public static void ResumeTime() {
		// Setting both stamps to now keeps paused time from being subtracted on the next running
		// tick.
		pauseStartMillis = System.currentTimeMillis();
		lastTickMillis = System.currentTimeMillis();
	}

	public static void Run() {
		ExecPrize();
		ExecPrompt();
		RunTime();
		drawTimer();
		// A pause lasts for one Run, so PauseTime must be called again before each Run to stay
		// paused.
		paused = false;
	}

	public static void RunTime() {
		if (CCGame.gameState != 5) {
			PauseTime();
		}
		if (CCGame.gameState != 5) {
			if (!(CCMaze.IsRun())) {
				PauseTime();
			}
		}

		if (paused) {
			ResumeTime();
			return;
		}
		pauseStartMillis  = System.currentTimeMillis();
		timeLeft -= pauseStartMillis - lastTickMillis;

		if (timeLeft > totalTime) {
			timeLeft = totalTime;
		}

		if (timeLeft < 0) {
			timeLeft = 0;
			// isShuffling makes the sound and the timeout count happen once per run-out.
			if (!CCMaze.isShuffling) {
				CCMaze.isShuffling = true;
				CCMedia.PlaySound(8);
				RecordDiff();
			}
		}
		lastTickMillis = pauseStartMillis;
	}

	public static int getPastTime() {
		// The difference is cast and then divided, giving whole seconds: 270000 - 265500 = 4500 ms
		// gives 4.
		return (int) (totalTime - timeLeft) / 1000;

	}

	public static int getPropTime() {
		return (int) (propTime / 1000);
	}

	public static long getTime() {
		return timeLeft;
	}

	public static void drawTimer() {
		Gbd.canvas.writeSprite(200, 65, timePos, 4);
		Gbd.canvas.writeSprite(201, 116, timePos, 4);
		float rate = GetTimeRate();
		CCPUB.ShowActCut_R(202, 116, timePos, 4, rate);
		if (blinkPrize) {
			CCPUB.ShowActCut_R(203, 116, timePos, 4, rate);
		}

		if (blinkWarning) {
			Gbd.canvas.writeSprite(204, 116, timePos, 4);
		}
	}

	public static void setPos(int x, int pos) {
		// x is ignored, and only pos is kept.
		timePos = pos;
	}

	public static void setTime(long time) {
		CCCondition_Time.totalTime = time;
		CCCondition_Time.timeLeft = totalTime;
		ResumeTime();
	}

	public static float GetTimeRate(int diff) {
		// Gives diff seconds as a share of totalTime, capped at 1: diff 27 with 270000 ms gives
		// 0.1.
		float rate = ((float) (diff * 1000) / (float) totalTime);

		if (rate >= 1) {
			return 1f;
		}

		return rate;

	}

}
