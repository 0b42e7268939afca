/*
 * Sets up the screen size and scale factors in GameConfig_bs from the size the engine reports,
 * then loads saved data into GameConfig_bs.
 */
package garnozo.playplus.hd;

import com.fentera.util.libgdx.SaveData;

public class GameFrame {
	private static final String UNIT_ID = "YOUR_AD_UNIT_ID";
	public static GameFrame instance;
	public static int adstate = 1;
	public int width, height;
	public int orentation;
	static boolean isPauseTitle = false;
	public int adtime = 0;
	public static int score = 0, mingci = 0;
	String str_getNameString;
	boolean b_first = true;
	int TEXT_MAX = 8;

	public void onCreate(int w, int h) {
		GameConfig_bs.GameScreen_Width = w;
		GameConfig_bs.GameScreen_Height = h;
		// Makes the screen orientation match the design size: for a portrait design a 1280x720
		// report becomes 720 wide and 1280 high, and a landscape design swaps the other way.
		if (GameConfig_bs.ORGScreen_Width < GameConfig_bs.ORGScreen_Height) {
			if (GameConfig_bs.GameScreen_Width > GameConfig_bs.GameScreen_Height) {
				int tt = GameConfig_bs.GameScreen_Width;
				GameConfig_bs.GameScreen_Width = GameConfig_bs.GameScreen_Height;
				GameConfig_bs.GameScreen_Height = tt;
			}
		} else {
			if (GameConfig_bs.GameScreen_Width < GameConfig_bs.GameScreen_Height) {
				int tt = GameConfig_bs.GameScreen_Width;
				GameConfig_bs.GameScreen_Width = GameConfig_bs.GameScreen_Height;
				GameConfig_bs.GameScreen_Height = tt;
			}
		}
		// Kept in a static field so other code can reach the last frame that was set up.
		instance = this;
		GameConfig_bs.f_zoomx = (float) GameConfig_bs.GameScreen_Width / GameConfig_bs.ORGScreen_Width;
		GameConfig_bs.f_zoomy = (float) GameConfig_bs.GameScreen_Height / GameConfig_bs.ORGScreen_Height;
		// Scale by the shorter screen side. A 1280x720 screen on the 854x480 design gives zoomx
		// about 1.499, zoomy 1.5 and f_zoom 1.5.
		GameConfig_bs.f_zoom = (GameConfig_bs.GameScreen_Width > GameConfig_bs.GameScreen_Height ? GameConfig_bs.f_zoomy
				: GameConfig_bs.f_zoomx);
		b_first = false;
		// Language is set before loading saved data.
		GameConfig_bs.gamelanguage = 1;
		if (GameConfig_bs.isPlayjia){
		}

		// The load runs after the scale factors are set.
		loadGame();
		

		// In test mode the loaded gameguanka is overwritten with 0.
		if (GameConfig_bs.TEST_MODE)
			GameConfig_bs.gameguanka = 0;
	}

	/**
	 * Saving and loading both use the single GameConfig_bs instance.
	 */
	public static void saveGame() {
		SaveData.saveData(GameConfig_bs.getInstance());
	}

	public static void loadGame() {
		SaveData.loadGame(GameConfig_bs.getInstance());
	}
}
