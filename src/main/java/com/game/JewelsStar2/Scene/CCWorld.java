/*
 * Runs the world-select menu scene: three world cards slide in from the sides, wait for a tap,
 * then slide out before switching game mode. Each frame, runFrame reads touch input and advances
 * the scene state (32 sliding in, 33 shown, 34 sliding out), then draws the cards and reacts to
 * button presses. Init must run first, because it resets the offsets and state and loads each
 * world's level count, stars and open flag from CCSave. Touch callbacks and the frame loop share
 * CCTouch under this object's lock. The mode switch waits for a fade to black in checkModeChange.
 */
package com.game.JewelsStar2.Scene;

import android.view.KeyEvent;
import android.view.MotionEvent;

import com.game.JewelsStar2.CCGameRenderer;
import com.game.JewelsStar2.CCObject;
import com.game.JewelsStar2.Data.CCDEF;
import com.game.JewelsStar2.Data.CCGame;
import com.game.JewelsStar2.Data.CCSave;
import com.game.JewelsStar2.Function.CCAd;
import com.game.JewelsStar2.Function.CCBTN;
import com.game.JewelsStar2.Function.CCMedia;
import com.game.JewelsStar2.Function.CCPUB;
import com.game.JewelsStar2.Function.CCTouch;
import com.rabbit.gbd.Gbd;
import com.rabbit.gbd.graphics.action.CCActionType;

public class CCWorld implements CCObject
{
	/**
	 * Horizontal position of the first and third cards; the middle card mirrors it as 480 minus
	 * this value.
	 */
	public int slideOffset;
	/**
	 * Vertical position of the back button, moved between hiddenPanel and shownPanel.
	 */
	public int panelOffset;
	/**
	 * Scratch flag telling CCBTN whether the button being drawn is currently pressable.
	 */
	public boolean showButtons;
	public int buttonOffsetY;
	/**
	 * Game mode handed to CCPUB.setGameMode once the slide-out ends: 5 after picking a world, 3
	 * after the back button.
	 */
	public int nextMode;
	
	/**
	 * With slideOffset at -350 the middle card sits at x = 480 - (-350) = 830, so both sides start
	 * off screen.
	 */
	public final int hiddenOffset = -350;
	public final int shownOffset = 240;
	public final int slideSpeed = 24;
	public final int hiddenPanel = 760;
	public final int shownPanel = 680;
	public final int panelSpeed = 24;
	public final int cardSpacing = 200;
	public final int worldCount = 3;
	
	/**
	 * Per-world cache filled in Init; each array is indexed by world 0 to worldCount - 1.
	 */
	public boolean[] worldLocked = new boolean[worldCount];
	public boolean[] worldStageOpen = new boolean[worldCount];
	public int[] worldRatings = new int[worldCount];
	public final int drawLayer = 5;
	public final int cardsPerRow = 3;
	public final int[] numberFont = { 395, 396, 397, 398, 399, 400, 401, 402, 403, 404 };
	public final int[] levelIcons = { 392, 393, 394 };
	public final int[] worldCardSprites = { 383, 384, 385 };
	public final int[] worldLockSprites = { -1, 406, 407 };
	
	public final void drawWorldButtons()
	{
		int worldIdx = 0;
		showButtons = false;
		// Card buttons are pressable only in state 33, so taps during either slide are ignored.
		if (CCGame.gameState == 33)
		{
			showButtons = true;
		}
		
		int depth = 3;

		// Cards are stacked 200 pixels apart at y = 300, 500 and 700, all shifted by
		// buttonOffsetY.
		int posY = 300 + buttonOffsetY;
		CCBTN.BTNFun_Up(7, 381, 382, slideOffset, posY, depth, showButtons);
		drawWorldCard(worldIdx, slideOffset, posY, depth);

		++worldIdx;
		int posX = 480 - slideOffset;
		posY = 500 + buttonOffsetY;
		CCBTN.BTNFun_Up(8, 381, 382, posX, posY, depth, showButtons);
		drawWorldCard(worldIdx, posX, posY, depth);

		++worldIdx;
		posY = 700 + buttonOffsetY;
		CCBTN.BTNFun_Up(9, 381, 382, slideOffset, posY, depth, showButtons);
		drawWorldCard(worldIdx, slideOffset, posY, depth);

		showButtons = false;
		// The back button is enabled only once its slide has landed exactly on shownPanel.
		if (panelOffset == shownPanel)
		{
			showButtons = true;
		}

		CCBTN.BTNFun(13, 389, 390, 380, panelOffset, drawLayer, showButtons);
	}

