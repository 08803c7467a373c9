package com.game.JewelsStar2.Game;

public class CCExec_Obstacle
{
    public static CCExec_Obstacle$CCObstacle[] obstacles;
    
    public CCMaze maze;
    
    public CCExec_Obstacle(CCMaze maze)
    {
        this.maze = maze;
        // The static array is replaced on every construction, and its three slots start null.
        obstacles = new CCExec_Obstacle$CCObstacle[3];
    }
}
