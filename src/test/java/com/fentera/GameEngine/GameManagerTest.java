/*
 * Drives GameManager's module stack through device frames and taps, with Probe modules counting
 * each lifecycle call the engine makes. One test swaps in a loading screen that ends only on its
 * fifth frame, to check that ResetToRunModule releases every held module and initializes the new
 * one only after loading ends. The other checks which modules run, paint or get touches under
 * ChangeModule, forbidModule and ChangeModule(null). GameManager's statics outlive each test, so
 * the loading screen is put back in finally.
 */
package com.fentera.GameEngine;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.fentera.demo.ui.GameLoading;
import com.fentera.device.AppTest;

import org.junit.Test;

public class GameManagerTest extends AppTest {

	/** A module that counts what the engine asks of it. */
	static class Probe extends Module {
		int loads, inits, runs, paints, touches, releases;

		public void loadAssetManager() {
			loads++;
		}

		public boolean initialize() {
			inits++;
			return true;
		}

		public void run() {
			runs++;
		}

		public void paint() {
			paints++;
		}

		public void onTouchEvent(MotionEvent event) {
			touches++;
		}

		public void release() {
			releases++;
		}
	}

	/** A loading screen that ends its loading on its fifth frame. */
	static class SlowLoading extends GameLoading {
		int runs;

		public void run() {
			// GameLoading.run is reached only on the fifth call, so the first four frames keep
			// loading.
			if (++runs == 5) {
				super.run();
			}
		}
	}

	@Test
	public void resetReleasesEveryModuleAndInitializesOnlyAfterTheLoadingScreenEnds() {
		Probe a = new Probe();
		Probe b = new Probe();
		Probe c = new Probe();
		GameManager.ChangeModule(a);
		GameManager.ChangeModule(b);
		// Kept so the real loading screen is restored for later tests.
		GameLoading saved = GameManager.loadingMoudule;
		SlowLoading loading = new SlowLoading();
		GameManager.loadingMoudule = loading;
		try {
			GameManager.ResetToRunModule(c);
			assertEquals(1, a.releases);
			assertEquals(1, b.releases);
			assertEquals(1, c.loads);
			// Four frames in, loading has not ended: c is loaded but not initialized, and no
			// module is on screen.
			device.frames(4);
			assertEquals(0, c.inits);
			assertEquals("(none)", device.screen());
			device.frames(1);
			assertEquals(5, loading.runs);
			assertEquals(1, c.inits);
			assertEquals("Probe", device.screen());
		} finally {
			GameManager.loadingMoudule = saved;
		}
	}

	@Test
	public void modulesUnderChangeModuleRunAndUnderForbidModuleOnlyPaint() {
		Probe a = new Probe();
		Probe b = new Probe();
		Probe c = new Probe();
		GameManager.ResetToRunModule(a);
		// The reset goes through the real loading screen, so this waits up to 100 frames.
		waitFor("Probe", 100);
		GameManager.ChangeModule(b);
		assertEquals(1, b.loads);
		assertEquals(1, b.inits);
		int aRuns = a.runs;
		device.frames(3);
		// a keeps running beneath b, one run a frame.
		assertEquals(aRuns + 3, a.runs);
		assertEquals(3, b.runs);
		device.tap(10, 10);
		assertEquals(0, a.touches);
		// Only the top module gets touches; the one tap reaches b as two events.
		assertEquals(2, b.touches);

		// Under forbidModule, a and b stop running, a still paints, and c runs.
		GameManager.forbidModule(c);
		aRuns = a.runs;
		int bRuns = b.runs;
		int aPaints = a.paints;
		device.frames(3);
		assertEquals(aRuns, a.runs);
		assertEquals(bRuns, b.runs);
		assertEquals(aPaints + 3, a.paints);
		assertEquals(3, c.runs);

		// Releases only the top module c, leaving both Probes, and b takes touches again.
		GameManager.ChangeModule(null);
		assertEquals(1, c.releases);
		assertEquals("Probe > Probe", device.screen());
		device.frames(1);
		assertEquals(bRuns + 1, b.runs);
		device.tap(10, 10);
		assertEquals(4, b.touches);
		assertTrue(a.touches == 0 && c.touches == 0);
	}
}
