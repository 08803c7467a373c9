package com.game.JewelsStar2.Game;

/**
 * init counts unblocked cells once into initialCellCount; Run recounts them into cellCount on each
 * call. Both fields are static, so all instances share them.
 */
public class CCMode_Scr implements CCMode_OBJ
{
	public static int initialCellCount = 0;
	public static int cellCount = 0;
	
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
	}
	
	@Override
	public void init()
	{
		initialCellCount = 0;
		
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
