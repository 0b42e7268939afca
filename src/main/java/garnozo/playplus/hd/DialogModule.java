/*
 * Plays a list of dialogue lines for one scene, taken from Language.SYSTEM_Dlg4 for the current
 * language and the index given to the constructor. Each line starts with one digit, kept in
 * touxiang, that picks which speaker gets an overlay portrait; the rest of the line is the text
 * shown. Each down touch moves to the next line and plays sound 0; after the last line the module
 * is replaced by a new Game. paint draws a player portrait on the left, an npc portrait on the
 * right, and a text bar across the screen bottom.
 */
package garnozo.playplus.hd;

import garnozo.soco.android.Bitmap;
import garnozo.soco.android.Canvas;
import garnozo.soco.android.Paint;

import com.fentera.GameEngine.GameManager;
import com.fentera.GameEngine.MotionEvent;
import com.fentera.key.SocoKeyEvent;

public class DialogModule extends com.fentera.GameEngine.Module {
	Bitmap[] bfaceBitmaps;
	Bitmap barBitmap;
	int textX = 40;
	int textY = 30;
	int textWidth = 740;
	int textHeight = 110;
	int index = 0;
	int touxiang = 0;
	String[] str;
	int currentPage = 0;
	Bitmap arrowBitmap;

	public DialogModule(int _index) {
		// The line list is fixed here, so gamelanguage must already be set when the module is
		// built.
		str = Language.SYSTEM_Dlg4[GameConfig_bs.gamelanguage][_index];
	}

	public void release() {
		GameImage.delImageArray(bfaceBitmaps);
		GameImage.delImage(barBitmap);
		barBitmap = null;
		bfaceBitmaps = null;

	}

	public boolean initialize() {
		bfaceBitmaps = new Bitmap[4];
		bfaceBitmaps[0] = GameImage.getImage("player_0");
		bfaceBitmaps[1] = GameImage.getImage("player_1");
		bfaceBitmaps[2] = GameImage.getImage("npc_0");
		bfaceBitmaps[3] = GameImage.getImage("npc_1");

		barBitmap = GameImage.getImage("1_1");
		textX = (int) (40 * GameConfig_bs.f_zoom);
		textY = (int) (30 * GameConfig_bs.f_zoom);
		textWidth = GameConfig_bs.GameScreen_Width - textX * 2;
		// Text height is the bar height less the top inset and 10 px.
		textHeight = (int) (barBitmap.getHeight() - textY - 10);
		// initialize restarts from the first line and reads its speaker digit.
		index = 0;
		initString(str[index]);
		return false;
	}

	public void initString(String str) {
		// "1Hello" gives touxiang 1; a first character that is not a digit throws
		// NumberFormatException, and an empty line throws on substring.
		touxiang = Integer.parseInt(str.substring(0, 1));
		currentPage = 0;
	}

	public boolean onKeyDown(int keyCode, SocoKeyEvent msg) {
		return false;
	}

	public boolean onKeyUp(int keyCode, SocoKeyEvent msg) {
		return false;
	}

	public void onTouchEvent(MotionEvent event) {
		// Only action 0 advances; other actions are ignored.
		if (event.getAction() == 0) {
			if (currentPage < -1)
				currentPage++;
			else if (index < str.length - 1) {
				index++;
				initString(str[index]);
			} else {
				// After the last line the run stack is reset to a new Game.
				GameManager.ResetToRunModule(new Game());
			}
			GameMedia.playSound(0, false);
		}
	}

	public void run() {

	}

	public void paint() {
		Canvas canvas = new Canvas();
		// Gap left and right of the two portraits: screen 854 with two 200-wide portraits gives
		// (854 - 400) / 4 = 113.5.
		float tempX = (GameConfig_bs.GameScreen_Width - bfaceBitmaps[0].getWidth() - bfaceBitmaps[2].getWidth()) / 4f;
		// Portraits stand 10% of the bar height inside the bar: a 150-high bar puts their feet at
		// screen height minus 135.
		float tempY = GameConfig_bs.GameScreen_Height - barBitmap.getHeight() * 90 / 100f;
		canvas.drawBitmap(bfaceBitmaps[0], tempX, tempY - bfaceBitmaps[0].getHeight(), null);
		// Digit 1 draws player_1 over player_0 at the same spot; digit 0 draws npc_1 over npc_0 on
		// the right.
		if (touxiang == 1) {
			canvas.drawBitmap(bfaceBitmaps[1], tempX, tempY - bfaceBitmaps[1].getHeight(), null);
		}
		canvas.drawBitmap(bfaceBitmaps[2], GameConfig_bs.GameScreen_Width - tempX - bfaceBitmaps[2].getWidth(), tempY
				- bfaceBitmaps[2].getHeight(), null);
		if (touxiang == 0) {
			// Uses the npc_0 width for x, so npc_1 lines up with npc_0 on its left edge.
			canvas.drawBitmap(bfaceBitmaps[3], GameConfig_bs.GameScreen_Width - tempX - bfaceBitmaps[2].getWidth(),
					tempY - bfaceBitmaps[3].getHeight(), null);
		}
		tempX = 0;
		tempY = GameConfig_bs.GameScreen_Height - barBitmap.getHeight();
		canvas.drawBitmap(barBitmap, tempX, tempY, null);
		Library.drawImage(canvas, barBitmap, tempX, tempY, GameConfig_bs.GameScreen_Width
				/ barBitmap.getWidth(), 1f, 255, 0, 0, 0);// 满屏
		// The current line, without its speaker digit, in dark letters on the bar.
		Paint paint = GameConfig_bs.paint;
		paint.reset();
		paint.setTextSize(30 * GameConfig_bs.f_zoomy);
		// The baseline is the bar top plus the inset plus one text size, so the first line sits
		// inside the bar.
		Library.drawString(canvas, paint, str[index].substring(1), textX, (int) (tempY + textY + paint.getTextSize()), 0xff000000, 0);
	}
}
