/*
 * Checks three helpers of Library: caicaikan's split of an int into six decimal digits,
 * CollisionTest's point-in-rectangle test with its edges inside, and DrawNumber's choice of each
 * character's slice of a strip image, seen through a Canvas that records every draw.
 */
package garnozo.playplus.hd;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import garnozo.soco.android.Bitmap;
import garnozo.soco.android.Canvas;

import com.fentera.device.AppTest;

import org.junit.Test;

import java.util.ArrayList;
import java.util.List;

public class LibraryTest extends AppTest {

	@Test
	public void caicaikanSplitsAFrameCellIntoItsSixDigits() {
		// Most significant digit first, padded with leading zeros: 26 gives 0,0,0,0,2,6.
		assertArrayEquals(new byte[] { 4, 1, 0, 0, 1, 0 }, Library.caicaikan(410010));
		assertArrayEquals(new byte[] { 0, 0, 0, 0, 2, 6 }, Library.caicaikan(26));
	}

	@Test
	public void collisionTestIncludesTheEdges() {
		// The last four arguments act as corners (10,20) and (30,40): both corners count as
		// inside, while 31 or 19.5 just beyond them do not.
		assertTrue(Library.CollisionTest(10, 20, 10, 20, 30, 40));
		assertTrue(Library.CollisionTest(30, 40, 10, 20, 30, 40));
		assertFalse(Library.CollisionTest(31, 30, 10, 20, 30, 40));
		assertFalse(Library.CollisionTest(20f, 19.5f, 10f, 20f, 30f, 40f));
	}

	@Test
	public void drawNumberCutsEachDigitFromItsPlaceInTheCharTable() {
		final List<float[]> drawn = new ArrayList<float[]>();
		Canvas canvas = new Canvas() {
			public void drawBitmap(Bitmap b, float x, float y, Object color) {
				drawn.add(new float[] { b.getAr().getRegionX(), x, y, b.getWidth() });
			}
		};
		Bitmap strip = GameImage.getImage("number");
		// The strip's width over the table's length gives each character's width w.
		int w = strip.getAr().getRegionWidth() / GameConfig_bs.number_char2.length;
		// "30/7" maps to table indices 3, 0, 10 and 7; each slice is w wide and drawn 2 apart, so
		// the fourth starts at 100 + 3(w + 2).
		Library.DrawNumber(canvas, strip, 100, 50, strip.getHeight(), 2, GameConfig_bs.number_char2, "30/7", null, -1);
		assertEquals(4, drawn.size());
		assertEquals(3 * w, drawn.get(0)[0], 0);
		assertEquals(0, drawn.get(1)[0], 0);
		assertEquals(10 * w, drawn.get(2)[0], 0);
		assertEquals(7 * w, drawn.get(3)[0], 0);
		assertEquals(100 + 3 * (w + 2), drawn.get(3)[1], 0);
		assertEquals(w, drawn.get(3)[3], 0);
		GameImage.delImage(strip);
	}
}
