package com.game.JewelsStar2;

import com.game.JewelsStar2.Function.CCPUB;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.nio.file.Files;
import java.nio.file.Paths;

/**
 * The start command: runs the game under Robolectric and plays the script named by -Dscript, one
 * player action a line, printing what the screen shows after each step. "seed N" makes the new jewels
 * of a run repeat.
 */
@RunWith(RobolectricTestRunner.class)
public class PlayScript {
    @Test
    public void play() throws Exception {
        Player p = new Player().launch();
        for (String line : Files.readAllLines(Paths.get(System.getProperty("script")))) {
            String[] w = line.trim().split("\\s+");
            if (w[0].isEmpty() || w[0].startsWith("#")) {
                continue;
            }
            int[] n = new int[w.length];
            for (int i = 1; i < w.length; i++) {
                n[i] = Integer.parseInt(w[i]);
            }
            switch (w[0]) {
                case "wait": p.frames(n[1]); break;
                case "tap": p.tap(n[1], n[2]); break;
                case "drag": p.drag(n[1], n[2], n[3], n[4]); break;
                case "back": p.back(); break;
                case "pause": p.pause(); break;
                case "resume": p.resume(); break;
                case "relaunch": p.relaunch(); break;
                case "seed": CCPUB.rand.setSeed(n[1]); break;
                default: throw new IllegalArgumentException("unknown step: " + line);
            }
            System.out.println("> " + line.trim() + "\n" + p.screen() + "\n");
        }
    }
}
