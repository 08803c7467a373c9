/* Stand-in for the engine's bitmap font: not the real engine. Only the alignment is used. */
package com.rabbit.gbd.graphics.font;

public class CCBitmapFont {
	public enum HAlignment {
		LEFT, CENTER, RIGHT
	}
}
