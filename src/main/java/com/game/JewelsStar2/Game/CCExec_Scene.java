/*
 * Runs the fail, pass and pause windows drawn over the game. Each Init method sets the shared
 * static layout and slide offsets, and the pass and fail versions also save progress and call the
 * first ad hook. The matching Window method is then called every frame to animate and draw. Slide
 * offsets ease toward 0 through CCPUB.getOffset. windowDone becomes true once an offset is exactly
 * 0; it enables the buttons and the second ad call.
 */
package com.game.JewelsStar2.Game;

import com.game.JewelsStar2.CCGameRenderer;
import com.game.JewelsStar2.Data.CCData;
import com.game.JewelsStar2.Data.CCGame;
import com.game.JewelsStar2.Data.CCNumActTBL;
import com.game.JewelsStar2.Data.CCSave;
import com.game.JewelsStar2.Function.CCBTN;
import com.game.JewelsStar2.Function.CCMedia;
import com.game.JewelsStar2.Function.CCPUB;
import com.game.JewelsStar2.Function.CCTouch;
import com.rabbit.gbd.Gbd;

public class CCExec_Scene
{
    public static int centerX;
    
    public static int centerY;
    
    /**
     * Sideways slide of the fail and pause buttons; buttons use plus or minus this value, so they
     * come in from both sides.
     */
    public static int failOffset;
    
    public static int fullScore;
    
    public static int oneStarScore;
    
    /**
     * Downward shift of the pass window buttons, eased to 0 in phase 4.
     */
    public static int passOffset;
    
    /**
     * Step of the pass sequence (0 tally, 1 to 3 stars, 4 slide, then idle); InitPause sets it to
     * 1 so PauseWindow animates.
     */
    public static int phase;
    
    public static int phaseTimer;
    
    public static int threeStarScore;
    
    public static int totalScore;
    
    public static int twoStarScore;
    
    /**
     * Passed to every button call and gates CCExec_AdsInterface.Show_B.
     */
    public static boolean windowDone;
    
    public static int cellScore;
    
    public static boolean nextStageOpen;
    
    public static int propBonus;
    
    public static int timeBonus;
    
    /**
     * Show_B is tested before the offset update, so it first runs on the frame after the slide
     * ends. With the next stage open, three buttons are drawn lower down; otherwise two.
     */
    public static void FailWindow()
    {
        if (windowDone)
        {
            CCExec_AdsInterface.Show_B(32);
        }
        failOffset += CCPUB.getOffset(failOffset, 0.0D, 24.0D);
        if (failOffset == 0)
        {
            windowDone = true;
        }
        Gbd.canvas.writeSprite(555, centerX + 0, centerY + 220, 6);
        if (nextStageOpen)
        {
            CCBTN.BTNFun(103, 561, 564, centerX - failOffset, centerY + 360, 6, windowDone);
            CCBTN.BTNFun(108, 563, 564, centerX + failOffset, centerY + 450, 6, windowDone);
            CCBTN.BTNFun(4, 562, 564, centerX - failOffset, centerY + 540, 6, windowDone);
            return;
        }
        CCBTN.BTNFun(103, 561, 564, centerX - failOffset, centerY + 390, 6, windowDone);
        CCBTN.BTNFun(4, 562, 564, centerX + failOffset, centerY + 500, 6, windowDone);
    }
    
    /**
     * Buttons start 240 to each side of centre, and nextStageOpen for level + 1 is read before
     * progress is saved.
     */
    public static void InitFail()
    {
        centerX = 240;
        centerY = 0;
        phaseTimer = 0;
        failOffset = 240;
        windowDone = false;
        nextStageOpen = CCSave.chkStageWillOpen(CCGame.world, CCGame.level + 1);
        CCSave.UpDataPara(CCGame.level, CCMaze.score, CCCondition_Time.getPastTime(), CCCondition_Time.getPropTime());
        CCSave.UpdataData();
        CCExec_AdsInterface.Init();
        CCExec_AdsInterface.Show_A();
    }
    
