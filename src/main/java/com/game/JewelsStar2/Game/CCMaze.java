/*
 * Runs the jewel board: a static 10-row by 8-column grid of CCJewels with loop bounds and flags
 * that the helper objects built in the constructor read and write. Init prepares a game and its
 * mode, resetLevel empties and refills the grid for a level, and update steps everything once per
 * frame. updatePauseState clears canSpawn, inputEnabled and needsSameCheck while the game is
 * stopped, shuffling or not running; spawnNewJewels and runSameCheck re-arm their own flag at
 * their end, so the block is re-applied every frame. Jewel state 3 is waiting, 5 is marked to
 * clear and 6 is clearing.
 */
package com.game.JewelsStar2.Game;

import com.game.JewelsStar2.CCGameRenderer;
import com.game.JewelsStar2.Data.CCGame;
import com.game.JewelsStar2.Function.CCMedia;
import com.game.JewelsStar2.Function.CCPUB;

/**
 * 主控制类
 */
public class CCMaze {

	public final int counterLimit = 25; // 隔多少步设定一个特殊效果

	public static int spawnTypeCount; // 产生宝石的种类数

	public static int rowEnd; // 每次循环结尾的行数
	public static int rowStart; // 每次循环开始的行数
	public static int colEnd; // 每次循环结尾的列数
	public static int colStart; // 每次循环开始的列数

	public static int freezeTime; // 冰冻等待的时间

	public static boolean needsSameCheck; // 是否进行相同宝石检查
	public static boolean canSpawn; // 是否可以产生宝石

	public static int spawnDelay; // 产生的等待时间

	public static int stars;
	public static int score;
	public static int pendingScore;

	public static int resetCountD;

	public static int fallDelay;
	public static int extraIntB;

	/**
	 * Counts randomClear calls made after the grid has emptied during a shuffle; resetLevel zeroes
	 * it.
	 */
	public static int idleTicks;

	public static int bonusCounter; // 达到计数上限值时归零的计数
	/**
	 * Set true by checkBoard each frame and cleared by IsAllWaiting on the first jewel that is not
	 * waiting, so later calls in the same frame return false at once.
	 */
	public static boolean allWaiting;

	public static boolean isRunning; // 板块处理的运行结果
	public static boolean allSettled;

	public static boolean hasJewels; // 盘面上是否有宝石

	public static boolean isShuffling;
	public static boolean inputEnabled;

	public static boolean isStopped; // 目标模式判断导致的功能停止
	public static boolean extraFlagA;
	public static boolean extraFlagB;

	public static int modeId; // 游戏模式

	public static int boardRows; // 一盘游戏中宝石行数
	public static int boardCols; // 一盘游戏中宝石列数

	/**
	 * Shared loop cursors: processSpecials, spawnNewJewels and updateJewels each overwrite them,
	 * so they only mean something inside the loop that set them.
	 */
	public int curRow; // 当前处理的宝石行数
	public int curCol; // 当前处理的宝石列数

	/**
	 * Output of getRanJewels: the cell it picked, or the last cell it tested when it returns
	 * false.
	 */
	public static int randRow;
	public static int randCol;

	public static int extraCountA;
	public static int extraCountB;
	public static int extraCountC;
	public static int bestScore; // 最高分

	public static boolean hasMoreJewels;
	public static boolean jewelLanded; // 本帧有宝石落地
	public static boolean fallEnabled = true; // 下落处理开关
	public static boolean helpClosed;
	public static int frameCount;
	public static int prevFrameCount;

	/**
	 * Indexed [row][col] with 10 rows and 8 columns; null means an empty cell.
	 */
	public static CCJewels[][] jewelBoard; // 宝石容纳场
	public CCJewels swapTemp;

	public int[] jewelOrder; // 产生的宝石的代码

	public static CCMode_OBJ currentMode;// 指定的模式名字
	public CCMode_Scr scrMode;// 目标模式用的类

