package com.game.JewelsStar2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.game.JewelsStar2.Data.CCData;
import com.game.JewelsStar2.Data.CCGame;
import com.game.JewelsStar2.Data.CCSave;
import com.game.JewelsStar2.Function.CCPUB;
import com.game.JewelsStar2.Function.CCRate;
import com.game.JewelsStar2.Scene.CCLevel;
import com.game.JewelsStar2.Scene.CCWorld;
import com.rabbit.gbd.Gbd;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The progress rules: which levels and worlds open, and what is kept across a relaunch. */
@RunWith(RobolectricTestRunner.class)
public class CCSaveTest {

    @Before
    public void freshProgress() {
        Gbd.context = RuntimeEnvironment.getApplication();
        forget();
        CCGame.world = 0;
        CCGame.level = 0;
    }

    /** What a new launch starts with before LoadData. */
    private static void forget() {
        CCSave.lastScores = CCSave.newTable();
        CCSave.bestScores = CCSave.newTable();
        CCSave.ratings = CCSave.newTable();
        CCSave.times = CCSave.newTable();
        CCSave.soundEnabled = true;
        CCSave.musicEnabled = true;
        CCSave.useRate = 0;
    }

    private static void pass(int level, int score, int stars) {
        CCGame.level = level;
        CCSave.UpDataStage(level, score, stars);
        CCSave.UpDataPara(level, score, 30, 0);
    }

    @Test
    public void playedLevelsAndTheFirstThreeUnplayedOpen() {
        for (int l = 0; l < 5; l++) {
            assertEquals("level " + l, l < 3, CCSave.chkStageWillOpen(0, l));
        }
        pass(0, 500, 3);
        pass(2, 300, 1);
        // played 0 and 2; unplayed 1, 3, 4 open; 5 not
        assertTrue(CCSave.chkStageWillOpen(0, 2));
        assertTrue(CCSave.chkStageWillOpen(0, 4));
        assertFalse(CCSave.chkStageWillOpen(0, 5));
        assertFalse(CCSave.chkStageWillOpen(0, -1));
        assertFalse(CCSave.chkStageWillOpen(0, CCData.getLevelNum(0)));
        // other worlds keep their own progress
        assertFalse(CCSave.chkStageWillOpen(1, 3));
        assertEquals(2, CCSave.getStagePlayed(0));
        assertEquals(4, CCSave.getWorldRatingNum(0));
        assertEquals(CCData.getLevelNum(0) - 1, CCSave.getWorldLevelMax(0));

        // the level list opens the same rows, counting in index order
        CCLevel list = new CCLevel();
        list.resetPlayCounter();
        for (int l = 0; l <= CCSave.getWorldLevelMax(0); l++) {
            assertEquals("row " + l, CCSave.chkStageWillOpen(0, l), list.canEnterLevel(l));
        }

        // the next level is taken only when it will open
        CCGame.level = 4;
        assertFalse(CCPUB.AddGameStage(1));
        assertEquals(4, CCGame.level);
        CCGame.level = 3;
        assertTrue(CCPUB.AddGameStage(1));
        assertEquals(4, CCGame.level);
    }

    @Test
    public void worldOneOpensOnStarsOrOnWorldZerosLastStage() {
        CCWorld select = new CCWorld();
        select.Init();
        assertFalse(select.worldLocked[0]);
        assertTrue(select.worldLocked[1]);

        // more than 180 stars in world 0 (stars alone, no stage near the end open)
        for (int l = 0; l < 60; l++) {
            CCSave.ratings[0][l] = 3;
        }
        select.Init();
        assertFalse(select.worldStageOpen[0]);
        assertTrue(select.worldLocked[1]);
        CCSave.ratings[0][60] = 1;
        select.Init();
        assertEquals(181, select.worldRatings[0]);
        assertFalse(select.worldLocked[1]);

        // or one star each, up to where world 0's last stages will open
        forget();
        int max = CCSave.getWorldLevelMax(0);
        for (int l = 0; l < max - 3; l++) {
            pass(l, 100, 1);
        }
        select.Init();
        assertTrue(select.worldStageOpen[0]);
        assertFalse(select.worldLocked[1]);
        assertEquals(0, CCGame.world);
    }

    @Test
    public void progressAndSettingsSurviveARelaunch() {
        pass(0, 700, 2);
        pass(0, 400, 1); // a worse replay: last changes, best and stars stay
        CCGame.world = 1;
        pass(5, 900, 3);
        CCSave.UpDataUseRate(3);
        CCPUB.setSoundStatus(); // saves: sound off
        CCPUB.setMusicStatus();
        CCPUB.setMusicStatus(); // music back on

        forget();
        CCSave.LoadData();

        CCGame.world = 0;
        assertEquals(400, CCSave.getLastScores(0));
        assertEquals(700, CCSave.getBestScores(0));
        assertEquals(2, CCSave.getRating(0));
        assertEquals(2, CCSave.times[0][0]);
        CCGame.world = 1;
        assertEquals(900, CCSave.getBestScores(5));
        assertEquals(3, CCSave.getRating(5));
        assertEquals(1, CCSave.getStagePlayed(1));
        assertFalse(CCSave.soundEnabled);
        assertTrue(CCSave.musicEnabled);
        assertEquals(3, CCSave.useRate);

        // ResetParam forgets one level once saved
        CCSave.ResetParam(5);
        CCSave.UpdataData();
        forget();
        CCSave.LoadData();
        assertEquals(0, CCSave.getLastScores(5));
        assertEquals(0, CCSave.getStagePlayed(1));
    }

    @Test
    public void ratingPromptIsDueUntilRatedOrDeclined() {
        CCRate.Init();
        assertTrue(CCRate.IsRateDue());
        CCSave.UpDataUseRate(0); // "later" saves nothing new
        assertTrue(CCRate.IsRateDue());
        CCSave.UpDataUseRate(3);
        assertFalse(CCRate.IsRateDue());
        CCSave.UpDataUseRate(1);
        assertFalse(CCRate.IsRateDue());
    }
}
