package com.game.JewelsStar2.Function;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;

import com.game.JewelsStar2.Data.CCGame;
import com.game.JewelsStar2.Data.CCNumActTBL;
import com.game.JewelsStar2.Data.CCSave;
import com.rabbit.gbd.Gbd;
import com.rabbit.gbd.utils.CCTimer;

/**
 * Shared helpers: scene state and mode requests, frame time, touch tests on sprites, number
 * drawing, sound settings and the screen shake.
 */
public class CCPUB
{
	public static final int CLICK_SLOP = 12; // a drag longer than this is no longer a click
	public static final int DASH_TIME = 16; // frames a screen shake lasts
	public static final int DASH_SIZE = 6; // its largest offset in pixels
	// Sound and music buttons: on, off and the pressed overlay.
	public static final int[] soundBtnSprites = { 539, 540, 543 };
	public static final int[] musicBtnSprites = { 541, 542, 544 };

	public static java.util.Random rand = new java.util.Random();
	public static float deltaTime = 1.0f / 60; // frame time read once per frame by RunTime
	public static float scaleTime;
	public static float scaleValue = 1.0f;
	public static int moveLastY = -1;
	public static int moveArea;
	public static int moveTotal;
	public static boolean isClick;
	public static int dashTimer;
	public static boolean pauseSCR;
	public static boolean pauseShown;

	// ---- scene state and mode ----

	// Requests a state; ExecGameState (or CCRun.applyStateChange) applies it.
	public static void setGameState(int state)
	{
		CCGame.nextGameState = state;
	}

	public static void ExecGameState()
	{
		if (CCGame.gameState != CCGame.nextGameState)
		{
			CCGame.gameState = CCGame.nextGameState;
			CCGame.stateTimer = 0;
		}
	}

	// Requests a scene; the scene fades out and hands it to CCMain.setMode.
	public static void setGameMode(int mode)
	{
		CCGame.nextGameMode = mode;
	}

	// Called first in every scene frame.
	public static void RunTime()
	{
		CCGame.tickCount++;
		// The step is read once, so a later CCTimer.setDeltaTime in the frame (the pause) does not
		// stop the buttons of that frame.
		deltaTime = CCTimer.getDeltaTime();
	}

	// Moves to the level n further on when it will open; false leaves the level as it is.
	public static boolean AddGameStage(int n)
	{
		if (!CCSave.chkStageWillOpen(CCGame.world, CCGame.level + n))
			return false;
		CCGame.level += n;
		return true;
	}

	// ---- time and numbers ----

	// An amount per 1/60 s, scaled to this frame's time.
	public static int getDeltaTime_H(int amount)
	{
		return Math.round(amount * deltaTime * 60);
	}

	public static float getDeltaTime_H(float amount)
	{
		return amount * deltaTime * 60;
	}

	public static int Random(int n)
	{
		if (n <= 0)
			return 0;
		return rand.nextInt(n);
	}

	public static boolean chkBit(int value, int bits)
	{
		return (value & bits) == bits;
	}

	// The step from cur toward target, at most speed; the last step lands exactly on target.
	public static double getOffset(double cur, double target, double speed)
	{
		double d = target - cur;
		if (Math.abs(d) <= speed)
			return d;
		return d > 0 ? speed : -speed;
	}

	// How much of a remaining count to move this frame: a tenth, at least 1.
	public static int getCountSpeed(int from, int remaining)
	{
		int d = remaining - from;
		if (d <= 0)
			return 0;
		return Math.min(d, getDeltaTime_H(d / 10 + 1));
	}

	// A triangle wave between 1 - max / 2 and 1.
	public static void ScaleRun(float max, float speed)
	{
		float half = max / 2;
		scaleTime += getDeltaTime_H(speed);
		scaleValue = Math.abs(scaleTime % max - half) - half + 1;
	}

	/**
	 * Draws a number with one sprite per digit from tbl, spacing px apart, padded with zeros to
	 * minDigits. align 1 starts at x, 5 centres on x, any other value ends at x.
	 */
	public static void ShowNum(int value, int x, int y, int spacing, int minDigits, int align, int[] tbl, int depth)
	{
		String s = Integer.toString(Math.max(value, 0));
		while (s.length() < minDigits)
			s = "0" + s;
		int n = s.length();
		int first;
		if (align == 1)
			first = x;
		else if (align == 5)
			first = x - (n - 1) * spacing / 2;
		else
			first = x - (n - 1) * spacing;
		for (int i = 0; i < n; i++)
			Gbd.canvas.writeSprite(tbl[s.charAt(i) - '0'], first + i * spacing, y, depth);
	}

	// Debug number, on top of everything.
	public static void ShowNum_Dec(int value, int x, int y)
	{
		ShowNum(value, x, y, 13, 1, 1, CCNumActTBL.digitSprites, 9);
	}

