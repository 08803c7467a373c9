package com.game.JewelsStar2;

import android.content.Intent;
import android.os.SystemClock;
import android.view.KeyEvent;
import android.view.MotionEvent;

import com.game.JewelsStar2.Data.CCGame;
import com.game.JewelsStar2.Function.CCPUB;
import com.game.JewelsStar2.Game.CCCondition_Time;
import com.game.JewelsStar2.Game.CCJewels;
import com.game.JewelsStar2.Game.CCMaze;
import com.rabbit.gbd.Gbd;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;

import unnamed.CrossPromotion;
import unnamed.InterstitialManager;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import static org.robolectric.Shadows.shadowOf;

/** Plays the game as a player would: starts the Activity, runs frames, taps, drags and keys. */
public class Player {
    static final String[] SCENES = { "", "", "logo", "menu", "world select", "level select", "play" };
    public ActivityController<MainActivity> controller;
    public MainActivity activity;
    public final List<String> sounds = new ArrayList<String>();
    public final List<Intent> started = new ArrayList<Intent>();

    public Player launch() {
        if (controller == null) {
            // A new process of a fresh install: the SDK singletons start anew, and the analytics
            // session counts a new device.
            CrossPromotion.instance = null;
            InterstitialManager.mStarted = false;
            shadowOf(RuntimeEnvironment.getApplication().getPackageManager())
                    .getInternalMutablePackageInfo(RuntimeEnvironment.getApplication().getPackageName())
                    .firstInstallTime = java.time.Instant.now().toEpochMilli(); // the wall clock, as the SDK reads it
        }
        controller = Robolectric.buildActivity(MainActivity.class).setup();
        activity = controller.get();
        return this;
    }

    /** Launches and waits for the menu's buttons to be live. */
    public Player toMenu() {
        return launch().frames(330);
    }

    public Player relaunch() {
        if (!activity.isFinishing()) {
            controller.pause().stop().destroy();
        }
        return launch();
    }