	public final void handleWorldButtons()
	{
		CCBTN.BTNRun();
		// Button ids 7, 8 and 9 map to worlds 0, 1 and 2; id 13 is the back button.
		switch (CCBTN.lastPressed)
		{
		case 7:
			nextMode = 5;
			CCGame.world = 0;
			CCPUB.setGameState(34);
			break;
			
		case 8:
		{
			// A locked world ignores the tap unless the CCDEF.unlockAll override is set.
			if (isWorldLocked(1) && !CCDEF.unlockAll)
				break;
			
			nextMode = 5;
			CCGame.world = 1;
			CCPUB.setGameState(34);
			break;
		}
		
		case 9:
		{
			if (isWorldLocked(2) && !CCDEF.unlockAll)
				break;
			
			nextMode = 5;
			CCGame.world = 2;
			CCPUB.setGameState(34);
			break;
		}
		
		case 13:
			nextMode = 3;
			CCPUB.setGameState(34);
			break;
		}
		// Clearing the id means each press is handled in one frame only.
		CCBTN.lastPressed = -1;
	}

	// True while the world is still closed: too few stars and its stage not yet opened.
	public final boolean isWorldLocked(int world)
	{
		switch (world)
		{
		case 0:
			return false;
			
		case 1:
		{
			// For example, 181 stars in world 0 open world 1, but exactly 180 does not.
			if (worldRatings[0] > 180)
			{
				return false;
			}
			
			if (worldStageOpen[0])
			{
				return false;
			}
			
			break;
		}
		
		case 2:
		{
			if (worldRatings[1] > 160)
			{
				return false;
			}
			
			if (worldStageOpen[1])
			{
				return false;
			}
			
			break;
		}
		
		case 3:
		{
			if (worldStageOpen[2])
			{
				return false;
			}
			
			break;
		}
		
		case 4:
		{
			if (worldStageOpen[3])
			{
				return false;
			}
			
			break;
		}
		
		case 5:
		{
			if (worldStageOpen[4])
			{
				return false;
			}
			
			break;
		}
		}
		
		// Any world number without its own case, or one whose case falls through, counts as
		// locked.
		return true;
	}
	
	public final void checkModeChange()
	{
		// Nothing happens until the next mode differs from the current one.
		if (CCGame.gameMode == CCGame.nextGameMode)
		{
			return;
		}
		
		// fadeState 2 marks the fade-out as already started, so the fade action is launched only
		// once.
		if (CCGame.fadeState != 2)
		{
			fadeOutToBlack();
		}
		
		// The mode switches only after the fade-out reports done, which may take several frames.
		if (CCGame.fadeOutDone)
		{
			CCGameRenderer.main.setMode(CCGame.nextGameMode);
		}
	}

	public void Init()
	{
		showButtons = false;
		buttonOffsetY = 0;
		// Both the cards and the back button start hidden, and state 32 then slides them in.
		slideOffset = hiddenOffset;
		panelOffset = hiddenPanel;
		CCGame.stateTimer = 0;
		CCGame.gameState = 32;
		CCGame.nextGameState = 32;
		CCGame.gameMode = CCGame.nextGameMode;
		CCGame.world = 0;
		// Loads each world's saved progress; the stage-open check uses the index of the world's
		// last level (maxLevel - 1).
		for (int world = 0; world < worldCount; ++world)
		{
			int maxLevel = CCSave.getWorldLevelMax(world);
			worldLocked[world] = isWorldLocked(world);
			worldStageOpen[world] = CCSave.chkStageWillOpen(world, maxLevel - 1);
			worldRatings[world] = CCSave.getWorldRatingNum(world);
		}
		
		CCBTN.InitBTN();
		CCTouch.InitTouch();
		fadeInFromBlack();
	}
	
	public final void slideInPanels()
	{
		// Each frame moves both offsets toward their shown targets by a time-scaled step from
		// CCPUB.
		panelOffset += CCPUB.getOffset(panelOffset, shownPanel, CCPUB.getDeltaTime_H(panelSpeed));
		slideOffset += CCPUB.getOffset(slideOffset, shownOffset, CCPUB.getDeltaTime_H(slideSpeed));
		// Only the card slide is checked, so the state turns to 33 once slideOffset lands exactly
		// on shownOffset.
		if (slideOffset == shownOffset)
		{
			CCPUB.setGameState(33);
		}
	}
	
	public final void slideOutPanels()
	{
		panelOffset += CCPUB.getOffset(panelOffset, hiddenPanel, CCPUB.getDeltaTime_H(panelSpeed));
		slideOffset += CCPUB.getOffset(slideOffset, hiddenOffset, CCPUB.getDeltaTime_H(slideSpeed));
		// The mode change is requested once the cards are fully hidden; checkModeChange then fades
		// and switches.
		if (slideOffset == hiddenOffset)
		{
			CCPUB.setGameMode(nextMode);
		}
	}
	
