/*
 * Stand-in for the engine's sprite canvas: not the real engine. It draws nothing to pixels; it keeps
 * the sprites written in the current frame and the texture slots, runs the fades, and gives every
 * sprite one fixed hit box centred on its position.
 */
package com.rabbit.gbd.graphics.g2d;

import com.rabbit.gbd.graphics.CCPicture;
import com.rabbit.gbd.graphics.action.CCActionType;
import com.rabbit.gbd.graphics.action.OnActionCompleted;
import com.rabbit.gbd.Gbd;

import java.util.ArrayList;
import java.util.List;
import java.util.TreeMap;

public class CCCanvas {
	public static final int HIT_SIZE = 80;

	/** Sprites of the frame being drawn, then of the last whole frame: {id, x, y, depth}. */
	public List<int[]> drawing = new ArrayList<int[]>();
	public List<int[]> drawn = new ArrayList<int[]>();
	/** Texture slots: slot to name, and which are shown. */
	public final TreeMap<Integer, String> texts = new TreeMap<Integer, String>();
	public final TreeMap<Integer, Boolean> textVisible = new TreeMap<Integer, Boolean>();
	public String actFile;
	private boolean actBegun;
	private OnActionCompleted listener;
	private CCActionType action;
	private float actionLeft;

	public void beginFrame() {
		drawing = new ArrayList<int[]>();
		Gbd.fontCache.strings.clear();
	}

	public void endFrame() {
		drawn = drawing;
		if (action != null) {
			actionLeft -= 1.0f / 60;
			if (actionLeft <= 0) {
				CCActionType done = action;
				action = null;
				if (listener != null) {
					if (done == CCActionType.FadeInFromBlack) {
						listener.fadeInCompleted();
					} else {
						listener.fadeOutCompleted();
					}
				}
			}
		}
	}

	/** A negative id draws nothing. */
	public void writeSprite(int id, float x, float y, int depth) {
		if (id >= 0)
			drawing.add(new int[] { id, Math.round(x), Math.round(y), depth });
	}

	public void writeSprite(int id, float x, float y, int depth, float r, float g, float b, float a,
			float scaleX, float scaleY, float rotation, boolean flipX, boolean flipY) {
		writeSprite(id, x, y, depth);
	}

	/** True when the rectangle (x - w1, y - h1) to (x + w2, y + h2) meets the sprite's hit box at sx, sy. */
	public boolean collideRectonSprite(int x, int y, int w1, int h1, int w2, int h2, int sprite, int sx, int sy) {
		int half = HIT_SIZE / 2;
		return x + w2 >= sx - half && x - w1 <= sx + half && y + h2 >= sy - half && y - h1 <= sy + half;
	}

	public void loadText(String name, int textId, int depth) {
		texts.put(textId, name);
		textVisible.put(textId, true);
	}

	public void loadText(int width, int height, int textId, int depth, int x, int y, CCPicture.Format format) {
		texts.put(textId, "picture " + width + "x" + height);
		textVisible.put(textId, true);
	}

	public void closeText(int textId) {
		texts.remove(textId);
		textVisible.remove(textId);
	}

	public void setTextVisible(int textId, boolean visible) {
		textVisible.put(textId, visible);
	}

	public void updateTexture(int textId, CCPicture picture, int x, int y) {
	}

	public void setTextColor(int textId, float r, float g, float b, float a) {
	}

	public void setTextDepth(int textId, int depth) {
	}

	public void startAction(CCActionType type, int target, float seconds) {
		action = type;
		actionLeft = seconds;
	}

	public void setCompletionListener(OnActionCompleted l) {
		listener = l;
	}

	public void loadACTBegin(String file) {
		actFile = file;
		actBegun = true;
	}

	public void initACT(int index) {
	}

	/** Loading is done once it has begun. */
	public boolean loadACT(int step) {
		return actBegun;
	}

	public void loadACTEnd() {
	}
}
