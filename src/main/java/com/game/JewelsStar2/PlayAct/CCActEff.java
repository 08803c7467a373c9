/*
 * Runs a fixed pool of 100 effect particles. Each frame, queued messages are turned into particles
 * first; then every live particle advances its sprite, moves and checks its end in update, and, if
 * still alive, is shown and gets extra drawing in draw. A particle dies by clearing used, which
 * update may do at any step, and allocate later reuses the slot.
 */
package com.game.JewelsStar2.PlayAct;

import com.game.JewelsStar2.CCGameRenderer;
import com.game.JewelsStar2.Data.CCNumActTBL;
import com.game.JewelsStar2.Function.CCPUB;
import com.game.JewelsStar2.Game.CCCondition_Time;
import com.game.JewelsStar2.Game.CCExec_NoMove;
import com.game.JewelsStar2.Game.CCJewels;
import com.game.JewelsStar2.Game.CCMaze;
import com.rabbit.gbd.Gbd;

/**
 * 特效粒子池。CCActMsg 按消息分配并设置粒子，Run 每帧处理消息队列，然后运行、绘制并回收粒子。
 * 粒子的 type 就是消息的动作编号。
 */
public class CCActEff {
	public static final int maxCount = 100;

	// Message 3 picks one entry of each at random: spin, horizontal speed (the sign is flipped at
	// random), upward speed and gravity.
	public static final float[] spinTable = { -8.0f, -4.0f, 2.0f, 4.0f, 8.0f };
	public static final float[] speedXTable = { 0.5f, 1.0f, 1.5f, 2.0f, 2.5f };
	public static final float[] speedYTable = { -4.0f, -5.0f, -6.0f, -7.0f, -8.0f };
	public static final float[] gravityTable = { 0.15f, 0.2f, 0.25f, 0.3f, 0.35f };

	public static class CCEff {
		public CCPlayAct sprite = new CCPlayAct();
		public float scale;
		public int mInt1;
		public int mInt2;
		public CCJewels jewel;
		public int type; // 消息的动作编号
		public int phase;
		public int timer;
		public boolean used;
	}

	public CCEff[] particles;
	public CCActMsg msg;

	public CCActEff() {
		particles = new CCEff[maxCount];
		for (int i = 0; i < maxCount; i++)
			particles[i] = new CCEff();
		msg = new CCActMsg(this);
	}

	public void Init() { // 回收所有粒子，丢弃旧消息
		for (int i = 0; i < maxCount; i++)
			particles[i].used = false;
		// Pending messages are dropped together with the particles, so nothing queued before Init
		// spawns a particle after it.
		CCGameRenderer.effectMgr.clear();
	}

	/**
	 * Takes the first free slot in index order and resets every per-particle field, so nothing
	 * leaks from the slot's last use, then returns its index. With all 100 slots in use it returns
	 * -1.
	 */
	public int allocate(int action, int x, int y) {
		for (int i = 0; i < maxCount; i++) {
			CCEff p = particles[i];
			if (p.used)
				continue;
			p.used = true;
			p.type = action;
			p.sprite.init();
			p.sprite.mXVal = x;
			p.sprite.mYVal = y;
			p.sprite.mDepth = 5;
			p.scale = 0;
			p.mInt1 = 0;
			p.mInt2 = 0;
			p.jewel = null;
			p.phase = 0;
			p.timer = 0;
			return i;
		}
		return -1;
	}

	public void Run() {
		// Messages are handled before the loop, so a particle allocated by one is updated and
		// drawn in the same frame.
		msg.processMessages();
		for (int i = 0; i < maxCount; i++) {
			CCEff p = particles[i];
			if (!p.used)
				continue;
			// The sprite runs before update, so update sees this frame's loopEnded.
			p.sprite.Run();
			update(p);
			// A particle freed by update is neither shown nor drawn this frame.
			if (!p.used)
				continue;
			if (p.sprite.mSpriteId >= 0)
				p.sprite.show();
			draw(p);
		}
	}