	public CCExec_Fall fallExec;// 下落处理类
	public CCExec_Swap swapExec;// 交换处理
	public CCExec_Scr scrExec;// 板块动作类
	public CCExec_Prop propExec;// 特殊宝石动作类
	public CCExec_Init initExec;// 初始状态制作类
	public CCExec_NoMove noMoveExec;// 无法移动处理类
	public CCExec_Combo comboExec;// 连锁用的类
	public CCExec_Equip equipExec;// 装备用的类
	public CCExec_Magic magicExec;// 魔法用的类
	public CCExec_Obstacle obstacleExec;// 处理障碍的类
	public CCExec_Help helpExec;// 用于指示所实行的情况的类
	public CCExec_Star starExec;// 星星级用的类
	public CCExec_InfoBar infoBarExec;// 下部用的类
	public CCExec_RanBlitz ranBlitzExec;// 落雷用的类

	public CCCHK_Same sameChecker;// 水平,垂直同样宝石检查类
	public CCCHK_Hint hintChecker;// 没有提示的宝石,提示类

	public CCMaze() {
		jewelBoard = new CCJewels[10][8];
		jewelOrder = new int[6];
		currentMode = null;
		scrMode = new CCMode_Scr(this);
		fallExec = new CCExec_Fall(this);
		swapExec = new CCExec_Swap(this);
		scrExec = new CCExec_Scr(this);
		propExec = new CCExec_Prop(this);
		initExec = new CCExec_Init(this);
		noMoveExec = new CCExec_NoMove(this);
		comboExec = new CCExec_Combo(this);
		equipExec = new CCExec_Equip(this);
		magicExec = new CCExec_Magic(this);
		obstacleExec = new CCExec_Obstacle(this);
		helpExec = new CCExec_Help(this);
		starExec = new CCExec_Star(this);
		infoBarExec = new CCExec_InfoBar(this);
		ranBlitzExec = new CCExec_RanBlitz(this);
		sameChecker = new CCCHK_Same(this);
		hintChecker = new CCCHK_Hint(this);
	}

	/**
	 * selectMode assigns currentMode only when modeId is 2, otherwise it keeps its earlier value,
	 * and currentMode.init is called right after it.
	 */
	public void Init() {// 把所有的类初始化
		helpExec.startHelp();// 初始化相关变量

		shuffleOrder();// 产生宝石的种类顺序

		boardCols = 8;// 本盘初始的行列数
		boardRows = 10;

		isRunning = false;
		hasMoreJewels = false;
		CCExec_NoMove.settling = false;

		stars = 0;
		score = 0;
		pendingScore = 0;

		setBounds(0, 0);
		CCCondition_Time.Init();

		scrExec.Init();// 板块初始化
		equipExec.Init();
		selectMode();// 模式初始化
		currentMode.init();
		starExec.Init();
	}

	public static boolean IsAllWaiting() // 所有宝石是否都处于等待状态
	{
		if (!allWaiting)
			return false;
		for (int i = rowStart; i < rowEnd; i++)
			for (int j = colStart; j < colEnd; j++) { // 有阻挡属性的板块 or
				// 等待完了的宝石，继续循环 
				if ((CCExec_Scr.attrMap[i][j] & 0xf800000) != 0)
					continue;
				if (jewelBoard[i][j] == null)
					continue;
				if (jewelBoard[i][j].state != 3) {
					allWaiting = false;
					return false;
				}
			}
		return true;
	}

	public static boolean IsRun() { // 游戏是不是正在运转  
		if (isStopped)// 目标模式判断导致的游戏停止
			return false;
		if (isShuffling)// 无移动状态
			return false;
		if (!isRunning)// 板块动作没有结束
			return false;
		return true;
	}

	public static void SetJewelsClr1(int row, int col, int time) { // time：fadeTimer的值
		// A jewel already in state 5 only has its fadeTimer reset (except type 8), one in state 3
		// is moved to state 5, and any other state is left alone; once fadeTimer reads 0,
		// updateJewels calls explodeCell.
		int gemType = getCellType(row, col, false, false);
		if (gemType == -1)
			return;
		if (CCJewels.IsNoClr(gemType)) // 没有颜色的宝石
			return;
		if (getCellCtrl(row, col) == 5) // 宝石已经准备消除
		{
			if (gemType != 8)
				jewelBoard[row][col].fadeTimer = time;
		} else if (getCellCtrl(row, col) == 3)
		{
			jewelBoard[row][col].setState(5);
			jewelBoard[row][col].fadeTimer = time;
		} else
			return;
	}

