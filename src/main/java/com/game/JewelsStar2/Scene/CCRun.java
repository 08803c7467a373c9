/*
 * Runs one level of play per frame: runFrame reads touch, acts on CCGame.gameState, then handles
 * buttons, the back key, state changes and mode transitions in a fixed order. State 1 loads the
 * background, maze and level and moves to 4; state 5 updates the maze; states 6, 7 and 8 run the
 * pause, pass and fail windows; state 10 runs CCRate. gameState takes the value of nextGameState
 * in applyStateChange, which also runs each state's one-time setup. Leaving the scene goes through
 * a fade in handleTransition. Init or restart must run first so that gameMode matches nextGameMode
 * and a background is loaded.
 */
package com.game.JewelsStar2.Scene;

import android.view.KeyEvent;
import android.view.MotionEvent;

import com.game.JewelsStar2.CCGameRenderer;
import com.game.JewelsStar2.CCObject;
import com.game.JewelsStar2.Data.CCGame;
import com.game.JewelsStar2.Data.CCSave;
import com.game.JewelsStar2.Function.CCAd;
import com.game.JewelsStar2.Function.CCBTN;
import com.game.JewelsStar2.Function.CCMedia;
import com.game.JewelsStar2.Function.CCPUB;
import com.game.JewelsStar2.Function.CCRate;
import com.game.JewelsStar2.Function.CCTouch;
import com.game.JewelsStar2.Game.CCCondition_Time;
import com.game.JewelsStar2.Game.CCExec_Help;
import com.game.JewelsStar2.Game.CCExec_Scene;
import com.game.JewelsStar2.Game.CCMaze;
import com.game.JewelsStar2.PlayAct.CCActEff;
import com.rabbit.gbd.Gbd;
import com.rabbit.gbd.graphics.action.CCActionType;
import com.rabbit.gbd.utils.CCTimer;

public class CCRun implements CCObject {
  /**
   * Created here for each CCRun, while actEffect comes from the caller.
   */
  public CCMaze maze;
	public CCActEff actEffect;
	
  /**
   * Band of the loaded background; Init sets it to -1 so the next loadBackground loads one.
   */
  public int lastSceneIndex;
  
  /**
   * The row is CCGame.world (0..3) and the column is the stage band from loadBackground.
   */
  public static final String[][] sceneTextures = {
		  {"scene_a1.tex", "scene_a2.tex", "scene_a3.tex", "scene_a4.tex"},
		  {"scene_b1.tex", "scene_b2.tex", "scene_b3.tex", "scene_b4.tex"},
		  {"scene_c1.tex", "scene_a3.tex", "scene_c3.tex", "scene_b3.tex"},
		  {"scene_a3.tex", "scene_b3.tex", "scene_c3.tex", "scene_b3.tex"}
  };
  
  public CCRun(CCActEff actEffect) {
    this.maze = new CCMaze();
    this.actEffect = actEffect;
  }

	public final void idleUpdate() {
	}

	public final void loadBackground() {
		// the background changes every 25 stages, cycling through four
		int band = CCGame.level / 25 % 4;
		if (this.lastSceneIndex != band) {
			CCPUB.loadText(sceneTextures[CCGame.world][band], 0, 0);
			this.lastSceneIndex = band;
		}
	}

