/*
 * Checks that Canvas.clipRect keeps only the rows of a bitmap inside the clip, both at its own
 * size and scaled by Library.drawImage, reading each drawn sprite's region and position from
 * KeptBatch.
 */
package garnozo.soco.android;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import com.fentera.GameEngine.GameConfig;
import com.fentera.device.AppTest;
import com.fentera.device.KeptBatch;
import com.fentera.util.libgdx.DrawUtil;

import garnozo.playplus.hd.GameImage;
import garnozo.playplus.hd.Library;

import org.junit.Test;

public class CanvasTest extends AppTest {

	@Test
	public void aClipWiderThanTheBitmapCutsOnlyTheBitmapsPartInsideIt() {
		Bitmap b = GameImage.getImage("number");
		b.setScaleX(1);
		b.setScaleY(1);
		int w = b.getAr().getRegionWidth();
		int h = b.getAr().getRegionHeight();
		Canvas canvas = new Canvas();
		// the whole screen's width, down to the middle of the bitmap drawn at 100, 100
		canvas.clipRect(0, 0, GameConfig.SW, 100 + h / 2);
		try (KeptBatch kept = new KeptBatch()) {
			DrawUtil.batchBegin();
			canvas.drawBitmap(b, 100, 100, null);
			// at twice the size, the upper quarter of it
			Library.drawImage(canvas, b, 100, 100, 2, 2, 255, 0, 0, 0);
			DrawUtil.batchEnd();
			assertEquals(2, kept.sprites.size());
			// Region x, y, width and height, then screen x and y up from the bottom: at scale 1
			// the clip at 100 + h/2 keeps h/2 rows, and at scale 2 those same h/2 pixels hold only
			// h/4 rows.
			assertArrayEquals(new int[] { 0, 0, w, h / 2, 100, GameConfig.SH - 100 - h / 2 }, kept.sprites.get(0));
			assertArrayEquals(new int[] { 0, 0, w, h / 4, 100, GameConfig.SH - 100 - h / 4 * 2 }, kept.sprites.get(1));
		}
		GameImage.delImage(b);
	}
}
