/*
 * Holds one effect message that cannot change: an action code, two int parameters, a float
 * parameter and a screen position, all set by the constructor.
 */
package com.game.JewelsStar2;

/** One effect message: the action and its parameters, read by CCActMsg. */
public class C_MSG {
    private final int action;
    private final int param1;
    private final int param2;
    private final float param3;
    private final int x;
    private final int y;

    /**
     * What param1 and param2 mean depends on the action: addCellEffect passes the row and then the
     * column, while message 23 passes the column first.
     */
    public C_MSG(int action, int param1, int param2, float param3, int x, int y) {
        this.action = action;
        this.param1 = param1;
        this.param2 = param2;
        this.param3 = param3;
        this.x = x;
        this.y = y;
    }

    public int getAction() {
        return action;
    }

    public int getParam1() {
        return param1;
    }

    public int getParam2() {
        return param2;
    }

    public float getParam3() {
        return param3;
    }

    public int getX() {
        return x;
    }

    public int getY() {
        return y;
    }
}