	public final void handleButtons() {
		CCBTN.BTNRun();
		switch (CCBTN.lastPressed) {
		case 3:
			break;
		case 5:
			CCPUB.setSoundStatus();
			break;
		case 6:
			CCPUB.setMusicStatus();
			break;
		case 4:
			CCPUB.setGameMode(5);
			break;
		case 7: case 9: case 12: case 17: case 18:
		default:
			break;
		case 101:
			// Both the back key and button 101 arrive here; the pause is ignored unless play is in
			// state 5.
			if (CCGame.gameState == 5)
				CCPUB.setGameState(6);
			break;
		case 102:
			CCPUB.setGameState(5);
			break;
		case 103:
			CCPUB.setGameState(1);
			break;
		case 104:
			// Buttons 104 and 106 act the same way: when AddGameStage(1) returns true the next
			// level starts from state 1, otherwise the scene switches to mode 4.
			if (CCPUB.AddGameStage(1))
				CCPUB.setGameState(1);
			else {
				CCPUB.setGameMode(4);
			}
			break;
		case 109:
			CCSave.ResetParam(CCGame.level);
			CCSave.UpdataData();
			break;
		case 110:
			break;
		case 106:
			if (!CCPUB.AddGameStage(1))
				CCPUB.setGameMode(4);
			else
				CCPUB.setGameState(1);
			break;
		case 107:
			CCExec_Help.setFlag(false);
			CCMaze.helpClosed = true;

			break;
		case 108:
			// Moves to the next level without going through AddGameStage, then rebuilds it through
			// state 1.
			CCGame.level += 1;
			CCPUB.setGameState(1);
			break;
		case 15:
			this.maze.updateHint();
			break;
		case 201:
			// Records 1 here (203 records 3) and saves before going to state 7; button 202 goes to
			// state 7 without saving.
			CCSave.UpDataUseRate(1);
			CCSave.UpdataData();
			CCPUB.Rate();
						
			CCPUB.setGameState(7);
			break;
		case 202:
			CCPUB.setGameState(7);
			break;
		case 203:
			CCSave.UpDataUseRate(3);
			CCSave.UpdataData();
			CCPUB.setGameState(7);
		}

		CCBTN.lastPressed = -1;
	}

	public final void handleTransition() {
		if (CCGame.gameMode == CCGame.nextGameMode) {
			return;
		}

		if (CCGame.fadeState != 2) {
			fadeOut();
		}

		// Effects are reset only after setMode, once the fade to black has finished.
		if (CCGame.fadeOutDone) {
			CCGameRenderer.main.setMode(CCGame.nextGameMode);
			this.actEffect.Init();
		}
	}

	public void Init() {
		// Makes fadeIn's loadBackground load even when the band matches the previous visit.
		this.lastSceneIndex = -1;
		CCGame.stateTimer = 0;
		CCGame.pauseRequested = false;
		CCGame.resumeRequested = false;
		CCGame.gameMode = CCGame.nextGameMode;

		CCPUB.setGameState(1);

		CCBTN.InitBTN();
		CCTouch.InitTouch();
		CCMedia.PlayGameMusic(false);
		fadeIn();
	}

	public final void fadeOut() {
		Gbd.canvas.startAction(CCActionType.FadeOutToBlack, 0, 0.3F);
		CCGame.fadeState = 2;
	}

	public final void fadeIn() {
		loadBackground();
		Gbd.canvas.startAction(CCActionType.FadeInFromBlack, 0, 0.3F);
		CCGame.fadeState = 1;
	}

	public final void handleKeyBack() {
		// Reads the flag set in onKeyDown and turns it into the button for the current state; any
		// other state ignores it.
		if (CCTouch.getKeyBack()) {
			switch (CCGame.gameState) {
			case 5:
				CCBTN.ExecBTN(101);
				break;
			case 6:
				CCBTN.ExecBTN(102);
				break;
			case 7:
				CCBTN.ExecBTN(4);
				break;
			case 8:
				CCBTN.ExecBTN(4);
				break;
			case 10:
				CCBTN.ExecBTN(202);
			}
		}
	}

	@Override
	public void update(float delta) {
		runFrame();
	}