	public boolean hasCtrl(int row, int col, int state)
	{
		if (jewelBoard[row][col] == null)
			return false;
		int ctrl = getCellCtrl(row, col);// 取得宝石块的状态
		if (ctrl == state)
			return true;
		else if (ctrl == 5 && state == 6)
			return true;// 状态5和6视为相同
		else if (ctrl == 6 && state == 5)
			return true;
		return false;// 没有
	}

	// 以下均为静态方法
	public static int getCell_CX(int i) { // 根据板块编号求水平位置
		// Returns the cell centre: 12-pixel left margin plus half a 56-pixel cell; column 2 gives
		// 12 + 28 + 112 = 152.
		return 12 + 28 + i * 56;
	}

	public static int getCell_CY(int i) { // 根据板块编号求垂直位置
		// Same with an 85-pixel top margin; row 3 gives 85 + 28 + 168 = 281.
		return 85 + 28 + i * 56;
	}

	public static int getCell_Col(int x) { // 根据标准位置求板块编号
		if (x < 12 || x >= 12 + colEnd * 56)
			return -1;
		// Integer division floors to the cell holding x, the inverse of getCell_CX: 152 gives (152
		// - 12) / 56 = 2.
		return (x - 12) / 56;
	}

	public static int getCell_Row(int y) { // 根据标准位置求板块编号
		// Bounded by rowEnd, so with rowStart 0 any y from 85 up to 645 maps to rows 0 to 9.
		if (y < 85 || y >= 85 + rowEnd * 56)
			return -1;
		return (y - 85) / 56;
	}

	public static int getCellCtrl(int row, int col) {// 取得该宝石的状态
		// Throws NullPointerException on an empty cell; the callers here check for null first or
		// call getCellType, which returns -1 for an empty cell.
		return jewelBoard[row][col].state;
	}

	public static int getCellType(int row, int col, boolean skipIce, boolean skipLock) {
		// Returns -1 for a position off the board or an empty cell, for ice when skipIce is set, and
		// for a lock when skipLock is set.
		if (row < 0 || row >= rowEnd || col < 0 || col >= colEnd)
			return -1;
		if (jewelBoard[row][col] == null || CCExec_Scr.IsScrNull(row, col))
			return -1;
		if (CCExec_Scr.IsScrIce(row, col) && skipIce) // 有冰冻
			return -1;
		if (CCExec_Scr.IsScrLock(row, col) && skipLock)
			return -1;
		return jewelBoard[row][col].type;// 获得对应板块的代码
	}

	public static boolean getRanJewels(boolean resting, boolean noAttr, boolean noEffect) {
		// Starting at a random offset and wrapping with modulo visits the cells in a rotated
		// order, so the first match found is a random one rather than always the top-left.
		int startRow = CCPUB.Random(rowEnd);
		int startCol = CCPUB.Random(colEnd);
		for (int r = rowStart; r < rowEnd; r++)
			for (int c = colStart; c < colEnd; c++) {
				randRow = (r + startRow) % rowEnd;
				randCol = (c + startCol) % colEnd;
				if (jewelBoard[randRow][randCol] == null)
					continue;
				if (resting) { // 可以控制
					if (getCellCtrl(randRow, randCol) != 3)
						continue;
				}
				// When noAttr is set, only cells for which IsScrNoCtrl is true pass.
				if (noAttr) { // 不能控制的板块
					if (!CCExec_Scr.IsScrNoCtrl(randRow, randCol))
						continue;
				}
				if (noEffect) { // 没有额外效果
					if (jewelBoard[randRow][randCol].effectKind != 0)
						continue;
				}
				return true;
			}

		return false;
	}

	public static int getRanType() {
		int startRow = CCPUB.Random(10);
		int startCol = CCPUB.Random(8);
		// Scans all 10×8 positions from a random start, skipping empty, ice-covered and no-match
		// cells; falls back to type 1 when none qualify.
		for (int r = 0; r < 10; r++)
			for (int c = 0; c < 8; c++) {
				int row = (r + startRow) % 10;
				int col = (c + startCol) % 8;
				row += rowStart;
				col += colStart;
				int type = getCellType(row, col, true, false);
				if (type == -1) // 空
					continue;
				if (CCJewels.IsNoMatch(type))
					continue;
				return type; // 发现随机可用活宝石类型，返回
			}

		return 1;
	}

	public void createJewel(int row, int col, int x, int y, int type, int state) { // 产生宝石(封装)
		jewelBoard[row][col] = new CCJewels(x, y, type, state);
	}

