/*
 * Holds a static on/off flag, false by default, and a fixed ten-row, eight-column table of values
 * from 1 to 6.
 */
package com.game.JewelsStar2.Game;

public class CCTest
{
	public static boolean enabled = false;
	
	public static final int[][] patternTable = 
	{
		{ 1,5,1,5,1,5,1,5 },
		{ 1,5,1,5,1,5,1,5 },
		{ 2,4,2,4,2,4,2,4 },
		{ 2,4,2,4,2,4,2,4 },
		{ 3,6,3,6,3,6,3,6 },
		{ 3,6,3,6,3,2,3,6 },
		{ 4,2,4,2,4,2,4,2 },
		{ 4,2,4,2,2,4,4,2 },
		{ 5,1,5,1,5,2,5,1 },
		{ 5,1,5,1,5,1,5,1 }
	};
}
