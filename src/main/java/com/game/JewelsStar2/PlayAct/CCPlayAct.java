/*
 * Plays one sprite actor. A table of frame sequences picks the sprite, a timer steps through the
 * current sequence, and velocity and acceleration move the actor; show then draws it through
 * Gbd.canvas. Run advances the frame first and then the motion. setFrames must supply a table
 * before the first Run, because updateFrame indexes mFrames and the constructor leaves it null.
 * The static ShowAct overloads draw a sequence without an actor, picking the frame from
 * CCGame.tickCount.
 */
package com.game.JewelsStar2.PlayAct;

import com.game.JewelsStar2.Data.CCGame;
import com.game.JewelsStar2.Function.CCPUB;
import com.rabbit.gbd.Gbd;

public class CCPlayAct {
    public int mDepth;
    public boolean mIsVisible;
    public float mXVal;
    public float mVelX;
    public float mAccelX;
    public float mYVal;
    public float mVelY;
    public float mAccelY;
    public float mRotation;
    public float mOffsetX;
    public float mOffsetY;
    public float mScaleX;
    public float mScaleY;
    public float mRed;
    public float mGreen;
    public float mBlue;
    public float mAlpha;
    public int mSpriteId;
    /**
     * Bit flags that updateFrame and updateMotion read; setSequence, and therefore setFrames,
     * clears all of them.
     */
    public int mStatus;
    /**
     * Each row is a sequence in the CCActTBL layout: element 0 is the duration and the rest are
     * sprite ids.
     */
    public int[][] mFrames;
    public int mSeqIndex;
    public int mFrameCount;
    public int mFrameIndex;
    public int mFrameTimer;
    public int mFrameDuration;
    public int mCounter;
    /**
     * Set by the updateFrame call that wraps the sequence back to frame 0, and stays true until
     * the next updateFrame call clears it.
     */
    public boolean loopEnded;

    public CCPlayAct() {
        // init leaves mFrames and mFrameDuration untouched, so mFrames is set here, and a later
        // init keeps the current table.
        this.mFrames = null;
        this.init();
    }

    public static void ShowAct(int[] sequence, float x, float y, int depth) {
        // The frame comes from the global tick, not from actor state. For example, tickCount 10 on
        // {4, 275, 276, 277, 278} gives 10 / 4 = 2, then 2 % 4 = 2, so sprite 277. sequence[0] must
        // be non-zero.
        int n = CCGame.tickCount / sequence[0] % (sequence.length - 1);
        // The sequence must hold at least one sprite id, since a length of 1 makes the modulus
        // zero.
        Gbd.canvas.writeSprite(
                sequence[n + 1],
                x,
                y,
                depth);
    }

    public final void updateFrame() {
        this.loopEnded = false;
        // status bit 0x4000 pauses the frame animation
        if ((this.mStatus & 0x4000) == 0) {
            // At most one frame step happens per call, because the duration is subtracted only
            // once even when the timer is far past it.
            this.mFrameTimer += CCPUB.getDeltaTime_H(1);
            if (this.mFrameTimer >= this.mFrameDuration) {
                // Subtracting keeps the leftover time: with duration 3 and timer 4, the timer
                // becomes 1 and the next step comes sooner.
                this.mFrameTimer -= this.mFrameDuration;
                ++this.mFrameIndex;
                if (this.mFrameIndex >= this.mFrameCount) {
                    this.mFrameIndex = 0;
                    this.loopEnded = true;
                }
            }
        }
        // The + 1 skips the duration in element 0. This line runs even while paused, so mSpriteId
        // always matches mFrameIndex.
        this.mSpriteId = this.mFrames[this.mSeqIndex][this.mFrameIndex + 1];
    }

    public final void updateMotion() {
        // status bit 0x1000 freezes acceleration, 0x2000 freezes movement
        if ((this.mStatus & 0x1000) == 0) {
            // Velocity changes before position, so a new acceleration already affects the movement
            // in the same call.
            this.mVelX += CCPUB.getDeltaTime_H(this.mAccelX);
            this.mVelY += CCPUB.getDeltaTime_H(this.mAccelY);
        }
        if ((this.mStatus & 0x2000) == 0) {
            this.mXVal += CCPUB.getDeltaTime_H(this.mVelX);
            this.mYVal += CCPUB.getDeltaTime_H(this.mVelY);
        }
    }

    public void Run() {
        this.updateFrame();
        this.updateMotion();
    }

    public void setFrames(final int[][] mFrames) {
        this.mFrames = mFrames;
        // Applies the current index to the new table, which also resets status, timer and frame;
        // that index must exist in the new table.
        this.setSequence(this.mSeqIndex);
    }

    public void init() {
        this.mIsVisible = true;
        this.loopEnded = false;
        this.mCounter = 0;
        this.mStatus = 0;
        this.mSpriteId = 0;
        this.mSeqIndex = 0;
        this.mFrameCount = 0;
        this.mFrameIndex = 0;
        this.mFrameTimer = 0;
        this.mDepth = 0;
        this.mXVal = 0.0f;
        this.mYVal = 0.0f;
        this.mVelX = 0.0f;
        this.mVelY = 0.0f;
        this.mAccelX = 0.0f;
        this.mAccelY = 0.0f;
        this.mOffsetX = 0.0f;
        this.mOffsetY = 0.0f;
        this.mScaleX = 1.0f;
        this.mScaleY = 1.0f;
        this.mRotation = 0.0f;
        this.mRed = 1.0f;
        this.mGreen = 1.0f;
        this.mBlue = 1.0f;
        this.mAlpha = 1.0f;
    }

    public void show() {
        if (this.mIsVisible) {
            Gbd.canvas.writeSprite(
                    this.mSpriteId,
                    this.mOffsetX + this.mXVal,
                    this.mOffsetY + this.mYVal,
                    this.mDepth,
                    this.mRed,
                    this.mGreen,
                    this.mBlue,
                    this.mAlpha,
                    this.mScaleX,
                    this.mScaleY,
                    this.mRotation,
                    false,
                    false);
        }
    }

    public void setSequence(final int mSeqIndex) {
        this.mSeqIndex = mSeqIndex;
        this.mStatus = 0;
        this.mFrameTimer = 0;
        this.mFrameIndex = 0;
        // A duration of 0 would make updateFrame step a frame on every call.
        this.mFrameDuration = this.mFrames[mSeqIndex][0];
        this.mFrameCount = this.mFrames[mSeqIndex].length - 1;
    }

    public static void ShowAct(int[] sequence, float x, float y, int depth, float red, float green, float blue, float alpha, float scaleX, float scaleY, float rotation, boolean flipX, boolean flipY) {
        int n = CCGame.tickCount / sequence[0] % (sequence.length - 1);
        Gbd.canvas.writeSprite(
                sequence[n + 1],
                x,
                y,
                depth,
                red,
                green,
                blue,
                alpha,
                scaleX,
                scaleY,
                rotation,
                flipX,
                flipY);
    }
}