	// Per type: movement and the end of life.
	public final void update(CCEff p) {
		CCPlayAct s = p.sprite;
		int dt = CCPUB.getDeltaTime_H(1);
		switch (p.type) {
		case 1: // 菜单闪光：放大到 scale 再缩小
			p.timer += dt;
			// Each tick adds getOffset's step toward p.scale during the first 32 ticks and toward
			// 0 after that. The particle ends at 64 ticks.
			s.mScaleX += (float) CCPUB.getOffset(s.mScaleX, p.timer < 32 ? p.scale : 0, CCPUB.getDeltaTime_H(0.05f));
			s.mScaleY = s.mScaleX;
			s.mRotation += CCPUB.getDeltaTime_H(4.0f);
			if (p.timer >= 64)
				p.used = false;
			break;
		case 2: // 开局横幅：滑入、停一个循环、滑出，然后开始游戏
			if (p.phase == 0) {
				s.mXVal += (float) CCPUB.getOffset(s.mXVal, 240, CCPUB.getDeltaTime_H(16));
				// The phase changes only once the steps have brought x exactly to 240. The banner
				// then waits there for its animation loop to end.
				if (s.mXVal == 240)
					p.phase = 1;
			} else if (p.phase == 1) {
				if (s.loopEnded)
					p.phase = 2;
			} else {
				s.mXVal += CCPUB.getDeltaTime_H(16);
				// Past x 544 the banner is freed, and only then is the game state set to 5.
				if (s.mXVal >= 544) {
					p.used = false;
					CCPUB.setGameState(5);
				}
			}
			break;
		case 3: case 18: // 碎片：旋转着落出屏幕
			// For these types, scale holds a spin per tick, not a size.
			s.mRotation += CCPUB.getDeltaTime_H(p.scale);
			if (s.mYVal > 800)
				p.used = false;
			break;
		case 51: case 54: case 57: // 碎片：mInt1 选定的一帧
			if (p.phase == 0) {
				// The frame is clamped to the sequence's last frame and set once. Frame f's sprite
				// id sits at mFrames[seq][f + 1], just as case 11 reads the last frame at
				// mFrameCount.
				s.mFrameIndex = Math.min(p.mInt1, s.mFrameCount - 1);
				s.mStatus |= 0x4000;
				s.mSpriteId = s.mFrames[s.mSeqIndex][s.mFrameIndex + 1];
				p.phase = 1;
			}
			s.mRotation += CCPUB.getDeltaTime_H(p.scale);
			if (s.mYVal > 800)
				p.used = false;
			break;
		case 4: // 新特殊宝石的光环，跟着宝石
			// Ends as soon as the jewel is gone, before its position is read.
			if (p.jewel == null || p.jewel.dead) {
				p.used = false;
				break;
			}
			// Follows the jewel on screen, including the scroll and map offsets that CCJewels.Run
			// puts into its sprite.
			s.mXVal = p.jewel.getX() + p.jewel.sprite.mOffsetX;
			s.mYVal = p.jewel.getY() + p.jewel.sprite.mOffsetY;
			if (s.loopEnded)
				p.used = false;
			break;
		case 8: // 得分数字上浮
			s.mYVal -= CCPUB.getDeltaTime_H(1.0f);
			if (s.loopEnded)
				p.used = false;
			break;
		case 11: // 过关星星：播放第 1 序列后停在最后一帧，直到 Init
			if (p.phase == 0 && s.loopEnded) {
				s.setSequence(1);
				p.phase = 1;
			} else if (p.phase == 1 && s.loopEnded) {
				s.mFrameIndex = s.mFrameCount - 1;
				s.mStatus |= 0x4000;
				s.mSpriteId = s.mFrames[s.mSeqIndex][s.mFrameCount];
				p.phase = 2;
			}
			break;
		case 17: // 加时粒子飞到时间条
			// Reaching y 690 counts as arriving at the time bar. The bonus is granted once,
			// because the particle is freed in the same step. Leaving the screen frees it without
			// a bonus.
			if (s.mYVal >= 690) {
				p.used = false;
				CCCondition_Time.GetPrize();
			} else if (s.mYVal > 800 || s.mXVal < -64 || s.mXVal > 544)
				p.used = false;
			break;
		case 22: // 星星出现：从中央缩小落到它的格子
			if (p.phase == 0) {
				s.mScaleX += (float) CCPUB.getOffset(s.mScaleX, 1.0, CCPUB.getDeltaTime_H(0.5f));
				s.mScaleY = s.mScaleX;
				if (s.mScaleX == 1.0f)
					p.phase = 1;
			} else {
				// mInt1 holds the target row and mInt2 the target column.
				int tx = CCMaze.getCell_CX(p.mInt2);
				int ty = CCMaze.getCell_CY(p.mInt1);
				s.mXVal += (float) CCPUB.getOffset(s.mXVal, tx, CCPUB.getDeltaTime_H(16));
				s.mYVal += (float) CCPUB.getOffset(s.mYVal, ty, CCPUB.getDeltaTime_H(16));
				if (s.mXVal == tx && s.mYVal == ty)
					p.used = false;
			}
			break;
		case 24: // 连锁数字
			p.timer += dt;
			s.mYVal -= CCPUB.getDeltaTime_H(1.0f);
			if (p.timer >= 48)
				p.used = false;
			break;
		case 31: // 无法移动横幅：重排结束时消失
			// The banner lives exactly as long as CCExec_NoMove.settling stays true.
			if (!CCExec_NoMove.settling)
				p.used = false;
			break;
		default: // 一次性动画：播完一个循环就回收
			if (s.loopEnded)
				p.used = false;
			break;
		}
	}

	// What the table does not draw by itself.
	public final void draw(CCEff p) {
		CCPlayAct s = p.sprite;
		switch (p.type) {
		case 3:
			// Draws sprite id mInt1 with the particle's rotation.
			Gbd.canvas.writeSprite(p.mInt1, s.mXVal, s.mYVal, s.mDepth, 1, 1, 1, 1, 1, 1, s.mRotation, false, false);
			break;
		case 5: // 整行光束
			// Repeats the beam in every column from mInt1 to mInt2 inclusive, along the particle's
			// y; for example, 0..7 draws eight pieces.
			for (int c = p.mInt1; c <= p.mInt2; c++)
				CCPlayAct.ShowAct(CCActTBL.anim275, CCMaze.getCell_CX(c), s.mYVal, s.mDepth);
			break;
		case 6: // 整列光束
			for (int r = p.mInt1; r <= p.mInt2; r++)
				CCPlayAct.ShowAct(CCActTBL.anim311, s.mXVal, CCMaze.getCell_CY(r), s.mDepth);
			break;
		case 8:
			// mInt2 holds the number shown.
			CCPUB.ShowNum(p.mInt2, (int) s.mXVal, (int) s.mYVal, 13, 1, 5, CCNumActTBL.digitSprites, s.mDepth);
			break;
		case 23:
			CCPlayAct.ShowAct(CCActTBL.anim703, s.mXVal, s.mYVal, s.mDepth);
			break;
		case 24:
			CCPUB.ShowNum(p.mInt1, (int) s.mXVal, (int) s.mYVal, 21, 1, 5, CCNumActTBL.bigNumTbl, s.mDepth);
			break;
		}
	}
}
