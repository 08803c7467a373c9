/*
 * Drains the renderer's shared message queue and turns each message into one or more effect slots
 * taken from the CCActEff pool, usually with a sound. The message's action code chooses the
 * frames, start position, depth and motion for the slot that allocate returns. A result of -1
 * means no slot was free, and that setup is skipped. Some codes also change game state: code 31
 * sets the settling flag, and codes 8 and 24 add to the pending score. The queue is cleared after
 * the loop, so a message skipped with continue is dropped rather than kept for later.
 */
package com.game.JewelsStar2.PlayAct;

import com.game.JewelsStar2.CCGameRenderer;
import com.game.JewelsStar2.C_MSG;
import com.game.JewelsStar2.Data.CCGame;
import com.game.JewelsStar2.Function.CCMedia;
import com.game.JewelsStar2.Function.CCPUB;
import com.game.JewelsStar2.Game.CCExec_NoMove;
import com.game.JewelsStar2.Game.CCJewels;
import com.game.JewelsStar2.Game.CCMaze;

public class CCActMsg 
{
	/**
	 * Each table has eight entries to match the Random(8) index used in randomizeParticle.
	 */
	public static final float[] randomXSpeeds = {-2.0f, -1.5f, -1.0f, -0.5f, 0.5f, 1.0f, 1.5f, 2.0f};
	public static final float[] randomYSpeeds = {-3.5f, -3.75f, -4.0f, -4.25f, -4.5f, -4.75f, -5.0f, -5.25f};
	public static final float[] randomGravities = {0.12f, 0.125f, 0.13f, 0.135f, 0.14f, 0.145f, 0.15f, 0.155f};
	public static final float[] randomAngles  = {-8.0f, -6.0f, -4.0f, -2.0f, 2.0f, 4.0f, 6.0f, 8.0f};
	
	public CCActEff effects = null;
	
	public CCActMsg(CCActEff effects)
	{
		this.effects = effects;
	}
	
	/**
	 * Each of the four values gets its own random index, so sideways speed, upward speed, gravity
	 * and the scale field vary independently. The scale field takes its value from randomAngles.
	 */
	public final void randomizeParticle(CCActEff.CCEff particle)
	{
		particle.sprite.mVelX = randomXSpeeds[CCPUB.Random(8)];
		particle.sprite.mVelY = randomYSpeeds[CCPUB.Random(8)];
		particle.sprite.mAccelY = randomGravities[CCPUB.Random(8)];
		particle.scale = randomAngles[CCPUB.Random(8)];
	}
	
