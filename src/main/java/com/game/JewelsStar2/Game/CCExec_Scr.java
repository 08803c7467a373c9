/*
 * Keeps the board's per-cell map for a level and draws it. Each int in the shared attrMap holds a
 * layer count in its low 16 bits and obstacle states in its high bits: ice, lock and stone in
 * three stages each, plus wall, mucus and a 0x10000 flag. Init loads the level data into the map,
 * makes one animated actor per cell that has layers, and precomputes edgeMap, a 16-bit border mask
 * per cell. Each frame, Run draws cells and then borders, all shifted by scrollX, and advances the
 * slide-in until it reaches 0. Static helpers step an obstacle down one stage or peel one layer,
 * and the next draw shows the change.
 */
package com.game.JewelsStar2.Game;

import com.game.JewelsStar2.CCGameRenderer;
import com.game.JewelsStar2.Data.CCData;
import com.game.JewelsStar2.Data.CCGame;
import com.game.JewelsStar2.Data.CCSave;
import com.game.JewelsStar2.Function.CCPUB;
import com.game.JewelsStar2.PlayAct.CCActTBL;
import com.game.JewelsStar2.PlayAct.CCPlayAct;
import com.rabbit.gbd.Gbd;

public class CCExec_Scr {
  /**
   * Single-bit masks from 2 to 65536, one per border piece; buildEdgeMap sets them in edgeMap and
   * drawEdges tests them in the same order.
   */
  public final int valueTwenty = 20;
  public final int valueTwo = 2;
  public final int valueFour = 4;
  public final int valueEight = 8;
  public final int valueSixteen = 16;
  public final int valueThirtyTwo = 32;
  public final int valueSixtyFour = 64;
  public final int valueOneTwentyEight = 128;
  public final int valueTwoFiftySix = 256;
  public final int valueFiveTwelve = 512;
  public final int valueOneK = 1024;
  public final int valueTwoK = 2048;
  public final int valueFourK = 4096;
  public final int valueEightK = 8192;
  public final int valueSixteenK = 16384;
  public final int valueThirtyTwoK = 32768;
  public final int valueSixtyFourK = 65536;
  /**
   * Paired in order with the masks above: mask 2 to the power k+1 draws spriteEdge k, so mask 2
   * draws 243 and mask 65536 draws 258.
   */
  public final int spriteEdge0 = 243;//边框标识
  public final int spriteEdge1 = 244;
  public final int spriteEdge2 = 245;
  public final int spriteEdge3 = 246;
  public final int spriteEdge4 = 247;
  public final int spriteEdge5 = 248;
  public final int spriteEdge6 = 249;
  public final int spriteEdge7 = 250;
  public final int spriteEdge8 = 251;
  public final int spriteEdge9 = 252;
  public final int spriteEdge10 = 253;
  public final int spriteEdge11 = 254;
  public final int spriteEdge12 = 255;
  public final int spriteEdge13 = 256;
  public final int spriteEdge14 = 257;
  public final int spriteEdge15 = 258;
  public final int valueZero = 0;//0值
  public final int valueOne = 1;//1值
  /**
   * Loop cursors shared by Init, drawCells, drawEdges and clearEdgeBits; each of those loops
   * overwrites them, and initActor and updateCellSprite read them.
   */
  public int row;
  public int col;
  /**
   * Horizontal slide offset added to every drawn x. setReverse(true) starts it at -480, and
   * updateScroll clamps it at 0 or 480.
   */
  public static int scrollX;//屏幕滑动距离
  /**
   * Static, so the static helpers below can read it without an instance; every constructor call
   * replaces these shared arrays.
   */
  public static int[][] attrMap;//地图的属性值
  public static int[][] edgeMap;//格子边框
  public static int[][] levelData;//关卡数据缓存
  /**
   * Counts consecutive SubScrMap calls that found no layer to remove; it is reset when a layer is
   * removed and at Init.
   */
  public static int nullClrCount;
  /**
   * Holds one animated actor per cell, created only where the layer count is nonzero.
   */
  public CCPlayAct[][] actors;
  public CCMaze maze;
  public boolean isReverse;//判度是否从右到左翻炽
  /**
   * Index of levelData's last row; Init reads the spawn type count from that row's first value.
   */
  public static int lastRow;//最后行
  public static int colCount;//列數

