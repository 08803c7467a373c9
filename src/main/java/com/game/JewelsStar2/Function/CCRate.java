package com.game.JewelsStar2.Function;

import com.game.JewelsStar2.Data.CCSave;
import com.rabbit.gbd.Gbd;

/**
 * The rating prompt (run state 10): a window with rate now (201), later (202) and never (203).
 * CCRun handles the buttons and saves the answer; all three go on to the pass window.
 */
public class CCRate
{
	public static final int hiddenX = 480;
	public static int windowX;

	public static void Init()
	{
		windowX = hiddenX;
	}

	/**
	 * Asked for each passed level: the prompt is due until the player has rated (1) or declined
	 * for good (3); "later" keeps it due. A due prompt starts off screen.
	 */
	public static boolean IsRateDue()
	{
		windowX = hiddenX;
		return CCSave.useRate != 1 && CCSave.useRate != 3;
	}

	public static void Run()
	{
		CCPUB.setPauseSCR();
		windowX += CCPUB.getOffset(windowX, 0, CCPUB.getDeltaTime_H(24));
		// The buttons work once the window is in place.
		boolean active = windowX == 0;
		Gbd.canvas.writeSprite(600, 240 + windowX, 330, 6);
		CCBTN.BTNFun(201, 601, 604, 240 + windowX, 440, 6, active);
		CCBTN.BTNFun(202, 602, 604, 240 - windowX, 530, 6, active);
		CCBTN.BTNFun(203, 603, 604, 240 + windowX, 620, 6, active);
	}
}
