/*
 * Defines the frame tables that CCPlayAct plays. Each int[] is one sequence. Each int[][] groups
 * sequences that an actor selects by index through setSequence, which reads element 0 as the
 * duration and the rest of the length as the frame count. A single sequence can also be drawn
 * through the static ShowAct, which steps through it by the global tick. Several groups put the
 * same array object in more than one slot, so a change to one shared array would show in every
 * slot that holds it.
 */
package com.game.JewelsStar2.PlayAct;

// Animation tables: in each sequence the first element is the frame duration, the rest are sprite ids.
public class CCActTBL {
    /**
     * A single-frame sequence: its frame count is 1, so updateFrame keeps sprite 23 and sets
     * loopEnded each time the timer passes the duration of 2.
     */
    public static final int[] jewel1Still = new int[]{2, 23};
    /**
     * Fourteen frames at duration 3, so one full pass takes 14 × 3 = 42 timer units before
     * updateFrame wraps to index 0 and sets loopEnded.
     */
    public static final int[] jewel1Anim = new int[]{3, 37, 38, 39, 40, 41, 42, 43, 44, 45, 46, 47, 48, 49, 50};
    /**
     * Eight slots for setSequence: only index 6 selects the animation, and every other index shows
     * the still sprite. The same layout repeats for each jewel group below.
     */
    public static final int[][] jewel1Acts = new int[][]{jewel1Still, jewel1Still, jewel1Still, jewel1Still, jewel1Still, jewel1Still, jewel1Anim, jewel1Still};
    public static final int[] jewel2Still = new int[]{2, 24};
    public static final int[] jewel2Anim = new int[]{3, 51, 52, 53, 54, 55, 56, 57, 58, 59, 60, 61, 62, 63, 64};
    public static final int[][] jewel2Acts = new int[][]{jewel2Still, jewel2Still, jewel2Still, jewel2Still, jewel2Still, jewel2Still, jewel2Anim, jewel2Still};
    public static final int[] jewel3Still = new int[]{2, 25};
    public static final int[] jewel3Anim = new int[]{3, 65, 66, 67, 68, 69, 70, 71, 72, 73, 74, 75, 76, 77, 78};
    public static final int[][] jewel3Acts = new int[][]{jewel3Still, jewel3Still, jewel3Still, jewel3Still, jewel3Still, jewel3Still, jewel3Anim, jewel3Still};
    public static final int[] jewel4Still = new int[]{2, 26};
    public static final int[] jewel4Anim = new int[]{3, 79, 80, 81, 82, 83, 84, 85, 86, 87, 88, 89, 90, 91, 92};
    public static final int[][] jewel4Acts = new int[][]{jewel4Still, jewel4Still, jewel4Still, jewel4Still, jewel4Still, jewel4Still, jewel4Anim, jewel4Still};
    public static final int[] jewel5Still = new int[]{2, 27};
    public static final int[] jewel5Anim = new int[]{3, 93, 94, 95, 96, 97, 98, 99, 100, 101, 102, 103, 104, 105, 106};
    public static final int[][] jewel5Acts = new int[][]{jewel5Still, jewel5Still, jewel5Still, jewel5Still, jewel5Still, jewel5Still, jewel5Anim, jewel5Still};
    public static final int[] jewel6Still = new int[]{2, 28};
    public static final int[] jewel6Anim = new int[]{3, 107, 108, 109, 110, 111, 112, 113, 114, 115, 116, 117, 118, 119, 120};
    public static final int[][] jewel6Acts = new int[][]{jewel6Still, jewel6Still, jewel6Still, jewel6Still, jewel6Still, jewel6Still, jewel6Anim, jewel6Still};
    public static final int[] jewel7Still = new int[]{2, 29};
    public static final int[] jewel7Anim = new int[]{3, 121, 122, 123, 124, 125, 126, 127, 128, 129, 130, 131, 132, 133, 134};
    public static final int[][] jewel7Acts = new int[][]{jewel7Still, jewel7Still, jewel7Still, jewel7Still, jewel7Still, jewel7Still, jewel7Anim, jewel7Still};
    /**
     * Seven frames at duration 4; unlike the other jewel groups, this one animates in every slot.
     */
    public static final int[] jewel8Loop = new int[]{4, 30, 31, 32, 33, 34, 35, 36};
    /**
     * Slot 6 reuses jewel2Anim instead of an animation of its own, and jewel9Acts below does the
     * same.
     */
    public static final int[][] jewel8Acts = new int[][]{jewel8Loop, jewel8Loop, jewel8Loop, jewel8Loop, jewel8Loop, jewel8Loop, jewel2Anim, jewel8Loop};
    /**
     * Shares sprite 702 with still702 and still702Slow further down.
     */
    public static final int[] jewel9Still = new int[]{2, 702};
    public static final int[][] jewel9Acts = new int[][]{jewel9Still, jewel9Still, jewel9Still, jewel9Still, jewel9Still, jewel9Still, jewel2Anim, jewel9Still};
    /**
     * A -1 sits where a sprite id goes, and index 0 of iconActs selects this entry.
     */
    public static final int[] iconEmpty = new int[]{1, -1};
    public static final int[] icon198 = new int[]{1, 198};
    public static final int[] icon197 = new int[]{1, 197};
    public static final int[] icon196 = new int[]{1, 196};
    public static final int[] icon195 = new int[]{1, 195};
    /**
     * Indices 1 to 4 map to sprites 198 down to 195, so the sprite id falls as the index rises.
     */
    public static final int[][] iconActs = new int[][]{iconEmpty, icon198, icon197, icon196, icon195};
    public static final int[] anim275 = new int[]{4, 275, 276, 277, 278};
    public static final int[] anim311 = new int[]{4, 311, 312, 313, 314};
    /**
     * Drawn through ShowAct, tickCount 25 gives 25 / 6 = 4 and 4 % 10 = 4, so element 5, which is
     * sprite 139.
     */
    public static final int[] anim135 = new int[]{6, 135, 136, 137, 138, 139, 140, 141, 142, 143, 144};
    public static final int[] anim145 = new int[]{6, 145, 146, 147, 148, 149, 150, 151, 152, 153, 154};
    public static final int[] anim155 = new int[]{6, 155, 156, 157, 158, 159, 160, 161, 162, 163, 164};
    public static final int[] anim165 = new int[]{6, 165, 166, 167, 168, 169, 170, 171, 172, 173, 174};
    public static final int[] anim175 = new int[]{6, 175, 176, 177, 178, 179, 180, 181, 182, 183, 184};
    public static final int[] anim185 = new int[]{6, 185, 186, 187, 188, 189, 190, 191, 192, 193, 194};
    public static final int[] anim682 = new int[]{6, 682, 683, 684, 685, 686, 687, 688, 689, 690, 691, 692, 693};
    public static final int[] anim703 = new int[]{4, 703, 704, 705, 706, 707, 708, 709, 710, 711, 712, 713, 714, 715, 716, 717};
    /**
     * The same sprite listed twice gives a frame count of 2, so the image stays fixed while
     * loopEnded is set after every second frame step.
     */
    public static final int[] still545 = new int[]{1, 545, 545};
    public static final int[][] still545Acts = new int[][]{still545, still545};
    /**
     * Eight copies of one sprite at duration 8: the picture never changes, but one loop takes 8 ×
     * 8 = 64 timer units before loopEnded is set.
     */
    public static final int[] still408 = new int[]{8, 408, 408, 408, 408, 408, 408, 408, 408};
    public static final int[][] still408Acts = new int[][]{still408, still408};
    public static final int[] hiddenFrame = new int[]{1, -1};
    public static final int[][] hiddenActs = new int[][]{hiddenFrame, hiddenFrame};
    /**
     * Sixteen frames at duration 3 make a 48-unit loop.
     */
    public static final int[] anim259 = new int[]{3, 259, 260, 261, 262, 263, 264, 265, 266, 267, 268, 269, 270, 271, 272, 273, 274};
    public static final int[][] anim259Acts = new int[][]{anim259, anim259};
    /**
     * Six -1 entries at duration 4 make a 24-unit loop with no sprite id in it.
     */
    public static final int[] blankAnim = new int[]{4, -1, -1, -1, -1, -1, -1};
    public static final int[][] blankActs = new int[][]{blankAnim, blankAnim};
    /**
     * Same contents as blankAnim, but held in a separate array object.
     */
    public static final int[] spareBlankAnim = new int[]{4, -1, -1, -1, -1, -1, -1};
    public static final int[][] spareBlankActs = new int[][]{spareBlankAnim, spareBlankAnim};
    public static final int[] anim355 = new int[]{4, 355, 356, 357, 358, 359, 360, 361, 362, 363, 364, 365, 366, 367, 368};
    /**
     * Holds one sequence, so setSequence accepts only index 0 here; any other index throws
     * ArrayIndexOutOfBoundsException.
     */
    public static final int[][] anim355Acts = new int[][]{anim355};
    /**
     * Ten -1 entries at duration 4 make a 40-unit loop, and all three slots use it.
     */
    public static final int[] blankLongAnim = new int[]{4, -1, -1, -1, -1, -1, -1, -1, -1, -1, -1};
    public static final int[][] blankLongActs = new int[][]{blankLongAnim, blankLongAnim, blankLongAnim};
    public static final int[] anim377 = new int[]{2, 377, 378, 379, 380};
    public static final int[][] anim377Acts = new int[][]{anim377, anim377};
    public static final int[] anim369 = new int[]{3, 369, 370, 371, 372, 373, 374, 375, 376};
    public static final int[][] anim369Acts = new int[][]{anim369};
    public static final int[] emptyHead = new int[]{3, -1};
    /**
     * A -1 entry comes before the thirteen sprites 587 to 599, giving 14 frames per loop.
     */
    public static final int[] anim587 = new int[]{3, -1, 587, 588, 589, 590, 591, 592, 593, 594, 595, 596, 597, 598, 599};
    public static final int[] emptyTail = new int[]{3, -1};
    /**
     * Slot 1 holds the animation, between the single -1 entries in slots 0 and 2.
     */
    public static final int[][] anim587Acts = new int[][]{emptyHead, anim587, emptyTail};
    public static final int[] still205 = new int[]{3, 205};
    public static final int[][] still205Acts = new int[][]{still205};
    public static final int[] still473 = new int[]{1, 473};
    public static final int[][] still473Acts = new int[][]{still473, still473, still473, still473};
    /**
     * The sprite ids run downward, so the sequence steps from 480 to 477.
     */
    public static final int[] anim477Reverse = new int[]{3, 480, 479, 478, 477};
    public static final int[][] anim477ReverseActs = new int[][]{anim477Reverse};
    public static final int[] anim481 = new int[]{3, 481, 482, 483, 484, 485, 486, 487};
    public static final int[][] anim481Acts = new int[][]{anim481};
    /**
     * Sprite 500 comes first, ahead of 496 to 499, and then 501 to 505 follow.
     */
    public static final int[] anim500 = new int[]{4, 500, 496, 497, 498, 499, 501, 502, 503, 504, 505};
    public static final int[][] anim500Acts = new int[][]{anim500};
    public static final int[] anim491 = new int[]{4, 491, 492, 493, 494, 495};
    public static final int[][] anim491Acts = new int[][]{anim491};
    public static final int[] anim509 = new int[]{3, 509, 510, 511, 512, 513, 514, 515, 516, 517, 518, 519, 520};
    public static final int[][] anim509Acts = new int[][]{anim509};
    public static final int[] anim525 = new int[]{3, 525, 526, 527, 528, 529, 530, 531, 532, 533, 534};
    public static final int[][] anim525Acts = new int[][]{anim525};
    /**
     * Four frames at duration 6 make a 24-unit loop.
     */
    public static final int[] anim521 = new int[]{6, 521, 522, 523, 524};
    public static final int[][] anim521Acts = new int[][]{anim521};
    public static final int[] still702 = new int[]{1, 702, 702};
    public static final int[][] still702Acts = new int[][]{still702, still702};
    /**
     * Same sprite pair as still702 but with duration 16, so a loop takes 2 × 16 = 32 units instead
     * of 2.
     */
    public static final int[] still702Slow = new int[]{16, 702, 702};
    public static final int[][] still702SlowActs = new int[][]{still702Slow, still702Slow};
    public static final int[] blankStill = new int[]{3, -1};
    /**
     * Three slots, each holding the same single -1 frame at duration 3.
     */
    public static final int[][] blankStillActs = new int[][]{blankStill, blankStill, blankStill};
}