	public void removeJewel(int row, int col) {
		if (jewelBoard[row][col] != null)
			jewelBoard[row][col] = null;
	}

	public void clearCell(int row, int col) {// 清空宝石相关的指针
		jewelBoard[row][col] = null;
	}

	public final void maybeSetBonus(int row, int col) {
		// Counts every jewel created by spawnNewJewels since resetLevel; on each 25th call the
		// counter returns to 0, and a jewel without an effect gets one of the first three
		// magicJewelTypes when CCPUB.Random(3) returns 1.
		bonusCounter = bonusCounter + 1;// 加一运算
		if (bonusCounter < counterLimit)
			return;
		bonusCounter = 0;
		if (jewelBoard[row][col].effectKind != 0)
			return;
		if (CCPUB.Random(3) == 1)
			jewelBoard[row][col].effectKind = CCExec_Magic.magicJewelTypes[CCPUB.Random(3)];
	}

	public void explodeCell(int row, int col) {
		int type = getCellType(row, col, false, false);
		if (type == -1)
			return;
		// Only state 5 jewels explode; switching to 6 at once makes a second call in the same
		// frame return here, so sound and sprite are not repeated.
		if(getCellCtrl(row, col) != 5) {// 只处理准备消除状态的宝石
			return;
		}
		CCMedia.PlaySound(3);
		jewelBoard[row][col].setState(6);
		if (type != 8)//生成消除精灵
			CCGameRenderer.effectMgr.addEffect(19, type, 0, 0, getCell_CX(col),
					getCell_CY(row));
		// While stopped or shuffling, the jewel still plays its clear sprite, but board attributes
		// and special effects are not applied.
		if (isStopped)
			return;
		if (isShuffling)
			return;
		CCGameRenderer.effectMgr.addCellEffect(8, row, col);
		CCExec_Scr.ClrScrAttr_1(row, col);
		CCExec_Scr.ClrScrAttr_4(row, col, true);
		// effectKind selects at most one special clear: 6 diagonal, 1 neighbourhood, 4 column, 3
		// row, 5 removeJewel; other values do nothing here.
		int effect = jewelBoard[row][col].effectKind;
		if (effect == 0)
			return;
		if (effect == 6) {
			propExec.showDiagonalEffect(row, col);
		}
		if (effect == 1) {
			propExec.clearNeighborhood(row, col);
		}
		if (effect == 4) {
			propExec.clearColumn(row, col);
		}
		if (effect == 3) {
			propExec.clearRow(row, col);
		}
		if (effect == 5) {
			propExec.removeJewel(row, col);
		}
	}

	public void setBounds(int row, int col) {// 设置板块的行列开始值
		colStart = col;
		rowStart = row;
		// colEnd is always 8 and rowEnd is rowStart plus 10, so Init's (0, 0) makes the loops
		// cover the whole 10×8 grid.
		colEnd = 8;
		rowEnd = rowStart + 10;
	}

	public void updateHint() {// 提示宝石
		hintChecker.restartHint();
	}

	public final void randomClear() { // 混排时每次随机清除一个宝石
		if (!isShuffling)
			return;
		int startRow = CCPUB.Random(rowEnd);
		int startCol = CCPUB.Random(colEnd);
		for (int r = rowStart; r < rowEnd; r++)
			for (int c = colStart; c < colEnd; c++) {
				// Removes one jewel per call from a random start; effect 18 receives its sprite id
				// and position before the jewel is dropped.
				int row = (r + startRow) % rowEnd;
				int col = (c + startCol) % colEnd;
				if (jewelBoard[row][col] == null)
					continue;
				int type = jewelBoard[row][col].type;
				int spriteId = jewelBoard[row][col].sprite.mSpriteId;
				int x = (int) jewelBoard[row][col].sprite.mXVal;
				int y = (int) jewelBoard[row][col].sprite.mYVal;
				// 清除掉删除的宝石对象的精灵对象
				CCGameRenderer.effectMgr.addEffect(18, spriteId, 0, type, x, y);
				removeJewel(row, col);
				return;
			}

		// Reached only when the grid is empty; because idleTicks is post-incremented, the 66th
		// such call after resetLevel is the first to set game state 8.
		if (idleTicks++ > 64)
			CCPUB.setGameState(8);
	}

