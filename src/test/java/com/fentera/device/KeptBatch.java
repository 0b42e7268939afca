package com.fentera.device;

import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.PolygonSpriteBatch;
import com.fentera.util.libgdx.DrawUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * Takes DrawUtil's batch's place until closed, for a test that looks at what is drawn: it keeps
 * each sprite and the texture of each quad of a vertex run (a font's glyphs), and draws them too.
 */
public class KeptBatch extends PolygonSpriteBatch implements AutoCloseable {
	/** Each sprite: x, y, width and height of its part of the texture, then its x and y, bottom-up. */
	public final List<int[]> sprites = new ArrayList<int[]>();
	public final List<Texture> quads = new ArrayList<Texture>();
	private final PolygonSpriteBatch saved = DrawUtil.batch;

	public KeptBatch() {
		super(100);
		DrawUtil.batch = this;
	}

	@Override
	public void draw(Texture texture, float x, float y, float originX, float originY, float width, float height,
			float scaleX, float scaleY, float rotation, int srcX, int srcY, int srcWidth, int srcHeight, boolean flipX,
			boolean flipY) {
		sprites.add(new int[] { srcX, srcY, srcWidth, srcHeight, (int) x, (int) y });
		super.draw(texture, x, y, originX, originY, width, height, scaleX, scaleY, rotation, srcX, srcY, srcWidth,
				srcHeight, flipX, flipY);
	}

	@Override
	public void draw(Texture texture, float[] vertices, int offset, int count) {
		for (int i = 0; i < count / 20; i++) {
			quads.add(texture);
		}
		super.draw(texture, vertices, offset, count);
	}

	@Override
	public void close() {
		DrawUtil.batch = saved;
		dispose();
	}
}
