package com.game.JewelsStar2.Game;

/**
 * 目标模式接口：init 在关卡开始时调用一次，Run 在每个游戏帧的最后调用
 */
public interface CCMode_OBJ
{
	public void init();

	public void Run();
}
