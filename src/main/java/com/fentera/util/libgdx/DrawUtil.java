/*
 * Wraps libGDX 2D drawing in static helpers that share one PolygonSpriteBatch, camera, Stage and
 * ShapeRenderer, all created by init, which must run before any other call. Sprite draws go
 * through a private draw that resets the batch color afterwards, so a tint from setColor or
 * setAlpha lasts for one draw. Shape helpers end the batch, render with the batch's matrices and
 * begin it again, using batchBegin and batchEnd to keep isBatchBegin in step. clipBegin and
 * clipEnd bracket clipped drawing through ScissorStack and record the active clip for
 * getClipBounds.
 */
package com.fentera.util.libgdx;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.graphics.OrthographicCamera;
import com.badlogic.gdx.graphics.Pixmap;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.PolygonSpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.graphics.glutils.ShapeRenderer;
import com.badlogic.gdx.math.Polygon;
import com.badlogic.gdx.math.Rectangle;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.utils.ScissorStack;
import com.badlogic.gdx.utils.Pools;
import com.badlogic.gdx.utils.viewport.ScreenViewport;
import com.badlogic.gdx.utils.viewport.Viewport;
import com.fentera.GameEngine.GameConfig;

public class DrawUtil {
	public static PolygonSpriteBatch batch;
	public static OrthographicCamera camera;
	public static Stage         stage;
	/**
	 * Tracks whether batch is between begin and end, so batchBegin and batchEnd never issue two
	 * begins or two ends in a row.
	 */
	private static boolean      isBatchBegin;
	/**
	 * Color restored after each sprite draw; setColor and setAlpha save the color in effect before
	 * they change it.
	 */
	private static Color        batchColor;
	private static Rectangle    clipBounds;
	private static Pixmap       pixmap;
	public static ShapeRenderer shapeRenderer;
	
	static {
		isBatchBegin = false;
	}
	
	public static void init() {
		camera = new OrthographicCamera(GameConfig.SW, GameConfig.SH);
		camera.position.set(GameConfig.SW / 2, GameConfig.SH / 2, 0);
		
		stage = new Stage();
		Viewport v = new ScreenViewport(camera);
		v.update(GameConfig.SW, GameConfig.SH);
		stage.setViewport(v);
		
		batch = new PolygonSpriteBatch(4000);
		batchColor = batch.getColor();
		
		shapeRenderer = new ShapeRenderer();
		
		pixmap = new Pixmap(GameConfig.SW, GameConfig.SH, Pixmap.Format.RGB888);
	}
	
	public static OrthographicCamera getCamera() {
		return camera;
	}
	
	public static void setColor(float r, float g, float b, float a) {
		// The saved copy is what the next draw restores, so this tint applies to one draw only.
		batchColor = batch.getColor().cpy();
		batch.setColor(r, g, b, a);
	}
	
	public static void setAlpha(float a) {
		batchColor = batch.getColor().cpy();
		batch.setColor(batchColor.r, batchColor.g, batchColor.b, a);
	}
	
	private static void draw(Texture texture, float x, float y, float originX, float originY, 
			float width, float height, float scaleX, float scaleY, float rotation, 
			int srcX, int srcY, int srcWidth, int srcHeight, boolean flipX, boolean flipY) {
		batch.draw(texture, x, y, originX, originY, width, height, scaleX, scaleY, 
				rotation, srcX, srcY, srcWidth, srcHeight, flipX, flipY);
		// Restoring here is what limits a setColor or setAlpha tint to a single draw.
		batch.setColor(batchColor);
	}
	
	public static void draw(Texture texture, float x, float y, float originX, 
			float originY, float scaleX, float scaleY, float rotation, boolean flipX, boolean flipY) {
		draw(texture, x, y, originX, originY,
				texture.getWidth(), texture.getHeight(), scaleX, scaleY, 
				rotation, 0, 0, texture.getWidth(), texture.getHeight(), flipX, flipY);
	}
	
	public static void draw(TextureAtlas.AtlasRegion ar, float x, float y, float originX, 
			float originY, float scaleX, float scaleY, float rotation, boolean flipX, boolean flipY) {
		draw(ar.getTexture(), x, y, originX, originY,
				ar.getRegionWidth(), ar.getRegionHeight(), scaleX, scaleY, 
				rotation, ar.getRegionX(), ar.getRegionY(), ar.getRegionWidth(), ar.getRegionHeight(), flipX, flipY);
	}
	
	public static void drawImageText(TextureAtlas.AtlasRegion ar, String[] oriText, String text,
			float x, float y, float originX, float originY, float scaleX, float scaleY, 
					float rotation, boolean flipX, boolean flipY) {
		drawImageText(ar, oriText, text, x, y, originX, originY, 
				scaleX, scaleY, rotation, flipX, flipY, 1f);
	}
	