  /**
   * The arrays are fixed at 10 rows by 8 columns, matching the bounds hardcoded in hasTile and
   * buildEdgeMap.
   */
  public CCExec_Scr(CCMaze parent) {
    this.maze = parent;
    this.attrMap = new int[10][8];//地图属性存储，低16位为生命值(层数)，高位为各属性位
    this.edgeMap = new int[10][8];
    this.actors = new CCPlayAct[10][8];
  }

  //冰冻属性的处理
  public static boolean ClrAttr_Ice(int scrX, int scrY) {
    // scrX is the row index and scrY the column, since the effect uses getCell_CX(scrY). Each call
    // steps ice one stage, 0x20000 to 0x40000 to 0x80000 to none, and plays effect 53 there. It
    // returns true whenever any ice bit is set, even if the bit pattern matches no case and
    // nothing changes.
    if (!IsScrIce(scrX, scrY)) return false;//不是冰属性
    switch (attrMap[scrX][scrY] & 0xE0000) {
      case 0x20000:
        SetScrAttr(scrX, scrY, 0x40000);
        CCGameRenderer.effectMgr.addEffect(53, 0, 0, 0, CCMaze.getCell_CX(scrY), CCMaze.getCell_CY(scrX));
        break;
      case 0x40000:
        SetScrAttr(scrX, scrY, 0x80000);
        CCGameRenderer.effectMgr.addEffect(53, 0, 0, 0, CCMaze.getCell_CX(scrY), CCMaze.getCell_CY(scrX));
        break;
      case 0x80000:
        SetScrAttr(scrX, scrY, 0);
        CCGameRenderer.effectMgr.addEffect(53, 0, 0, 0, CCMaze.getCell_CX(scrY), CCMaze.getCell_CY(scrX));
        break;
    }
    return true;
  }

  //上锁锁处理
  public static boolean ClrAttr_Lock(int scrX, int scrY) {
    // Locks step through bits 0x700000 in the same three stages, but the effect's second argument
    // counts down 3, 2, 1 as the lock weakens.
    if (!IsScrLock(scrX, scrY)) return false;//不是锁状态
    switch (attrMap[scrX][scrY] & 0x700000) {
      case 0x100000:
        SetScrAttr(scrX, scrY, 0x200000);
        CCGameRenderer.effectMgr.addEffect(51, 3, 0, 0, CCMaze.getCell_CX(scrY), CCMaze.getCell_CY(scrX));
        break;
      case 0x200000:
        SetScrAttr(scrX, scrY, 0x400000);
        CCGameRenderer.effectMgr.addEffect(51, 2, 0, 0, CCMaze.getCell_CX(scrY), CCMaze.getCell_CY(scrX));
        break;
      case 0x400000:
        SetScrAttr(scrX, scrY, 0);
        CCGameRenderer.effectMgr.addEffect(51, 1, 0, 0, CCMaze.getCell_CX(scrY), CCMaze.getCell_CY(scrX));
        break;
    }
    return true;
  }

  //石头属性处理
  public static boolean ClrAttr_Stone(int scrX, int scrY) {
    // Stone steps through 0x3800000 the same way; the first two stages play effect 56 and the
    // final break plays 55.
    if (!IsScrStone(scrX, scrY)) return false;//不是石头状态
    switch (attrMap[scrX][scrY] & 0x3800000) {
      case 0x800000:
        SetScrAttr(scrX, scrY, 0x1000000);
        CCGameRenderer.effectMgr.addEffect(56, 0, 0, 0, CCMaze.getCell_CX(scrY), CCMaze.getCell_CY(scrX));
        break;
      case 0x1000000:
        SetScrAttr(scrX, scrY, 0x2000000);
        CCGameRenderer.effectMgr.addEffect(56, 0, 0, 0, CCMaze.getCell_CX(scrY), CCMaze.getCell_CY(scrX));
        break;
      case 0x2000000:
        SetScrAttr(scrX, scrY, 0);
        CCGameRenderer.effectMgr.addEffect(55, 0, 0, 0, CCMaze.getCell_CX(scrY), CCMaze.getCell_CY(scrX));
        break;
    }
    return true;
  }

  //判度是否有属性
  public static boolean ClrScrAttr(int scrX, int scrY) {
    // Each call reduces at most one obstacle, tried lock, then ice, then stone. Because SetScrAttr
    // rewrites the whole high half, a lock step also drops any ice or stone bits on that cell.
    if (ClrAttr_Lock(scrX, scrY)) return true;//判度在这个坐标上有没有锁属性，有锁属性执行一次，把属性去掉
    if (ClrAttr_Ice(scrX, scrY)) return true;//同上
    if (ClrAttr_Stone(scrX, scrY)) return true;//同上
    return false;
  }

