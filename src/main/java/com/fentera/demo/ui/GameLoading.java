package com.fentera.demo.ui;

import com.fentera.GameEngine.GameConfig;
import com.fentera.GameEngine.GameManager;
import com.fentera.GameEngine.Module;
import com.fentera.util.ui.Component;

/**
 * The loading screen GameManager shows while it brings up a module. run() ends the loading: this
 * plain one ends it at once, subclasses call super.run() when they are done.
 */
public class GameLoading extends Module {
	private Component ui;
	private boolean uiReady;

	public String getLoadMusic() {
		return GameConfig.defalutLoadMusic;
	}

	public String getLoadUI() {
		return GameConfig.defalutLoadUI;
	}

	/**
	 * A view whose atlases are queued; it is set up on its first paint, once they are loaded.
	 */
	public void setUI(Component ui) {
		this.ui = ui;
		uiReady = false;
	}

	public void paint() {
		if (ui != null) {
			if (!uiReady) {
				ui.init();
				uiReady = true;
			}
			ui.paint();
		}
	}

	public void run() {
		GameManager.endLoading();
	}
}
