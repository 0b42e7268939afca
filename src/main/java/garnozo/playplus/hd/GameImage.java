package garnozo.playplus.hd;

import garnozo.soco.android.Bitmap;

import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.fentera.util.libgdx.ResourceManager;

import java.util.HashSet;

/**
 * The game's images, image/&lt;name&gt;.png in the assets, loaded when asked for and scaled by
 * GameConfig_bs.f_zoom. Every getImage or getcutBitmap holds its file once more, and every
 * delImage or delImageArray lets go of it once.
 */
public class GameImage {

	/**
	 * The image, or null where there is no such file.
	 */
	public static Bitmap getImage(String name) {
		String path = "image/" + name + ".png";
		if (ResourceManager.getFile(path) == null) {
			return null;
		}
		ResourceManager.addTexture(path);
		ResourceManager.waitLoadFinsh();
		Texture texture = ResourceManager.getTexture(path);
		Bitmap b = new Bitmap();
		b.setName(path);
		b.setAr(new TextureAtlas.AtlasRegion(texture, 0, 0, texture.getWidth(), texture.getHeight()));
		b.setScaleX(GameConfig_bs.f_zoom);
		b.setScaleY(GameConfig_bs.f_zoom);
		return b;
	}

	/**
	 * Cuts the sheet into line frames across and row frames down, numbered left to right, then
	 * top to bottom; type is not read. Null where there is no such image.
	 */
	public static Bitmap[] getcutBitmap(String name, int line, int row, byte type) {
		Bitmap sheet = getImage(name);
		if (sheet == null) {
			return null;
		}
		TextureAtlas.AtlasRegion ar = sheet.getAr();
		int w = ar.getRegionWidth() / line;
		int h = ar.getRegionHeight() / row;
		Bitmap[] frames = new Bitmap[line * row];
		for (int i = 0; i < frames.length; i++) {
			frames[i] = Bitmap.createBitmap(sheet, ar.getRegionX() + i % line * w, ar.getRegionY() + i / line * h, w, h);
			frames[i].setName(sheet.getName());
			frames[i].setScaleX(sheet.getScaleX());
			frames[i].setScaleY(sheet.getScaleY());
		}
		return frames;
	}

	public static void delImage(Bitmap bitmap) {
		if (bitmap != null && bitmap.getName() != null) {
			ResourceManager.unload(bitmap.getName());
		}
	}

	/**
	 * Lets go of each file in the array once, so the frames of one sheet count once.
	 */
	public static void delImageArray(Bitmap[] bitmaps) {
		if (bitmaps == null) {
			return;
		}
		HashSet<String> names = new HashSet<String>();
		for (Bitmap b : bitmaps) {
			if (b != null && names.add(b.getName())) {
				delImage(b);
			}
		}
	}
}
