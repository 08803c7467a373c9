package com.game.JewelsStar2.Data;

/**
 * Level tables. Each world lists the board map of each level; the maps are shared by many levels.
 * A map cell holds the layer count in the low 16 bits (0 = no cell, 1 = bare tile, 2-4 = layers
 * to clear) and the attribute bits that CCExec_Scr reads above them.
 */
public class CCData
{
	public static final int WORLD_NUM = 3;

	public static final int ICE = 0x20000; // ice, three hits (0x20000, 0x40000, 0x80000)
	public static final int LOCK = 0x100000; // lock, three hits
	public static final int LOCK1 = 0x400000; // lock, last hit
	public static final int STONE = 0x800000; // stone, three hits from neighbouring clears

	// 10 rows of 8 cells, then a last row whose first value is the number of jewel colours.
	public static final int[][][] MAPS = {
		{ // 1: small and easy, the first level
			{ 0, 0, 0, 0, 0, 0, 0, 0 },
			{ 0, 0, 0, 0, 0, 0, 0, 0 },
			{ 1, 1, 1, 1, 1, 1, 1, 1 },
			{ 1, 1, 1, 1, 1, 1, 1, 1 },
			{ 1, 1, 2, 2, 2, 2, 1, 1 },
			{ 1, 1, 2, 2, 2, 2, 1, 1 },
			{ 1, 1, 1, 1, 1, 1, 1, 1 },
			{ 1, 1, 1, 1, 1, 1, 1, 1 },
			{ 0, 0, 0, 0, 0, 0, 0, 0 },
			{ 0, 0, 0, 0, 0, 0, 0, 0 },
			{ 4 } },
		{ // 2: full board, a block of layer 2
			{ 1, 1, 1, 1, 1, 1, 1, 1 },
			{ 1, 1, 1, 1, 1, 1, 1, 1 },
			{ 1, 1, 1, 1, 1, 1, 1, 1 },
			{ 1, 2, 2, 2, 2, 2, 2, 1 },
			{ 1, 2, 2, 2, 2, 2, 2, 1 },
			{ 1, 2, 2, 2, 2, 2, 2, 1 },
			{ 1, 2, 2, 2, 2, 2, 2, 1 },
			{ 1, 1, 1, 1, 1, 1, 1, 1 },
			{ 1, 1, 1, 1, 1, 1, 1, 1 },
			{ 1, 1, 1, 1, 1, 1, 1, 1 },
			{ 5 } },
		{ // 3: no corners, layers 2 and 3
			{ 0, 1, 1, 1, 1, 1, 1, 0 },
			{ 1, 1, 1, 1, 1, 1, 1, 1 },
			{ 1, 2, 2, 2, 2, 2, 2, 1 },
			{ 1, 2, 2, 2, 2, 2, 2, 1 },
			{ 1, 2, 3, 3, 3, 3, 2, 1 },
			{ 1, 2, 3, 3, 3, 3, 2, 1 },
			{ 1, 2, 2, 2, 2, 2, 2, 1 },
			{ 1, 2, 2, 2, 2, 2, 2, 1 },
			{ 1, 1, 1, 1, 1, 1, 1, 1 },
			{ 0, 1, 1, 1, 1, 1, 1, 0 },
			{ 5 } },
		{ // 4: ice
			{ 1, 1, 1, 1, 1, 1, 1, 1 },
			{ 1, 1, 1, 1, 1, 1, 1, 1 },
			{ 1, 1, 1 | ICE, 1 | ICE, 1 | ICE, 1 | ICE, 1, 1 },
			{ 2, 2, 2, 2, 2, 2, 2, 2 },
			{ 2 | ICE, 2, 2, 2, 2, 2, 2, 2 | ICE },
			{ 2 | ICE, 2, 2, 2, 2, 2, 2, 2 | ICE },
			{ 2, 2, 2, 2, 2, 2, 2, 2 },
			{ 1, 1, 1 | ICE, 1 | ICE, 1 | ICE, 1 | ICE, 1, 1 },
			{ 1, 1, 1, 1, 1, 1, 1, 1 },
			{ 1, 1, 1, 1, 1, 1, 1, 1 },
			{ 5 } },
		{ // 5: locks
			{ 1, 1, 1, 1, 1, 1, 1, 1 },
			{ 1, 1, 1, 1, 1, 1, 1, 1 },
			{ 1, 2, 2, 2, 2, 2, 2, 1 },
			{ 1, 2, 2 | LOCK1, 2, 2, 2 | LOCK1, 2, 1 },
			{ 1 | LOCK, 2, 2, 2, 2, 2, 2, 1 | LOCK },
			{ 1 | LOCK, 2, 2, 2, 2, 2, 2, 1 | LOCK },
			{ 1, 2, 2 | LOCK1, 2, 2, 2 | LOCK1, 2, 1 },
			{ 1, 2, 2, 2, 2, 2, 2, 1 },
			{ 1, 1, 1, 1, 1, 1, 1, 1 },
			{ 1, 1, 1, 1, 1, 1, 1, 1 },
			{ 5 } },
		{ // 6: stones at the bottom, layers up to 4
			{ 1, 1, 1, 1, 1, 1, 1, 1 },
			{ 2, 2, 2, 2, 2, 2, 2, 2 },
			{ 2, 2, 2, 2, 2, 2, 2, 2 },
			{ 2, 2, 3, 3, 3, 3, 2, 2 },
			{ 2, 2, 3, 4, 4, 3, 2, 2 },
			{ 2, 2, 3, 4, 4, 3, 2, 2 },
			{ 2, 2, 3, 3, 3, 3, 2, 2 },
			{ 2, 2, 2, 2, 2, 2, 2, 2 },
			{ 1 | STONE, 2, 2, 2, 2, 2, 2, 1 | STONE },
			{ 1 | STONE, 1 | STONE, 1, 1, 1, 1, 1 | STONE, 1 | STONE },
			{ 6 } },
		{ // 7: a hole in the middle, ice, locks and stones
			{ 1, 1, 1, 1, 1, 1, 1, 1 },
			{ 1, 1, 4, 4, 4, 4, 1, 1 },
			{ 1, 1, 2, 2, 2, 2, 1, 1 },
			{ 2 | ICE, 2 | ICE, 2 | ICE, 2, 2, 2 | ICE, 2 | ICE, 2 | ICE },
			{ 2, 2, 2, 0, 0, 2, 2, 2 },
			{ 2, 2, 2, 0, 0, 2, 2, 2 },
			{ 2, 2 | LOCK1, 2, 2, 2, 2, 2 | LOCK1, 2 },
			{ 1, 1, 2, 2, 2, 2, 1, 1 },
			{ 1, 1, 3, 3, 3, 3, 1, 1 },
			{ 1, 1, 1, 1 | STONE, 1 | STONE, 1, 1, 1 },
			{ 6 } },
	};

