package garnozo.soco.android;

/**
 * A rectangle by its left-top corner and size, in the top-down coordinates Canvas takes.
 */
public class Rect {
	public float x;
	public float y;
	float w;
	float h;

	public Rect() {
	}

	public Rect(float left, float top, float right, float bottom) {
		x = left;
		y = top;
		w = right - left;
		h = bottom - top;
	}

	public float width() {
		return w;
	}

	public float height() {
		return h;
	}
}
