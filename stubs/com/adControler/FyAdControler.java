/*
 * Stand-in for the vendor's ad mediation SDK: not the real SDK. No banner is received unless a test
 * sets bannerReceived; interstitial requests are counted.
 */
package com.adControler;

public class FyAdControler {
	public static boolean started;
	public static boolean bannerShown;
	public static boolean bannerReceived;
	public static int interstitialRequests;

	public static void start() {
		started = true;
	}

	public static void showBannerBottom() {
		bannerShown = true;
	}

	public static boolean isBannerReceived() {
		return bannerReceived;
	}

	public static void showInterstitialAd() {
		interstitialRequests++;
	}
}
