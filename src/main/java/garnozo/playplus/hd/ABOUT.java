/*
 * Shows a centred modal panel with either the about page or one help page, picked by i_type, plus
 * a close button near its bottom edge. initialize loads the images and sizes the panel to the
 * content image plus fixed margins. paint draws a screen mask, the panel, the title, the content
 * and the button. A touch that goes down on the button and is released near it closes the module
 * and plays sound 0.
 */
package garnozo.playplus.hd;

import garnozo.soco.android.Bitmap;
import garnozo.soco.android.Canvas;
import garnozo.soco.android.Paint;

import com.fentera.GameEngine.GameManager;
import com.fentera.GameEngine.MotionEvent;
import com.fentera.GameEngine.Util;
import com.fentera.key.SocoKeyEvent;

public class ABOUT extends com.fentera.GameEngine.Module {
	/**
	 * Slots: 0 panel background, 1 button up, 2 close label, 3 title, 4 button held; slot 3 and
	 * bitmap2 depend on i_type.
	 */
	Bitmap[] bitmap;
	int width, height;
	int x, y;
	Bitmap[] bitmap2;
	/**
	 * anjian[0] is true from a down press on the close button until the next release, and paint
	 * uses it to show the held image.
	 */
	boolean[] anjian = { false };
	byte i_type;

	public ABOUT(byte type) {
		i_type = type;
	}

	public void release() {
		GameImage.delImageArray(bitmap);
		bitmap = null;
		GameImage.delImageArray(bitmap2);
		bitmap2 = null;
	}

	public boolean initialize() {
		width = 0;
		bitmap = new Bitmap[5];
		bitmap[0] = GameImage.getImage("uibg");
		bitmap[1] = GameImage.getImage("ui1");
		bitmap[2] = GameImage.getImage("key_close" + GameConfig_bs.gamelanguage);
		bitmap[4] = GameImage.getImage("ui2");
		if (i_type == GameConfig_bs.About_about) {
			bitmap[3] = GameImage.getImage("UIabout" + GameConfig_bs.gamelanguage);
			bitmap2 = new Bitmap[1];
			bitmap2[0] = GameImage.getImage("UIabout_a" + GameConfig_bs.gamelanguage);
		} else {
			bitmap[3] = GameImage.getImage("uihelp2_" + GameConfig_bs.gamelanguage);
			bitmap2 = new Bitmap[1];
			// Any type other than About_about is a help page numbered i_type - 1, so i_type 3
			// loads "help2_" plus the language.
			bitmap2[0] = GameImage.getImage("help" + (i_type - 1) + "_" + GameConfig_bs.gamelanguage);
		}
		for (int i = 0; i < anjian.length; i++) {
			anjian[i] = false;
		}

		// Both margins use f_zoomx: a 400x300 content image at f_zoomx 1.5 gives a 565x570 panel.
		width = (int) (bitmap2[0].getWidth() + 110 * GameConfig_bs.f_zoomx);
		height = (int) (bitmap2[0].getHeight() + 180 * GameConfig_bs.f_zoomx);
		// Integer centring: on an 854-wide screen that panel gets x = (854 - 565) / 2 = 144.
		x = (GameConfig_bs.GameScreen_Width - width) / 2;
		y = (GameConfig_bs.GameScreen_Height - height) / 2;
		return true;
	}

	public boolean onKeyDown(int keyCode, SocoKeyEvent msg) {
		return false;
	}

	public boolean onKeyUp(int keyCode, SocoKeyEvent msg) {
		return false;
	}

	public void onTouchEvent(MotionEvent event) {
		int xx = (int) event.getX();
		int yy = (int) Util.getY((int) event.getY());
		if (event.getAction() == 0) {
			// The press box is the button grown by 10 px on each side; the release box below grows
			// it by 20, so a finger that drifts a little still closes.
			if (Library.CollisionTest(xx, yy, (int) (x + width / 2 - bitmap[1].getWidth() / 2f - 10),
					(int) (y + height - 76 * GameConfig_bs.f_zoom - 10), (int) (x + width / 2 + bitmap[1].getWidth() / 2f
							+ 10), (int) (y + height - 76 * GameConfig_bs.f_zoom + 10 + bitmap[1].getHeight()))) {
				anjian[0] = true;
			}
		} else if (event.getAction() == 1) {
			if (Library.CollisionTest(xx, yy, (int) (x + width / 2 - bitmap[1].getWidth() / 2f - 20),
					(int) (y + height - 76 * GameConfig_bs.f_zoom - 20), (int) (x + width / 2 + bitmap[1].getWidth() / 2f
							+ 20), (int) (y + height - 76 * GameConfig_bs.f_zoom + 20 + bitmap[1].getHeight()))) {
				// Closing needs both a press and a release on the button, so a release alone does
				// nothing.
				if (anjian[0]) {
					GameManager.ChangeModule(null);
					GameMedia.playSound(0, false);
				}
			}
			// Cleared on every release, inside the box or not, so the next press starts fresh.
			for (int i = 0; i < anjian.length; i++) {
				anjian[i] = false;
			}
		}
	}

	public void paint() {
		Paint paint = new Paint();
		Canvas canvas = new Canvas();
		Library.paintzhao(canvas, paint, -16777216, 150, 0, 0, GameConfig_bs.GameScreen_Width,
				GameConfig_bs.GameScreen_Height);// 绘制遮照
		Library.paintUI(canvas, null, bitmap[0], x, y, width, height, -1);
		canvas.drawBitmap(bitmap[3], x + width / 2 - bitmap[3].getWidth() / 2f, y + 18 * GameConfig_bs.f_zoom, null);
		canvas.drawBitmap(bitmap2[0], x + width / 2 - bitmap2[0].getWidth() / 2f, y + height / 2 - bitmap2[0].getHeight()
				/ 2f - 12 * GameConfig_bs.f_zoom, null);
		int ii = 1;
		if (anjian[0]) {
			ii = 4;
		}
		// The button sits 76 zoomed units above the panel bottom, the same offset the touch boxes
		// use.
		canvas.drawBitmap(bitmap[ii], x + width / 2 - bitmap[ii].getWidth() / 2f, y + height - 76
				* GameConfig_bs.f_zoom, null);
		// The label is centred vertically inside whichever button image is drawn.
		canvas.drawBitmap(bitmap[2], x + width / 2 - bitmap[2].getWidth() / 2f, y + height - 76
				* GameConfig_bs.f_zoom + (bitmap[ii].getHeight() - bitmap[2].getHeight()) / 2f, null);
	}

	public void run() {

	}

}
