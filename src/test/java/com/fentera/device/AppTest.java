package com.fentera.device;

import static org.junit.Assert.assertEquals;

import com.fentera.GameEngine.GameManager;
import com.fentera.SocoMain;
import com.fentera.V3Main;
import com.fentera.bs.AndroidPlatForm;
import com.fentera.bs.MainActivity;
import com.fentera.util.ui.Component;

import garnozo.playplus.hd.GameConfig_bs;
import garnozo.playplus.hd.GameFrame;
import garnozo.soco.android.Bitmap;

import java.lang.reflect.Field;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * A test of the app running on the device stand-in. The app's statics live on from one test to
 * the next in the same class loader, as the app would live on in one process.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {
	protected Device device;

	/** Starts the app; the first time, runs it through the logo to the menu, as a player would. */
	@Before
	public void startApp() {
		device = Device.start();
		device.frame();
		if (GameFrame.instance == null) {
			waitFor("MainMenu", 300);
		}
	}

	@After
	public void closeApp() {
		device.close();
	}

	/**
	 * Starts the app again as a new process would: a new game object in MainActivity, nothing
	 * loaded, no loading screen chosen. The rest of the statics live on.
	 */
	protected void restart() {
		device.close();
		try {
			Field main = MainActivity.class.getDeclaredField("main");
			main.setAccessible(true);
			main.set(null, new V3Main(new AndroidPlatForm()));
		} catch (ReflectiveOperationException e) {
			throw new IllegalStateException(e);
		}
		SocoMain.gameLoading = null;
		GameManager.loadingMoudule = null;
		device = Device.start();
		device.frame();
	}

	/** Runs frames until the screen is the one given, at most max. */
	protected void waitFor(String screen, int max) {
		for (int i = 0; i < max && !device.screen().equals(screen); i++) {
			device.frame();
		}
		assertEquals(screen, device.screen());
	}

	/** The top-most module of that type the game holds, or null. */
	protected static <T> T module(Class<T> type) {
		T found = null;
		for (Object m : Device.modules()) {
			if (type.isInstance(m)) {
				found = type.cast(m);
			}
		}
		return found;
	}

	/** A field of the object, private or not. */
	@SuppressWarnings("unchecked")
	protected static <T> T field(Object o, String name) {
		for (Class<?> c = o.getClass(); c != null; c = c.getSuperclass()) {
			try {
				Field f = c.getDeclaredField(name);
				f.setAccessible(true);
				return (T) f.get(o);
			} catch (NoSuchFieldException e) {
				// look in the superclass
			} catch (IllegalAccessException e) {
				throw new IllegalStateException(e);
			}
		}
		throw new IllegalArgumentException(name);
	}

	/** Taps the left ("yes", "retry") or right ("no", "menu") button of a GameWarning dialog. */
	protected void tapWarning(Object warning, boolean left) {
		int x = field(warning, "x");
		int y = field(warning, "y");
		int w = field(warning, "W");
		int h = field(warning, "H");
		Bitmap button = ((Bitmap[]) field(warning, "bitmap"))[1];
		float side = 26 * GameConfig_bs.f_zoom;
		float gap = (w - side * 2 - button.getWidth() * 2) / 3f;
		float left0 = left ? x + side + gap : x + w / 2f + gap / 2f;
		device.tap((int) (left0 + button.getWidth() / 2), (int) (y + h - 76 * GameConfig_bs.f_zoom + button.getHeight() / 2));
	}

	/** Taps the middle of a view component. */
	protected void tap(Component c) {
		device.tap((int) (c.getX() + c.getWidth() / 2), (int) (Device.HEIGHT - c.getY() - c.getHeight() / 2));
	}
}