    public static void InitPass()
    {
        phaseTimer = 0;
        phase = 0;
        centerX = 240;
        centerY = 0;
        passOffset = 270;
        int[] levelPara = CCData.getLevelPara(CCGame.level);
        int i = levelPara[0] - 1;
        int i2 = levelPara[1];
        int i3 = levelPara[2];
        float f = i2;
        // f2 is the time bonus pool, sized so that base plus pool equals base / 0.45; a base of
        // 450 gives a pool of about 550.
        float f2 = f / 0.45f - f;
        cellScore = CCMaze.bestScore;
        // timeBonus is the pool times GetTimeRate() and propBonus is the level score; cellScore is
        // only shown and does not count toward stars.
        timeBonus = (int)(CCCondition_Time.GetTimeRate() * f2);
        propBonus = CCMaze.score;
        totalScore = 0;
        // Best possible score is the base plus the part of the pool left after GetTimeRate(i3);
        // with base 450, pool 550 and a rate of 0.2 it is 450 + 440 = 890.
        fullScore = (int)(f + f2 * (1.0f - CCCondition_Time.GetTimeRate(i3)));
        // Thresholds rise 0.5 percent per level: at level 10, three stars need 75 percent of
        // fullScore (667 of 890) and two stars need 55 percent (489).
        threeStarScore = (int)(fullScore * (CCGame.level * 0.005 + 0.7));
        twoStarScore = (int)(fullScore * (CCGame.level * 0.005 + 0.5));
        oneStarScore = 0;
        windowDone = false;
        // oneStarScore is 0, so any score of 0 or more earns at least one star; the later checks
        // raise the count in order.
        int score = timeBonus + propBonus;
        if (score >= oneStarScore)
        {
            CCMaze.stars = 1;
        }
        if (score >= twoStarScore)
        {
            CCMaze.stars = 2;
        }
        if (score >= threeStarScore)
        {
            CCMaze.stars = 3;
        }
        CCSave.UpDataStage(CCGame.level, score, CCMaze.stars);
        CCSave.UpDataPara(i, CCMaze.score, CCCondition_Time.getPastTime(), CCCondition_Time.getPropTime());
        CCSave.UpdataData();
        CCExec_AdsInterface.Init();
        CCExec_AdsInterface.Show_A();
    }
    
    /**
     * Buttons start 340 to the sides and the window sits at centerY 430, where pass and fail use
     * 0; phase 1 lets PauseWindow run its slide.
     */
    public static void InitPause()
    {
        centerX = 240;
        centerY = 430;
        failOffset = -340;
        passOffset = 200;
        phase = 1;
        windowDone = false;
    }
    
