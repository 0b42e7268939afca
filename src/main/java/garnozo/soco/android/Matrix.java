/*
 * Holds the translation, scale, rotation angle and pivot that Canvas.drawBitmap applies. Each post
 * call replaces its values rather than combining them with earlier ones.
 */
package garnozo.soco.android;

public class Matrix {

	float tx;//x+是向右边   y+的时候向下，y-向上飘扬。
	float ty;
	float scaleX = 1;
	float scaleY = 1;

	float rx;
	float ry;
	float rotate;
	
	public void postScale(Float x, Float y) {
		this.scaleX = x;
		this.scaleY = y;
	}

	public void postTranslate(float x, float y) {
		tx = x;
		ty = y;
	}

	public void postRotate(float angle, float x, float y) {
		rotate=angle;
		rx=x;
		ry=y;
	}
}
