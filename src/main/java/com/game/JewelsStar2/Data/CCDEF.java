package com.game.JewelsStar2.Data;

public class CCDEF
{
	public static boolean unlockAll = false; // opens every world and level (testing aid)
}
