/*
 * Keeps a shared three-slot obstacle table that each new executor replaces with empty slots.
 */
package com.game.JewelsStar2.Game;

public class CCExec_Obstacle
{
    public static CCObstacle[] obstacles;
    
    public static class CCObstacle {}// 障碍物槽（未使用）

    public CCMaze maze;
    
    public CCExec_Obstacle(CCMaze maze)
    {
        this.maze = maze;
        obstacles = new CCObstacle[3];
    }
}
