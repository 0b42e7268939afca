package garnozo.soco.android;

public class Paint {
	/**
	 * Range is 0 to 255 and starts opaque. Canvas divides it by 255 when drawing.
	 */
	private int alpha =255;
	private int color;

	public void setTextSize(float textSize) {
		
	}

	public void reset() {
		
	}

	public void setColor(int color) {
		this.color = color;
	}

	public int getColor() {
		return color;
	}

	public void getTextBounds(String string, int i, int j, Rect rect) {
		
	}

	public void setAlpha(int alpha) {
		this.alpha = alpha;
	}
	public int getAlpha() {
		return alpha;
	}

	public void setARGB(int i, int j, int k, int l) {
		
	}
}