	public void resetLevel() { // 为新关卡设置变量
		// Read before the helpers' Init calls, so the no-move flag left from the previous level
		// decides whether the grid is reshuffled and time frozen for 64.
		boolean reshuffle = CCExec_NoMove.settling;
		isStopped = false;
		isShuffling = false;
		allWaiting = false;
		needsSameCheck = true;
		spawnDelay = 0;

		bonusCounter = 0;
		fallDelay = 0;
		extraIntB = 0;
		freezeTime = 0;
		idleTicks = 0;
		if (reshuffle)
			freezeTime = 64;

		infoBarExec.init();
		comboExec.Init();
		noMoveExec.Init();

		initExec.clearCells(reshuffle); // 初期化宝石container
		initExec.fillGrid(reshuffle);// 初始宝石的布局

		scrExec.clearEdgeBits();
		hintChecker.init();
		swapExec.Init();
		ranBlitzExec.Init();
		magicExec.Init();
		
		// Running the board helper once sets isRunning before the first update frame reads it.
		runScr();
	}
	
	public void update() {
		// Must come first: it clears the per-frame permissions that spawnNewJewels and
		// runSameCheck consult later in this frame.
		updatePauseState();

		// Game state 5 runs the full board pipeline; in other states only the equipment and board
		// helpers keep running.
		if (CCGame.gameState == 5) {
			runHelp();
			randomClear();
			// checkBoard re-arms allWaiting and records the star gem before jewels and helpers run
			// this frame.
			checkBoard();
			updateJewels();

			runFall();// 宝石下落
			spawnNewJewels();// 是否产生新的宝石的判断

			runSwap();
			checkMatches();
			runStar();
			runHint();
			runCombo();
			runNoMove();

			runMagic();
			runRanBlitz();
			runMode();// 这是目标模式的处理
		}
		runEquip();
		// Its result becomes isRunning, which the next frame's updatePauseState checks.
		runScr();
	}


	public final void shuffleOrder() { // 初始化产生的宝石的种类顺序
		// Copies the six normal types in order, then swaps each slot with a random one;
		// spawnNewJewels indexes this with CCPUB.Random(spawnTypeCount), so spawnTypeCount picks
		// how many slots can spawn.
		for (int i = 0; i < 6; i++) {
			jewelOrder[i] = CCJewels.normalTypes[i];
		}
		if (CCExec_Help.isHelp()) // 在教程过程里面不打乱
		{
			return;
		}
		for (int i = 0; i < 6; i++) {
			int pick = CCPUB.Random(6);
			if (pick != i) {
				int held = jewelOrder[i];
				jewelOrder[i] = jewelOrder[pick];
				jewelOrder[pick] = held;
			}
		}

	}

	public void markUnmatched() {// 把剩下的宝石全部设为消除状态，并显示消除效果
		// Covers rows from 0 rather than rowStart; jewels already in state 5 or 6 keep their state
		// and get no extra sprite.
		for (int row = 0; row < rowEnd; row++) {
			for (int col = 0; col < colEnd; col++) {
				if (jewelBoard[row][col] == null)
					continue;
				if (!hasCtrl(row, col, 5)) {
					jewelBoard[row][col].setState(6);
					CCGameRenderer.effectMgr.addEffect(19, jewelBoard[row][col].type, 0, 0,
							getCell_CX(col), getCell_CY(row));
				}
			}
		}
	}

	public final void checkMatches() { // 核对相同的宝石
		runSameCheck();
		processSpecials();// 对特殊消除的宝石的处理
	}

	public void swapJewels(int row1, int col1, int row2, int col2) {
		// 交换两个位置上的宝石
		swapTemp = jewelBoard[row1][col1];
		jewelBoard[row1][col1] = jewelBoard[row2][col2];
		jewelBoard[row2][col2] = swapTemp;
	}

	public final void runSameCheck() { // 水平 -> 垂直的方向，进行同样的宝石的检验
		if (needsSameCheck)
			sameChecker.update();
		// Re-armed every frame like canSpawn; updatePauseState clears it again while paused.
		needsSameCheck = true;
	}

