package garnozo.playplus.hd;

import garnozo.soco.android.Bitmap;
import garnozo.soco.android.Canvas;
import garnozo.soco.android.Matrix;
import garnozo.soco.android.Paint;
import garnozo.soco.android.Rect;

import java.util.Random;

/**
 * Helpers the screens share: tests, dice, and drawing on Canvas in top-down coordinates.
 */
public class Library {
	private static final Random random = new Random();

	/**
	 * The fireworks on screen; a slot is null when free. Each one is {life left, life, colour},
	 * then one {x, y, speed x, speed y} per spark.
	 */
	public static int[][][] yanhua = new int[20][][];

	/**
	 * Whether any of the flag bits in mask is set in value.
	 */
	public static boolean BTest2(int value, int mask) {
		return (value & mask) != 0;
	}

	/**
	 * Whether x, y lies in the rectangle from x1, y1 to x2, y2, edges included.
	 */
	public static boolean CollisionTest(int x, int y, int x1, int y1, int x2, int y2) {
		return x >= x1 && x <= x2 && y >= y1 && y <= y2;
	}

	public static boolean CollisionTest(float x, float y, float x1, float y1, float x2, float y2) {
		return x >= x1 && x <= x2 && y >= y1 && y <= y2;
	}

	/**
	 * A random number from min to max, both included.
	 */
	public static int throwDice(int min, int max) {
		return min + random.nextInt(max - min + 1);
	}

	/**
	 * Shuffles the first n entries of array.
	 */
	public static void RandomArray(int[] array, int n) {
		for (int i = n - 1; i > 0; i--) {
			int j = random.nextInt(i + 1);
			int t = array[i];
			array[i] = array[j];
			array[j] = t;
		}
	}

	/**
	 * The six decimal digits of a frame cell, highest first: its four edge codes, then the next
	 * cell's x and y. 410010 gives 4, 1, 0, 0, 1, 0.
	 */
	public static byte[] caicaikan(int value) {
		byte[] digits = new byte[6];
		for (int i = 5; i >= 0; i--) {
			digits[i] = (byte) (value % 10);
			value /= 10;
		}
		return digits;
	}

	/**
	 * Draws number from a strip of equal glyphs, one per entry of chars, at x, y scaled to height
	 * h, with gap pixels between glyphs.
	 */
	public static void DrawNumber(Canvas canvas, Bitmap strip, float x, float y, float h, int gap, char[] chars,
			String number, Paint paint, int color) {
		int w = strip.getAr().getRegionWidth() / chars.length;
		float scale = h / strip.getAr().getRegionHeight();
		for (int i = 0; i < number.length(); i++) {
			int index = new String(chars).indexOf(number.charAt(i));
			if (index < 0) {
				continue;
			}
			Bitmap glyph = Bitmap.createBitmap(strip, strip.getAr().getRegionX() + index * w, strip.getAr().getRegionY(), w,
					strip.getAr().getRegionHeight());
			glyph.setScaleX(scale);
			glyph.setScaleY(scale);
			canvas.drawBitmap(glyph, x + i * (w * scale + gap), y, color);
		}
	}

	/**
	 * Draws bitmap with its top-left at x, y, scaled, with alpha 0-255, turned by rotate degrees
	 * around rx, ry.
	 */
	public static void drawImage(Canvas canvas, Bitmap bitmap, float x, float y, float scaleX, float scaleY, int alpha,
			float rotate, float rx, float ry) {
		Matrix matrix = new Matrix();
		matrix.postTranslate(x, y);
		matrix.postScale(scaleX, scaleY);
		matrix.postRotate(rotate, rx, ry);
		Paint paint = new Paint();
		paint.setAlpha(alpha);
		canvas.drawBitmap(bitmap, matrix, paint);
	}

	public static void drawString(Canvas canvas, Paint paint, String str, int x, int y, int color, int borderColor) {
		paint.setColor(color);
		canvas.drawText(str, x, y, paint);
	}

	public static void DrawRoundRect(Canvas canvas, float x, float y, float w, float h, float rx, float ry, Paint paint) {
		canvas.drawRect(x, y, x + w, y + h, paint);
	}

	/**
	 * Covers x1, y1 to x2, y2 with color at alpha 0-255.
	 */
	public static void paintzhao(Canvas canvas, Paint paint, int color, int alpha, float x1, float y1, float x2, float y2) {
		paint.setColor(alpha << 24 | color & 0xffffff);
		canvas.drawRect(x1, y1, x2, y2, paint);
	}

	/**
	 * Spreads a panel image over x, y, w, h.
	 */
	public static void paintUI(Canvas canvas, Paint paint, Bitmap bitmap, float x, float y, float w, float h, int color) {
		canvas.drawBitmap(bitmap, new Rect(0, 0, bitmap.getWidth(), bitmap.getHeight()), new Rect(x, y, x + w, y + h), color);
	}

	/**
	 * The hint arrow, fitted into x, y, w, h.
	 */
	public static void paintjiantou(Canvas canvas, Paint paint, Bitmap bitmap, float x, float y, float w, float h) {
		paintUI(canvas, paint, bitmap, x, y, w, h, -1);
	}

	/**
	 * Starts a firework of count sparks at x, y flying out up to speedX, speedY a frame, for life
	 * frames; color -1 picks one. With fall, the sparks drop as they go.
	 */
	public static void addyanhua(int color, int count, int x, int y, int speedX, int speedY, int life, boolean fall) {
		for (int i = 0; i < yanhua.length; i++) {
			if (yanhua[i] == null) {
				int[][] f = new int[count + 1][];
				f[0] = new int[] { life, life, color == -1 ? 0xff000000 | random.nextInt(0x1000000) : color, fall ? 1 : 0 };
				for (int j = 1; j <= count; j++) {
					f[j] = new int[] { x, y, throwDice(-speedX, speedX), throwDice(-speedY, speedY) };
				}
				yanhua[i] = f;
				return;
			}
		}
	}

	/**
	 * Draws the sparks as squares of size, with a core of coreColor; with fade they thin out as
	 * the firework ages. alpha -1 starts them opaque.
	 */
	public static void paintyanhua(Canvas canvas, int[][] firework, int coreColor, int alpha, int size, boolean fade) {
		int a = alpha == -1 ? 255 : alpha;
		if (fade) {
			a = a * firework[0][0] / firework[0][1];
		}
		Paint paint = new Paint();
		for (int j = 1; j < firework.length; j++) {
			paintzhao(canvas, paint, firework[0][2], a, firework[j][0], firework[j][1], firework[j][0] + size, firework[j][1] + size);
			paintzhao(canvas, paint, coreColor, a, firework[j][0] + size / 4, firework[j][1] + size / 4,
					firework[j][0] + size * 3 / 4, firework[j][1] + size * 3 / 4);
		}
	}

	/**
	 * Moves the sparks a frame on; true once the firework is spent.
	 */
	public static boolean updatayanhua(int[][] firework) {
		for (int j = 1; j < firework.length; j++) {
			firework[j][0] += firework[j][2];
			firework[j][1] += firework[j][3];
			if (firework[0][3] == 1) {
				firework[j][3]++;
			}
		}
		return --firework[0][0] <= 0;
	}
}
