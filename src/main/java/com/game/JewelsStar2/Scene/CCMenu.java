/*
 * Runs the main menu scene one frame at a time: runFrame reads touch, then steps the slide state
 * held in CCGame.gameState (32 slides the panel in, 33 waits with the buttons live, 34 slides it
 * out). It then lays out and handles the buttons and checks for a mode change. menuOffsetX is the
 * shared panel position, and the two main buttons are placed from it, so sliding moves them too.
 * Init must run before any frame, because resetState places the panel at hiddenX in state 32. The
 * scene is left either by sliding out to nextMode or by a fade that handleTransition starts when
 * gameMode differs from nextGameMode.
 */
package com.game.JewelsStar2.Scene;

import android.view.KeyEvent;
import android.view.MotionEvent;

import com.adControler.FyAdControler;
import com.game.JewelsStar2.CCGameRenderer;
import com.game.JewelsStar2.CCObject;
import com.game.JewelsStar2.Data.CCGame;
import com.game.JewelsStar2.Function.CCAd;
import com.game.JewelsStar2.Function.CCBTN;
import com.game.JewelsStar2.Function.CCMedia;
import com.game.JewelsStar2.Function.CCPUB;
import com.game.JewelsStar2.Function.CCTouch;
import com.game.JewelsStar2.PlayAct.CCActEff;
import com.rabbit.gbd.Gbd;
import com.rabbit.gbd.graphics.action.CCActionType;

import unnamed.MenuExtras;

public class CCMenu implements CCObject {
	/**
	 * Target of slideIn; state 33 is entered only when menuOffsetX equals this value exactly.
	 */
	public final int shownX = 240;
	/**
	 * Start and end position of the panel: resetState puts it here, and slideOut changes the mode
	 * on reaching it.
	 */
	public final int hiddenX = -350;
	public final int slideSpeed = 24;
	public int menuOffsetX;
	public int nextMode;
	public CCActEff actEffect;
	public boolean btnActive;
	/**
	 * Starts at 0, so the first updateAnimTimer call fires an effect at once.
	 */
	public int animTimer = 0;

	public CCMenu(CCActEff actEffect) {
		this.actEffect = actEffect;
	}

	/**
	 * btnActive is true only in state 33, so the buttons respond only after the slide-in has
	 * finished. Button 2 mirrors button 1 around x 240: at offset 240 both sit at 240, and at
	 * offset -350 button 2 is at 830.
	 */
	public final void updateButtons() {
		btnActive = false;
		if (CCGame.gameState == 33) {
			btnActive = true;
		}
		CCBTN.BTNFun_Scale(1, 535, 536, this.menuOffsetX, 430, 3, this.btnActive);
		CCBTN.BTNFun_Scale(2, 537, 538, 480 - this.menuOffsetX, 540, 3, this.btnActive);
		// move the sound buttons off screen while a banner is shown
		int soundY = FyAdControler.isBannerReceived() ? -48 : 670;
		CCPUB.SoundBTN(360, soundY, 3, true);
		CCPUB.MusicBTN(430, soundY, 3, true);
	}

	public final void handleButtons() {
		CCBTN.BTNRun();
		// lastPressed is cleared to -1 after the switch, so each press is handled in one frame
		// only.
		switch (CCBTN.lastPressed) {
		case 1:
			// Records the target mode and enters state 34; slideOut switches to that mode once the
			// panel is back at hiddenX.
			this.nextMode = 4;
			CCPUB.setGameState(34);
			break;
		case 2:
			MenuExtras.show();
			// Puts the panel back at hiddenX in state 32, so it slides in again.
			resetState();
			break;
		case 3:
			break;
		case 5:
			CCPUB.setSoundStatus();
			break;
		case 6:
			CCPUB.setMusicStatus();
			break;
		case 7:
		case 8:
		case 9:
		case 10:
		case 11:
		case 12:
		case 13:
		default:
			break;
		case 14:
			CCPUB.setGameMode(9);
			break;
		case 201: 
			CCPUB.Rate();
		}
		
		CCBTN.lastPressed = -1;
	}