    public Player frames(int n) {
        ShadowLooper.idleMainLooper((n * 1000L + 59) / 60, TimeUnit.MILLISECONDS);
        sounds.addAll(Gbd.audio.started);
        Gbd.audio.started.clear();
        Intent intent;
        while ((intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null) {
            started.add(intent);
        }
        return this;
    }

    private void touch(int action, int x, int y) {
        long now = SystemClock.uptimeMillis();
        MotionEvent e = MotionEvent.obtain(now, now, action, x, y, 0);
        activity.view.dispatchTouchEvent(e);
        e.recycle();
    }

    public Player tap(int x, int y) {
        touch(MotionEvent.ACTION_DOWN, x, y);
        frames(3);
        touch(MotionEvent.ACTION_UP, x, y);
        // A button acts once its blink has played.
        return frames(20);
    }

    public Player drag(int x1, int y1, int x2, int y2) {
        touch(MotionEvent.ACTION_DOWN, x1, y1);
        frames(2);
        for (int i = 1; i <= 8; i++) {
            touch(MotionEvent.ACTION_MOVE, x1 + (x2 - x1) * i / 8, y1 + (y2 - y1) * i / 8);
            frames(1);
        }
        touch(MotionEvent.ACTION_UP, x2, y2);
        return frames(3);
    }

    public Player back() {
        activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        frames(1);
        activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
        return frames(3);
    }

    public Player pause() {
        controller.pause();
        return this;
    }

    public Player resume() {
        controller.resume();
        return frames(3);
    }

    /** From the menu: world select, the world's card, then the level's row, waiting for the board. */
    public Player startLevel(int world, int level) {
        tap(240, 430).frames(120).tap(240, 300 + 200 * world).frames(120);
        // The same new jewels each run, so that a test plays the same game.
        CCPUB.rand.setSeed(1);
        tap(232, 96 + 92 * level).frames(60);
        for (int i = 0; i < 100 && !(CCGame.gameState == 5 && CCMaze.IsRun()); i++) {
            frames(10);
        }
        return this;
    }

    public CCMaze maze() {
        return CCGameRenderer.main.runScene.maze;
    }

    /** Drags the jewel at (r1, c1) onto its neighbour (r2, c2) and lets the board settle. */
    public Player swap(int r1, int c1, int r2, int c2) {
        return drag(CCMaze.getCell_CX(c1), CCMaze.getCell_CY(r1), CCMaze.getCell_CX(c2), CCMaze.getCell_CY(r2));
    }

    /** A pair of resting neighbours {r1, c1, r2, c2} whose swap makes a line, or does not; null if none. */
    public int[] findSwap(boolean matching) {
        CCMaze m = maze();
        for (int r = 0; r < 10; r++) {
            for (int c = 0; c < 8; c++) {
                for (int[] d : new int[][] { { 0, 1 }, { 1, 0 } }) {
                    int r2 = r + d[0], c2 = c + d[1];
                    if (r2 > 9 || c2 > 7 || !m.swapExec.canPick(r, c) || !m.swapExec.canPick(r2, c2)
                            || CCMaze.jewelBoard[r][c].type > 7 || CCMaze.jewelBoard[r2][c2].type > 7) {
                        continue;
                    }
                    m.swapJewels(r, c, r2, c2);
                    boolean match = m.swapExec.hasMatchAt(r, c) || m.swapExec.hasMatchAt(r2, c2);
                    m.swapJewels(r, c, r2, c2);
                    if (match == matching) {
                        return new int[] { r, c, r2, c2 };
                    }
                }
            }
        }
        return null;
    }

    /** Makes lines until play stops (the goal met or the time up), or until stop holds. */
    public Player playUntil(java.util.function.BooleanSupplier stop) {
        for (int i = 0; i < 2000 && CCGame.gameState == 5 && !stop.getAsBoolean(); i++) {
            int[] m = findSwap(true);
            if (m == null) {
                frames(30);
            } else {
                swap(m[0], m[1], m[2], m[3]).frames(40);
            }
        }
        return frames(120);
    }

    /** Whether the last frame drew sprite id at x, y. */
    public boolean drew(int id, int x, int y) {
        for (int[] s : Gbd.canvas.drawn) {
            if (s[0] == id && s[1] == x && s[2] == y) {
                return true;
            }
        }
        return false;
    }

    /** Sprite ids drawn in the last frame. */
    public List<Integer> spriteIds() {
        List<Integer> ids = new ArrayList<Integer>();
        for (int[] s : Gbd.canvas.drawn) {
            ids.add(s[0]);
        }
        return ids;
    }

    /** What the screen shows now, as the start command prints it. */
    public String screen() {
        StringBuilder b = new StringBuilder();
        int mode = CCGame.gameMode;
        b.append("scene: ").append(mode >= 0 && mode < SCENES.length ? SCENES[mode] : "mode " + mode)
                .append(" (mode ").append(mode).append(", state ").append(CCGame.gameState).append(")");
        if (activity.isFinishing()) {
            b.append(", activity finished");
        }
        b.append("\nsprites:");
        for (int[] s : Gbd.canvas.drawn) {
            b.append(' ').append(s[0]).append('@').append(s[1]).append(',').append(s[2]);
        }
        b.append("\ntexts:");
        for (Integer slot : Gbd.canvas.texts.keySet()) {
            if (Boolean.TRUE.equals(Gbd.canvas.textVisible.get(slot))) {
                b.append(' ').append(slot).append('=').append(Gbd.canvas.texts.get(slot));
            }
        }
        for (String s : Gbd.fontCache.strings) {
            b.append(' ').append(s);
        }
        if (mode == 6 && CCMaze.jewelBoard != null) {
            b.append("\nscore: ").append(CCMaze.score + CCMaze.pendingScore).append(", time left: ")
                    .append(CCCondition_Time.timeLeft / 1000).append(" s\ngrid (colour, then special: b bomb, r row, c column, t time):");
            for (CCJewels[] row : CCMaze.jewelBoard) {
                b.append("\n ");
                for (CCJewels j : row) {
                    b.append(' ').append(j == null ? ".." : "" + Character.forDigit(j.type, 36) + " b.rc.t".charAt(j.effectKind));
                }
            }
        }
        b.append("\nsounds: ").append(sounds);
        sounds.clear();
        b.append("\nstarted:");
        for (Intent i : started) {
            b.append(' ').append(i.getComponent() != null ? i.getComponent().getShortClassName() : i.getAction())
                    .append(i.getData() != null ? " " + i.getData() : "");
        }
        started.clear();
        return b.toString();
    }
}