  /**
   * Layer removal runs first. A cell that still carries an obstacle keeps its layers, because
   * SubScrMap returns early on any high bit, and loses only an obstacle stage.
   */
  public static void ClrScrAttr_1(int scrX, int scrY) {//1消
    SubScrMap(scrX, scrY);//用来做砖块块数
    ClrScrAttr(scrX, scrY);//判度在这个坐标上有没有锁、冰冻、石头属性去掉
  }

  public static void ClrScrAttr_4(int scrX, int scrY, boolean isWave) {//4消
    // With isWave set, only a jewel whose flagBits has 0x200 spreads damage, and this reads
    // jewelBoard at the cell. Without isWave, every call spreads.
    if (isWave && (CCMaze.jewelBoard[scrX][scrY].flagBits & 0x200) != 0x200) return;//不是波及消除
    ClrScrAttr_4Sub(scrX + 1, scrY);//下
    ClrScrAttr_4Sub(scrX - 1, scrY);//上
    ClrScrAttr_4Sub(scrX, scrY + 1);//右
    ClrScrAttr_4Sub(scrX, scrY - 1);//左
  }

  public static void ClrScrAttr_4Sub(int scrX, int scrY) {//4消次级
    // Neighbours beyond CCMaze.rowEnd or colEnd are skipped; that limit applies here, not the
    // array size.
    if (scrX < 0 || scrX >= CCMaze.rowEnd || scrY < 0 || scrY >= CCMaze.colEnd) return;
    // Locks are left alone here. Ice is tried before stone, so an ice step on a cell that also has
    // stone rewrites the high half and drops the stone bits.
    ClrAttr_Ice(scrX, scrY);
    ClrAttr_Stone(scrX, scrY);
  }

  /**
   * Returns the high 16 bits, meaning the obstacle and flag bits with the layer count masked off.
   */
  public static int GetScrAttr(int scrX, int scrY) {//得到地图属性
    return attrMap[scrX][scrY] & 0xFFFF0000;
  }

  public static int GetScrLayer(int scrX, int scrY) {//得到生命值
    return attrMap[scrX][scrY] & 0xFFFF;
  }

  //判度是否是冰冻属性
  public static boolean IsScrIce(int scrX, int scrY) {
    int scrAttr = GetScrAttr(scrX, scrY) & 0xE0000;//隔离属性值,只保留冰属性位
    return scrAttr != 0;//是冰属性返回 真，否则返回 假
  }

  //判度是否是锁属性
  public static boolean IsScrLock(int scrX, int scrY) {
    return (GetScrAttr(scrX, scrY) & 0x700000) != 0;//是锁属性返回 真，否则返回 假
  }

  public static boolean IsScrMucus(int scrX, int scrY) {//判度是否是黏液属性
    return (GetScrAttr(scrX, scrY) & 0x8000000) != 0;
  }

  //判度地图没有属性
  public static boolean IsScrNoCtrl(int scrX, int scrY) {
    // Returns true for a non-empty cell whose bits 0x20000 through 0x8000000 are all clear; the
    // 0x10000 flag and the layer count may hold any value.
    if (attrMap[scrX][scrY] == 0) return false;//为空，返回 假
    return (attrMap[scrX][scrY] & 0xFFE0000) == 0;//没有属性，返回 真
  }

  //判度地图是否是空
  public static boolean IsScrNull(int scrX, int scrY) {
    return attrMap[scrX][scrY] == 0;//是否空，返回 真
  }

  public static boolean IsScrStone(int scrX, int scrY) {//石头
    return (GetScrAttr(scrX, scrY) & 0x3800000) != 0;
  }

  /**
   * Ice and lock still count as valid. Stone, wall or mucus (mask 0xF800000), or an all-zero cell,
   * make the cell invalid.
   */
  public static boolean IsScrValid(int scrX, int scrY) {
    if (attrMap[scrX][scrY] == 0) return false;
    return (attrMap[scrX][scrY] & 0xF800000) == 0;
  }

  public static boolean IsScrWall(int scrX, int scrY) {
    return (GetScrAttr(scrX, scrY) & 0x4000000) != 0;
  }

  /**
   * Tests the 0x10000 flag, which clearEdgeBits removes from every cell in range.
   */
  public static boolean IsUnInit(int scrX, int scrY) {
    return (attrMap[scrX][scrY] & 0x10000) != 0;
  }