    /**
     * Advances the current phase by one step, then draws the whole window; past phase 4 no case
     * matches and only drawing runs.
     */
    public static void PassWindow()
    {
        switch (phase)
        {
            case 0:
                // A touch skips the tally by moving both bonuses into totalScore at once.
                if (CCTouch.getisTouch())
                {
                    totalScore += propBonus;
                    totalScore += timeBonus;
                    propBonus = 0;
                    timeBonus = 0;
                }
                // Each frame moves a getCountSpeed-sized chunk of each bonus into totalScore,
                // clamped so neither bonus drops below 0.
                int countSpeed = CCPUB.getCountSpeed(0, timeBonus);
                if (countSpeed > timeBonus)
                {
                    countSpeed = timeBonus;
                }
                totalScore += countSpeed;
                timeBonus -= countSpeed;
                int countSpeed2 = CCPUB.getCountSpeed(0, propBonus);
                if (countSpeed2 > propBonus)
                {
                    countSpeed2 = propBonus;
                }
                totalScore += countSpeed2;
                propBonus -= countSpeed2;
                // A tick sound plays each time the timer passes 3, then the timer restarts.
                phaseTimer += CCPUB.getDeltaTime_H(1);
                if (phaseTimer > 3)
                {
                    phaseTimer = 0;
                    CCMedia.PlaySound(5);
                }
                if (propBonus <= 0 && timeBonus <= 0)
                {
                    phase++;
                    phaseTimer = 0;
                    break;
                }
                break;
            case 1:
                phaseTimer += CCPUB.getDeltaTime_H(1);
                // Phases 1 to 3 each wait 32 time units, then add the star effect over the left,
                // middle or right slot if that many stars were earned.
                if (phaseTimer > 32)
                {
                    if (CCMaze.stars >= 1)
                    {
                        CCGameRenderer.effectMgr.addEffect(11, 0, 0, 0, centerX - 130, centerY + 460);
                    }
                    phase++;
                    phaseTimer = 0;
                    break;
                }
                break;
            case 2:
                phaseTimer += CCPUB.getDeltaTime_H(1);
                if (phaseTimer > 32)
                {
                    if (CCMaze.stars >= 2)
                    {
                        CCGameRenderer.effectMgr.addEffect(11, 0, 0, 0, centerX + 0, centerY + 460);
                    }
                    phase++;
                    phaseTimer = 0;
                    break;
                }
                break;
            case 3:
                phaseTimer += CCPUB.getDeltaTime_H(1);
                if (phaseTimer > 32)
                {
                    if (CCMaze.stars >= 3)
                    {
                        CCGameRenderer.effectMgr.addEffect(11, 0, 0, 0, centerX + 130, centerY + 460);
                    }
                    phase++;
                    phaseTimer = 0;
                    break;
                }
                break;
            case 4:
                // Waits another 32 units before sliding the buttons up; passOffset reaching
                // exactly 0 ends the sequence.
                if (phaseTimer < 32)
                {
                    phaseTimer += CCPUB.getDeltaTime_H(1);
                    break;
                }
                else
                {
                    passOffset += CCPUB.getOffset(passOffset, 0.0D, 24.0D);
                    if (passOffset == 0)
                    {
                        windowDone = true;
                        phase++;
                        phaseTimer = 0;
                        break;
                    }
                }
        }
        if (windowDone)
        {
            CCExec_AdsInterface.Show_B(32);
        }
        Gbd.canvas.writeSprite(554, centerX - 0, centerY + 100, 6);
        Gbd.canvas.writeSprite(556, centerX - 80, centerY + 230, 6);
        Gbd.canvas.writeSprite(557, centerX - 80, centerY + 270, 6);
        Gbd.canvas.writeSprite(558, centerX - 80, centerY + 310, 6);
        Gbd.canvas.writeSprite(559, centerX - 80, centerY + 370, 6);
        CCPUB.ShowNum(cellScore, centerX + 30, centerY + 230, 17, 1, 1, CCNumActTBL.smallNumTbl, 6);
        CCPUB.ShowNum(timeBonus, centerX + 30, centerY + 270, 17, 1, 1, CCNumActTBL.smallNumTbl, 6);
        CCPUB.ShowNum(propBonus, centerX + 30, centerY + 310, 17, 1, 1, CCNumActTBL.smallNumTbl, 6);
        CCPUB.ShowNum(totalScore, centerX + 30, centerY + 370, 21, 1, 1, CCNumActTBL.bigNumTbl, 6);
        // Empty star slots are always drawn; earned stars come from the effects added in phases 1
        // to 3.
        Gbd.canvas.writeSprite(586, centerX - 130, centerY + 460, 6);
        Gbd.canvas.writeSprite(586, centerX + 0, centerY + 460, 6);
        Gbd.canvas.writeSprite(586, centerX + 130, centerY + 460, 6);
        CCBTN.BTNFun_Scale(106, 560, 564, centerX + 0, centerY + 572 + passOffset, 6, windowDone);
        CCBTN.BTNFun_Scale(103, 561, 564, centerX - 120, centerY + 650 + passOffset, 6, windowDone);
        CCBTN.BTNFun_Scale(4, 562, 564, centerX + 120, centerY + 650 + passOffset, 6, windowDone);
    }
    
    /**
     * windowDone is worked out again each frame while phase is 1, so the buttons stay disabled
     * until failOffset is back at 0. The sound and music buttons slide with the middle button and
     * opposite to the first and third.
     */
    public static void PauseWindow()
    {
        if (phase == 1)
        {
            windowDone = false;
            failOffset += CCPUB.getOffset(failOffset, 0.0D, 24.0D);
            if (failOffset == 0)
            {
                windowDone = true;
            }
        }
        Gbd.canvas.writeSprite(548, centerX, centerY - 240, 6);
        CCBTN.BTNFun(102, 549, 552, centerX + failOffset, centerY - 140 + 0, 6, windowDone);
        CCBTN.BTNFun(103, 550, 552, centerX - failOffset, centerY - 140 + 90, 6, windowDone);
        CCBTN.BTNFun(4, 551, 552, centerX + failOffset, centerY - 140 + 180, 6, windowDone);
        CCPUB.SoundBTN(centerX - 60 - failOffset, centerY + 144, 6, windowDone);
        CCPUB.MusicBTN(centerX + 60 - failOffset, centerY + 144, 6, windowDone);
    }
}
