/*
 * Draws buttons each frame and turns touches into one shared press, so only one button can be
 * pressed at a time. Each BTNFun variant draws its sprite, overlays the selected sprite during the
 * blink's on phase, and on touch down or up calls ExecBTN. ExecBTN records pressedButton, sets
 * state, starts the blink and queues sound 2 through CCMedia. BTNRun must run each frame to
 * advance the blink timer or the zoom, and the idle pulse. When a press ends, pressedButton
 * returns to -1 and lastPressed keeps the id. InitBTN must run first so that pressedButton starts
 * at -1.
 */
package com.game.JewelsStar2.Function;

import com.rabbit.gbd.Gbd;

public class CCBTN
{
	private static final float PULSE_AMPLITUDE = 0.05F;
	private static final float PULSE_SPEED = 0.0006F;
	private static final float ZOOM_DURATION = 0.5F;
	private static final float ZOOM_SCALE = 0.25F;
	private static final float ZOOM_SPEED = 0.020F;
	/**
	 * The state is read only while pressedButton is not -1, and only InitBTN sets IDLE.
	 */
	public static final int BUTTON_STATE_IDLE = -1;
	public static final int BUTTON_STATE_PRESSING = 1;
	public static final int BUTTON_STATE_SCALING = 2;
	/**
	 * Counting down from 16 by 1, the blink shows at counter values 15 to 13 and 7 to 5.
	 */
	public static final int blinkDuration = 16;
	public static int state;
	public static int lastPressed;
	public static int blinkCounter;
	/**
	 * -1 means no button is pressed.
	 */
	public static int pressedButton;
	public static float pulseScale;
	public static float pulseTime;
	public static float zoomScale;
	public static float zoomTime;

	public static void BTNFun(int btnId, int normalSprite, int selectedSprite, int x, int y, int depth, boolean active)
	{
		Gbd.canvas.writeSprite(normalSprite, x, y, depth);
		// Buttons other than the pressed one stay plain, and the overlay draws only while
		// blinkCounter is nonzero and blinkCounter % 8 is 5 to 7.
		if (pressedButton == -1 || pressedButton == btnId)
			if ((blinkCounter != 0) && (blinkCounter % 8 > 4))
				Gbd.canvas.writeSprite(selectedSprite, x, y, depth + 1);
		if(active)
		{
			// A button drawn without a normal sprite (-1) uses the selected sprite's area for the
			// hit test.
			int hitSprite = (normalSprite == -1) ? selectedSprite : normalSprite;
			if (CCPUB.CHKTouchDown(hitSprite, x, y))
				ExecBTN(btnId);
		}
	}
	
	public static void BTNFun_RGB(int btnId, int normalSprite, int selectedSprite, int x, int y, int depth, boolean active, float shade)
	{
		// Only the plain draw is touchable; with active false the sprite is tinted by shade and ignores
		// touches.
		if(active)
		{
			Gbd.canvas.writeSprite(normalSprite, x, y, depth);
		}
		else
		{
			Gbd.canvas.writeSprite(normalSprite, x, y, depth, shade,shade,shade, 1, 1, 1, 0.0F, false, false);
		}

		if (pressedButton == -1 || pressedButton == btnId)
			if ((blinkCounter != 0) && (blinkCounter % 8 > 4))
				Gbd.canvas.writeSprite(selectedSprite, x, y, depth + 1);
		if(active)
		{
			int hitSprite = (normalSprite == -1) ? selectedSprite : normalSprite;
			if (CCPUB.CHKTouchDown(hitSprite, x, y))
				ExecBTN(btnId);
		}
	}
	
	public static void BTNFun_Scale(int btnId, int normalSprite, int selectedSprite, int x, int y, int depth, boolean active)
	{
		// The sprite is scaled by the shared pulseScale, so all buttons of this kind breathe in
		// step.
		Gbd.canvas.writeSprite(normalSprite, x, y, depth, 1,1,1,1, pulseScale, pulseScale, 0.0F, false, false);
		if (pressedButton == -1 || pressedButton == btnId)
			if ((blinkCounter != 0) && (blinkCounter % 8 > 4))
				Gbd.canvas.writeSprite(selectedSprite, x, y, depth + 1);
		if(active)
		{
			int hitSprite = (normalSprite == -1) ? selectedSprite : normalSprite;
			if (CCPUB.CHKTouchDown(hitSprite, x, y))
				ExecBTN(btnId);
		}
	}

