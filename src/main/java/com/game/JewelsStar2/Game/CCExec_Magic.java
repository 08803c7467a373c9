/*
 * Runs magic jewels, meaning type 8 jewels in state 5 that have a CCMagic record. Each one counts
 * a timer down. When it expires, the magic jewel marks one randomly chosen jewel of its target
 * type for clearing and scores it with its own combo count. usedTypeMask holds one bit per claimed
 * target type, so pickFreeType skips types another magic jewel holds. If no jewel of the target
 * type is left, tryActivateFree retargets to a free type, and if that fails releaseMagic resets
 * the record.
 */
package com.game.JewelsStar2.Game;

import com.game.JewelsStar2.CCGameRenderer;
import com.game.JewelsStar2.Function.CCPUB;

/**
 * CCExec_Magic - 魔法方块执行器
 *
 * 管理魔法方块的激活、类型分配和更新。
 */
public class CCExec_Magic {
	
	public static class CCMagic {
		/**
		 * -1 means no target.
		 */
		public int type;		// 魔法方块目标类型
		public int timer;		// 间隔计数器
		public int stage;
		public boolean active;
		public int baseType;
		
		public CCMagic() { Init(); }
		public void Init(){
			type = -1;
			timer = 0;
			stage = 1;
			active = false;
		}
	}
	
	// 已被魔法方块占用的类型位掩码
	public int usedTypeMask;
	
	public CCMaze maze;
	
	public static final int[] magicJewelTypes = 
		{ 3, 4, 1 };
	
	// 构造函数
	public CCExec_Magic(CCMaze maze) {
		this.maze = maze;
	}

	public void Init()
	{
		usedTypeMask = 0;
	}
	
	// 随机选取一个尚未被其他魔法方块使用的类型
	public int pickFreeType() {
		// Starts at a random cell, scans all 80 cells with wraparound, and returns the type of the
		// first cell with control value 3 whose bit is clear, or -1.
		int i = CCPUB.Random(10);
		int j = CCPUB.Random(8);
		
		for(int x = 0; x < 10; x++)
		{
			for(int y = 0; y < 8; y++)
			{
				int nx = (i + x) % 10 + CCMaze.rowStart;
				int ny = (j + y) % 8 + CCMaze.colStart;
				
				int type = CCMaze.getCellType(nx, ny, true, false);
				if(type == -1 || CCJewels.IsNoClr(type)) { continue; } // 星星不能被魔法选中
				if(CCMaze.getCellCtrl(nx, ny) != 3) { continue; }
				
				if((usedTypeMask & (0x1 << type)) == 0)
				{
					return type;
				}
			}
		}
		
		return -1;
	}
	
	/**
	 * 魔法方块更新逻辑。
	 */
	public void Run() {
		for(int i = CCMaze.rowStart; i < CCMaze.rowEnd; i++)
		{
			for(int j = CCMaze.colStart; j < CCMaze.colEnd; j++)
			{
				if(CCMaze.jewelBoard[i][j] == null) { continue; }
				if(CCMaze.jewelBoard[i][j].magic == null) { continue; }
				if(CCMaze.jewelBoard[i][j].type != 8) { continue; }
				if(CCMaze.jewelBoard[i][j].state != 5) { continue; }
				
				updateMagicJewel(CCMaze.jewelBoard[i][j]);
			}
		}
	}
	
	/**
	 * 处理单个魔法方块的逻辑。
	 * <ul>
	 *   <li>计时到0时：随机找一个目标类型的方块并标记消除</li>
	 *   <li>找不到时尝试换一个空闲类型，仍失败则释放魔法方块</li>
	 * </ul>
	 * @param m 魔法方块
	 */
	public void updateMagicJewel(CCJewels m) {
		// These three delays are set to 50 on every update of a live magic jewel.
		CCMaze.fallDelay = 50;
		CCMaze.extraIntB = 50;
		CCMaze.spawnDelay = 50;
		
		int startRow, startCol, row, col;
		
		m.magic.timer -= CCPUB.getDeltaTime_H(1);
		if(m.magic.timer > 0)
		{
			return;
		}
		
		// The timer resets before the type check, so a jewel with no target still waits 10 before
		// the next pass.
		m.magic.timer = 10;
		
		startRow = CCPUB.Random(10);
		startCol = CCPUB.Random(8);
		
		if(m.magic.type == -1) { return; }
		
		for(int x = 0; x < 10; x++)
		{
			for(int y = 0; y < 8; y++)
			{
				row = (x + startRow) % 10 + CCMaze.rowStart;
				col = (y + startCol) % 8 + CCMaze.colStart;
				
				if(CCMaze.getCellType(row, col, true, false) != m.magic.type) { continue; }
				if(CCMaze.getCellCtrl(row, col) != 3) { continue; }
				
				// The 0x200 flag and the combo are set before the clear call.
				CCMaze.jewelBoard[row][col].flagBits |= 0x200;
				
				CCExec_Score.setJewelsCombo(row, col, m.comboCount);
				
				CCMaze.SetJewelsClr1(row, col, 0);
				
				CCGameRenderer.effectMgr.addCellEffect(9, row, col);
				
				return;
			}
		}
		
		// Reached only when the full scan finds no jewel of the target type.
		if(tryActivateFree(m)) { return; }
		
		releaseMagic(m);
	}
	
	/**
	 * 尝试为魔法方块换一个空闲类型
	 * @return true表示成功激活
	 */
	public final boolean tryActivateFree(CCJewels m)
	{
		// An inactive jewel goes straight to releaseMagic.
		if(! m.magic.active)
		{
			return false;
		}
		
		// The jewel's own bit is cleared first so it does not block itself. If no free type is
		// found, releaseMagic clears it again with no further effect.
		clearTypeBit(m.magic.type);
		int freeType = pickFreeType();
		if(freeType != -1)
		{
			activateMagic(m, freeType);
			return true;
		}
		
		return false;
	}
	
	
	// 释放魔法方块
	public void releaseMagic(CCJewels m)
	{
		clearTypeBit(m.magic.type);
		CCGameRenderer.effectMgr.addEffect(19, m.magic.type, 0, 0, (int)m.getX(), (int)m.getY());
		
		m.fadeTimer = 0;
		// Resets type to -1 and active to false. The jewel keeps its CCMagic object.
		m.magic.Init();
	}
	
	public void clearTypeBit(int type) {
		// The guard matters because Java masks shift counts: 1 << -1 would set bit 31.
		if(type == -1) { return; }
		usedTypeMask &= ~(0x1 << type);
	}
	
	public void markTypeBit(int type) {
		if(type == -1) { return; }
		usedTypeMask |= (0x1 << type);
	}
	
	public void activateMagic(CCJewels m, int type)
	{
		if(type == -1) { return; }
		if(m.type != 8) { return; }
		
		m.state = 5;
		m.effectKind = 0;
		
		m.fadeTimer = 1000;
		
		m.magic.type = type;
		m.magic.active = true;
		// The combo count is taken at activation and used later for each cleared target.
		m.comboCount = CCExec_Combo.getComboCount();
		m.spawnDelay = 50;
		
		markTypeBit(type);
	}
}