	public void processMessages()
	{
		int msgCount = CCGameRenderer.effectMgr.getCount();
		
		// The count is read again after every message, so messages added to the queue while this
		// loop runs are handled in the same pass.
		for (int index = 0; index < msgCount; msgCount = CCGameRenderer.effectMgr.getCount(), index++) 
		{
			C_MSG msg = CCGameRenderer.effectMgr.get(index);
			
			int action = msg.getAction();
			int param1 = msg.getParam1();
			int param2 = msg.getParam2();
			int param3 = (int)msg.getParam3();
			int targetX = msg.getX();
			int targetY = msg.getY();
			
			int effID = -1;
			
			switch(action)
			{
			case 31:
				
				// Code 31 only works during game state 5, and only while settling is not already
				// set, so repeated code-31 messages start a single settling sequence. The flag is
				// set before allocation, so it holds even when no slot is free.
				if(CCGame.gameState != 5 || CCExec_NoMove.settling)
					continue;
				
				CCExec_NoMove.settling = true;
				CCExec_NoMove.SetToSmall();
				CCMedia.PlaySound(13);
				// The position (240, 400) is fixed, not taken from the message.
				effID = effects.allocate(action, 240, 400);
				
				if(effID != -1)
				{
					effects.particles[effID].sprite.setFrames(CCActTBL.still473Acts);
					effects.particles[effID].sprite.mDepth++;
					effects.particles[effID].mInt1 = param1;
				}
				break;
			case 55:
				CCMedia.PlaySound(16);
				{
					effID = effects.allocate(action, targetX, targetY);
					
					if(effID != -1)
						effects.particles[effID].sprite.setFrames(CCActTBL.anim509Acts);
				}
				break;
			case 56:
				CCMedia.PlaySound(16);
				effID = effects.allocate(action, targetX, targetY);
				
				if(effID != -1)
				{
					effects.particles[effID].sprite.setFrames(CCActTBL.anim525Acts);
				}
				// The loop runs rnd + 1 times. For example, rnd 2 spawns three code-57 sparks, and
				// each spark gets its own random mInt1 and motion.
				int rnd = CCPUB.Random(3);
				while(rnd >= 0)
				{
					effID = effects.allocate(57, targetX, targetY);
					if(effID != -1)
					{
						effects.particles[effID].sprite.setFrames(CCActTBL.anim521Acts);
						effects.particles[effID].mInt1 = CCPUB.Random(4);
						randomizeParticle(effects.particles[effID]);
					}
					rnd--;
				}
				break;
			case 11:
				effID = effects.allocate(action, targetX, targetY);
				if(effID != -1)
				{
					effects.particles[effID].sprite.setFrames(CCActTBL.anim587Acts);
					effects.particles[effID].sprite.mDepth += 2;
				}
				break;
			case 3:
				CCMedia.PlaySound(17);
				effID = effects.allocate(action, targetX, targetY);
				if(effID != -1)
				{
					effects.particles[effID].sprite.setFrames(CCActTBL.hiddenActs);
					effects.particles[effID].mInt1 = param1;
					// Spin, speeds and gravity come from the CCActEff tables using separate
					// Random(5) indices.
					effects.particles[effID].scale = CCActEff.spinTable[CCPUB.Random(5)];
					effects.particles[effID].sprite.mVelX = CCActEff.speedXTable[CCPUB.Random(5)];
					effects.particles[effID].sprite.mVelY = CCActEff.speedYTable[CCPUB.Random(5)];
					effects.particles[effID].sprite.mAccelY = CCActEff.gravityTable[CCPUB.Random(5)];
					// About half the time the sideways speed is negated, so the piece can fly
					// either way.
					if(CCPUB.Random(2) == 1)
					{
						effects.particles[effID].sprite.mVelX = - effects.particles[effID].sprite.mVelX;
					}
				}
				break;
			case 2:
				// This effect always starts at x -64, left of x 0, whatever the message position.
				effID = effects.allocate(action, -64, 360);
				if(effID != -1)
				{
					effects.particles[effID].sprite.setFrames(CCActTBL.still408Acts);
				}
				break;
			case 7:
				CCMedia.PlaySound(1);
				CCPUB.setSceneDash();
				effID = effects.allocate(action, targetX, targetY);
				if(effID != -1)
				{
					effects.particles[effID].sprite.setFrames(CCActTBL.anim355Acts);
				}
				break;
			case 8:
				// Here param1 is the board row and param2 the column: jewelBoard is indexed
				// [param1][param2], and the x centre comes from param2. An empty cell, or a game
				// state other than 5, skips the message.
				if(CCGame.gameState != 5 || CCMaze.jewelBoard[param1][param2] == null)
					continue;
				int jewelType = CCMaze.jewelBoard[param1][param2].type;
				// For example, scoreMultiplier 3 gives 15 points. The score is added before allocation, so
				// it still counts when no particle slot is free.
				int points = CCMaze.jewelBoard[param1][param2].scoreMultiplier * 5;
				CCMaze.pendingScore += points;
				effID = effects.allocate(action, CCMaze.getCell_CX(param2), CCMaze.getCell_CY(param1));
				if(effID != -1)
				{
					effects.particles[effID].sprite.setFrames(CCActTBL.blankLongActs);
					effects.particles[effID].mInt1 = jewelType;
					effects.particles[effID].mInt2 = points;
				}
				break;
			case 24:
				if(CCGame.gameState != 5)
					continue;
				// The score is added before allocation. For example, param1 4 adds 100 points.
				CCMaze.pendingScore += param1 * 25;
				CCMedia.PlaySound(4);
				effID = effects.allocate(action, 240, 400);
				if(effID != -1)
				{
					effects.particles[effID].sprite.setFrames(CCActTBL.blankStillActs);
					effects.particles[effID].sprite.mDepth += 2;
					effects.particles[effID].mInt1 = param1;
				}
				break;
			case 22:
				CCMedia.PlaySound(14);
				effID = effects.allocate(action, 240, 400);
				if(effID != -1)
				{
					effects.particles[effID].sprite.setFrames(CCActTBL.still702Acts);
					effects.particles[effID].mInt1 = param1;
					effects.particles[effID].mInt2 = param2;
					// The sprite starts at ten times normal scale on both axes.
					effects.particles[effID].sprite.mScaleX = effects.particles[effID].sprite.mScaleY = 10.0f;
					effects.particles[effID].sprite.mDepth += 2;
				}
				break;
			case 23:
				CCMedia.PlaySound(15);
				// For this code, param1 gives the x cell and param2 the y cell.
				effID = effects.allocate(action, CCMaze.getCell_CX(param1), CCMaze.getCell_CY(param2));
				if(effID != -1)
				{
					effects.particles[effID].sprite.setFrames(CCActTBL.still702SlowActs);
					effects.particles[effID].sprite.mDepth += 2;
				}
				break;
			case 9:
				CCMedia.PlaySound(0);
				// The code-9 burst sits one depth step above its default. The fall-through then
				// allocates a second slot, still under action 9, that only takes the code-10
				// frames and depth.
				effID = effects.allocate(action, CCMaze.getCell_CX(param2), CCMaze.getCell_CY(param1));
				if(effID != -1)
				{
					effects.particles[effID].sprite.setFrames(CCActTBL.anim377Acts);
					effects.particles[effID].sprite.mDepth++;
				}
				// falls through: message 9 also adds the message-10 effect
			case 10:
				effID = effects.allocate(action, CCMaze.getCell_CX(param2), CCMaze.getCell_CY(param1));
				if(effID != -1)
				{
					effects.particles[effID].sprite.setFrames(CCActTBL.anim369Acts);
					// This slot sits one depth step below its default.
					effects.particles[effID].sprite.mDepth--;
				}
				break;
			case 53:
				CCMedia.PlaySound(10);
				effID = effects.allocate(action, targetX, targetY);
				if(effID != -1)
				{
					effects.particles[effID].sprite.setFrames(CCActTBL.anim500Acts);
				}
				// This uses the same count rule as code 56: i starting at 2 spawns three code-54
				// pieces.
				for(int i = CCPUB.Random(3); i >= 0; i--)
				{
					effID = effects.allocate(54, targetX, targetY);
					if(effID != -1)
					{
						effects.particles[effID].sprite.setFrames(CCActTBL.anim491Acts);
						effects.particles[effID].mInt1 = CCPUB.Random(5);
						randomizeParticle(effects.particles[effID]);
					}
				}
				break;
			case 51:
				CCMedia.PlaySound(11);
				effID = effects.allocate(action, targetX, targetY);
				if(effID != -1)
				{
					effects.particles[effID].sprite.setFrames(CCActTBL.anim477ReverseActs);
					effects.particles[effID].mInt1 = param1;
					randomizeParticle(effects.particles[effID]);
				}
				// When param1 is 1, the first particle carries mInt1 1 and a second one is added
				// with mInt1 0, each with its own random motion.
				if(param1 == 1)
				{
					effID = effects.allocate(action, targetX, targetY);
					if(effID != -1)
					{
						effects.particles[effID].sprite.setFrames(CCActTBL.anim477ReverseActs);
						effects.particles[effID].mInt1 = 0;
						randomizeParticle(effects.particles[effID]);
					}
				}
				break;
			case 1:
				// The position is random, with x from 50 upward and y from 10 upward. The target
				// scale is 0.5 plus a tenth of Random(10): a roll of 3 gives 0.8. The sprite scale
				// starts at 0.
				effID = effects.allocate(action, CCPUB.Random(380) + 50, CCPUB.Random(250) + 10);
				if(effID != -1)
				{
					effects.particles[effID].sprite.setFrames(CCActTBL.still545Acts);
					effects.particles[effID].scale = CCPUB.Random(10) / 10.0f + 0.5f;
					effects.particles[effID].sprite.mScaleX = 0.0f;
					effects.particles[effID].sprite.mScaleY = 0.0f;
				}
				break;
			case 4:
				CCMedia.PlaySound(12);
				effID = effects.allocate(action, CCMaze.getCell_CX(param2), CCMaze.getCell_CY(param1));
				if(effID != -1)
				{
					effects.particles[effID].sprite.setFrames(CCActTBL.anim259Acts);
					// The slot keeps the jewel object at row param1, column param2 of the board.
					effects.particles[effID].jewel = CCMaze.jewelBoard[param1][param2];
				}
				break;
			case 5:
				CCMedia.PlaySound(7);
				effID = effects.allocate(action, targetX, targetY);
				if(effID != -1)
				{
					effects.particles[effID].sprite.setFrames(CCActTBL.blankActs);
					effects.particles[effID].sprite.mDepth += 2;
					effects.particles[effID].mInt1 = param1;
					effects.particles[effID].mInt2 = param2;
				}
				break;
			case 6:
				CCMedia.PlaySound(7);
				effID = effects.allocate(action, targetX, targetY);
				if(effID != -1)
				{
					effects.particles[effID].sprite.setFrames(CCActTBL.spareBlankActs);
					effects.particles[effID].sprite.mDepth += 2;
					effects.particles[effID].mInt1 = param1;
					effects.particles[effID].mInt2 = param2;
				}
				break;
			case 17:
				effID = effects.allocate(action, targetX, targetY);
				if(effID != -1)
				{
					effects.particles[effID].sprite.setFrames(CCActTBL.still205Acts);
					// head towards the point (240, 700)
					double angle = Math.atan2(700.0f - effects.particles[effID].sprite.mYVal,
							240.0f - effects.particles[effID].sprite.mXVal);
					// The speed of 8 is split by the angle and truncated to int. Straight down
					// gives (0, 8). At 45 degrees each part is about 5.66, which truncates to 5.
					effects.particles[effID].sprite.mVelX = (int)(Math.cos(angle) * 8.0);
					effects.particles[effID].sprite.mVelY = (int)(Math.sin(angle) * 8.0);
				}
				break;
			case 18:
				effID = effects.allocate(action, targetX, targetY);
				if(effID != -1)
				{
					// The jewel frame table is chosen by param3, which is cast from a float
					// parameter. The piece is launched with sequence 7, an upward speed of -10,
					// gravity 0.5, and a sideways speed of 1.5 in a random direction.
					effects.particles[effID].sprite.setFrames(CCJewels.getJewelsTBL(param3));
					effects.particles[effID].mInt1 = param1;
					effects.particles[effID].sprite.setSequence(7);
					effects.particles[effID].sprite.mVelX = 1.5f;
					effects.particles[effID].sprite.mVelY = -10.0f;
					effects.particles[effID].sprite.mAccelY = 0.5f;
					effects.particles[effID].sprite.mDepth++;
					if(CCPUB.Random(2) == 1)
					{
						effects.particles[effID].sprite.mVelX = -1.5f;
					}
				}
				break;
			case 19:
				effID = effects.allocate(action, targetX, targetY);
				if(effID != -1)
				{
					// Unlike code 18, the jewel table comes from param1 and plays sequence 6 with
					// no motion set.
					effects.particles[effID].sprite.setFrames(CCJewels.getJewelsTBL(param1));
					effects.particles[effID].sprite.setSequence(6);
				}
				break;
			case 52:
				effID = effects.allocate(action, targetX, targetY);
				if(effID != -1)
				{
					effects.particles[effID].sprite.setFrames(CCActTBL.anim481Acts);
				}
				break;
			default:
				break;
			}
		}
		
		// Clearing here also discards the messages that were skipped.
		CCGameRenderer.effectMgr.clear();
	}
}
