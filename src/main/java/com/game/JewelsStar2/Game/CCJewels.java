package com.game.JewelsStar2.Game;

import com.game.JewelsStar2.Data.CCGame;
import com.game.JewelsStar2.Function.CCPUB;
import com.game.JewelsStar2.PlayAct.CCActTBL;
import com.game.JewelsStar2.PlayAct.CCPlayAct;

/**
 * 宝石类
 * state: 0 下落, 1/2 向左/右下斜滑, 3 静止, 4 交换中, 5 准备消除(fadeTimer 到 0 时爆炸), 6 消除中(下一帧移除)
 * type: 1..7 颜色, 8 魔法, 9 星星
 * effectKind: 0 无, 1 炸弹(3x3), 3 整行, 4 整列, 5 魔法, 6 加时
 * flagBits: 0x2/0x4 横/竖连, 0x40 变炸弹, 0x80 变魔法, 0x100 玩家移动, 0x200 波及消除
 */
public class CCJewels {

	public static final int[] normalTypes = { 1, 2, 3, 4, 5, 6 }; // 可产生的颜色

	public static final int[][][] jewelsTBL = { null, CCActTBL.jewel1Acts, CCActTBL.jewel2Acts,
			CCActTBL.jewel3Acts, CCActTBL.jewel4Acts, CCActTBL.jewel5Acts, CCActTBL.jewel6Acts,
			CCActTBL.jewel7Acts, CCActTBL.jewel8Acts, CCActTBL.jewel9Acts };

	// 特殊效果的叠加动画，按 effectKind 取
	public static final int[][] effectActs = { null, CCActTBL.anim135, null, CCActTBL.anim145,
			CCActTBL.anim155, null, CCActTBL.anim165 };

	public CCPlayAct sprite;
	public int type;
	public int state;
	public int flagBits;
	public int effectKind;
	public int fadeTimer; // 消除倒计时
	public int scoreMultiplier; // 计分倍数(连锁数)
	public int layer; // 无移动重排: 1 正常, 2 缩小, 3 放大, 4 回正
	public int offset; // 重排的开始延迟
	public int comboCount; // 魔法激活时的连锁数
	public int spawnDelay;
	public int bounce; // 落地压扁的剩余时间
	public boolean dead;
	public CCExec_Magic.CCMagic magic;

	public CCJewels(int x, int y, int type, int state) {
		sprite = new CCPlayAct();
		sprite.mXVal = x;
		sprite.mYVal = y;
		sprite.mDepth = 1; // 地块 0，冰和锁 2
		setType(type);
		this.state = state;
		layer = 1;
		scoreMultiplier = 1;
	}

	public static boolean IsNoMatch(int t) { // 不参与三消
		return t == 8 || t == 9;
	}

	public static boolean IsNoClr(int t) { // 不会被消除
		return t == 9;
	}

	public static boolean IsNoSwapPos(int t) { // 重排时不移动
		return t == 9;
	}

	public static int[][] getJewelsTBL(int t) {
		return jewelsTBL[t];
	}

	public void setType(int t) {
		type = t;
		sprite.setFrames(getJewelsTBL(t));
		if (t == 8 && magic == null)
			magic = new CCExec_Magic.CCMagic();
	}

	// Called every frame by the fall code, so it only records the state.
	public void setState(int s) {
		state = s;
	}

	public float getX() {
		return sprite.mXVal;
	}

	public float getY() {
		return sprite.mYVal;
	}

	public void startBounce() { // 落地时压扁一下，不改变状态
		bounce = 8;
	}

	public void Run() {
		int dt = CCPUB.getDeltaTime_H(1);
		// An active magic jewel is released by CCExec_Magic, which sets fadeTimer to 0.
		if (state == 5 && fadeTimer > 0 && (magic == null || magic.type == -1)) {
			fadeTimer -= dt;
			if (fadeTimer < 0)
				fadeTimer = 0;
		}
		if (state == 6) // 爆炸效果已经发出，下一帧移除
			dead = true;
		if (spawnDelay > 0)
			spawnDelay -= dt;
		if (bounce > 0) {
			bounce -= dt;
			if (bounce < 0)
				bounce = 0;
			sprite.mScaleY = sprite.mScaleX - bounce * 0.02f;
		}
		// The jewels slide in and shake with the tiles.
		sprite.mOffsetX = CCExec_Scr.scrollX + CCGame.mapOffsetX;
		sprite.mOffsetY = CCGame.mapOffsetY;
		sprite.Run();
		sprite.show();
		float x = sprite.mXVal + sprite.mOffsetX;
		float y = sprite.mYVal + sprite.mOffsetY;
		if (effectKind < effectActs.length && effectActs[effectKind] != null)
			CCPlayAct.ShowAct(effectActs[effectKind], x, y, sprite.mDepth);
		if (type == 9)
			CCPlayAct.ShowAct(CCActTBL.anim703, x, y, sprite.mDepth);
	}
}
