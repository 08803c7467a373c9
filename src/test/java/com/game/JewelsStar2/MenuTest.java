/*
 * Drives the menu through Player taps at fixed screen points and checks the scene mode, the CCSave
 * flags, the audio stub and the intents that Player collects; the toggle test relaunches to show
 * the flags come back from saved preferences.
 */
package com.game.JewelsStar2;

import com.adControler.FyAdControler;
import com.game.JewelsStar2.Data.CCGame;
import com.game.JewelsStar2.Data.CCSave;
import com.rabbit.gbd.Gbd;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** The menu, its toggles and what survives a relaunch. */
@RunWith(RobolectricTestRunner.class)
public class MenuTest {
    /**
     * The banner test sets this static flag; clearing it after every test keeps later tests from
     * seeing the sound buttons moved.
     */
    @After
    public void noBanner() {
        FyAdControler.bannerReceived = false;
    }

    @Test
    public void playGoesToWorldSelectAndBackReturnsToTheMenu() {
        Player p = new Player().toMenu().tap(240, 430).frames(120);
        assertEquals(4, CCGame.gameMode);
        p.back().frames(120);
        assertEquals(3, CCGame.gameMode);
        assertTrue(p.drew(535, 240, 430));
    }

    @Test
    public void extrasOpenThePromotionsScreenAndTheMenuSlidesInAgain() {
        Player p = new Player().toMenu().tap(240, 540);
        assertTrue(p.started.get(0).getComponent().getClassName().endsWith(".CrossPromotionActivity"));
        assertEquals(32, CCGame.gameState);
        p.frames(60);
        assertEquals(33, CCGame.gameState);
    }

    @Test
    public void togglesSilenceSoundAndMusicAndStayOffAfterRelaunch() {
        Player p = new Player().toMenu();
        assertTrue(Gbd.audio.musicPlaying);
        p.tap(430, 670);
        assertFalse(CCSave.musicEnabled);
        assertFalse(Gbd.audio.musicPlaying);
        // Clearing the log after the sound toggle means only what the play tap and its frames
        // start is checked below.
        p.tap(360, 670).sounds.clear();
        assertFalse(CCSave.soundEnabled);
        p.tap(240, 430).frames(60);
        assertTrue("no sound while sound is off", p.sounds.isEmpty());

        // 330 frames is the same wait toMenu uses for the menu's buttons.
        p.relaunch().frames(330);
        assertEquals(3, CCGame.gameMode);
        assertFalse(CCSave.soundEnabled);
        assertFalse(CCSave.musicEnabled);
        assertFalse(Gbd.audio.musicPlaying);
        p.tap(430, 670);
        assertTrue(Gbd.audio.musicPlaying);
        assertTrue(p.sounds.contains("music audio/bgm_menu.mp3"));
    }

    @Test
    public void backKeySavesAndFinishesTheActivity() {
        Player p = new Player().toMenu().tap(360, 670).back().frames(60);
        assertTrue(p.activity.isFinishing());
        // The key is read with a default of true, so false shows the sound setting was saved on
        // the way out.
        assertFalse(CCSave.getPrefs().getBoolean("sound", true));
    }

    @Test
    public void sparklesShowAndABannerMovesTheSoundButtons() {
        Player p = new Player().toMenu();
        boolean sparkle = false;
        // Samples every 5 frames, up to 300 frames in all, because sparkles come and go.
        for (int i = 0; i < 60 && !sparkle; i++) {
            sparkle = p.frames(5).spriteIds().contains(545);
        }
        assertTrue(sparkle);
        assertTrue(p.drew(539, 360, 670));
        FyAdControler.bannerReceived = true;
        p.frames(2);
        // With a banner, the same sound button is drawn at y -48.
        assertTrue(p.drew(539, 360, -48));
    }
}
