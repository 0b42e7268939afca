/*
 * Exercises ResourceManager and GameImage lookups against the app's packaged assets: atlas regions
 * addressed by file-like UI paths, null for anything absent, sprite sheets cut into a grid of
 * regions, and SpineUtil's playback percentage. Asynchronous loads are followed by waitLoadFinsh
 * before anything is read. Each test unloads or deletes what it loaded, so the next one starts
 * without it.
 */
package com.fentera.util.libgdx;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

import com.fentera.device.AppTest;
import com.fentera.resource.CocoUIDef;
import com.fentera.resource.SpineDef;

import garnozo.playplus.hd.GameImage;
import garnozo.soco.android.Bitmap;

import org.junit.Test;

public class ResourcesTest extends AppTest {

	@Test
	public void aUiPathNamesARegionOfItsFoldersAtlas() {
		assertNull(ResourceManager.getAtlasRegion(CocoUIDef.stage_Time_png));
		ResourceManager.addAtlas(CocoUIDef.cocoUI_stageTexture_atlas);
		ResourceManager.waitLoadFinsh();
		// The path resolves only once its atlas is loaded, to the region named "stage/Time"; a
		// path in the same folder with no such region still gives null.
		assertEquals("stage/Time", ResourceManager.getAtlasRegion(CocoUIDef.stage_Time_png).name);
		assertNull(ResourceManager.getAtlasRegion("cocoUI/stage/none.png"));
		ResourceManager.unload(CocoUIDef.cocoUI_stageTexture_atlas);
		assertNull(ResourceManager.getAtlasRegion(CocoUIDef.stage_Time_png));
	}

	@Test
	public void whatIsNotInTheAssetsIsNull() {
		assertNotNull(ResourceManager.getFile("image/logo0.png"));
		assertNull(ResourceManager.getFile("image/none.png"));
		assertNull(GameImage.getImage("none"));
		assertNull(ResourceManager.getMusic("none.ogg"));
	}

	@Test
	public void aSheetIsCutIntoFramesAcrossThenDown() {
		// 6 columns by 4 rows give 24 frames, numbered left to right along a row, then row by row
		// downwards: frame 6 opens the second row at x 0, y h, and frame 23 lies in row 3, at y
		// 3h.
		Bitmap[] frames = GameImage.getcutBitmap("b0", 6, 4, (byte) 0);
		assertEquals(24, frames.length);
		int w = frames[0].getAr().getRegionWidth();
		int h = frames[0].getAr().getRegionHeight();
		assertEquals(w * 6, frames[0].getAr().getTexture().getWidth());
		assertEquals(w, frames[1].getAr().getRegionX());
		assertEquals(0, frames[5].getAr().getRegionY());
		assertEquals(0, frames[6].getAr().getRegionX());
		assertEquals(h, frames[6].getAr().getRegionY());
		assertEquals(3 * h, frames[23].getAr().getRegionY());
		GameImage.delImageArray(frames);
		// Once every frame is deleted, no texture is left loaded for the sheet.
		assertNull(ResourceManager.getTexture("image/b0.png"));
	}

	@Test
	public void spinePercentageIsTheShareOfTheAnimationPlayed() {
		SpineData.load(SpineDef.spine_cover_json);
		ResourceManager.waitLoadFinsh();
		SpineUtil spine = new SpineUtil();
		spine.init(SpineDef.spine_cover_json, SpineDef.cover_event1);
		assertEquals(0, spine.getPercentage(), 0);
		device.frame();
		// Read after one device frame, which reports a fixed 16 ms delta.
		float step = com.badlogic.gdx.Gdx.graphics.getDeltaTime();
		float duration = 0.3f;
		// With a 16 ms step and duration 0.3, i updates give i * 0.016 / 0.3; after 5 that is 0.08
		// / 0.3, about 0.267.
		for (int i = 1; i <= 5; i++) {
			spine.update(0, 0, 1, 1, 0, false, false, null);
			assertEquals(Math.min(1, i * step / duration), spine.getPercentage(), 0.001);
		}
		// 35 updates in all come to 0.56 s, past 0.3, so the share is held at 1.
		for (int i = 0; i < 30; i++) {
			spine.update(0, 0, 1, 1, 0, false, false, null);
		}
		assertEquals(1, spine.getPercentage(), 0);
		spine.setAction(SpineDef.cover_event2, true, null);
		assertEquals(SpineDef.cover_event2, spine.getCurrentActionName());
		// Switching the action starts the count again at 0.
		assertEquals(0, spine.getPercentage(), 0);
		SpineData.unload(SpineDef.spine_cover_json);
	}
}
