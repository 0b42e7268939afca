/*
 * Shows the numbered images bitmapnameString + 0, + 1 and so on, each centred on a filled screen
 * for about 2500 ms. Time is counted in ticks of run, and each tick is Sleep_time long. When no
 * image follows, it moves to the main menu; for the "logo" prefix it also sets a new
 * LoadingMoudule as the loading screen in both SocoMain and GameManager. initialize first runs
 * GameFrame.onCreate with the engine screen size, so screen setup and the save load happen on the
 * first logo.
 */
package garnozo.playplus.hd;

import garnozo.soco.android.Bitmap;
import garnozo.soco.android.Canvas;

import com.fentera.GameEngine.GameConfig;
import com.fentera.GameEngine.GameManager;
import com.fentera.GameEngine.MotionEvent;
import com.fentera.SocoMain;
import com.fentera.key.SocoKeyEvent;
import com.fentera.ui.MainMenu;

public class GameLogo extends com.fentera.GameEngine.Module {
	Bitmap bitmap;
	int i_time = 0;
	int i_frame = 0;
	String bitmapnameString;

	public GameLogo(String bitmapnameString) {
		this.bitmapnameString = bitmapnameString;
	}

	public void release() {
		GameImage.delImage(bitmap);

	}

	public boolean initialize() {
		// Sets the screen size and scale factors in GameConfig_bs and loads saved data before the
		// first image loads.
		new GameFrame().onCreate(GameConfig.SW, GameConfig.SH);

		bitmap = GameImage.getImage(bitmapnameString + i_frame);
		return false;
	}

	@Override
	public boolean onKeyDown(int keyCode, SocoKeyEvent msg) {
		return false;
	}

	@Override
	public void onTouchEvent(MotionEvent event) {
	}

	@Override
	public void paint() {
		Canvas canvas = new Canvas();
		// If frame 0 could not be loaded, nothing is drawn.
		if (bitmap != null) {
			canvas.drawColor(-1);
			canvas.drawBitmap(bitmap, GameConfig_bs.GameScreen_Width / 2 - bitmap.getWidth() / 2f,
					GameConfig_bs.GameScreen_Height / 2 - bitmap.getHeight() / 2f, null);
		}
	}

	@Override
	public void run() {
		i_time++;
		// At a Sleep_time of 50 each image stays for 50 ticks.
		if (i_time * GameConfig_bs.Sleep_time >= 2500) {

			i_frame++;
			// A missing next image ends the sequence.
			Bitmap _bitmap = GameImage.getImage(bitmapnameString + i_frame);
			if (_bitmap == null) {
				// No further logo frame: leave the logo screen
				if (bitmapnameString.equals("logo")) {
					GameManager.ChangeModule(null);
					GameManager.ChangeModule(new MainMenu(MainMenu.type_fromLogo));
					LoadingMoudule loadingMoudule = new LoadingMoudule(0);
					SocoMain.gameLoading = loadingMoudule;
					GameManager.loadingMoudule = loadingMoudule;
				} else {
					GameManager.ResetToRunModule(new MainMenu(MainMenu.type_fromLogo));
				}
			} else {
				// The old image is freed before it is replaced, and the timer restarts for the new
				// one.
				GameImage.delImage(bitmap);
				bitmap = _bitmap;
				i_time = 0;
			}

		}

	}

	@Override
	public boolean onKeyUp(int keyCode, SocoKeyEvent msg) {
		return false;
	}
}
