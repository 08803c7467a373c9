/*
 * Launches the game and follows it by frame count, each Player frame being about 1000/60 ms of
 * main-looper time: the logo scene (mode 2) loads the sprite file and holds, then the menu (mode
 * 3) starts its music and draws sprites 535 and 537.
 */
package com.game.JewelsStar2;

import com.game.JewelsStar2.Data.CCGame;
import com.rabbit.gbd.Gbd;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class LaunchTest {
    @Test
    public void logoLoadsThenMenuWithItsMusicAndButtons() {
        Player p = new Player().launch().frames(60);
        assertEquals(2, CCGame.gameMode);
        assertTrue(p.spriteIds().contains(0));
        assertEquals("image/sprite.act", Gbd.canvas.actFile);
        // 60 and then 110 frames give 1000 + 1834 = 2834 ms, which is just under the 3 s the
        // message names.
        p.frames(110);
        assertEquals("the logo stays at least 3 s", 2, CCGame.gameMode);
        p.frames(100);
        assertEquals(3, CCGame.gameMode);
        assertEquals("audio/bgm_menu.mp3", Gbd.audio.music);
        assertTrue(Gbd.audio.musicPlaying);
        p.frames(60);
        assertTrue(p.spriteIds().contains(535));
        assertTrue(p.spriteIds().contains(537));
    }
}