  public static void ReSetNullClr() {
    nullClrCount = 0;
  }

  /**
   * Replaces rather than merges. Passing 0 removes every obstacle and flag bit and keeps the
   * layers.
   */
  public static void SetScrAttr(int scrX, int scrY, int attr) {//设置地图属性
    attrMap[scrX][scrY] &= 0xFFFF;//保留生命值，属性数据(高16位)归零
    attrMap[scrX][scrY] |= attr;//属性弄上去
  }

  public static void SubScrMap(int scrX, int scrY) {//减少地图层数
    // A cell with any high bit set keeps its layers; its obstacle must be cleared first.
    if (GetScrAttr(scrX, scrY) != 0) return;
    if (GetScrLayer(scrX, scrY) > 1) {//生命值大于1
      attrMap[scrX][scrY]--;//生命值减一
      ReSetNullClr();//计数置零
    } else if (nullClrCount++ > 21) {//连续多次没有可减的层时制造闪电
      CCExec_RanBlitz.setMakeRanThunder(1);
    }
  }

  public static int getScrLayerAct(int scrX, int scrY) {//按生命值取对应动作编号
    // Layers 1 to 4 map to actions 198 down to 195; any other count, including 0 or more than 4,
    // gives -1.
    switch (GetScrLayer(scrX, scrY)) {
      case 1:
        return 198;
      case 2:
        return 197;
      case 3:
        return 196;
      case 4:
        return 195;
    }
    return -1;
  }

  public final boolean hasTile(int row, int col) {//判定偏移量那个位置上有没有并且是不是空
    // Rows and columns outside the 10 by 8 array count as empty, which lets buildEdgeMap probe the
    // neighbours of border cells without range errors.
    if (row < 0) return false;
    if (row >= 10) return false;
    if (col < 0) return false;
    if (col >= 8) return false;
    return attrMap[row][col] != 0;//非空 返回 真
  }

  public boolean isLayerLow(int row, int col) {
    return GetScrLayer(row, col) <= 1;//判度生命值是否小于等于 1
  }

  public boolean isCellBlocked(int row, int col) {//空格或只剩底层：不再计入目标
    return IsScrNull(row, col) || isLayerLow(row, col);
  }

  public final void initActor(int row, int col) {//制造精灵
    // Works on the cell named by the fields this.row and this.col, which Init's loop sets to the
    // values it passes. The actor's sequence starts at the layer count.
    int scrLayerNum = GetScrLayer(this.row, this.col);
    if (scrLayerNum == 0) return;//要求的位置是空
    this.actors[this.row][this.col] = new CCPlayAct();
    this.actors[this.row][this.col].setFrames(CCActTBL.iconActs);
    this.actors[this.row][this.col].setSequence(scrLayerNum);//按生命值设置精灵显示帧
  }

  public int findLastRow(int col, int defaultRow) {//从下向上找最后一个有效（非空）行，找不到就返回 defaultRow
    // Scans from rowEnd-1 up to rowStart; a column with no filled cell returns defaultRow.
    for (int index = CCMaze.rowEnd - 1; index >= CCMaze.rowStart; index--) {
      if (!IsScrNull(index, col)) {
        return index;
      }
    }
    return defaultRow;
  }

  public int findFirstRow(int col, int defaultRow) {
    // Scans down from rowStart and returns the first non-empty row, or defaultRow if there is
    // none.
    for (int i = CCMaze.rowStart; i < CCMaze.rowEnd; i++) {
      if (!this.IsScrNull(i, col)) {
        return i;
      }
    }
    return defaultRow;
  }

  public final int getSpriteForAttr(int row, int col) {//取各属性的帧
    // Matches the whole high half exactly, so a cell carrying the 0x10000 flag or two obstacles at
    // once gets -1. Ice sprites run in reverse, from 490 at the first stage down to 488 at the
    // last.
    switch (GetScrAttr(row, col)) {
      case 0x100000:
        return 474;//锁
      case 0x200000:
        return 475;//锁
      case 0x400000:
        return 476;//锁
      case 0x800000:
        return 506;//石头
      case 0x1000000:
        return 507;//石头
      case 0x2000000:
        return 508;//石头
      case 0x20000:
        return 490;//冰
      case 0x40000:
        return 489;//冰
      case 0x80000:
        return 488;//冰
    }
    return -1;
  }