	public final void handleTransition() {
		// When a change is pending, fadeOut starts only once because it sets fadeState to 2, and
		// the mode switches on the first frame that fadeOutDone is set.
		if (CCGame.gameMode == CCGame.nextGameMode) {
			return;
		}
		if (CCGame.fadeState != 2) {
			fadeOut();
		}
		if (CCGame.fadeOutDone) {
			CCGameRenderer.main.setMode(CCGame.nextGameMode);
		}
	}

	public void Init() {
		resetState();
		fadeIn();
	}

	public final void idleState() {
	}

	public final void slideIn() {
		this.menuOffsetX += CCPUB.getOffset(this.menuOffsetX, shownX, CCPUB.getDeltaTime_H(slideSpeed));
		if (this.menuOffsetX == this.shownX) {
			CCPUB.setGameState(33);
		}
	}

	public final void slideOut() {
		this.menuOffsetX += CCPUB.getOffset(this.menuOffsetX, hiddenX, CCPUB.getDeltaTime_H(slideSpeed));
		if (this.menuOffsetX == this.hiddenX) {
			CCPUB.setGameMode(this.nextMode);
		}
	}

	public final void fadeOut() {
		CCGame.fadeState = 2;
		Gbd.canvas.startAction(CCActionType.FadeOutToBlack, 0, 0.3F);
	}

	public final void fadeIn() {
		CCGame.fadeState = 1;

		// The flag is consumed here, so only the next entry skips the texture load and the fade.
		if (CCGame.skipMenuFadeIn) {
			CCGame.skipMenuFadeIn = false;
		} else {
			CCPUB.loadText("menua.tex", 0, 0);
			Gbd.canvas.startAction(CCActionType.FadeInFromBlack, 0, 0.3F);
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		switch (keyCode) {
		case KeyEvent.KEYCODE_BACK:
			// Passes id 14 to ExecBTN, which handleButtons maps to setGameMode(9); returning true
			// consumes the key.
			CCBTN.ExecBTN(14);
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
			// Uses the same monitor as ReadTouch in runFrame, so a touch write and the per-frame
			// read never overlap.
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

	public final void resetState() {
		this.menuOffsetX = hiddenX;
		CCGame.stateTimer = 0;
		CCGame.gameState = 32;
		CCGame.nextGameState = 32;
		// Makes gameMode equal nextGameMode, so handleTransition sees no pending change.
		CCGame.gameMode = CCGame.nextGameMode;
		this.actEffect.Init();
		CCBTN.InitBTN();
		CCTouch.InitTouch();
	}

	public final void updateAnimTimer() {
		this.animTimer -= CCPUB.getDeltaTime_H(1);
		if (this.animTimer <= 0) {
			// The next effect comes after 50 plus a random extra, counted down by
			// getDeltaTime_H(1) each frame.
			this.animTimer = 50 + CCPUB.Random(50);
			CCGameRenderer.effectMgr.addCellEffect(1, 0, 0);
		}
	}

	@Override
	public void update(float delta) {
		runFrame();
	}
	
	public final void runFrame() {
		FyAdControler.showBannerBottom();
		synchronized (this) {
			CCTouch.ReadTouch();
		}
		CCPUB.RunTime();
		switch (CCGame.gameState) {
		case 32:
			slideIn();
			break;
		case 33:
			idleState();
			break;
		case 34:
			slideOut();
		}
		updateAnimTimer();
		this.actEffect.Run();
		updateButtons();
		handleButtons();
		CCAd.Ad();
		CCPUB.ExecGameState();
		CCMedia.MediaContrl();
		// Runs last so that a mode change made by any earlier step in this frame is seen.
		handleTransition();
	}
}
