/* Stand-in for the engine's draw listener: not the real engine. */
package com.rabbit.gbd.graphics.g2d;

public interface CanvasDrawListenner {
	void onDraw(int layer);
}