	// Draws a bar sprite shortened to rate (0..1) of its width.
	public static void ShowActCut_R(int sprite, int x, int y, int depth, float rate)
	{
		float r = Math.max(0.0f, Math.min(1.0f, rate));
		Gbd.canvas.writeSprite(sprite, x, y, depth, 1, 1, 1, 1, r, 1, 0.0f, false, false);
	}

	// ---- textures ----

	public static void loadText(String name, int slot, int depth)
	{
		Gbd.canvas.loadText(name, slot, depth);
	}

	public static void closeText(int slot)
	{
		Gbd.canvas.closeText(slot);
	}

	// ---- touch ----

	public static boolean CHKTouchDown(int sprite, int x, int y)
	{
		if (!CCTouch.chkTouchDown())
			return false;
		return Gbd.canvas.collideRectonSprite(CCTouch.getTouchDown_X(), CCTouch.getTouchDown_Y(), 2, 2, 2, 2, sprite, x, y);
	}

	public static boolean CHKTouchUp(int sprite, int x, int y)
	{
		if (!CCTouch.chkTouchUp())
			return false;
		return Gbd.canvas.collideRectonSprite(CCTouch.getTouchUp_X(), CCTouch.getTouchUp_Y(), 2, 2, 2, 2, sprite, x, y);
	}

	public static void InitTouchMove()
	{
		moveLastY = -1;
		moveArea = 0;
		moveTotal = 0;
		isClick = true;
	}

	// Reads this frame's vertical drag; getMoveArea is how far the finger went up.
	public static void CHKTouchMove_Y()
	{
		moveArea = 0;
		if (CCTouch.chkTouchDown())
		{
			moveLastY = CCTouch.getTouchDown_Y();
			moveTotal = 0;
			isClick = true;
		}
		if (CCTouch.chkTouchMove() && moveLastY != -1)
			dragTo(CCTouch.getTouchMove_Y());
		if (CCTouch.chkTouchUp() && moveLastY != -1)
		{
			dragTo(CCTouch.getTouchUp_Y());
			moveLastY = -1;
		}
	}

	public static void dragTo(int y)
	{
		moveArea += moveLastY - y;
		moveTotal += Math.abs(moveLastY - y);
		moveLastY = y;
		if (moveTotal > CLICK_SLOP)
			isClick = false;
	}

	public static int getMoveArea()
	{
		return moveArea;
	}

	// True while the current touch has not been dragged; it stays so on the frame it ends.
	public static boolean IsClick()
	{
		return isClick;
	}

	// ---- sound and music settings ----

	public static void SoundBTN(int x, int y, int depth, boolean active)
	{
		CCBTN.BTNFun(5, soundBtnSprites[CCSave.soundEnabled ? 0 : 1], soundBtnSprites[2], x, y, depth, active);
	}

	public static void MusicBTN(int x, int y, int depth, boolean active)
	{
		CCBTN.BTNFun(6, musicBtnSprites[CCSave.musicEnabled ? 0 : 1], musicBtnSprites[2], x, y, depth, active);
	}

	public static void setSoundStatus()
	{
		CCSave.soundEnabled = !CCSave.soundEnabled;
		CCMedia.setMediaState();
		CCSave.UpdataData();
	}

	public static void setMusicStatus()
	{
		CCSave.musicEnabled = !CCSave.musicEnabled;
		CCMedia.setMediaState();
		CCSave.UpdataData();
	}

	// Opens the game's store page.
	public static void Rate()
	{
		Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + Gbd.context.getPackageName()));
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		try
		{
			Gbd.context.startActivity(intent);
		}
		catch (ActivityNotFoundException e)
		{
			e.printStackTrace();
		}
	}

	// ---- pause screen and screen shake ----

	// Marks this frame as one with a window over the board.
	public static void setPauseSCR()
	{
		pauseSCR = true;
	}

	// Darkens the background while a window is shown, and restores it after.
	public static void showPauseSCR()
	{
		if (pauseSCR != pauseShown)
		{
			float c = pauseSCR ? 0.5f : 1.0f;
			Gbd.canvas.setTextColor(0, c, c, c, 1.0f);
			pauseShown = pauseSCR;
		}
		pauseSCR = false;
	}

	public static void setSceneDash()
	{
		dashTimer = DASH_TIME;
	}

	// Shakes the board while the dash lasts, then puts it back.
	public static void SceneDashCtrl()
	{
		if (dashTimer > 0)
		{
			dashTimer -= getDeltaTime_H(1);
			int size = DASH_SIZE * Math.max(dashTimer, 0) / DASH_TIME;
			CCGame.mapOffsetX = Random(2 * size + 1) - size;
			CCGame.mapOffsetY = Random(2 * size + 1) - size;
		}
		else
		{
			CCGame.mapOffsetX = 0;
			CCGame.mapOffsetY = 0;
		}
	}
}
