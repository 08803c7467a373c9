package com.game.JewelsStar2;

import com.game.JewelsStar2.Game.CCMaze;

import java.util.ArrayList;

/** The effect message queue: the game adds messages, CCActMsg handles and clears them once a frame. */
public class CCMsgQueue {
    private final ArrayList<C_MSG> msgs = new ArrayList<C_MSG>();

    public void addEffect(int action, int p1, int p2, float p3, int x, int y) {
        msgs.add(new C_MSG(action, p1, p2, p3, x, y));
    }

    // The message is placed at the centre of the cell (row, col).
    public void addCellEffect(int action, int row, int col) {
        addEffect(action, row, col, 0, CCMaze.getCell_CX(col), CCMaze.getCell_CY(row));
    }

    public int getCount() {
        return msgs.size();
    }

    public C_MSG get(int index) {
        return msgs.get(index);
    }

    public void clear() {
        msgs.clear();
    }
}
