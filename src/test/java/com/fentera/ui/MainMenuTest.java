/*
 * Drives the main menu through the device: the logo frames after a restart, the About dialog over
 * the menu, and the exit question. openMenu resets to a MainMenu and runs up to 200 frames until
 * it has slid in to x 0.
 */
package com.fentera.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.fentera.GameEngine.GameManager;
import com.fentera.device.AppTest;
import com.fentera.device.Device;
import com.fentera.util.libgdx.ResourceManager;

import garnozo.playplus.hd.GameWarning;

import org.junit.Test;
import org.robolectric.shadows.ShadowLooper;

import java.security.Permission;

public class MainMenuTest extends AppTest {

	private MainMenu openMenu() {
		GameManager.ResetToRunModule(new MainMenu(MainMenu.type_fromLogo));
		waitFor("MainMenu", 100);
		MainMenu menu = module(MainMenu.class);
		// The menu slides in from the right, so x reaching 0 means it has arrived.
		for (int i = 0; i < 200 && menu.x > 0; i++) {
			device.frame();
		}
		return menu;
	}

	@Test
	public void startShowsTheLogoFramesThenTheMenuSlidingIn() {
		// Restarting brings the logo back, since later tests otherwise begin at the menu.
		restart();
		waitFor("GameLogo", 20);
		// logo0, then logo1, 2.5 s each
		device.frames(60);
		assertEquals("GameLogo", device.screen());
		// the first frame's image is let go once the second shows
		assertNull(ResourceManager.getTexture("image/logo0.png"));
		waitFor("MainMenu", 60);
		MainMenu menu = module(MainMenu.class);
		// the menu waits off screen for the cover's intro, then slides in
		assertEquals(Device.WIDTH, menu.x, 0);
		device.frames(60);
		assertEquals(0, menu.x, 0);
	}

	@Test
	public void aboutOpensOverTheMenuAndItsButtonClosesIt() {
		MainMenu menu = openMenu();
		tap(menu.ui.getComponent("button_about"));
		assertEquals("MainMenu > ABOUT", device.screen());
		Object about = module(garnozo.playplus.hd.ABOUT.class);
		int x = field(about, "x");
		int y = field(about, "y");
		int width = field(about, "width");
		int height = field(about, "height");
		// Taps the dialog's horizontal middle near its bottom edge, where its closing button sits.
		device.tap(x + width / 2, y + height - 76 + 20);
		assertEquals("MainMenu", device.screen());
	}

	@Test
	public void exitAsksFirstAndYesEndsTheApp() {
		MainMenu menu = openMenu();
		tap(menu.ui.getComponent("button_exit"));
		assertEquals("MainMenu > GameWarning", device.screen());
		// The right button, "no", closes the question and leaves the menu.
		tapWarning(module(GameWarning.class), false);
		assertEquals("MainMenu", device.screen());

		tap(menu.ui.getComponent("button_exit"));
		final int[] status = { -1 };
		SecurityManager saved = System.getSecurityManager();
		// checkExit records the status and throws, so System.exit cannot end the test's JVM; every
		// other permission passes.
		System.setSecurityManager(new SecurityManager() {
			public void checkPermission(Permission perm) {
			}

			public void checkExit(int code) {
				status[0] = code;
				throw new SecurityException("exit");
			}
		});
		try {
			tapWarning(module(GameWarning.class), true);
			// Reached only if the "yes" tap did not call System.exit.
			fail("the app went on");
		} catch (SecurityException expected) {
			// System.exit
		} finally {
			System.setSecurityManager(saved);
		}
		// The app ends with status 0 and, once the looper runs, finishes its activity.
		assertEquals(0, status[0]);
		ShadowLooper.idleMainLooper();
		assertTrue(device.activity().isFinishing());
	}
}
