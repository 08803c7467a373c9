package com.game.JewelsStar2.Game;

import com.game.JewelsStar2.Function.CCPUB;

//鑽石_分數處理
public class CCExec_Score {
  /**
   * Marks the centre and up to two same-type cells each way. The second cell is tried only if the
   * first matched, so only a contiguous run is marked. Vertical cells need flag bit 4 and
   * horizontal cells bit 2, and each takes the centre's scoreMultiplier.
   */
  public static void setCrossScore(int row, int col) {
    CCJewels[][] jewelBoard = CCMaze.jewelBoard;
    jewelBoard[row][col].spawnDelay = 30;

    int centerType = jewelBoard[row][col].type;
    int scoreType = jewelBoard[row][col].scoreMultiplier;

    int flagBit = 4;

    if (setCrossScoreSub(centerType, scoreType, flagBit, row - 1, col))
      setCrossScoreSub(centerType, scoreType, flagBit, row - 2, col);


    if (setCrossScoreSub(centerType, scoreType, flagBit, row + 1, col))
      setCrossScoreSub(centerType, scoreType, flagBit, row + 2, col);

    flagBit = 2;

    if (setCrossScoreSub(centerType, scoreType, flagBit, row, col - 1))
      setCrossScoreSub(centerType, scoreType, flagBit, row, col - 2);


    if (setCrossScoreSub(centerType, scoreType, flagBit, row, col + 1))
      setCrossScoreSub(centerType, scoreType, flagBit, row, col + 2);
  }

  /**
   * Returns false if the cell is off the board, empty, of another type or lacks the bit, and
   * writes the cell only when it returns true.
   */
  public static boolean setCrossScoreSub(int centerType, int scoreType, int flagBit, int row, int col) {
    if (row < 0 || row >= CCMaze.rowEnd || col < 0 || col >= CCMaze.colEnd) return false;
    CCJewels[][] jewelBoard = CCMaze.jewelBoard;
    if (jewelBoard[row][col] == null) return false;
    if (jewelBoard[row][col].type != centerType) return false;
    if (!CCPUB.chkBit(jewelBoard[row][col].flagBits, flagBit)) return false;
    jewelBoard[row][col].spawnDelay = 30;
    jewelBoard[row][col].scoreMultiplier = scoreType;
    return true;
  }

  /**
   * A cell that is off the board or empty is ignored without error.
   */
  public static void setJewelsCombo(int row, int col, int comboNum) {
    if (row < 0 || row >= CCMaze.rowEnd || col < 0 || col >= CCMaze.colEnd) return;
    CCJewels[][] jewelBoard = CCMaze.jewelBoard;
    if (jewelBoard[row][col] == null) return;
    jewelBoard[row][col].scoreMultiplier = comboNum;
  }
}
