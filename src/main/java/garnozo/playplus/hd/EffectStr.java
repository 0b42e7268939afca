package garnozo.playplus.hd;

import garnozo.soco.android.Canvas;
import garnozo.soco.android.Paint;

/**
 * Floating text that moves one unit right and one unit up per Update; paint maps it to the screen
 * by subtracting the camera offset and scaling by f_zoom.
 */
public class EffectStr {
	String str;
	byte state = 0;
	int type = 0;
	int x = 0;
	int y = 0;
	int actionIndex = 0;

	public EffectStr(int typeName) {
		type = typeName;
	}

	public void setStr(String s, int x, int y) {
		actionIndex = 0;
		str = s;
		this.x = x;
		this.y = y;
	}

	public void paint(Canvas canvas, int screen_x, int screen_y, Paint paint) {
		paint.setTextSize(30 * GameConfig_bs.f_zoomy);
		Library.drawString(canvas, paint, str, (int) (x * f_zoom - screen_x * f_zoom), (int) (y * f_zoom - screen_y
				* f_zoom), -65536, -1);
	}

	float f_zoom = 1.0f;

	public void Update() {
		actionIndex++;
		x++;
		y--;
		// state falls from 1 to 0 after more than 20 updates.
		if (actionIndex > 20 && state == 1) {
			state = 0;
		}
	}

}
