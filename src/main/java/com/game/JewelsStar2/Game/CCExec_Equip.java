/*
 * Manages three item slots and at most one dragged item, held in the static ctrl. Each frame Run
 * handles and draws every slot whose count is above zero. When no drag is active, a touch-down on
 * a slot's sprite creates ctrl at the touch point. ctrl then follows touch moves. On touch-up over
 * a jewel it goes to state 3, where applyEquip spends one use and changes that cell. Anywhere else
 * it goes to state 2, flies toward the bottom-left corner and is cleared. Init leaves all slots
 * empty.
 */
package com.game.JewelsStar2.Game;

import com.game.JewelsStar2.Function.CCMedia;
import com.game.JewelsStar2.Function.CCPUB;
import com.game.JewelsStar2.Function.CCTouch;
import com.rabbit.gbd.Gbd;

public class CCExec_Equip {

	public final int slotNone = 0;
	public final int slotFirst = 1;
	public final int slotSecond = 2;
	public final int slotThird = 3;
	public final int slotFourth = 4;
	public final int slotFifth = 5;
	/**
	 * Holds 5, the same value as slotFifth.
	 */
	public final int slotSixth = slotFifth;

	/**
	 * Static, so all instances share a single drag in progress and a single slot array.
	 */
	public static CCCtrl ctrl;
	public static CCEquip equips[];

	private int offsetX;
	private int offsetY;
	public final int defaultKind = 0;
	public final int touchOffsetY = 60;
	/**
	 * Indexed by item kind; entry 0 belongs to slotNone and holds -1.
	 */
	private final int spriteIds[] = { -1, 30, 24, 24, 24, 24, 24 };
	public final int maxCount = 3;
	public final int minCount = 1;
	public final int midCount = 2;
	public final int fullCount = 3;

	public CCExec_Equip(CCMaze maze) {
		equips = new CCEquip[3];
		Init();
	}

	public void Init() {
		equips[0] = null;
		equips[1] = null;
		equips[2] = null;

		ctrl = null;
	}

	/**
	 * Slots run before ctrl, so a drag started by a touch in this frame is updated and drawn in
	 * the same frame.
	 */
	public void Run() {
		for (int i = 0; i < equips.length; i++) {
			if (equips[i] != null) {
				equips[i].Run();
			}
		}

		if (ctrl != null) {
			ctrl.Run();
		}
	}

	/**
	 * Kind 0 clears the drag. A new ctrl is built only when none exists, so a touch during a drag
	 * never replaces the item already held.
	 */
	private void setCtrl(int k, int x, int y) {
		if (k == slotNone) {
			ctrl = null;
			return;
		}
		if (ctrl == null) {
			ctrl = new CCCtrl();
			ctrl.setKind(k);
			ctrl.setX(x);
			ctrl.setY(y);
		}
	}

	/**
	 * Takes one use from the first non-null slot whose kind matches and stops, clamping at zero;
	 * later slots of the same kind keep their counts.
	 */
	private void consumeOne(int kind, int times) {
		for (int i = 0; i < equips.length; i++) {
			if (equips[i] != null) {
				if (equips[i].kind == kind) {
					equips[i].count -= 1;
					if (equips[i].count < 0) {
						equips[i].count = 0;
					}
					return;
				}
			}
		}
	}

	class CCEquip {
		int kind;
		int posX;
		int posY;
		int count;

		private void Run() {
			// An empty slot is neither drawn nor touchable.
			if (count <= 0) {
				return;
			}
			handleTouch();
			draw();
		}

		private void draw() {
			Gbd.canvas.writeSprite(spriteIds[kind],
					CCExec_Equip.getOffsetX(CCExec_Equip.this) + posX, CCExec_Equip.getOffsetY(CCExec_Equip.this) + posY, 5,
					1f, 1f, 1f, 1f, 0.8f, 0.8f, 0, false, false);
		}

		private void handleTouch() {
			if (ctrl != null) {
				return;
			}
			if (count == 0) {
				return;
			}
			if (CCTouch.chkTouchDown()) {
				int x = CCTouch.getTouchDown_X();
				int y = CCTouch.getTouchDown_Y();
				// Tests a 2x2 box at the touch point against sprite 24 placed at the slot's screen
				// position.
				boolean collide = Gbd.canvas.collideRectonSprite(x, y, 2, 2, 2,
						2, 24,
						CCExec_Equip.getOffsetX(CCExec_Equip.this) + posX, CCExec_Equip.getOffsetY(CCExec_Equip.this) + posY);
				if (collide) {
					// The item is lifted touchOffsetY pixels above the finger, so a touch at (100,
					// 500) puts it at (100, 440).
					CCExec_Equip.this.setCtrl(kind, x + 0, y - touchOffsetY);
				}
			}
		}
	}

	class CCCtrl {
		int kind;
		int posX;
		int posY;

		int cellRow;
		int cellCol;
		/**
		 * 1 means following the finger, 2 flying back, 3 applying to the cell under it.
		 */
		int state;
		float rotation;
		float scale;

		CCCtrl() {
			kind = defaultKind;
			posX = 0;
			posY = 0;
			cellRow = 0;
			cellCol = 0;
			state = 1;
			rotation = 0;
			scale = 1f;
		}

		private void Run() {
			updateState();
			draw();
		}

