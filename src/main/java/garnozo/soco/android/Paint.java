package garnozo.soco.android;

import com.badlogic.gdx.graphics.g2d.GlyphLayout;
import com.fentera.util.libgdx.FontUtil;

public class Paint {
	/**
	 * Range is 0 to 255 and starts opaque. Canvas divides it by 255 when drawing.
	 */
	private int alpha =255;
	private int color;
	/**
	 * Height of a line of text in pixels; a new Paint starts at 12.
	 */
	private float textSize = 12;

	public void setTextSize(float textSize) {
		this.textSize = textSize;
	}

	public float getTextSize() {
		return textSize;
	}

	public void reset() {
		alpha = 255;
		color = 0;
		textSize = 12;
	}

	public void setColor(int color) {
		this.color = color;
	}

	public int getColor() {
		return color;
	}

	/**
	 * Sets rect to the size of string's characters start to end; as on Android, its top is above
	 * the baseline, so y is minus the height.
	 */
	public void getTextBounds(String string, int start, int end, Rect rect) {
		GlyphLayout layout = new GlyphLayout(FontUtil.getFont(textSize), string.substring(start, end));
		rect.x = 0;
		rect.y = -layout.height;
		rect.w = layout.width;
		rect.h = layout.height;
	}

	public void setAlpha(int alpha) {
		this.alpha = alpha;
	}
	public int getAlpha() {
		return alpha;
	}

	public void setARGB(int a, int r, int g, int b) {
		
	}
}