	// Per map: base score and the seconds a good clear takes.
	public static final int[][] MAP_PARA = {
		{ 400, 60 }, { 1200, 120 }, { 1600, 150 }, { 1500, 150 }, { 1500, 150 }, { 2200, 200 }, { 2000, 200 } };

	// Per world: the map number (1-based) of each level. The tutorial levels of world 0 (indexes 0,
	// 1, 3, 20, 40, 60) use the plain maps 1-3.
	public static final int[][] LEVEL_MAPS = {
		{ 1, 2, 3, 2, 3, 4, 2, 3, 5, 4,
		  3, 6, 2, 4, 5, 3, 7, 4, 6, 5,
		  2, 4, 6, 5, 7, 3, 6, 4, 5, 7,
		  4, 6, 5, 7, 3, 5, 6, 7, 4, 6,
		  3, 7, 5, 6, 4, 7, 6, 5, 7, 6,
		  4, 7, 6, 5, 7, 4, 6, 7, 5, 6,
		  3, 7, 6, 7 },
		{ 2, 3, 4, 5, 3, 6, 4, 5, 7, 6,
		  4, 5, 6, 7, 3, 4, 6, 5, 7, 6,
		  5, 7, 4, 6, 5, 7, 6, 4, 7, 5,
		  6, 7, 5, 6, 4, 7, 6, 5, 7, 6,
		  4, 6, 7, 5, 6, 7, 4, 6, 5, 7,
		  6, 7, 5, 6, 7, 4, 6, 7, 5, 7 },
		{ 3, 4, 5, 6, 7, 4, 6, 5, 7, 6,
		  5, 6, 7, 4, 6, 7, 5, 6, 7, 4,
		  6, 7, 5, 7, 6, 4, 7, 5, 6, 7,
		  5, 6, 7, 6, 4, 7, 5, 6, 7, 6,
		  7, 5, 6, 7, 4, 6, 7, 5, 6, 7,
		  6, 7, 5, 7, 6, 7, 4, 6, 7, 7 } };

	// {map number (1-based), base score, seconds} of a level of the current world
	public static int[] getLevelPara(int level)
	{
		int map = LEVEL_MAPS[CCGame.world][level];
		return new int[] { map, MAP_PARA[map - 1][0] + level * 10, MAP_PARA[map - 1][1] };
	}

	// The map of index mapNo - 1, as CCExec_Scr.loadLevel passes it.
	public static int[][] getLevelData(int mapIndex)
	{
		return MAPS[mapIndex];
	}

	public static int getLevelNum(int world)
	{
		return LEVEL_MAPS[world].length;
	}
}
