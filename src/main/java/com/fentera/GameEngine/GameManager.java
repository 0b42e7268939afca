package com.fentera.GameEngine;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.math.Vector2;
import com.fentera.demo.ui.GameLoading;
import com.fentera.key.SocoKeyEvent;
import com.fentera.util.libgdx.AudioUtil;
import com.fentera.util.libgdx.DrawUtil;
import com.fentera.util.libgdx.ResourceManager;

import java.util.ArrayList;

/**
 * The stack of running modules, bottom to top. Every module in it is painted each frame; the ones
 * above the top-most module put there by forbidModule (and that module itself) are also run. Input
 * goes to the top module only.
 */
public class GameManager {
	/**
	 * The loading screen shown while ResetToRunModule brings up its module.
	 */
	public static GameLoading loadingMoudule;
	public static int i_gameexit = 0;

	private static final ArrayList<Module> modules = new ArrayList<Module>();
	private static final ArrayList<Module> forbidding = new ArrayList<Module>();
	/**
	 * The module waiting behind the loading screen, and whether the loading screen said it is done.
	 */
	private static Module waiting;
	private static boolean loadEnd;

	/**
	 * Releases every module held, then brings m up through the loading screen.
	 */
	public static void ResetToRunModule(Module m) {
		while (!modules.isEmpty()) {
			ChangeModule(null);
		}
		loadEnd = false;
		waiting = m;
		m.loadAssetManager();
	}

	/**
	 * Puts m on top, its assets loaded at once; the modules under it keep running. With null, the
	 * top module is released.
	 */
	public static void ChangeModule(Module m) {
		if (m == null) {
			if (!modules.isEmpty()) {
				Module top = modules.remove(modules.size() - 1);
				forbidding.remove(top);
				top.release();
			}
			return;
		}
		m.loadAssetManager();
		bringUp(m);
	}

	/**
	 * Like ChangeModule, but the modules under m are only painted while it is up.
	 */
	public static void forbidModule(Module m) {
		forbidding.add(m);
		ChangeModule(m);
	}

	/**
	 * Called by the loading screen when its loading is over.
	 */
	public static void endLoading() {
		loadEnd = true;
	}

	/**
	 * Puts m, whose assets are queued, on top once they are loaded.
	 */
	private static void bringUp(Module m) {
		ResourceManager.waitLoadFinsh();
		modules.add(m);
		m.initialize();
	}

	private static Module top() {
		return modules.isEmpty() ? null : modules.get(modules.size() - 1);
	}

	public void init() {
		GameConfig.f_zoomx = (float) GameConfig.SW / GameConfig.OSW;
		GameConfig.f_zoomy = (float) GameConfig.SH / GameConfig.OSH;
		GameConfig.f_zoom = Math.min(GameConfig.f_zoomx, GameConfig.f_zoomy);
	}

	/**
	 * One frame: the loading screen while a module waits, otherwise run then paint, bottom to top.
	 */
	public void run() {
		GameConfig.iclock++;
		Gdx.gl.glClearColor(0, 0, 0, 1);
		Gdx.gl.glClear(GL20.GL_COLOR_BUFFER_BIT);
		DrawUtil.batchBegin();
		if (waiting != null) {
			ResourceManager.update();
			loadingMoudule.run();
			loadingMoudule.paint();
			if (loadEnd) {
				Module m = waiting;
				waiting = null;
				loadEnd = false;
				loadingMoudule.release();
				bringUp(m);
			}
		} else {
			ArrayList<Module> frame = new ArrayList<Module>(modules);
			int first = 0;
			for (int i = frame.size() - 1; i >= 0; i--) {
				if (forbidding.contains(frame.get(i))) {
					first = i;
					break;
				}
			}
			for (int i = first; i < frame.size(); i++) {
				if (modules.contains(frame.get(i))) {
					frame.get(i).run();
				}
			}
			frame = new ArrayList<Module>(modules);
			for (Module m : frame) {
				if (modules.contains(m)) {
					m.paint();
				}
			}
		}
		DrawUtil.batchEnd();
	}

	public void pause() {
		AudioUtil.PauseMusic();
	}

	public void resume() {
		AudioUtil.PlayMusic();
	}

	public boolean onKeyDown(int keyCode, SocoKeyEvent msg) {
		return top() != null && top().onKeyDown(keyCode, msg);
	}

	public boolean onKeyUp(int keyCode, SocoKeyEvent msg) {
		return top() != null && top().onKeyUp(keyCode, msg);
	}

	public void onTouchEvent(MotionEvent event) {
		if (top() != null) {
			top().onTouchEvent(event);
		}
	}

	public boolean touchDown(float x, float y, int pointer, int button) {
		return top() != null && top().touchDown(x, y, pointer, button);
	}

	public boolean tap(float x, float y, int count, int button) {
		return top() != null && top().tap(x, y, count, button);
	}

	public boolean longPress(float x, float y) {
		return top() != null && top().longPress(x, y);
	}

	public boolean fling(float velocityX, float velocityY, int button) {
		return top() != null && top().fling(velocityX, velocityY, button);
	}

	public boolean pan(float x, float y, float deltaX, float deltaY) {
		return top() != null && top().pan(x, y, deltaX, deltaY);
	}

	public boolean panStop(float x, float y, int pointer, int button) {
		return top() != null && top().panStop(x, y, pointer, button);
	}

	public boolean zoom(float initialDistance, float distance) {
		return top() != null && top().zoom(initialDistance, distance);
	}

	public boolean pinch(Vector2 initialPointer1, Vector2 initialPointer2, Vector2 pointer1, Vector2 pointer2) {
		return top() != null && top().pinch(initialPointer1, initialPointer2, pointer1, pointer2);
	}
}
