/*
 * Paces full-screen ads through FyAdControler on a two-call cycle kept in adCounter.
 */
package com.game.JewelsStar2.Game;

import com.adControler.FyAdControler;
import com.game.JewelsStar2.Function.CCPUB;

public class CCExec_AdsInterface {
	public static int delayAccumulator = 0;
	public static boolean interstitialShown = false;

	public static int adCounter =0;

	public static int adInterval=0;

	public static void Init() {
		delayAccumulator = 0;
		interstitialShown = false;
	}

	public static void Show_A() {
		adInterval=2;

		if(adCounter>=adInterval){

			adCounter=0;
		}
		// Shows unless adCounter is 1: at 0 it shows and becomes 1, and the next call skips,
		// leaving that slot to Show_B.
		if(adCounter + 1 != adInterval) {
			FyAdControler.showInterstitialAd();
			adCounter++;
			interstitialShown = true;
		}

	}

	// Shows the skipped interstitial after a delay
	public static void Show_B(int delay) {
		if(interstitialShown) {
			return;
		}

		// Acts only on the slot Show_A skipped, after delay units of frame delta build up.
		// Reaching 2 makes Show_A reset the counter.
		if(adCounter+1 != adInterval) {
			return;
		}



		delayAccumulator += CCPUB.getDeltaTime_H(1);


		if (delayAccumulator >= delay) {
			FyAdControler.showInterstitialAd();
			adCounter++;
			interstitialShown = true;
		}
	}


}