	public static void drawImageText(TextureAtlas.AtlasRegion ar, String[] oriText, String text,
			float x, float y, float originX, float originY, float scaleX, float scaleY, 
					float rotation, boolean flipX, boolean flipY, float alpha) {
		// The region is split into oriText.length equal cells; integer division drops any
		// remainder, so a 105-pixel region with 10 entries gives 10-pixel cells.
		int w = ar.getRegionWidth() / oriText.length;
		for (int i = 0; i < text.length(); i++) {
			int index = 0;
			for (index = 0; index < oriText.length; index++) {
				// Finds the cell whose entry matches the character. Example: with oriText "0" to
				// "9" and text "42", cells 4 and 2 are cut and drawn at x and x + w.
				String str = text.substring(i, i + 1);
				if (str.equals(oriText[index])) {
					break;
				}
			}
			TextureAtlas.AtlasRegion glyph = new TextureAtlas.AtlasRegion(ar.getTexture(), 
					ar.getRegionX()  + w * index, ar.getRegionY(), w, ar.getRegionHeight());
			// Alpha is set again for each glyph because each draw restores the previous color.
			setColor(1, 1, 1, alpha);
			// originX is shifted by i*w so every glyph scales and rotates about the same point as
			// the whole string.
			draw(glyph, x + i * w, y, originX - i * w, originY, 
					scaleX, scaleY, rotation, flipX, flipY);
		}
	}
	
	public static void drawRect(float x, float y, float width, float height, Color color, ShapeRenderer.ShapeType shapeType) {
		// The batch and ShapeRenderer cannot draw at the same time, so the batch is ended here and
		// restarted afterwards.
		batchEnd();
		// Blending lets the color's alpha make the rectangle translucent; drawLine does not enable
		// it.
		Gdx.gl.glEnable(GL20.GL_BLEND);
		Gdx.gl.glBlendFunc(GL20.GL_SRC_ALPHA, GL20.GL_ONE_MINUS_SRC_ALPHA);
		// Using the batch's matrices makes shapes line up with sprites, and the translate lets the
		// shape be drawn at the origin.
		shapeRenderer.setProjectionMatrix(batch.getProjectionMatrix());
		shapeRenderer.setTransformMatrix(batch.getTransformMatrix());
		shapeRenderer.translate(x, y, 0);
		shapeRenderer.setColor(color);
		shapeRenderer.begin(shapeType);
		shapeRenderer.rect(0, 0, width, height);
		shapeRenderer.end();
		batchBegin();
	}
	
	public static void drawArc(float x, float y, float radius) {
		
	}
	
	public static void drawLine(float x1, float y1, float x2, float y2, float width, Color color) {
		batchEnd();
		shapeRenderer.setProjectionMatrix(batch.getProjectionMatrix());
		shapeRenderer.setTransformMatrix(batch.getTransformMatrix());
		shapeRenderer.translate(x1, y1, 0);
		shapeRenderer.setColor(color);
		shapeRenderer.begin(ShapeRenderer.ShapeType.Filled);
		// Draws a filled band of the given thickness from x1,y1 to x2,y2, expressed relative to
		// the translated start.
		shapeRenderer.rectLine(0, 0, x2 - x1, y2 - y1, width);
		shapeRenderer.end();
		batchBegin();
	}
	
	public static void polygon(Polygon p, Color color) {
		batchEnd();
		shapeRenderer.setProjectionMatrix(batch.getProjectionMatrix());
		shapeRenderer.setTransformMatrix(batch.getTransformMatrix());
		shapeRenderer.translate(0, 0, 0);
		shapeRenderer.setColor(color);
		shapeRenderer.begin(ShapeRenderer.ShapeType.Line);
		shapeRenderer.polygon(p.getTransformedVertices());
		shapeRenderer.end();
		batchBegin();
	}
	
	public static void batchBegin() {
		// If the batch has already begun, it is ended first, so this call flushes pending sprites
		// and restarts.
		if (isBatchBegin)
			batch.end();
		batch.begin();
		isBatchBegin = true;
	}
	
	public static void batchEnd() {
		// Begins first when needed so end is always legal; ending flushes whatever the batch
		// holds.
		if (!isBatchBegin)
			batch.begin();
		batch.end();
		isBatchBegin = false;
	}
	
	public static boolean clipBegin(float x, float y, float width, float height) {
		// Non-positive sizes are rejected before anything is pushed; on a false return the caller
		// must not call clipEnd.
		if (width <= 0 || height <= 0) return false;
		Rectangle tableBounds = new Rectangle();
		// x is offset by GameConfig.clipDW before conversion to screen scissors, and clipBounds
		// keeps the offset value.
		tableBounds.x = x + GameConfig.clipDW;
		tableBounds.y = y;
		tableBounds.width = width;
		tableBounds.height = height;
		Rectangle scissorBounds = Pools.obtain(Rectangle.class);
		stage.calculateScissors(tableBounds, scissorBounds);
		// Flushing here keeps sprites queued before the clip from being cut by it.
		batchEnd();
		batchBegin();
		if (ScissorStack.pushScissors(scissorBounds)) {
			clipBounds = tableBounds;
			return true;
		} else {
			// A failed push (an empty scissor area) returns the pooled rectangle and leaves
			// clipBounds as it was.
			Pools.free(scissorBounds);
		}
		return false;
	}
	
	public static void clipEnd() {
		// Clipped sprites are flushed while the scissor still applies, then the scissor is popped
		// and its rectangle returned to the pool.
		batchEnd();
		batchBegin();
		clipBounds = null;
		Pools.free(ScissorStack.popScissors());
	}
	
	public static Rectangle getClipBounds() {
		// With no active clip the full screen is reported, as a new rectangle on each call.
		return clipBounds == null ? new Rectangle(0, 0, GameConfig.SW, GameConfig.SH) : clipBounds;
	}
}
