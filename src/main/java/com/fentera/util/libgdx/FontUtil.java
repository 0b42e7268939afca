package com.fentera.util.libgdx;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.fentera.GameEngine.GameConfig;

/**
 * Text in the font GameConfig.defalutFont names, drawn with DrawUtil's batch.
 */
public class FontUtil {
	private static BitmapFont font;

	/**
	 * Draws text with its top-left at x, y; flag is not read by this font.
	 */
	public static void draw(String text, float x, float y, Color color, float scale, boolean flag) {
		getFont(1).getData().setScale(scale);
		font.setColor(color);
		font.draw(DrawUtil.batch, text, x, y);
	}

	/**
	 * The font, loaded on first use and scaled so that a line of it is size pixels high.
	 */
	public static BitmapFont getFont(float size) {
		if (font == null) {
			font = new BitmapFont(ResourceManager.getFile(GameConfig.defalutFont));
		}
		// lineHeight already carries the current scale.
		font.getData().setScale(size * font.getData().scaleY / font.getData().lineHeight);
		return font;
	}
}
