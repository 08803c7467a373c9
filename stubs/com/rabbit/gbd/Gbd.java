/*
 * Stand-in for the game engine's entry point (com.rabbit.gbd.Gbd): not the real engine. It keeps the
 * engine's services as static members, records what the game asks of them and draws nothing to pixels.
 */
package com.rabbit.gbd;

import android.app.Activity;
import android.content.Context;

import com.rabbit.gbd.graphics.font.CCBitmapFont;
import com.rabbit.gbd.graphics.g2d.CCCanvas;

import java.util.ArrayList;
import java.util.List;

public class Gbd {
	public static Context context;
	public static final CCCanvas canvas = new CCCanvas();
	public static final Audio audio = new Audio();
	public static final FontCache fontCache = new FontCache();
	public static final Graphics graphics = new Graphics();
	public static final Files files = new Files();
	public static App app;

	public static class App {
		public final Activity activity;

		public App(Activity activity) {
			this.activity = activity;
		}

		public void onExit() {
			activity.finish();
		}
	}

	public static class Graphics {
		public int getAppWidth() {
			return 480;
		}

		public int getAppHeight() {
			return 800;
		}
	}

	public static class FileHandle {
		public final String path;

		FileHandle(String path) {
			this.path = path;
		}
	}

	public static class Files {
		public FileHandle internal(String path) {
			return new FileHandle(path);
		}
	}

	/** Keeps the fonts loaded and the strings written in the current frame. */
	public static class FontCache {
		public final List<String> fonts = new ArrayList<String>();
		public final List<String> strings = new ArrayList<String>();

		public void loadFont(FileHandle fnt, FileHandle png, int fontId, boolean flip) {
			fonts.add(fontId + ":" + fnt.path);
		}

		public void writeString(String text, int fontId, int x, int y, int depth, float r, float g, float b,
				float a, float scaleX, float scaleY, CCBitmapFont.HAlignment align) {
			strings.add("\"" + text + "\" " + x + "," + y);
		}
	}

	/** Keeps what was asked to play and honours the enable flags; plays nothing. */
	public static class Audio {
		public final List<String> started = new ArrayList<String>();
		public String soundBank;
		public String music;
		public boolean musicPlaying;
		boolean soundEnable = true;
		boolean musicEnable = true;

		public void loadSound(String cfg, int bank) {
			soundBank = cfg;
		}

		public void playSound(int channel, int soundId, boolean loop, float volume, float pitch) {
			if (soundEnable) {
				started.add("sound " + soundId);
			}
		}

		public void stopMusic(int channel) {
			music = null;
			musicPlaying = false;
		}

		public void playMusic(int channel, String name, boolean loop) {
			music = name;
			musicPlaying = musicEnable;
			if (musicPlaying) {
				started.add("music " + name);
			}
		}

		public void setMusicVolume(int channel, float volume) {
		}

		public void setSoundEnable(boolean enable) {
			soundEnable = enable;
		}

		public void setMusicEnable(boolean enable) {
			musicEnable = enable;
			if (music != null && enable != musicPlaying) {
				musicPlaying = enable;
				if (enable) {
					started.add("music " + music);
				}
			}
		}
	}
}