	public void swapJewelsAnimated(int row1, int col1, int row2, int col2) {
		swapTemp = jewelBoard[row1][col1];
		jewelBoard[row1][col1] = jewelBoard[row2][col2];
		jewelBoard[row2][col2] = swapTemp;
		// Both cells must hold jewels; their sprites are snapped straight to the new cell centres.
		jewelBoard[row1][col1].sprite.mYVal = getCell_CY(row1);
		jewelBoard[row1][col1].sprite.mXVal = getCell_CX(col1);
		jewelBoard[row2][col2].sprite.mYVal = getCell_CY(row2);
		jewelBoard[row2][col2].sprite.mXVal = getCell_CX(col2);
	}

	public final void runCombo() {// 这个函数是核对是不是连锁
		comboExec.Run();
	}

	public final void runEquip() {// 在这里是开始使用机制动作
		equipExec.Run();
	}

	public final void processSpecials() {// 根据标志位处理特殊消除
		for (curRow = rowStart; curRow < rowEnd; curRow++)
			for (curCol = colStart; curCol < colEnd; curCol++) {
				if (jewelBoard[curRow][curCol] == null)
					continue;// 如果这个板块是空的就继续
				if (getCellCtrl(curRow, curCol) == 6)
					continue;
				// Bit 0x80 is tested before 0x40, so a jewel with both becomes type 8 with
				// effectKind 5; magic.baseType is read after setType and takes the new type.
				if ((jewelBoard[curRow][curCol].flagBits & 0x80) == 0x80) {// 标志位 0x80
					jewelBoard[curRow][curCol].effectKind = 5;
					// Mask 0x3f6 clears 0x80 and 0x40 along with 0x2, 0x4, 0x10, 0x20, 0x100 and
					// 0x200, so the jewel is not promoted again next frame; 0x1 and 0x8 survive.
					jewelBoard[curRow][curCol].flagBits &= ~0x3f6;
					jewelBoard[curRow][curCol].setType(8);
					jewelBoard[curRow][curCol].magic.baseType = jewelBoard[curRow][curCol].type;
					CCExec_Scr.SubScrMap(curRow, curCol);
					CCExec_Scr.ClrScrAttr_4(curRow, curCol, false);
					CCGameRenderer.effectMgr.addCellEffect(8, curRow, curCol);
					CCGameRenderer.effectMgr.addCellEffect(4, curRow, curCol);
					continue;
				}
				if ((jewelBoard[curRow][curCol].flagBits & 0x40) == 0x40) {// 标志位 0x40
					jewelBoard[curRow][curCol].effectKind = 1;
					jewelBoard[curRow][curCol].flagBits &= ~0x3f6;
					CCExec_Scr.SubScrMap(curRow, curCol);
					CCExec_Scr.ClrScrAttr_4(curRow, curCol, false);
					CCExec_Score.setCrossScore(curRow, curCol);
					CCGameRenderer.effectMgr.addCellEffect(8, curRow, curCol);
					CCGameRenderer.effectMgr.addCellEffect(4, curRow, curCol);
					continue;
				}
				// Any of 0x2, 0x4 or 0x8 marks the jewel for clearing with fadeTimer 0, so
				// updateJewels explodes it on its next pass; 0x200 is set alongside.
				if ((jewelBoard[curRow][curCol].flagBits & 0xe) != 0) {
					jewelBoard[curRow][curCol].flagBits |= 0x200;
					SetJewelsClr1(curRow, curCol, 0);
				}
			}

	}

	public final void runFall() {// 宝石下落
		fallExec.Run();
	}

	public final void checkBoard() { // 检查板块的状态,保存必要的信息
		// All three results are rebuilt each frame: allWaiting restarts true for IsAllWaiting,
		// allSettled drops if any non-null board cell is off its low layer, and hasJewels rises on
		// the first jewel found.
		allWaiting = true;
		allSettled = true;
		hasJewels = false;
		for (int row = rowStart; row < rowEnd; row++) {
			for (int col = colStart; col < colEnd; col++) {
				if (CCExec_Scr.IsScrNull(row, col)) // 空的板块
					continue;
				if (!scrExec.isLayerLow(row, col)) {
					allSettled = false;
				}
				if (jewelBoard[row][col] != null) {
					// With several type 9 jewels the last in scan order is recorded; this code
					// only ever sets hasStarGem true.
					if (jewelBoard[row][col].type == 9) {// 记录星星宝石的位置
						starExec.hasStarGem = true;
						starExec.starGemRow = row;
						starExec.starGemCol = col;
					}
					// 存在宝石
					hasJewels = true;
				}
			}
		}

	}

