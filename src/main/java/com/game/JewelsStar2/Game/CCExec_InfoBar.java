/*
 * Draws the top info bar with the world and level numbers, score, best score and a toggle button,
 * and positions the time-condition bar. Both bars slide off screen when gameState is 7 or 8 and
 * back otherwise. Run moves the bars first, so drawing and the time bar use this frame's
 * positions. The score counts up in steps: each drawInfoBar call moves part of pendingScore into
 * score, and CountScoreB moves the rest at once.
 */
package com.game.JewelsStar2.Game;

import com.game.JewelsStar2.Data.CCGame;
import com.game.JewelsStar2.Data.CCNumActTBL;
import com.game.JewelsStar2.Function.CCBTN;
import com.game.JewelsStar2.Function.CCPUB;
import com.rabbit.gbd.Gbd;

/**
 * CCExec_InfoBar - 信息条执行器
 * 
 * 管理顶部信息条、时间条的渲染和位置动画。
 */
public class CCExec_InfoBar {
	
	public CCMaze maze;
	
	public int condX;             // 时间条X坐标
	public int barY;              // 信息条Y坐标
	public int condY;             // 时间条Y坐标
	
	// 5=显示，6=收起
	public int barState;
	
	// 构造函数
	public CCExec_InfoBar(CCMaze maze) {
		this.maze = maze;
		
		condX = 0;
		// Start values equal the shown targets, so the bars start in place.
		barY = 34;
		condY = 690;
		barState = 5;
	}
	
	// 初始化
	public void init() {
		
	}
	
	/**
	 * 把待加分数全部计入。
	 */
	public static void CountScoreB()
	{
		// Flushes whatever the step animation has not yet added.
		CCMaze.score += CCMaze.pendingScore;
		CCMaze.pendingScore = 0;
	}
	
	/**
	 * 推进分数递增动画。
	 */
	public static void countScoreStep() {
		// score plus pendingScore stays the same across this step. Only the split between them changes.
		int i = CCPUB.getCountSpeed(0, CCMaze.pendingScore); // 本帧增加的分数

		CCMaze.score += i;
		CCMaze.pendingScore -= i;
	}
	
	// 每帧调用
	public void Run() {
		// 更新信息条位置
		updateBarPosition();
		
		// 绘制信息条
		drawInfoBar();
		
		// 更新时间条
		updateTimeBar();
	}
	
	// 更新时间条
	public final void updateTimeBar() {
		CCCondition_Time.setPos(condX, condY);
		CCCondition_Time.Run();
	}
	
	// 绘制信息条
	public final void drawInfoBar()
	{
		final short dy = 10;
		
		// 背景
		Gbd.canvas.writeSprite(199, 210, barY, 4);
		
		// 标签
		Gbd.canvas.writeSprite(217, 70, barY - 10, 4);
		
		// 关卡编号
		CCPUB.ShowNum(CCGame.world + 1, 50, barY + dy, 13, 1, 5, CCNumActTBL.digitSprites, 4);
		// digitSprites[10] is drawn between the world number at x 50 and the level number at x 85.
		Gbd.canvas.writeSprite(CCNumActTBL.digitSprites[10], 65, barY + dy, 4);
		CCPUB.ShowNum(CCGame.level + 1, 85, barY + dy, 13, 2, 5, CCNumActTBL.digitSprites, 4);
		
		// Runs inside drawing, before the score is shown, so the displayed score includes this
		// frame's step.
		countScoreStep();
		// 标签
		Gbd.canvas.writeSprite(218, 192, barY - 10, 4);
		
		// 得分
		CCPUB.ShowNum(CCMaze.score, 192, barY + dy, 13, 1, 5, CCNumActTBL.digitSprites, 4);
		
		// 标签
		Gbd.canvas.writeSprite(219, 328, barY - 10, 4);
		CCPUB.ShowNum(CCMaze.bestScore, 328, barY + dy, 13, 1, 5, CCNumActTBL.digitSprites, 4);
		
		drawToggleButton();
		
		refreshPanelA();
		refreshPanelB();
		refreshPanelC();
	}
	
	public final void refreshPanelA()
	{
		
	}
	
	public final void refreshPanelB()
	{
		
	}
	
	public final void refreshPanelC()
	{
		
	}
	
	// 更新信息条位置
	public final void updateBarPosition() {
		// Reset on every frame, so the state depends only on the current gameState.
		barState = 5; // 设置为显示
		
		if(CCGame.gameState == 7)
		{
			barState = 6; // 收起
		}
		
		if(CCGame.gameState == 8)
		{
			barState = 6;
		}
		
		if(barState == 5)
		{
			// Eases toward 34 and 690. The hidden targets, -66 and 790, are each 100 pixels beyond
			// these.
			barY += CCPUB.getOffset(barY, 34.0, 5.0);
			condY += CCPUB.getOffset(condY, 690.0, 5.0);
		}
		else
		{
			barY += CCPUB.getOffset(barY, -66.0, 5.0);
			condY += CCPUB.getOffset(condY, 790.0, 5.0);
		}
	}
	
	// 绘制按钮，仅在游戏进行且非引导时可用
	public final void drawToggleButton() {
		// Enabled only when gameState is 5 and no guide is active.
		boolean enabled = false;
		enabled = (CCGame.gameState == 5);
		if(CCExec_Help.isHelp()) {
			// 引导期间不可用
			enabled = false;
		}
		// Drawn at barY, so the button slides with the bar.
		CCBTN.BTNFun(101, 546, 547,
				440, barY, 4, enabled);
	}
}
