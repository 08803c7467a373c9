/*
 * Runs the tutorial guide. startHelp picks a fixed board layout, a mark stamp and a pair of
 * highlight cells for certain levels of world 0. triggerStarHelp opens step 3 once on level 0,
 * after the star touch is armed and the board is still. Run fades the guide in, refreshes the hint
 * checker's highlight, draws the tip sprite and text, and on step 3 draws a button. The static
 * fields are shared: CCExec_Init reads helpGrid, and CCExec_InfoBar checks isHelp. Closing takes
 * two phases: setFlag(false) makes updateAlpha fade to zero, and only then does CloseHelp set
 * helpStep back to -1.
 */
package com.game.JewelsStar2.Game;

import com.game.JewelsStar2.Data.CCGame;
import com.game.JewelsStar2.Data.CCHelpTBL;
import com.game.JewelsStar2.Function.CCBTN;
import com.game.JewelsStar2.Function.CCPUB;
import com.rabbit.gbd.Gbd;
import com.rabbit.gbd.graphics.font.CCBitmapFont;

/**
 * CCExec_Help - 新手引导执行器
 * 
 * 管理引导流程、标记动画、位置高亮显示。
 * 根据当前关卡加载对应的引导布局和高亮区域。
 */
public class CCExec_Help {
	
	public CCMaze maze;
	
	// 新手引导布局：引导时方块按固定排列生成
	public static int[][] helpGrid;  // 引导用固定排列
	/**
	 * A nonzero value becomes the jewel's effectKind. A value of 5 also turns the jewel into type
	 * 8.
	 */
	public static int[][] helpOverlay; // 引导用方块附加属性
	
	// 新手引导步骤：-1=无引导
	public static int helpStep;
	
	/**
	 * Kept apart from helpStep: false with helpStep not -1 means the guide is fading out.
	 */
	public static boolean helpActive; // 是否处于新手引导中
	
	/**
	 * Two single cells stored as (X, Y) pairs copied from highlightPos. They are not corners of a
	 * rectangle.
	 */
	public int highlightX1, highlightY1;
	public int highlightX2, highlightY2;
	
	/**
	 * Shared fade level for the mark and the tip, eased toward 1 while active and toward 0 after.
	 */
	public float helpAlpha;
	/**
	 * Reset only by Init, so the fade-in delay applies once per start.
	 */
	public int frameCount;
	
	/**
	 * Init does not reset this, so the star guide plays at most once for each instance.
	 */
	public boolean starTriggered; // 星阵引导已创建过
	
	// 当前显示的标记提示
	public static float tipAlpha;
	public static int tipIndex;
	
	// 构造函数
	public CCExec_Help(CCMaze maze) {
		this.maze = maze;
	}
	
	public static void setFlag(boolean flag)
	{
		helpActive = flag;
	}
	
	public static boolean isHelp()
	{
		return helpActive;
	}
	
	public void Init()
	{
		setFlag(false);
		helpAlpha = 0.0f;
		
		frameCount = 0;
		
		helpGrid = null;
		helpOverlay = null;
		helpStep = -1; // 未开始引导
	}
	
	public void Run()
	{
		if(! CCMaze.IsRun())
		{
			return;
		}
		
		if(helpStep == -1) // 未开始引导
		{
			return;
		}
		
		// 更新透明度
		updateAlpha();
		// updateAlpha may have just called CloseHelp when the fade reached zero.
		if(helpStep == -1) // 刚刚关闭，不再显示标记和高亮
		{
			return;
		}
		// 刷新高亮区域
		updateHighlight();
		// 绘制提示
		drawTip();
		// 显示引导标记
		CCMark.setVisible(true);
		// 星阵引导时显示按钮
		drawCloseButton();
	}
	
	// 关闭引导
	public static void CloseHelp()
	{
		CCMark.setVisible(false);
		
		helpStep = -1; // 引导关闭
	}
	
	// 非游戏进行状态时隐藏引导标记
	public static void MarkCtrl()
	{
		if(CCGame.gameState == 5)
		{
			return;
		}
		
		CCMark.setVisible(false);
	}
	
	// 初始化标记提示信息
	public static void initPropTips(int idx)
	{
		tipAlpha = 1.0f;
		tipIndex = idx;
		
		int x, y;
		// stampPos rows hold [row, col]: the column gives the x centre and the row gives the y
		// centre.
		x = CCMaze.getCell_CX( CCHelpTBL.stampPos[idx][1] );
		y = CCMaze.getCell_CY( CCHelpTBL.stampPos[idx][0] );
		
		CCMark.loadStamp(idx, x, y, false);
	}
	