  //边界按照下标顺序评定 上到下，左到右
  public final void buildEdgeMap() {//构造边框，用边框来循环显示
    for (int row = 0; row < 10; row++) {
      for (int col = 0; col < 8; col++) {
        // Cleared first so that a rebuild keeps no bits from the previous layout.
        this.edgeMap[row][col] = 0;
        boolean hasTile = this.hasTile(row, col);//判断这个位置有没有地图且不是空
        boolean hasTile2 = this.hasTile(row - 1, col);//判断这个位置上端有没有地图且不是空
        boolean hasTile3 = this.hasTile(row + 1, col);//判断这个位置下端有没有地图且不是空
        boolean hasTile4 = this.hasTile(row, col - 1);//判断这个位置左端有没有地图且不是空
        boolean hasTile5 = this.hasTile(row, col + 1);//判断这个位置右端有没有地图且不是空
        boolean hasTile6 = this.hasTile(row - 1, col - 1);//判断这个位置左上方有没有地图且不是空
        boolean hasTile7 = this.hasTile(row - 1, col + 1);//判断这个位置右上方有没有地图且不是空
        boolean hasTile8 = this.hasTile(row + 1, col - 1);//判断这个位置左下方有没有地图且不是空
        boolean hasTile9 = this.hasTile(row + 1, col + 1);//判断这个位置右下方有没有地图且不是空
        if (hasTile && !hasTile6 && !hasTile4 && !hasTile2) {//判断在左上有空，自己有地图，左方没地图且上方没地图则设定该位置上边框
          int[] edgeRow = this.edgeMap[row];
          int edgeCol = col;
          edgeRow[edgeCol] |= this.valueTwo;
        }
        if (hasTile && !hasTile7 && !hasTile5 && !hasTile2) {//判断在右上有空，自己有地图，右方没地图且上方没地图则设定该位置上边框
          int[] edgeRow = this.edgeMap[row];
          int edgeCol = col;
          edgeRow[edgeCol] |= this.valueFour;
        }
        if (hasTile && !hasTile8 && !hasTile4 && !hasTile3) {//判断在左下有空，自己有地图，左方没地图且下方没地图则设定该位置上边框
          int[] edgeRow = this.edgeMap[row];
          int edgeCol = col;
          edgeRow[edgeCol] |= this.valueEight;
        }
        if (hasTile && !hasTile9 && !hasTile5 && !hasTile3) {//判断在右下有空，自己有地图，右方没地图且下方没地图则设定该位置上边框
          int[] edgeRow = this.edgeMap[row];
          int edgeCol = col;
          edgeRow[edgeCol] |= this.valueSixteen;
        }
        // The inner-corner tests check only the two orthogonal neighbours, not the diagonal.
        if (!hasTile && hasTile4 && hasTile2) {//判断在左方有地图，上方有地图，自身没地图则设定该位置上边框
          int[] edgeRow = this.edgeMap[row];
          int edgeCol = col;
          edgeRow[edgeCol] |= this.valueThirtyTwo;
        }
        if (!hasTile && hasTile5 && hasTile2) {//判断在右方有地图，上方有地图，自身没地图则设定该位置上边框
          int[] edgeRow = this.edgeMap[row];
          int edgeCol = col;
          edgeRow[edgeCol] |= this.valueSixtyFour;
        }
        if (!hasTile && hasTile4 && hasTile3) {//判断在左方有地图，下方有地图，自身没地图则设定该位置上边框
          int[] edgeRow = this.edgeMap[row];
          int edgeCol = col;
          edgeRow[edgeCol] |= this.valueOneTwentyEight;
        }
        if (!hasTile && hasTile5 && hasTile3) {//判断在右方有地图，下方有地图，自身没地图则设定该位置上边框
          int[] edgeRow = this.edgeMap[row];
          int edgeCol = col;
          edgeRow[edgeCol] |= this.valueTwoFiftySix;
        }
        // Top and bottom straight pieces: the side neighbour continues the row, while the vertical
        // neighbour and the diagonal are open.
        if (hasTile && !hasTile6 && hasTile4 && !hasTile2) {//判断在左上有空，自己有地图，左方有地图且上方没地图则设定该位置上边框
          int[] edgeRow = this.edgeMap[row];
          int edgeCol = col;
          edgeRow[edgeCol] |= this.valueFiveTwelve;
        }
        if (hasTile && !hasTile7 && hasTile5 && !hasTile2) {//判断在右上有空，自己有地图，右方有地图且上方没地图则设定该位置上边框
          int[] edgeRow = this.edgeMap[row];
          int edgeCol = col;
          edgeRow[edgeCol] |= this.valueOneK;
        }
        if (hasTile && !hasTile8 && hasTile4 && !hasTile3) {//判断在左下有空，自己有地图，左方有地图且下方没地图则设定该位置上边框
          int[] edgeRow = this.edgeMap[row];
          int edgeCol = col;
          edgeRow[edgeCol] |= this.valueTwoK;
        }
        if (hasTile && !hasTile9 && hasTile5 && !hasTile3) {//判断在右下有空，自己有地图，右方有地图且下方没地图则设定该位置上边框
          int[] edgeRow = this.edgeMap[row];
          int edgeCol = col;
          edgeRow[edgeCol] |= this.valueFourK;
        }
        // Left and right straight pieces: the vertical neighbour continues the column, while the
        // side neighbour and the diagonal are open.
        if (hasTile && !hasTile6 && !hasTile4 && hasTile2) {//判断在左上有空，自己有地图，左方没地图且上方有地图则设定该位置上边框
          int[] edgeRow = this.edgeMap[row];
          int edgeCol = col;
          edgeRow[edgeCol] |= this.valueEightK;
        }
        if (hasTile && !hasTile8 && !hasTile4 && hasTile3) {//判断在左下有空，自己有地图，左方没地图且下方有地图则设定该位置上边框
          int[] edgeRow = this.edgeMap[row];
          int edgeCol = col;
          edgeRow[edgeCol] |= this.valueSixteenK;
        }
        if (hasTile && !hasTile7 && !hasTile5 && hasTile2) {//判断在右上有空，自己有地图，右方没地图且上方有地图则设定该位置上边框
          int[] edgeRow = this.edgeMap[row];
          int edgeCol = col;
          edgeRow[edgeCol] |= this.valueThirtyTwoK;
        }
        if (hasTile && !hasTile9 && !hasTile5 && hasTile3) {//判断在右下有空，自己有地图，右方没地图且下方有地图则设定该位置上边框
          int[] edgeRow = this.edgeMap[row];
          int edgeCol = col;
          edgeRow[edgeCol] |= this.valueSixtyFourK;
        }
      }
    }
  }

