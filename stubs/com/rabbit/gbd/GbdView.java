/*
 * Stand-in for the engine's surface view: not the real engine. It runs the game's frames on the main
 * looper at 60 frames a second and hands touches, keys and pause/resume to the renderer.
 */
package com.rabbit.gbd;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;

import com.rabbit.gbd.utils.CCTimer;

public class GbdView extends View {
	public interface Renderer {
		void onCreate();

		void onDrawFrame();

		void onPause();

		boolean onTouchEvent(MotionEvent event);

		boolean onKeyDown(int keyCode, KeyEvent event);

		boolean onKeyUp(int keyCode, KeyEvent event);
	}

	private final Handler handler = new Handler(Looper.getMainLooper());
	private final Renderer renderer;
	private boolean created;
	private boolean running;
	private long start;
	private long frames;

	private final Runnable frame = new Runnable() {
		@Override
		public void run() {
			if (!running) {
				return;
			}
			Gbd.canvas.beginFrame();
			if (!created) {
				created = true;
				renderer.onCreate();
			}
			renderer.onDrawFrame();
			Gbd.canvas.endFrame();
			CCTimer.nextFrame();
			frames++;
			handler.postAtTime(this, start + frames * 1000L / 60);
		}
	};

	public GbdView(Activity activity, Renderer renderer) {
		super(activity);
		this.renderer = renderer;
		Gbd.context = activity.getApplicationContext();
		Gbd.app = new Gbd.App(activity);
	}

	public void onResume() {
		if (running) {
			return;
		}
		running = true;
		start = SystemClock.uptimeMillis();
		frames = 0;
		handler.post(frame);
	}

	public void onPause() {
		running = false;
		handler.removeCallbacks(frame);
		renderer.onPause();
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		renderer.onTouchEvent(event);
		return true;
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		return renderer.onKeyDown(keyCode, event);
	}

	@Override
	public boolean onKeyUp(int keyCode, KeyEvent event) {
		return renderer.onKeyUp(keyCode, event);
	}
}