	public final void runHelp() { // 半自动处理
		helpExec.Run();
	}

	public final void runHint() {// 检测是否可以提示
		hintChecker.update();
	}

	public final void runMode() {
		currentMode.Run();
	}

	// 处理不可以动作的状态
	public final void runNoMove() {
		noMoveExec.Run();
	}

	public final void runScr() {
		isRunning = scrExec.Run();
	}

	public final void runMagic() {
		magicExec.Run();
	}

	public void selectMode() {
		if (modeId == 2) {
			currentMode = scrMode;
		}
	}

	public final void runStar() {
		starExec.updateState();
	}

	public final void runSwap() {
		swapExec.Run();
	}

	public final void runRanBlitz() {
		ranBlitzExec.Run();
	}

	public final boolean isSpawnBlocked(int colIndex) {
		// Checks the column's first row from scrExec.findFirstRow; an empty cell there or a jewel
		// in state 0, 1 or 2 lets spawning go on.
		final int r = scrExec.findFirstRow(colIndex, rowStart);
		if (jewelBoard[r][colIndex] == null)
			return false;
		int s = jewelBoard[r][colIndex].state;
		return s != 0 && s != 1 && s != 2;
	}

	public final void spawnNewJewels() {
		// While spawnDelay is positive the method returns early, before canSpawn is re-armed.
		if (spawnDelay > 0) {
			spawnDelay = spawnDelay - CCPUB.getDeltaTime_H(1);
			return;
		}
		if (canSpawn) {
			for (curCol = 0; curCol < colEnd; curCol++) {
				// Columns where findLandingRow returns -1 are skipped.
				int landingRow = fallExec.findLandingRow(rowStart, curCol, -1);
				if (landingRow == -1)
					continue;
				if (jewelBoard[rowStart][curCol] == null) {
					if (!isSpawnBlocked(curCol)) { // 产生新的宝石
						int type = jewelOrder[CCPUB.Random(spawnTypeCount)];
						// The new jewel starts one cell above the top row in state 0; column 3
						// with rowStart 0 starts at x 208, y 57.
						createJewel(rowStart, curCol, getCell_CX(curCol), getCell_CY(rowStart)
								- 56, type, 0);
						if (jewelBoard[rowStart][curCol] != null) {
							maybeSetBonus(rowStart, curCol);
						}
					}
				}
			}

		}
		canSpawn = true;
	}

	public final void updatePauseState() {
		if (isStopped || // 目标模式结束
				isShuffling || // 无可移动的宝石
				!isRunning) // 等待状态
		{
			canSpawn = false; // 不可以产生宝石
			inputEnabled = false;
			needsSameCheck = false; // 同样判别的结束
		}
		// freezeTime runs down only while scrExec.isScrollDone(1) holds, and never goes below 0.
		if (scrExec.isScrollDone(1)) {
			freezeTime = freezeTime - CCPUB.getDeltaTime_H(1);
			if (freezeTime < 0)
				freezeTime = 0;
		}
		// Each condition pauses the level timer on its own; IsRun repeats the isStopped,
		// isShuffling and isRunning checks.
		if (freezeTime > 0)		// 冻结的时候要停止计时
			CCCondition_Time.PauseTime();
		if (!isRunning)
			CCCondition_Time.PauseTime();
		if (CCExec_NoMove.settling)// 无移动的时候
			CCCondition_Time.PauseTime();
		if (CCExec_Help.isHelp())
			CCCondition_Time.PauseTime();
		if (!CCMaze.IsRun())
			CCCondition_Time.PauseTime();
	}

	public final void updateJewels() {
		for (curRow = rowStart; curRow < rowEnd; curRow++)
			for (curCol = colStart; curCol < colEnd; curCol++)
				if (jewelBoard[curRow][curCol] != null) {
					jewelBoard[curRow][curCol].Run();
					// A dead jewel is removed before the state check, so it never explodes.
					if (jewelBoard[curRow][curCol].dead)
					{
						removeJewel(curRow, curCol);
						continue;
					}
					if (jewelBoard[curRow][curCol].state == 5
							&& jewelBoard[curRow][curCol].fadeTimer == 0)
						explodeCell(curRow, curCol);
				}

	}
}