  public void Init() {
    // The map must be loaded before the loop copies it and before buildEdgeMap reads attrMap, so
    // the edges are built last.
    this.loadLevel();//解析关卡地图
    // Covers CCMaze.boardRows by boardCols, so levelData must hold at least that many rows and
    // columns.
    for (this.row = 0; this.row < CCMaze.boardRows; this.row++) {//行
      for (this.col = 0; this.col < CCMaze.boardCols; this.col++) {//列
        this.actors[this.row][this.col] = null;//每遍历一个地图就重置对应坐标的精灵为null
        this.attrMap[this.row][this.col] = levelData[this.row][this.col];//得到属性值
        this.initActor(this.row, this.col);//用属性值制造精灵
      }
    }

    CCMaze.modeId = 2;
    CCMaze.spawnTypeCount = levelData[this.lastRow][0];//取关卡数据最后一行的首值
    CCMaze.extraCountC = 2;
    CCMaze.bestScore = CCSave.getBestScores(CCGame.level);//最高分
    // Puts scrollX at -480 so that Run slides the board in toward 0.
    this.setReverse(true);//从右到左翻面
    this.buildEdgeMap();//初始化边框
    ReSetNullClr();//计数置零
  }

  public final void updateScroll() {
    // After the frame-time step, the clamp stops scrollX exactly on 0 or 480, the values
    // isScrollDone tests.
    scrollX += CCPUB.getDeltaTime_H(20);//每次滑动距离
    if (this.isReverse) {//滑到 0 为止
      if (scrollX >= 0) {
        scrollX = 0;//归零
      }
    } else //滑到 480 为止
      if (scrollX >= 480) {
        scrollX = 480;
      }
  }

