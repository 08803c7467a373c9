/*
 * Draws sprite 1 at (240, 728), depth 4; when shadow is set it uses the extended call with
 * explicit color, scale and flip arguments.
 */
package com.game.JewelsStar2.Function;

import com.rabbit.gbd.Gbd;

public class CCAd
{
	public static boolean shadow; 
	
	public static void Ad()
	{
		if(shadow)
			Gbd.canvas.writeSprite(1, 240, 728, 4, 0.0F,0.0F,0.0F, 1,1,1, 0.0F, false, false);
		else
			Gbd.canvas.writeSprite(1, 240, 728, 4);
	
	}
}
