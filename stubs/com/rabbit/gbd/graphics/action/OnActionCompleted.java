/* Stand-in for the engine's action listener: not the real engine. */
package com.rabbit.gbd.graphics.action;

public interface OnActionCompleted {
	void fadeInCompleted();

	void fadeOutCompleted();
}