  public final void drawEdges() {
    //显示边框
    for (this.row = CCMaze.rowStart; this.row < CCMaze.rowEnd; this.row++) {
      for (this.col = CCMaze.colStart; this.col < CCMaze.colEnd; this.col++) {
        // Cell centre plus map offset plus slide offset; only x scrolls.
        int x = CCMaze.getCell_CX(this.col) + CCGame.mapOffsetX + this.scrollX;
        int y = CCMaze.getCell_CY(this.row) + CCGame.mapOffsetY;
        // Each set bit draws its own piece at the same point, so one cell can stack several border
        // sprites.
        if ((this.edgeMap[this.row][this.col] & this.valueTwo) == this.valueTwo) {
          Gbd.canvas.writeSprite(this.spriteEdge0, x, y, 0);
        }
        if ((this.edgeMap[this.row][this.col] & this.valueFour) == this.valueFour) {
          Gbd.canvas.writeSprite(this.spriteEdge1, x, y, 0);
        }
        if ((this.edgeMap[this.row][this.col] & this.valueEight) == this.valueEight) {
          Gbd.canvas.writeSprite(this.spriteEdge2, x, y, 0);
        }
        if ((this.edgeMap[this.row][this.col] & this.valueSixteen) == this.valueSixteen) {
          Gbd.canvas.writeSprite(this.spriteEdge3, x, y, 0);
        }
        if ((this.edgeMap[this.row][this.col] & this.valueThirtyTwo) == this.valueThirtyTwo) {
          Gbd.canvas.writeSprite(this.spriteEdge4, x, y, 0);
        }
        if ((this.edgeMap[this.row][this.col] & this.valueSixtyFour) == this.valueSixtyFour) {
          Gbd.canvas.writeSprite(this.spriteEdge5, x, y, 0);
        }
        if ((this.edgeMap[this.row][this.col] & this.valueOneTwentyEight) == this.valueOneTwentyEight) {
          Gbd.canvas.writeSprite(this.spriteEdge6, x, y, 0);
        }
        if ((this.edgeMap[this.row][this.col] & this.valueTwoFiftySix) == this.valueTwoFiftySix) {
          Gbd.canvas.writeSprite(this.spriteEdge7, x, y, 0);
        }
        if ((this.edgeMap[this.row][this.col] & this.valueFiveTwelve) == this.valueFiveTwelve) {
          Gbd.canvas.writeSprite(this.spriteEdge8, x, y, 0);
        }
        if ((this.edgeMap[this.row][this.col] & this.valueOneK) == this.valueOneK) {
          Gbd.canvas.writeSprite(this.spriteEdge9, x, y, 0);
        }
        if ((this.edgeMap[this.row][this.col] & this.valueTwoK) == this.valueTwoK) {
          Gbd.canvas.writeSprite(this.spriteEdge10, x, y, 0);
        }
        if ((this.edgeMap[this.row][this.col] & this.valueFourK) == this.valueFourK) {
          Gbd.canvas.writeSprite(this.spriteEdge11, x, y, 0);
        }
        if ((this.edgeMap[this.row][this.col] & this.valueEightK) == this.valueEightK) {
          Gbd.canvas.writeSprite(this.spriteEdge12, x, y, 0);
        }
        if ((this.edgeMap[this.row][this.col] & this.valueSixteenK) == this.valueSixteenK) {
          Gbd.canvas.writeSprite(this.spriteEdge13, x, y, 0);
        }
        if ((this.edgeMap[this.row][this.col] & this.valueThirtyTwoK) == this.valueThirtyTwoK) {
          Gbd.canvas.writeSprite(this.spriteEdge14, x, y, 0);
        }
        if ((this.edgeMap[this.row][this.col] & this.valueSixtyFourK) == this.valueSixtyFourK) {
          Gbd.canvas.writeSprite(this.spriteEdge15, x, y, 0);
        }
      }
    }
  }

  public final void drawCells() {
    //显示地图图标
    for (this.row = CCMaze.rowStart; this.row < CCMaze.rowEnd; this.row++) {
      for (this.col = CCMaze.colStart; this.col < CCMaze.colEnd; this.col++) {
        // Cells with no layers draw nothing, not even an obstacle. updateCellSprite relies on
        // initActor having made an actor for every cell with layers.
        if (GetScrLayer(this.row, this.col) >= this.valueOne) {//求生命值
          int x = CCMaze.getCell_CX(this.col) + CCGame.mapOffsetX + this.scrollX;//地图坐标X
          int y = CCMaze.getCell_CY(this.row) + CCGame.mapOffsetY;//地图坐标Y
          this.updateCellSprite(this.row, this.col, x, y);
          // The obstacle sprite draws on top of the layer sprite, using the flag from getDrawFlag.
          if (GetScrAttr(this.row, this.col) != this.valueZero) {//求地图属性
            int drawFlag = this.getDrawFlag(this.row, this.col);//得到绘制标志
            Gbd.canvas.writeSprite(this.getSpriteForAttr(this.row, this.col), x, y, drawFlag);
          }
        }
      }
    }
  }

