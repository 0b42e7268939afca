/*
 * Converts between packed ARGB ints and libGDX Color objects with channels from 0 to 1.
 */
package com.fentera.GameEngine;

import com.badlogic.gdx.graphics.Color;

public class SocoColor {
	
	public static final int BLACK = 0xff000000;
	public static final int WHITE = 0xffffffff;
	
	public static Color getColor(int color) {
		Color c = new Color();
		c.r = ((color & 0x00ff0000) >>> 16) / 255.0f;
		c.g = ((color & 0x0000ff00) >>> 8) / 255.0f;
		c.b = ((color & 0x000000ff)) / 255.0f;
		c.a = ((color & 0xff000000) >>> 24) /255.0f;
		return c;
	}

	public static int getColorArgb(Color c) {
		// Channels are truncated, not rounded, so 0.999 becomes 254.
		return (((int) (c.a * 255) << 24) + ((int) (c.r * 255) << 16) + ((int) (c.g * 255) << 8) + ((int) (c.b * 255)));
	}

}
