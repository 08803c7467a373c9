package com.game.JewelsStar2.Data;

/**
 * Global game state shared by the scenes. Modes are scenes (CCMain.setMode), states are the steps
 * inside a scene; the "next" values are requests that the scene applies itself.
 */
public class CCGame
{
	public static int gameMode; // current scene mode, written by CCMain.setMode
	public static int nextGameMode; // requested scene mode, written by CCPUB.setGameMode
	public static int gameState; // current state of the scene
	public static int nextGameState; // requested state, applied by CCPUB.ExecGameState
	public static int stateTimer; // zeroed when a state is applied

	public static int fadeState; // 1 fading in, 2 fading out
	public static boolean fadeInDone;
	public static boolean fadeOutDone;

	public static boolean actLoaded; // sprite sheet loaded
	public static boolean launched;
	public static boolean initFlag;

	public static int level; // level index in the world
	public static int world; // world index
	public static int tickCount; // frames since start, advanced by CCPUB.RunTime

	public static boolean pauseRequested; // the app went to the background
	public static boolean resumeRequested;
	public static boolean skipMenuFadeIn;

	public static int mapOffsetX; // screen shake, written by CCPUB.SceneDashCtrl
	public static int mapOffsetY;
}
