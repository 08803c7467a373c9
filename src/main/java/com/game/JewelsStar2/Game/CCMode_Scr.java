package com.game.JewelsStar2.Game;

import com.game.JewelsStar2.Function.CCPUB;
import com.game.JewelsStar2.Function.CCRate;

/**
 * init counts unblocked cells once into initialCellCount; Run recounts them into cellCount on each
 * call. Both fields are static, so all instances share them.
 */
public class CCMode_Scr implements CCMode_OBJ
{
	public static int initialCellCount = 0;
	public static int cellCount = 0;
	public static int winTimer = 0; // 停止后等待盘面清空的时间
	public static boolean winSent = false;
	
	public CCMaze maze = null;
	
	public CCMode_Scr(CCMaze _maze)
	{
		maze = _maze;
	}
	
	@Override
	public void Run()
	{
		cellCount = 0;
		
		for(int i = CCMaze.rowStart; i < CCMaze.rowEnd; i++)
		{
			for(int j = CCMaze.colStart; j < CCMaze.colEnd; j++)
			{
				if(! maze.scrExec.isCellBlocked(i, j))
				{
					cellCount++;
				}
			}
		}
		
		// The goal: no tile layer left and the star brought down. Play stops and the rest of the
		// board clears.
		if(! CCMaze.isStopped && cellCount == 0 && maze.starExec.starDelivered)
		{
			CCMaze.isStopped = true;
			maze.markUnmatched();
			winTimer = 0;
		}
		// Once the board is empty the pending score is counted in and the window is asked for.
		if(CCMaze.isStopped && ! CCMaze.hasJewels && ! winSent)
		{
			winTimer += CCPUB.getDeltaTime_H(1);
			if(winTimer > 32)
			{
				winSent = true;
				CCExec_InfoBar.CountScoreB();
				CCPUB.setGameState(CCRate.IsRateDue() ? 10 : 7);
			}
		}
	}
	
	@Override
	public void init()
	{
		initialCellCount = 0;
		winTimer = 0;
		winSent = false;
		
		for(int i = CCMaze.rowStart; i < CCMaze.rowEnd; i++)
		{
			for(int j = CCMaze.colStart; j < CCMaze.colEnd; j++)
			{
				if(! maze.scrExec.isCellBlocked(i, j))
				{
					initialCellCount++;
				}
			}
		}
		
		cellCount = initialCellCount;
	}
}