	public final void fadeOutToBlack()
	{
		Gbd.canvas.startAction(CCActionType.FadeOutToBlack, 0, 0.3f);
		CCGame.fadeState = 2;
	}
	
	public final void fadeInFromBlack()
	{
		// The menu texture is loaded before the fade-in starts, so it is ready when the scene
		// becomes visible.
		CCPUB.loadText("menub.tex", 0, 0);
		Gbd.canvas.startAction(CCActionType.FadeInFromBlack, 0, 0.3f);
		CCGame.fadeState = 1;
	}

	@Override
	public void update(float dt)
	{
		runFrame();
	}

	public final void runFrame()
	{
		// Locks on the same object as onTouchEvent, so touch data is never read while an input
		// callback is writing it.
		synchronized (this)
		{
			CCTouch.ReadTouch();
		}

		CCPUB.RunTime();
		// State 33 calls idleShown; taps are handled later in this frame by handleWorldButtons.
		switch (CCGame.gameState)
		{
		case 32:
			slideInPanels();
			break;
			
		case 33:
			idleShown();
			break;
			
		case 34:
			slideOutPanels();
			break;
		}
		
		// Drawing and button handling run in every state, so cards keep being drawn while they
		// slide.
		drawBackground();
		idleNoop();
		idleTick();
		drawWorldButtons();
		handleWorldButtons();
		CCAd.Ad();
		CCPUB.ExecGameState();
		CCMedia.MediaContrl();
		checkModeChange();
	}

	public final void drawWorldCard(int world, int posX, int posY, int depth)
	{
		// Card layers are placed relative to the card's centre point (posX, posY).
		Gbd.canvas.writeSprite(worldCardSprites[world], posX - 110, posY - 1, depth);
		Gbd.canvas.writeSprite(levelIcons[world], posX + 60, posY - 30, depth);
		// A locked card gets an overlay and lock sprites instead of the star count.
		if (worldLocked[world])
		{
			Gbd.canvas.writeSprite(386, posX - 110, posY - 1, depth);
			Gbd.canvas.writeSprite(worldLockSprites[world], posX + 50, posY + 25, depth);
			Gbd.canvas.writeSprite(388, posX + 130, posY + 30, depth);
		}
		else
		{
			int baseX = posX - 15;
			int labelY = posY + 25;
			CCPUB.ShowNum(worldRatings[world], baseX - 2, labelY, 22, 3, 1, numberFont, depth);
			Gbd.canvas.writeSprite(405, baseX + 60, labelY, depth);
			// The maximum is three times the world's level count, for example 30 levels gives 90.
			int maxRatings = 3 * CCSave.getWorldLevelMax(world);
			CCPUB.ShowNum(maxRatings, baseX + 80, labelY, 22, 3, 1, numberFont, depth);
			Gbd.canvas.writeSprite(387, baseX + 160, labelY - 5, depth);
		}
			
	}
	
	/**
	 * Called each frame in state 33 and has no body, so that state just waits for a button press.
	 */
	public final void idleShown()
	{
		
	}
	
	public final void idleNoop()
	{
		
	}
	
	public final void idleTick()
	{
		
	}

	public final void drawBackground()
	{
		Gbd.canvas.writeSprite(422, 240, 0, drawLayer);
		Gbd.canvas.writeSprite(423, 240, 730, drawLayer);
		Gbd.canvas.writeSprite(391, 240, 120, drawLayer);
	}

	@Override
	public boolean onKeyUp(int keyCode, KeyEvent event)
	{
		return false;
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event)
	{
		// The back key acts as a tap on the back button (id 13) and is consumed.
		if (keyCode == KeyEvent.KEYCODE_BACK)
		{
			CCBTN.ExecBTN(13);
			return true;
		}
		else
		{
			return false;
		}
	}

	@Override
	public boolean onTouchEvent(MotionEvent event)
	{
		// Down, move and up each pass their coordinates to CCTouch under the lock shared with
		// runFrame; every path returns false.
		if (event.getAction() == MotionEvent.ACTION_DOWN)
		{
			int x = (int)event.getX();
			int y = (int)event.getY();
			synchronized (this)
			{
				CCTouch.TouchDown_W(x, y);
			}
			return false;
		}
		
		if (event.getAction() == MotionEvent.ACTION_MOVE)
		{
			int x = (int)event.getX();
			int y = (int)event.getY();
			synchronized (this)
			{
				CCTouch.TouchMove_W(x, y);
			}
			return false;
		}
		
		if (event.getAction() == MotionEvent.ACTION_UP)
		{
			int x = (int)event.getX();
			int y = (int)event.getY();
			synchronized (this)
			{
				CCTouch.TouchUp_W(x, y);
			}
			return false;
		}
		
		return false;
	}

}
