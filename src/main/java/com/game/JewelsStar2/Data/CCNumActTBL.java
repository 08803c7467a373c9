package com.game.JewelsStar2.Data;

/**
 * Digit sprite tables for CCPUB.ShowNum: entry n is the sprite of digit n.
 */
public class CCNumActTBL
{
	// Info bar digits, next to the bar sprites 199-205 and labels 217-219; entry 10 is the dash.
	public static int[] digitSprites = { 206, 207, 208, 209, 210, 211, 212, 213, 214, 215, 216 };
	// Pass window digits, after the window sprites 554-564.
	public static int[] smallNumTbl = { 565, 566, 567, 568, 569, 570, 571, 572, 573, 574 };
	public static int[] bigNumTbl = { 575, 576, 577, 578, 579, 580, 581, 582, 583, 584 };
}
