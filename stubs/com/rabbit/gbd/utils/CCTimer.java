/* Stand-in for the engine's frame timer: not the real engine. A fixed step of 1/60 s a frame. */
package com.rabbit.gbd.utils;

public class CCTimer {
	private static final float FRAME = 1.0f / 60;
	private static float delta = FRAME;

	public static float getDeltaTime() {
		return delta;
	}

	/** Changes the step for the rest of the current frame. */
	public static void setDeltaTime(float dt) {
		delta = dt;
	}

	public static void nextFrame() {
		delta = FRAME;
	}
}
