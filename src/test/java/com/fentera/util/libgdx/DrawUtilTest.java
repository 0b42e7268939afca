/*
 * Checks two rules of DrawUtil's drawing state inside one batch: a colour or alpha set before a
 * draw is reset once that draw is done, and starting a clip flushes the sprites already queued
 * before the scissor rectangle is set. Both tests load the "number" image and free it at the end.
 */
package com.fentera.util.libgdx;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.fentera.device.AppTest;

import garnozo.playplus.hd.GameImage;
import garnozo.soco.android.Bitmap;

import org.junit.Test;

import java.lang.reflect.Proxy;

public class DrawUtilTest extends AppTest {

	@Test
	public void aTintOrAnAlphaHoldsForTheNextDrawOnly() {
		Bitmap b = GameImage.getImage("number");
		TextureAtlas.AtlasRegion ar = b.getAr();
		DrawUtil.batchBegin();
		// Copied, because libGDX's SpriteBatch.getColor hands back the batch's own Color object,
		// which the later calls change in place.
		Color before = DrawUtil.batch.getColor().cpy();
		DrawUtil.setColor(1, 0, 0, 0.5f);
		DrawUtil.draw(ar, 0, 0, 0, 0, 1, 1, 0, false, false);
		Color afterTint = DrawUtil.batch.getColor().cpy();
		DrawUtil.setAlpha(0.3f);
		DrawUtil.draw(ar, 0, 0, 0, 0, 1, 1, 0, false, false);
		DrawUtil.batchEnd();
		assertEquals(before, afterTint);
		assertEquals(before, DrawUtil.batch.getColor());
		GameImage.delImage(b);
	}

	@Test
	public void aClipLeavesWhatWasDrawnBeforeItUncut() {
		Bitmap b = GameImage.getImage("number");
		final GL20 gl = Gdx.gl;
		// the sprites the batch had sent to the GPU when the first scissor was set
		final int[] sentAtScissor = { -1 };
		// The proxy forwards every GL call to the real GL20 and records the batch's render-call
		// count at the first glScissor only.
		Gdx.gl = (GL20) Proxy.newProxyInstance(getClass().getClassLoader(), new Class<?>[] { GL20.class },
				(proxy, method, args) -> {
					if (method.getName().equals("glScissor") && sentAtScissor[0] < 0) {
						sentAtScissor[0] = DrawUtil.batch.totalRenderCalls;
					}
					return method.invoke(gl, args);
				});
		try {
			DrawUtil.batchBegin();
			int sent = DrawUtil.batch.totalRenderCalls;
			DrawUtil.draw(b.getAr(), 0, 0, 0, 0, 1, 1, 0, false, false);
			assertTrue(DrawUtil.clipBegin(0, 0, 10, 10));
			DrawUtil.clipEnd();
			DrawUtil.batchEnd();
			// sent + 1: the one queued draw was flushed as its own render call before the scissor
			// was set, so the clip never cut it.
			assertEquals(sent + 1, sentAtScissor[0]);
		} finally {
			// Restored in finally so that a failed assertion does not leave later tests drawing
			// through the proxy.
			Gdx.gl = gl;
		}
		GameImage.delImage(b);
	}
}
