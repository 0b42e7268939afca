/*
 * Wraps a libgdx atlas region with a name and a scale per axis. getWidth and getHeight return the
 * region size times that scale, and Canvas multiplies the same scales into its draw calls.
 * createBitmap cuts a new region from the same texture at truncated pixel bounds; the result has
 * no name and a scale of 1.
 */
package garnozo.soco.android;

import com.badlogic.gdx.graphics.g2d.TextureAtlas;

public class Bitmap {
	// libgdx TextureAtlas.AtlasRegion
	private TextureAtlas.AtlasRegion ar;
	private String name;
	//用于细致调整一个tile的宽高，如果为1,则为正常大小。
	private float scaleX = 1f;
	private float scaleY = 1f;

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public TextureAtlas.AtlasRegion getAr() {
		return ar;
	}

	public void setAr(TextureAtlas.AtlasRegion ar) {
		this.ar = ar;
	}

	public float getWidth() {
		return ar.getRegionWidth() * scaleX;
	}

	public float getHeight() {
		return ar.getRegionHeight() * scaleY;
	}

	public static Bitmap createBitmap(Bitmap tempBit, float x, float y, float w, float h) {
		Bitmap b = new Bitmap();
		b.setAr(new TextureAtlas.AtlasRegion(tempBit.getAr().getTexture(), (int) x, (int) y, (int) w, (int) h));
		return b;
	}

	public float getScaleX() {
		return scaleX;
	}

	public void setScaleX(float scaleX) {
		this.scaleX = scaleX;
	}

	public float getScaleY() {
		return scaleY;
	}

	public void setScaleY(float scaleY) {
		this.scaleY = scaleY;
	}

}