	public final void runFrame() {
		synchronized (this) {
			CCTouch.ReadTouch();
		}
		CCPUB.RunTime();

		switch (CCGame.gameState) {
		case 1:
			loadBackground();
			// The whole level setup runs within one frame, after which state 4 keeps the timer
			// paused.
			this.actEffect.Init();
			this.maze.Init();
			this.maze.resetLevel();
			CCPUB.setGameState(4);
			break;
		case 4:
			CCCondition_Time.PauseTime();
			break;
		case 5:
			this.maze.update();
			break;
		case 6:
			CCPUB.setPauseSCR();
			CCCondition_Time.PauseTime();
			// The frame delta is zeroed after the timer is paused, on every frame that state 6
			// lasts.
			CCTimer.setDeltaTime(0.0F);
			CCExec_Scene.PauseWindow();
			break;
		case 7:
			CCPUB.setPauseSCR();
			CCExec_Scene.PassWindow();
			break;
		case 8:
			CCPUB.setPauseSCR();
			CCExec_Scene.FailWindow();
			break;
		case 10:
			CCRate.Run();
		}
		this.maze.infoBarExec.Run();

		idleUpdate();
		handleButtons();
		this.actEffect.Run();
		
		CCAd.Ad();
		CCMedia.MediaContrl();
		CCPUB.SceneDashCtrl();
		CCPUB.showPauseSCR();
		CCExec_Help.MarkCtrl();
		handleKeyBack();
		// State changes are applied before the pause check, and handleTransition runs last so a
		// mode set during this frame is seen.
		applyStateChange();
		checkPauseRequest();
		advanceCounters();
		handleTransition();
	}

	public final void advanceCounters() {
    // Keeps this frame's count in prevFrameCount and starts the next frame from 0.
    CCMaze.prevFrameCount = CCMaze.frameCount;
    CCMaze.frameCount = 0;
	}
	
	/**
	 * Unlike Init, this keeps lastSceneIndex and the game state, so the background reloads only if
	 * the level's band has changed.
	 */
	public void restart() {
		CCGame.gameMode = CCGame.nextGameMode;
		CCGame.pauseRequested = false;
		CCGame.resumeRequested = false;
		CCTouch.InitTouch();
		fadeIn();
	}

	public final void checkPauseRequest() {
		// A pause is honoured only in state 5; both flags are cleared on every frame, so a request
		// made in another state is dropped, not queued.
		if ((CCGame.pauseRequested) &&
				(CCGame.gameState == 5)) {
			CCPUB.setGameState(6);
		}
		CCGame.pauseRequested = false;
		CCGame.resumeRequested = false;
	}

	public final void applyStateChange() {
		if (CCGame.gameState != CCGame.nextGameState) {
			// Setup for the new state runs once, here; state 1 needs none because runFrame does
			// its work.
			CCGame.gameState = CCGame.nextGameState;
			switch (CCGame.gameState) {
			case 1:
				break;
			case 4:
				CCGameRenderer.effectMgr.addCellEffect(2, 0, 0);
				break;
			case 6:
				CCExec_Scene.InitPause();
				break;
			case 7:
				CCExec_Scene.InitPass();
				break;
			case 8:
				CCExec_Scene.InitFail();
			}
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		switch (keyCode) {
		case KeyEvent.KEYCODE_BACK:
			// Only sets a flag, which handleKeyBack acts on during runFrame.
			CCTouch.KeyBack(true);
			return true;
		}
		return false;
	}

	@Override
	public boolean onKeyUp(int keyCode, KeyEvent event) {
		return false;
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		if (event.getAction() == MotionEvent.ACTION_DOWN) {
			int x = (int) event.getX();
			int y = (int) event.getY();
			// Uses the same monitor as ReadTouch in runFrame, so touch writes and the per-frame
			// read don't overlap.
			synchronized (this) {
				CCTouch.TouchDown_W(x, y);
			}
		} else if (event.getAction() == MotionEvent.ACTION_MOVE) {
			int x = (int) event.getX();
			int y = (int) event.getY();
			synchronized (this) {
				CCTouch.TouchMove_W(x, y);
			}
		} else if (event.getAction() == MotionEvent.ACTION_UP) {
			int x = (int) event.getX();
			int y = (int) event.getY();
			synchronized (this) {
				CCTouch.TouchUp_W(x, y);
			}
		}
		return false;
	}

}
