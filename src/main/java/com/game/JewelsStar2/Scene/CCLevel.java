/*
 * Runs the level-select screen for the current world: one row per level from 0 to the world's
 * highest, with its number, last and best score, a three-slot rating, and a lock for rows that
 * can't be entered. Each frame runFrame steps a three-state cycle held in CCGame.gameState: 32
 * slides the rows and the back-button panel in, 33 lets the list scroll and rows be tapped, and 34
 * slides them out and then requests nextMode. Both drawLevels and handleButtons rebuild the same
 * canEnterLevel counter, so a row drawn locked also refuses taps. Touch input arrives in
 * onTouchEvent and is read back under the same lock at the start of each frame.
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

public class CCLevel implements CCObject {
    /**
     * Sprite ids for the digits 0 to 9, indexed by digit and passed to CCPUB.ShowNum: this set is
     * for the level number, and the next two are for the last and best score.
     */
    public static final int[] digitIdsLevel = { 446, 447, 448, 449, 450, 451, 452, 453, 454, 455 };
    public static final int[] digitIdsLast = { 424, 425, 426, 427, 428, 429, 430, 431, 432, 433 };
    public static final int[] digitIdsBest = { 435, 436, 437, 438, 439, 440, 441, 442, 443, 444 };

    public final int centerX = 232;
    public final int firstItemY = 96;
    /**
     * Vertical distance between rows; it is also the unit of scrollMax and of the starting scroll
     * set in Init.
     */
    public final int itemSpacing = 92;
    public final int edgeMargin = 4;
    public final int scrollLimit = 648;
    public final int levelStep = 1;
    /**
     * The slideOffset at which rows are fully off to the sides: even rows sit at x 232 - 530 =
     * -298 and odd ones at 232 + 530 = 762.
     */
    public final int hiddenSlideY = -530;
    public final int baseOffset = 0;
    public final int iconInset = 24;
    public final int panelHiddenY = 760;
    public final int panelShownY = 680;
    public final int barX = 24;
    public final int barLength = 487;

    /**
     * Unplayed levels admitted so far in the current pass; canEnterLevel raises it and
     * resetPlayCounter zeroes it before each pass.
     */
    public int unlockCount;
    public int maxLevel;
    public int slideOffset;
    public int panelY;
    public boolean isAtTop;
    public float pulseValue;
    public float pulseTime;
    /**
     * Added to every row's y. clampScroll keeps it between -scrollMax and 0, so it is 0 or
     * negative unless there are too few rows to scroll.
     */
    public int scrollOffset;
    public int scrollMin;
    public int scrollMax;

    /**
     * Indexed by CCGame.world, so world must be 0 to 2 on this screen.
     */
    public final int[] worldIconIds = { 458, 459, 460 };
    public int nextMode;

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back is passed to CCBTN.ExecBTN with id 13, the id handleButtons treats as the back
        // button, and the key is reported as consumed.
        if (keyCode != KeyEvent.KEYCODE_BACK) {
            return false;
        }

        CCBTN.ExecBTN(13);
        return true;

    }

    // Played levels are open; of the unplayed ones only the first three per pass.
    public final boolean canEnterLevel(int level) {
        // unlockAll opens every row without touching the counter.
        if (CCDEF.unlockAll) {
            return true;
        }

        if (CCSave.getLastScores(level) != 0) {
            return true;
        }

        // Side effect: each call for an unplayed level uses one of three slots, so the result
        // depends on call order. Example: if only levels 0 and 1 have scores, a pass from 0 upward
        // opens 2, 3 and 4 and locks 5 and beyond.
        if (unlockCount < 3) {
            ++unlockCount;
            return true;
        }

        return false;

    }

    public final void setupBackButton() {
        isAtTop = false;
        // True only when the panel sits exactly at 680, which is after the intro's panel slide and
        // before the outro moves it; the flag goes to BTNFun as its last argument.
        if (panelY == panelShownY) {
            isAtTop = true;
        }

        CCBTN.BTNFun(13, 389, 390, 380, panelY, 3, isAtTop);
    }

    public final void handleButtons() {
        CCBTN.BTNRun();

        if (CCBTN.lastPressed == 13) {
            // nextMode is handed to CCPUB.setGameMode once the outro (state 34) has slid
            // everything off.
            nextMode = 4;
            CCPUB.setGameState(34);
        }

        // The loop below calls canEnterLevel again, so the counter must restart here to match the
        // pass drawLevels made.
        resetPlayCounter();

        for (int i = 0; i <= maxLevel; i++) {
            // canEnterLevel is evaluated for every row before the id test, which keeps the counter
            // in step with drawLevels even for rows that weren't pressed. Row i has button id 400
            // + i, as registered in updateScroll.
            if ((canEnterLevel(i) || CCDEF.unlockAll) && CCBTN.lastPressed == i + 400) {
                CCGame.level = i;
                nextMode = 6;
                CCPUB.setGameState(34);
            }
        }

        // Clearing the press means a tap is handled in one frame only.
        CCBTN.lastPressed = -1;
    }

    public final void updateRenderMode() {
        if (CCGame.gameMode == CCGame.nextGameMode) {
            return;
        }

        // fadeState 2 marks the fade-out as started, so the action begins once. The mode switch
        // then waits for fadeOutDone, which CCMain's listener sets when the fade ends.
        if (CCGame.fadeState != 2) {
            fadeOut();
        }

        if (CCGame.fadeOutDone) {
            CCGameRenderer.main.setMode(CCGame.nextGameMode);
        }
    }

    public final void resetPlayCounter() {
        unlockCount = 0;
    }

    public final void updateScroll() {
        CCPUB.CHKTouchMove_Y();
        // The move distance from CCPUB is subtracted, and the result is clamped before any row is
        // placed.
        scrollOffset = scrollOffset - CCPUB.getMoveArea();
        clampScroll();

        // Only rows that pass isItemOnScreen get a button this frame, so off-screen rows can't be
        // tapped.
        for (int i = 0, itemY = firstItemY + scrollOffset; i <= maxLevel; i++, itemY += itemSpacing) {
            if (isItemOnScreen(itemY)) {
                CCBTN.BTNFun_Up(400 + i, -1, 421, centerX, itemY, 2, CCPUB.IsClick());
            }
        }
    }

    public final void drawLevels() {
        // Restarts the unlock counter so this pass sees the same three open slots as the pass in
        // handleButtons.
        resetPlayCounter();

        for (int i = 0, itemY = firstItemY; i <= maxLevel; i++, itemY += itemSpacing) {
            int currentY = itemY + scrollOffset;
            // Called for every row, visible or not, so the three open unplayed rows are the
            // lowest-numbered ones, not the first visible ones.
            boolean canEnter = canEnterLevel(i);

            if (isItemOnScreen(currentY)) {
                drawLevelItem(canEnter, i, centerX, currentY);
            }
        }
    }

    public void Init() {
        isAtTop = false;
        panelY = panelHiddenY;
        maxLevel = CCSave.getWorldLevelMax(CCGame.world);
        slideOffset = hiddenSlideY;
        // Scrolls so that row stagePlayed - 2 starts at y 96. For example, with 5 stages played
        // the offset is -276 and row 3 is at the top. Fewer than 2 played stages give a positive
        // value, which is clamped.
        scrollOffset = -(CCSave.getStagePlayed(CCGame.world) - 2) * itemSpacing;
        scrollMin = 0;
        // At scrollOffset -scrollMax the last row lands at y 96 + maxLevel*92 - (maxLevel+1)*92 +
        // 644 = 648. With fewer than seven rows the value is negative and clampScroll pushes the
        // list down so the last row stays at 648. With exactly seven it is 0 and the list can't
        // scroll.
        scrollMax = (maxLevel + 1) * itemSpacing - 644;
        clampScroll();
        CCGame.stateTimer = 0;
        CCGame.gameState = 32;
        CCGame.nextGameState = 32;
        // Matching gameMode to nextGameMode stops updateRenderMode from starting a fade-out on the
        // first frame.
        CCGame.gameMode = CCGame.nextGameMode;
        CCBTN.InitBTN();
        CCTouch.InitTouch();
        CCPUB.InitTouchMove();
        CCMedia.PlayGameMusic(false);
        fadeIn();

    }

    public final void animateIntro() {
        panelY += CCPUB.getOffset(panelY, panelShownY, CCPUB.getDeltaTime_H(24));
        slideOffset += CCPUB.getOffset(slideOffset, baseOffset, CCPUB.getDeltaTime_H(24));
        // The state moves to idle only once slideOffset equals 0 exactly; panelY is not checked.
        if (slideOffset == baseOffset) {
            CCPUB.setGameState(33);
        }
    }

    public final void updateIdle() {
        updateScroll();
    }

    public final void animateOutro() {
        panelY += CCPUB.getOffset(panelY, panelHiddenY, CCPUB.getDeltaTime_H(24));
        slideOffset += CCPUB.getOffset(slideOffset, hiddenSlideY, CCPUB.getDeltaTime_H(24));
        if (slideOffset == hiddenSlideY) {
            // nextMode is 4 after back and 6 after picking a level; CCMain.setMode maps 4 to
            // worldScene and 6 to runScene.
            CCPUB.setGameMode(nextMode);
        }
    }

    public final void drawHeader() {
        Gbd.canvas.writeSprite(422, 240, 0, 3);
        Gbd.canvas.writeSprite(423, 240, 730, 3);
    }

    public final void drawProgressBar() {
        // The scroll marker is hidden during both slides.
        if (CCGame.gameState != 33) {
            return;
        }

        Gbd.canvas.writeSprite(472, 472, 96, 5);
        // The fraction scrolled times the 487-pixel bar. Example: scrollMax 276 and scrollOffset
        // -138 give 0.5 * 487 = 243, which draws the marker at y 339. If scrollMax is 0 the
        // division yields NaN, which the int cast turns into 0.
        int progressWidth = (int) (((float) Math.abs(scrollOffset) / Math.abs(scrollMax)) * barLength);
        Gbd.canvas.writeSprite(471, 472, 96 + progressWidth, 5);
    }

    public final void drawTitle() {
        Gbd.canvas.writeSprite(457, 200, 60, 3);
        Gbd.canvas.writeSprite(worldIconIds[CCGame.world], 330, 60, 3);
    }

    public final void fadeOut() {
        Gbd.canvas.startAction(CCActionType.FadeOutToBlack, 0, 0.3f);
        CCGame.fadeState = 2;
    }

    public final void fadeIn() {
        CCPUB.loadText("menub.tex", 0, 0);
        Gbd.canvas.startAction(CCActionType.FadeInFromBlack, 0, 0.3f);
        CCGame.fadeState = 1;
    }

    public final void clampScroll() {
        // The two checks run in this order, so when scrollMax is negative the second one wins and
        // scrollOffset ends positive at -scrollMax.
        if (scrollOffset > scrollMin) {
            scrollOffset = scrollMin;
        }

        if (scrollOffset < -scrollMax) {
            scrollOffset = -scrollMax;
        }
    }

    @Override
    public void update(float dt) {
        runFrame();

    }

    public final void runFrame() {
        // Uses the same monitor as onTouchEvent, so touch state is not written while it is being
        // read.
        synchronized (this) {
            CCTouch.ReadTouch();
        }

        CCPUB.RunTime();

        switch (CCGame.gameState) {
            default:
                break;
            case 32:
                animateIntro();
                break;
            case 33:
                updateIdle();
                break;
            case 34:
                animateOutro();
                break;
        }

        CCPUB.ScaleRun(0.2f, 0.001f);
        updatePulse(0.2f, 0.003f);
        drawProgressBar();
        drawLevels();
        drawHeader();
        drawTitle();
        setupBackButton();
        handleButtons();
        CCAd.Ad();
        CCPUB.ExecGameState();
        CCMedia.MediaContrl();
        updateRenderMode();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Each action's coordinates are truncated to int and stored in CCTouch; other actions are
        // ignored, and the event is never reported as consumed.
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            int ex = (int) event.getX();
            int ey = (int) event.getY();

            synchronized (this) {
                CCTouch.TouchDown_W(ex, ey);
            }

        } else if (event.getAction() == MotionEvent.ACTION_MOVE) {
            int ex = (int) event.getX();
            int ey = (int) event.getY();

            synchronized (this) {
                CCTouch.TouchMove_W(ex, ey);
            }

        } else if (event.getAction() == MotionEvent.ACTION_UP) {
            int ex = (int) event.getX();
            int ey = (int) event.getY();
            synchronized (this) {
                CCTouch.TouchUp_W(ex, ey);
            }
        }

        return false;
    }

    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {

        return false;
    }

    // Triangle wave used to scale the marker of unplayed levels.
    public void updatePulse(float maxValue, float speed) {
        float half = maxValue / 2;
        pulseTime += CCPUB.getDeltaTime_H(speed);
        // With maxValue 0.2 the result runs between 0.9 and 1.0: pulseTime mod 0.2 = 0 gives 1.0,
        // 0.1 gives 0.9, and 0.05 gives 0.95. The period is maxValue in pulseTime units.
        pulseValue = (Math.abs(pulseTime % maxValue - half) - half) + 1;
    }

    // Odd and even rows slide in from opposite sides.
    public final void drawLevelItem(boolean unlocked, int level, int baseX, int itemY) {
        // With slideOffset -530, row 0 starts at x -298 and row 1 at 762; both reach 232 when
        // slideOffset is 0.
        int drawX = level % 2 == 0 ? baseX + slideOffset : baseX - slideOffset;

        if (unlocked) {

            Gbd.canvas.writeSprite(419, drawX, itemY, 1);
            Gbd.canvas.writeSprite(468, drawX - 185, itemY + 45, 1);

            // Shown 1-based, so level 0 is labelled 1.
            CCPUB.ShowNum(level + 1, drawX - 185, itemY + 47, 18, 1, 5, digitIdsLevel, 1);
            Gbd.canvas.writeSprite(464, drawX - 90, itemY + 26, 1);
            CCPUB.ShowNum(CCSave.getLastScores(level), drawX - 90, itemY + 56, 18, 1, 5, digitIdsLast,
                    1);

            Gbd.canvas.writeSprite(465, drawX + 40, itemY + 26, 1);
            CCPUB.ShowNum(CCSave.getBestScores(level), drawX + 40, itemY + 56, 18, 1, 5, digitIdsBest,
                    1);

            // The pulsing marker appears only on open rows that have no last score yet.
            if (CCSave.getLastScores(level) == 0) {
                Gbd.canvas.writeSprite(470, drawX + 165, itemY + 18, 1, 1, 1, 1, 1, pulseValue, pulseValue, 0, false,
                        false);
            }

        } else {

            // Locked rows get fixed sprites in place of the numbers.
            Gbd.canvas.writeSprite(420, drawX, itemY, 1);
            Gbd.canvas.writeSprite(468, drawX - 185, itemY + 45, 1);
            Gbd.canvas.writeSprite(469, drawX - 185, itemY + 45, 1);
            Gbd.canvas.writeSprite(466, drawX - 90, itemY + 26, 1);
            Gbd.canvas.writeSprite(445, drawX - 100, itemY + 56, 1);
            Gbd.canvas.writeSprite(445, drawX - 80, itemY + 56, 1);
            Gbd.canvas.writeSprite(467, drawX + 40, itemY + 26, 1);
            Gbd.canvas.writeSprite(445, drawX + 25, itemY + 56, 1);
            Gbd.canvas.writeSprite(445, drawX + 45, itemY + 56, 1);
        }

        // Three slots sit at x +124, +154 and +184. The first rating slots use sprite 462 and the
        // rest use 461, so a rating above 3 looks like 3 and a rating of 0 or less looks like
        // none.
        int rating = CCSave.getRating(level);

        for (int s = 0; s < 3; s++) {
            if (rating > s) {
                Gbd.canvas.writeSprite(462, drawX + 124 + s * 30, itemY + 45, 1);
            } else {
                Gbd.canvas.writeSprite(461, drawX + 124 + s * 30, itemY + 45, 1);
            }
        }
    }

    public final boolean isItemOnScreen(int y) {
        // A row at exactly y 4 is not drawn or clickable; the last row, which clampScroll puts at
        // y 648, is.
        return y > edgeMargin && y <= scrollLimit;
    }
}
