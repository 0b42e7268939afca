package com.fentera.util.libgdx;

import com.fentera.GameEngine.GameSave;
import com.fentera.util.platform.Platform;

/**
 * Saves and loads through the platform in use.
 */
public class SaveData {
	public static void saveData(GameSave gs) {
		Platform.platform.saveGame(gs);
	}

	public static void loadGame(GameSave gs) {
		Platform.platform.loadGame(gs);
	}
}
