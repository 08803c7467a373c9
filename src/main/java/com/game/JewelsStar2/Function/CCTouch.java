package com.game.JewelsStar2.Function;

public class CCTouch {

	public static boolean[] touch_start = new boolean[1];
	public static int[] touchstart_x = new int[1];
	public static int[] touchstart_y = new int[1];
	public static int tsIndex = 0;
	public static boolean[] touch_drag = new boolean[1];
	public static int[] touchdrag_x = new int[1];
	public static int[] touchdrag_y = new int[1];
	public static int tdIndex = 0;
	public static boolean[] touch_over = new boolean[1];
	public static int[] touchov_x = new int[1];
	public static int[] touchov_y = new int[1];
	public static int tvIndex = 0;
	public static boolean[] touch_start_copy = new boolean[1];
	public static int[] touchstart_x_copy = new int[1];
	public static int[] touchstart_y_copy = new int[1];
	public static boolean[] touch_drag_copy = new boolean[1];
	public static int[] touchdrag_x_copy = new int[1];
	public static int[] touchdrag_y_copy = new int[1];
	public static boolean[] touch_over_copy = new boolean[1];
	public static int[] touchov_x_copy = new int[1];
	public static int[] touchov_y_copy = new int[1];

	public static int touchX = 0;
	public static int touchY = 0;

	public static boolean isTouch = false;

	/**
	 * Clears the pending slots, indexes and back key. isTouch is left alone, so a held finger
	 * still reads as touching after the snapshot.
	 */
	public static void InitTouch() {
		for (int i = 0; i < 1; i++) {
			touch_start[i] = false;
			touchstart_x[i] = 0;
			touchstart_y[i] = 0;

			touch_drag[i] = false;
			touchdrag_x[i] = 0;
			touchdrag_y[i] = 0;

			touch_over[i] = false;
			touchov_x[i] = 0;
			touchov_y[i] = 0;
		}
		tsIndex = 0;
		tdIndex = 0;
		tvIndex = 0;
		isKeyBack = false;
	}

	// Debug output of the latest touch position
	public static void TouchTest() {
		// The checks run down, then move, then up, so when several arrive in one frame the up
		// position wins, then the move position.
		if (getisTouch()) {
			if (chkTouchDown()) {
				touchX = getTouchDown_X();
				touchY = getTouchDown_Y();
			}
			if (chkTouchMove()) {
				touchX = getTouchMove_X();
				touchY = getTouchMove_Y();
			}
			if (chkTouchUp()) {
				touchX = getTouchUp_X();
				touchY = getTouchUp_Y();
			}
			CCPUB.ShowNum_Dec(touchX, 50, 15);
			CCPUB.ShowNum_Dec(touchY, 50, 33);
		}
	}

	public static boolean isKeyBack = false;

	/**
	 * Returns the snapshot taken by ReadTouch, not the live flag set by KeyBack.
	 */
	public static boolean getKeyBack() {
		return isKeyBackCopy;
	}

	public static void KeyBack(boolean pressed) {
		isKeyBack = pressed;
	}
	public static int tsIndexCopy = 0;
	public static int tdIndexCopy = 0;
	public static int tvIndexCopy = 0;
	public static boolean isKeyBackCopy = false;
	public static boolean isTouchCopy = false;

	// Snapshots the pending input for this frame and clears the pending buffers
	public static void ReadTouch() {
		tsIndexCopy = tsIndex;
		tdIndexCopy = tdIndex;
		tvIndexCopy = tvIndex;
		isKeyBackCopy = isKeyBack;
		isTouchCopy = isTouch;
		// Copies tsIndex+1 entries. With one-slot buffers the index is always 0 here, so one entry
		// of each array is copied.
		System.arraycopy(touch_start, 0, touch_start_copy, 0, tsIndex+1);
		System.arraycopy(touchstart_x, 0, touchstart_x_copy, 0, tsIndex+1);
		System.arraycopy(touchstart_y, 0, touchstart_y_copy, 0, tsIndex+1);
		System.arraycopy(touch_drag, 0, touch_drag_copy, 0, tdIndex+1);
		System.arraycopy(touchdrag_x, 0, touchdrag_x_copy, 0, tdIndex+1);
		System.arraycopy(touchdrag_y, 0, touchdrag_y_copy, 0, tdIndex+1);
		System.arraycopy(touch_over, 0, touch_over_copy, 0, tvIndex+1);
		System.arraycopy(touchov_x, 0, touchov_x_copy, 0, tvIndex+1);
		System.arraycopy(touchov_y, 0, touchov_y_copy, 0, tvIndex+1);
		// Clearing after the copy keeps an event from being reported again in the next snapshot.
		InitTouch();
	}

	/**
	 * The index wraps straight back to 0 because each buffer holds one slot.
	 */
	public static void TouchDown_W(int x, int y) {
		isTouch = true;
		touch_start[tsIndex] = true;
		touchstart_x[tsIndex] = x;
		touchstart_y[tsIndex] = y;
		if (++tsIndex >= 1) {
			tsIndex = 0;
		}
	}

	/**
	 * A down and an up in the same frame both survive, since they use separate slots.
	 */
	public static void TouchUp_W(int x, int y) {
		isTouch = false;
		touch_over[tvIndex] = true;
		touchov_x[tvIndex] = x;
		touchov_y[tvIndex] = y;
		if (++tvIndex >= 1) {
			tvIndex = 0;
		}
	}

	public static void TouchMove_W(int x, int y) {
		isTouch = true;
		touch_drag[tdIndex] = true;
		touchdrag_x[tdIndex] = x;
		touchdrag_y[tdIndex] = y;
		if (++tdIndex >= 1) {
			tdIndex = 0;
		}
	}

	/**
	 * The readers index the snapshot with the copied index, which is 0, so they return the last
	 * event of that kind that ReadTouch took.
	 */
	public static boolean chkTouchDown() {
		return touch_start_copy[tsIndexCopy];
	}

	public static int getTouchDown_X() {
		return touchstart_x_copy[tsIndexCopy];
	}

	public static int getTouchDown_Y() {
		return touchstart_y_copy[tsIndexCopy];
	}

	public static boolean chkTouchMove() {
		return touch_drag_copy[tdIndexCopy];
	}

	public static boolean chkTouchMove(int i) {
		return touch_drag_copy[i];
	}

	public static int getTouchMove_X() {
		return touchdrag_x_copy[tdIndexCopy];
	}

	public static int getTouchMove_Y() {
		return touchdrag_y_copy[tdIndexCopy];
	}

	public static int getTouchMove_X(int i) {
		return touchdrag_x_copy[i];
	}

	public static int getTouchMove_Y(int i) {
		return touchdrag_y_copy[i];
	}

	public static boolean chkTouchUp() {
		return touch_over_copy[tvIndexCopy];
	}

	public static int getTouchUp_X() {
		return touchov_x_copy[tvIndexCopy];
	}

	public static int getTouchUp_Y() {
		return touchov_y_copy[tvIndexCopy];
	}

	/**
	 * These counts return the copied write index, which the wrapping keeps at 0.
	 */
	public static int getTouchDownCount() {
		return tsIndexCopy;
	}

	public static int getTouchMoveCount() {
		return tdIndexCopy;
	}

	public static int getTouchUpCount() {
		return tvIndexCopy;
	}

	public static boolean getisTouch() {
		return isTouchCopy;
	}


}
