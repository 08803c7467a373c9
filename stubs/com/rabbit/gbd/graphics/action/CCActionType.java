/* Stand-in for the engine's screen action types: not the real engine. */
package com.rabbit.gbd.graphics.action;

public enum CCActionType {
	FadeInFromBlack, FadeOutToBlack
}