  public void clearEdgeBits() {//清除 0x10000 及 0x70000000 标记位
    for (this.row = CCMaze.rowStart; this.row < CCMaze.rowEnd; this.row++) {
      for (this.col = CCMaze.colStart; this.col < CCMaze.colEnd; this.col++) {
        // Mask 0x8FFEFFFF keeps the layer count, the obstacle bits up to 0x8000000 and the top
        // bit.
        this.attrMap[this.row][this.col] &= 0x8FFEFFFF;
      }
    }
  }

  public final void loadLevel() {
    // Level parameter 0 is reduced by one before it is used as the level data index.
    levelData = CCData.getLevelData(CCData.getLevelPara(CCGame.level)[0] - 1);//将读到的关卡参数赋值
    this.lastRow = levelData.length - 1;//最后行
    // The column count comes from row 1, so level data needs at least two rows.
    this.colCount = levelData[1].length;//列
  }

  /**
   * Cells are drawn before edges so the borders sit on top. The result turns true once scrollX has
   * reached 0.
   */
  public boolean Run() {
    this.drawCells();
    this.drawEdges();
    this.updateScroll();
    return this.isScrollDone(1);
  }

  public final void updateCellSprite(int row, int col, int x, int y) {
    // The actor is picked by the row and col parameters, but the layer count by this.row and
    // this.col. drawCells passes the fields, so both refer to the same cell.
    this.actors[row][col].mXVal = x;
    this.actors[row][col].mYVal = y;
    this.actors[row][col].Run();//跑帧
    int scrLayerNum = GetScrLayer(this.row, this.col);//当前生命值
    int frame = this.actors[row][col].mSeqIndex;
    // A sequence above the layer count means layers were lost. The actor shrinks by 0.08 per call
    // and, on reaching 0, steps back one frame, then grows by 0.08 up to 1. Going from layer 3 to
    // 2 takes 13 shrinking calls (1 / 0.08 = 12.5) and then 13 growing calls.
    if (frame > scrLayerNum) {
      this.actors[row][col].mScaleX -= 0.08f;//缩小
      if (this.actors[row][col].mScaleX <= 0.0f) {//不能为负，归零
        this.actors[row][col].mScaleX = 0.0f;
        this.actors[row][col].setSequence(frame - 1);
      }
    } else {
      this.actors[row][col].mScaleX += 0.08f;//放大
      if (this.actors[row][col].mScaleX >= 1.0f) {//最大为 1
        this.actors[row][col].mScaleX = 1.0f;
      }
    }
    this.actors[row][col].show();//显示方块精灵
  }

  public void setReverse(boolean isReverse) {
    // Passing false leaves scrollX where it is and only switches the clamp target to 480.
    if (isReverse) {
      this.scrollX = -480;//从 -480 开始滑入
    }
    this.isReverse = isReverse;//是否从右向左
  }

  public boolean isScrollDone(int mode) {
    // Mode 1 waits for 0, mode 2 waits for 480, mode 3 is always done, and any other mode never
    // is.
    if (mode == 1 && this.scrollX == 0) {
      return true;
    }
    if (mode == 2 && this.scrollX == 480) {
      return true;
    }
    return mode == 3;
  }

  //找第一个非空列
  public int findFirstNonNullCol(int row) {
    // An empty row also gives 0, the same result as a row whose first filled cell is column 0.
    int result = 0;
    for (int i = 0; i < CCMaze.colEnd; i++) {
      if (!this.IsScrNull(row, i)) {
        result = i;
        break;
      }
    }
    return result;
  }

  //查找最后一个不属于null的列，find the last column not in null
  public int findLastNonNullCol(int row) {
    // Scans leftward from colEnd-1; an empty row gives colEnd-1.
    int result = CCMaze.colEnd - 1;
    for (int i = 0; i < CCMaze.colEnd; i++) {
      int checkCol = CCMaze.colEnd - i - 1;
      if (!this.IsScrNull(row, checkCol)) {
        result = checkCol;
        break;
      }
    }
    return result;
  }


  public final int getDrawFlag(int row, int col) {
    // Ice, lock and combined values keep flag 2; only exact stone stages and mucus draw with 0.
    int drawFlag = 2;//绘制旗
    switch (GetScrAttr(row, col)) {
      case 0x800000:
        drawFlag = 0;
        break;
      case 0x1000000:
        drawFlag = 0;
        break;
      case 0x2000000:
        drawFlag = 0;
        break;
      case 0x8000000:
        drawFlag = 0;
        break;
    }
    return drawFlag;
  }
}
