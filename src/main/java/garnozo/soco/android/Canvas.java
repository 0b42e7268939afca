/*
 * Draws Bitmaps, rectangles and text through DrawUtil and FontUtil using top-down coordinates on
 * an SW×SH area. Each call flips y to libgdx's bottom-up space with SH. The x, y, w, h fields hold
 * a clip rectangle set by clipRect and cleared by save and restore. Only the two drawBitmap
 * overloads that take a position or a Matrix honour the clip: they cut the texture region down to
 * the visible part before drawing.
 */
package garnozo.soco.android;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.graphics.glutils.ShapeRenderer;
import com.fentera.GameEngine.GameConfig;
import com.fentera.GameEngine.SocoColor;
import com.fentera.util.libgdx.DrawUtil;
import com.fentera.util.libgdx.FontUtil;

public class Canvas {
	/**
	 * The clip rectangle, top-down. It starts as the full screen, using SW and SH as they were
	 * when this Canvas was created.
	 */
	float x = 0;
	float y = 0;
	float w = GameConfig.SW;
	float h = GameConfig.SH;
	boolean clip = false;

	public void drawBitmap(Bitmap b, Rect s, Rect d, Object color) {
		TextureAtlas.AtlasRegion ar = b.getAr();
		// The scale is the destination size over the source size, times the bitmap's own scale.
		// For example, a 32-wide source into a 64-wide destination with scaleX 1 gives sx 2.
		float sx = d.width() / s.width() * b.getScaleX();
		float sy = d.height() / s.height()* b.getScaleY();
		float dx = d.x;
		float dy = d.y;
		// Top-down to bottom-up: with SH 480, dy 100, a region height of 32 and sy 2, the region's
		// bottom lands at 480-100-64 = 316.
		dy = GameConfig.SH - dy - ar.getRegionHeight() * sy;
		DrawUtil.draw(ar, dx, dy, 0, 0, sx, sy, 0, false, false);
	}

	/**
	 * save and restore both reset the clip to the full SW×SH area.
	 */
	public void save() {
		x = 0;
		y = 0;
		w = GameConfig.SW;
		h = GameConfig.SH;
		clip = false;
	}

	public void clipRect(float x1, float y1, float x2, float y2) {
		x = x1;
		y = y1;
		w = x2 - x1;
		h = y2 - y1;
		clip = true;
	}

	public void restore() {
		x = 0;
		y = 0;
		w = GameConfig.SW;
		h = GameConfig.SH;
		clip = false;
	}

	public void drawColor(int color) {
		// Fills the current clip rectangle, or the whole area when no clip is set.
		DrawUtil.drawRect(x, y, w, h, SocoColor.getColor(color), ShapeRenderer.ShapeType.Filled);
	}

	public void drawBitmap(Bitmap b, float dx, float dy, Object color) {
		TextureAtlas.AtlasRegion ar = b.getAr();
		float sx = b.getScaleX();
		float sy = b.getScaleY();
		if (clip) {
			// Only the part of the bitmap inside the clip is cut: its gap from the draw point is
			// divided by the scale to get texture pixels, then rounded up. The cut region is then
			// drawn where that part lies.
			float left = Math.max(x, dx);
			float top = Math.max(y, dy);
			float right = Math.min(x + w, dx + ar.getRegionWidth() * sx);
			float bottom = Math.min(y + h, dy + ar.getRegionHeight() * sy);
			if (right <= left || bottom <= top) return;
			// Texture regions also count y from the top, so a cut at the top adds to the region's
			// y. For example, with clip x 50, dx 30 and sx 2, the region starts ceil(20/2) = 10
			// texture pixels further right.
			int ax = (int)Math.ceil(ar.getRegionX()+(left-dx)/ sx);
			int ay = (int)Math.ceil(ar.getRegionY()+(top-dy)/ sy);
			int aw = (int)((right-left)/sx);
			int ah = (int)((bottom-top)/sy);
			ar = new TextureAtlas.AtlasRegion(ar.getTexture(), ax, ay, aw, ah);
			dx = left;
			dy = top;
		}
		dy = GameConfig.SH - dy - ar.getRegionHeight() * sy;
		DrawUtil.draw(ar, dx, dy, 0, 0, sx, sy, 0, false, false);
	}

	/**
	 * x is the left edge and y the baseline, top-down as for the bitmaps.
	 */
	public void drawText(String str, float x, float y, Paint p) {
		// The font is chosen by the paint's text size. The paint's 0–255 alpha scales the colour's
		// alpha; for example, 128 roughly halves it.
		BitmapFont font = FontUtil.getFont(p.getTextSize());
		Color color = SocoColor.getColor(p.getColor());
		color.a *= p.getAlpha() / 255f;
		font.setColor(color);
		// libgdx places the top of the capitals at the y it is given, bottom-up.
		font.draw(DrawUtil.batch, str, x, GameConfig.SH - y + font.getCapHeight());
	}

	public void drawRect(float x1, float y1, float x2, float y2, Paint paint) {
		// The corners are turned into an origin plus width and height; no y flip is done here.
		DrawUtil.drawRect(x1, y1, x2-x1, y2-y1, SocoColor.getColor(paint.getColor()), ShapeRenderer.ShapeType.Filled);
	}

	public void drawRect(Rect r, Paint paint) {
		DrawUtil.drawRect(r.x, r.y, r.width(), r.height(), SocoColor.getColor(paint.getColor()), ShapeRenderer.ShapeType.Filled);
	}

	public void drawLine(int x, int y, int x2, int y2, Paint paint) {
	}
	

	public void drawBitmap(Bitmap b, Matrix matrix, Paint p) {
		float dx = matrix.tx;
		float dy = matrix.ty;
		TextureAtlas.AtlasRegion ar = b.getAr();
		// The bitmap scale and the matrix scale multiply. A negative result is drawn as a flip on
		// that axis, with its absolute value used as the size.
		float sx = b.getScaleX()* matrix.scaleX;
		float sy = b.getScaleY()* matrix.scaleY;
		if (clip) {
			// As in the drawBitmap above, with the matrix's scale too.
			float left = Math.max(x, dx);
			float top = Math.max(y, dy);
			float right = Math.min(x + w, dx + ar.getRegionWidth() * Math.abs(sx));
			float bottom = Math.min(y + h, dy + ar.getRegionHeight() * Math.abs(sy));
			if (right <= left || bottom <= top) return;
			// Unlike the position overload, the cut edges here are truncated rather than rounded
			// up.
			ar = new TextureAtlas.AtlasRegion(ar.getTexture(), (int)(ar.getRegionX()+(left-dx)/Math.abs(sx)), (int)(ar.getRegionY()+(top-dy)/Math.abs(sy)),
					(int)((right-left)/Math.abs(sx)), (int)((bottom-top)/Math.abs(sy)));
			dx = left;
			dy = top;
		}
		dy = GameConfig.SH - dy - ar.getRegionHeight() * sy;
		// DrawUtil's alpha is set from the paint's 0–255 value before the draw.
		DrawUtil.setAlpha(p.getAlpha()/255f);
		DrawUtil.draw(ar, dx, dy, matrix.rx, matrix.ry, Math.abs(sx), Math.abs(sy), matrix.rotate, sx<0, sy<0);
	}
}