	public static void BTNFun_Up(int btnId, int normalSprite, int selectedSprite, int x, int y, int depth, boolean active)
	{
		Gbd.canvas.writeSprite(normalSprite, x, y, depth);
		if (pressedButton == -1 || pressedButton == btnId)
			if ((blinkCounter != 0) && (blinkCounter % 8 > 4))
				Gbd.canvas.writeSprite(selectedSprite, x, y, depth + 1);

		if(active)
		{
			int hitSprite = (normalSprite == -1) ? selectedSprite : normalSprite;
			if (CCPUB.CHKTouchUp(hitSprite, x, y))
				ExecBTN(btnId);
		}
	}
	
	public static void BTNFun_ZOOM(int btnId, int normalSprite, int x, int y, int depth, boolean active)
	{
		if(pressedButton == btnId)
		{
			Gbd.canvas.writeSprite(normalSprite, x, y, depth, 1,1,1,1, zoomScale, zoomScale, 0.0F, false, false);
		}
		else
		{
			Gbd.canvas.writeSprite(normalSprite, x, y, depth);
		}
		if(active)
		{
			// Fires on release and only when no press is in progress. ExecBTN sets PRESSING, so
			// state is overwritten afterwards so that BTNRun runs the zoom instead of the blink
			// timer.
			if(CCPUB.CHKTouchUp(normalSprite, x, y) && pressedButton == -1)
			{
				ExecBTN(btnId);
				state = BUTTON_STATE_SCALING;
			}
		}
	}

	public static void BTNRun()
	{
		// A press advances either the blink timer or the zoom, chosen by how the button was fired.
		if (pressedButton != -1)
		{
			switch (state)
			{
			case BUTTON_STATE_PRESSING:
				updatePressTimer();
				break;
			case BUTTON_STATE_SCALING:
				updateZoom();
			}
		}
		// The pulse runs every frame, whether or not a button is pressed.
		updatePulse();
	}

	public static void ExecBTN(int btn)
	{
		// A press is ignored while another is in progress, so the first touch wins until that
		// press ends.
		if (pressedButton != -1) return;
		pressedButton = btn;
		state = BUTTON_STATE_PRESSING;
		blinkCounter = blinkDuration;
		CCMedia.PlaySound(2);
	}

	public static void InitBTN()
	{
		state = BUTTON_STATE_IDLE;
		lastPressed = -1;
		pressedButton = -1;
		blinkCounter = 0;
		pulseScale = 1.0F;
		pulseTime = 0.0F;
		zoomScale = 1.0F;
		zoomTime = 0.0F;
	}

	public static void updatePressTimer()
	{
		if (blinkCounter == 0) return;
		blinkCounter -= CCPUB.getDeltaTime_H(1);
		// The count is clamped and the button released, and lastPressed records which button
		// finished.
		if (blinkCounter <= 0)
		{
			blinkCounter = 0;
			lastPressed = pressedButton;
			pressedButton = -1;
		}
	}

	// Triangle wave: scale oscillates between 0.95 and 1.0
	public static void updatePulse()
	{
		pulseTime += CCPUB.getDeltaTime_H(PULSE_SPEED);
		// pulseTime % 0.1 runs from 0 to 0.1, so at t=0 the scale is 1.0 and at t=0.05 it is 0.95.
		pulseScale = Math.abs(pulseTime % (PULSE_AMPLITUDE * 2.0F) - PULSE_AMPLITUDE) - PULSE_AMPLITUDE + 1.0F;
	}

	public static void updateZoom()
	{
		zoomTime += CCPUB.getDeltaTime_H(ZOOM_SPEED);
		// Once the zoom ends, scale and time reset so the next zoom starts from 1.0.
		if (zoomTime >= ZOOM_DURATION)
		{
			zoomTime = 0.0F;
			zoomScale = 1.0F;
			lastPressed = pressedButton;
			pressedButton = -1;
			return;
		}
		// Within 0 to 0.5 the scale rises from 1.0 to 1.25 and falls back. For example, zoomTime
		// 0.1 gives 0.25 - 0.15 + 1 = 1.1.
		zoomScale = ZOOM_SCALE - Math.abs(zoomTime % ZOOM_DURATION - ZOOM_SCALE) + 1.0F;
	}
}