		private void updateState() {
			switch (state) {
			case 1:
				handleTouch();
				break;
			case 2:
				// dropped off the board: fly back to the bottom left corner
				int destX = 0;
				int destY = 740;
				// Each frame steps 20 pixels along the direction to (0, 740), with the int casts
				// truncating. The drag is cleared once posY passes 730, and below 500 the scale
				// eases toward 0.4.
				double angle = Math.atan2(destY - posY, destX - posX);
				posX += (int) (20 * Math.cos(angle));
				posY += (int) (20 * Math.sin(angle));
				if (posY > 730) {
					CCExec_Equip.ctrl = null;
				}
				if (posY > 500) {
					scale += CCPUB.getOffset(scale, 0.4f,
							CCPUB.getDeltaTime_H(0.02f));
				}
				break;
			case 3:
				// applyEquip reads the static ctrl for the kind, so ctrl has to be cleared only
				// after this call.
				applyEquip(cellRow, cellCol);
				CCExec_Equip.ctrl = null;
				break;
			default:
				break;

			}
		}

		private void draw() {
			if (CCExec_Equip.ctrl == null) {
				return;
			}
			Gbd.canvas.writeSprite(getSpriteIds(CCExec_Equip.this)[kind], posX, posY,
					6, 1, 1, 1, 1, scale, scale,
					rotation, false, false);
			if (state == 2) {
				return;
			}
			// While dragging, the cell under the item is recomputed every frame. Sprite 553 marks
			// that cell's centre only when the cell lies on the board, and the -1 checks run
			// before the board lookup.
			cellCol = CCMaze.getCell_Col(posX);
			cellRow = CCMaze.getCell_Row(posY);
			if (cellCol == -1) {
				return;
			} else if (cellRow == -1) {
				return;
			} else if (CCExec_Scr.IsScrNull(cellRow, cellCol)) {
				return;
			}
			Gbd.canvas
					.writeSprite(553,
							CCMaze.getCell_CX(cellCol),
							CCMaze.getCell_CY(cellRow),
							5);
		}

		/**
		 * Relies on cellRow and cellCol having been set just before the call. The -1 checks come
		 * before the array index so no negative index is used.
		 */
		private boolean isOnJewel() {
			if (cellCol == -1) {
				return false;
			} else if (cellRow == -1) {
				return false;
			} else if (CCExec_Scr.IsScrNull(cellRow, cellCol)) {
				return false;
			} else if (CCMaze.jewelBoard[cellRow][cellCol] == null) {
				return false;
			}
			return true;
		}

		private void handleTouch() {
			if (CCTouch.chkTouchMove()) {
				// The same lift as at pickup keeps the item 60 pixels above the finger throughout
				// the drag.
				posX = CCTouch.getTouchMove_X() + 0;
				posY = CCTouch.getTouchMove_Y() - touchOffsetY;
			}
			if (CCTouch.chkTouchUp()) {
				// Reads the static ctrl, which is this object, because only one drag can exist.
				cellCol = CCMaze.getCell_Col(CCExec_Equip.ctrl.posX);
				cellRow = CCMaze.getCell_Row(CCExec_Equip.ctrl.posY);
				if (isOnJewel()) {
					// Over a jewel, every kind moves to state 3. Off a jewel, the item flies back.
					state = 3;
				} else {
					state = 2;
				}
			}
		}

		private int setKind(int kind) {
			return this.kind = kind;
		}

		private int setX(int x) {
			return this.posX = x;
		}

		private int setY(int y) {
			return this.posY = y;
		}
	}

	/**
	 * Spends one use and plays sound 16 before the effect. Kinds 1 to 4 change the jewel at (row,
	 * col), which isOnJewel found non-null on touch-up; kind 1 also sets its type to 8. Kind 5
	 * goes to applyToCell, and any other kind only spends the use.
	 */
	private void applyEquip(int row, int col) {
		CCExec_Equip.consumeOne(CCExec_Equip.this, ctrl.kind, 1);
		CCMedia.PlaySound(16);
		switch (ctrl.kind) {
		case slotFirst:
			CCMaze.jewelBoard[row][col].setType(8);
			CCMaze.jewelBoard[row][col].effectKind = 5;
			break;
		case slotSecond:
			CCMaze.jewelBoard[row][col].effectKind = 1;
			break;
		case slotThird:
			CCMaze.jewelBoard[row][col].effectKind = 3;
			break;
		case slotFourth:
			CCMaze.jewelBoard[row][col].effectKind = 4;
			break;
		case slotFifth:
			applyToCell(row, col);
			break;
		}
	}

	/**
	 * Removes one layer at a time: ice first, then stone, then the cell map entry when no jewel is
	 * there. Otherwise the jewel is cleared only when its type is not -1 and its cell control
	 * equals 3.
	 */
	private void applyToCell(int r, int c) {
		if (CCExec_Scr.IsScrIce(r, c)) {
			CCExec_Scr.ClrAttr_Ice(r, c);
			return;
		} else if (CCExec_Scr.IsScrStone(r, c)) {
			CCExec_Scr.ClrAttr_Stone(r, c);
			return;
		} else if (CCMaze.jewelBoard[r][c] == null) {
			CCExec_Scr.SubScrMap(r, c);
			return;
		}
		if (CCMaze.getCellType(r, c, false, false) == -1) {
			return;
		}
		if (CCMaze.getCellCtrl(r, c) != 3) {
			return;
		}
		CCMaze.SetJewelsClr1(r, c, 0);
	}

	/**
	 * Static forwarders that the inner classes call with the outer instance.
	 */
	private static int getOffsetX(CCExec_Equip equip) {
		return equip.offsetX;
	}

	private static int getOffsetY(CCExec_Equip equip) {
		return equip.offsetY;
	}

	private static int[] getSpriteIds(CCExec_Equip equip) {
		return equip.spriteIds;
	}

	private static void setCtrl(CCExec_Equip equip, int k, int x, int y) {
		equip.setCtrl(k, x, y);
	}

	private static void consumeOne(CCExec_Equip equip, int kind, int times) {
		equip.consumeOne(kind, times);
	}

}