	// 按当前关卡开始引导
	public void startHelp()
	{
		// Init sets helpStep to -1, so any level not listed below leaves the guide inactive.
		Init();
		
		// Only world 0, levels 0, 1, 3, 20, 40 and 60 get a layout. Step 3 is left out here
		// because triggerStarHelp sets it.
		if(CCGame.world != 0) { return; }
		
		switch(CCGame.level)
		{
		case 0:
		{
			helpStep = 0;
			helpGrid = CCHelpTBL.layoutLevel1;
			helpOverlay = null;
		}
		break;
		case 1:
		{
			helpStep = 1;
			helpGrid = CCHelpTBL.layoutLevel2;
			helpOverlay = null;
		}
		break;
		case 3:
		{
			helpStep = 2;
			helpGrid = CCHelpTBL.layoutLevel4;
			helpOverlay = null;
		}
		break;
		case 20:
		{
			helpStep = 4;
			helpGrid = CCHelpTBL.layoutLevel21;
			helpOverlay = null;
		}
		break;
		case 40:
		{
			helpStep = 5;
			helpGrid = CCHelpTBL.layoutLevel41;
			helpOverlay = null;
		}
		break;
		case 60:
		{
			helpStep = 6;
			helpGrid = CCHelpTBL.layoutLevel61;
			helpOverlay = null;
		}
		break;
		default: break;
		}
		
		if(helpStep != -1)
		{
			
			setFlag(true);
		
			// helpStep doubles as the stamp and tip index. For example, level 3 gives step 2,
			// which reads stampPos[2] and highlightPos[2].
			initPropTips(helpStep);
			
			int[][] posHlight = CCHelpTBL.highlightPos;
			int step = helpStep;
			// 设置当前的高亮区域
			highlightX1 = posHlight[step][0];
			highlightY1 = posHlight[step][1];
			highlightX2 = posHlight[step][2];
			highlightY2 = posHlight[step][3];
		}
	}
	
	/**
	 * 触发星阵引导。
	 * 仅在第一关触发一次，标记放在星阵触发的位置。
	 */
	public void triggerStarHelp()
	{
		
		if(CCGame.world != 0) { return; }
		
		if(CCGame.level != 0) { return; }
		if(starTriggered) { return; }
		
		// Input is turned off before the settle check, so the player cannot act in the frames
		// spent waiting. starTriggered is set only after the board settles, so this method runs
		// again each frame until then.
		if(! maze.starExec.touchArmed) 
		{
			return;
		}
		
		CCMaze.inputEnabled = false;
		
		if(! CCMaze.IsAllWaiting())
		{
			// 等所有方块静止后再开始引导
			return;
		}
		
		CCExec_Star starExec = maze.starExec;
		
		// 记录触发位置
		int col = starExec.touchCol;
		int row = starExec.touchRow;
		
		starTriggered = true; // 不再播放显示星阵引导
		
		{
			setFlag(true);
			
			helpGrid = null;
			helpOverlay = null;
			helpStep = 3;
			
			{
				tipAlpha = 1.0f;
				tipIndex = helpStep;
				
				int x, y;
				x = CCMaze.getCell_CX(col);
				y = CCMaze.getCell_CY(row);
				CCMark.loadStamp(tipIndex, x, y, false);
				// 提示框放在触发位置下方两格
				CCHelpTBL.tipPos[helpStep][0] = 240;
				CCHelpTBL.tipPos[helpStep][1] = CCMaze.getCell_CY(row + 2);
			}
			
		}
	}
	
	// 刷新新手引导高亮区域
	public final void updateHighlight()
	{
		// Step 3 resets the hint checker instead of setting a highlight.
		if(helpStep == 3) // 星阵引导不设高亮区域
		{
			maze.hintChecker.init();
			return;
		}
		
		// 高亮区域刷新
		maze.hintChecker.setHintAndRestart(highlightX1, highlightY1, highlightX2, highlightY2);
	}
	
	public final void updateAlpha()
	{
		if(isHelp())
		{
			// 延迟若干帧后渐显
			if(++frameCount > 8) {
				
				helpAlpha += CCPUB.getOffset(helpAlpha, 1.0, 0.7f); // 提示逐渐显示
			}
		}
		else
		{
			helpAlpha += CCPUB.getOffset(helpAlpha, 0.0, 0.1f);
			// Close happens only once helpAlpha equals exactly 0.0f.
			if(helpAlpha == 0.0f)
			{
				CloseHelp(); // 完全透明时关闭引导
			}
		}
		
		CCMark.setAlpha(helpAlpha);
	}
	
	// 查询指定坐标是否在高亮区域内
	public boolean isHighlighted(int ix, int iy)
	{
		// Matches only the exact stored cells.
		if(highlightX1 == ix && highlightY1 == iy)
		{
			return true;
		}
		
		if(highlightX2 == ix && highlightY2 == iy)
		{
			return true;
		}
		
		return false; // 位置不在已知的高亮区域内
	}
	
	// 星阵引导时在提示下方显示按钮
	public final void drawCloseButton()
	{
		if(! isHelp()) { return; }
		
		if(helpStep != 3) { return; }
		
		// Input is turned off again on every frame the button is shown. The button sits 25 above
		// the tip's y.
		CCMaze.inputEnabled = false;
		
		CCBTN.BTNFun(107, 700, 701, 462, 
				CCHelpTBL.tipPos[helpStep][1] - 25, 6, true);
	}
	
	// 绘制引导
	public void drawTip()
	{
		// Tip opacity follows helpAlpha on every frame.
		tipAlpha = helpAlpha;
		
		float r=1.0f, g=1.0f, b=1.0f, a=tipAlpha, alpha=1.0f;
		
		int posX = CCHelpTBL.tipPos[tipIndex][0];
		int posY = CCHelpTBL.tipPos[tipIndex][1];
		float zoomfactor = CCHelpTBL.tipScale[tipIndex];
		
		Gbd.canvas.writeSprite(699,
				posX, posY,
				6, r, g, b, a, alpha, zoomfactor, 0.0f, false, false);
		
		Gbd.fontCache.writeString(CCHelpTBL.tipText[tipIndex], 0, posX, posY + CCHelpTBL.textOffsetY[tipIndex],
				7, r, g, b, a, 0.8f, 0.8f, 
				CCBitmapFont.HAlignment.CENTER);
	}
}
