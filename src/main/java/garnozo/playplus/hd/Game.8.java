/*
 * Sets up and drives the per-mode rules of a grid game played on Wnum by Hnum cells. initMode,
 * chosen by gametype, loads the mode's images, builds one effect Sprite per slot and fills the
 * shared modeindex counter array. After that, runMode, runModetime and Mode1panduan read and
 * update those counters together with the grids gamedata, gamedataban and paoyi. State is shared
 * through static fields (gametype, gameNandu, gameNandu2, gametime, fenshu, modeindex), so
 * initMode must run before the others. Round ends are signalled by passing a GameWarning to
 * GameManager.forbidModule.
 */
package garnozo.playplus.hd;

import garnozo.soco.android.Bitmap;
import garnozo.soco.android.Canvas;
import garnozo.soco.android.Paint;
import com.fentera.GameEngine.GameManager;

public class Game extends com.fentera.GameEngine.Module {
	/**
	 * Selects the branch taken in initMode, runMode and runModetime; values 1 to 10 have cases,
	 * and 3 loads its images in Mode3init instead of the generic loop.
	 */
	public static short gametype = 0;

	/**
	 * When 0, modes 1 to 4 keep going with a rising gameNandu2 instead of raising GameWarning 3 on
	 * reaching their target.
	 */
	public static short gameNandu = 0;
	/**
	 * Working copy of gameNandu, forced to at least 1 in initMode and raised on each round of
	 * continued play.
	 */
	public static short gameNandu2 = 0;
	// 格子的原点坐标
	public static int paoX = -1;
	public static int paoY = -1;
	// 格子的大小
	public static int paoW2 = -1;
	public static int paoH2 = -1;
	// Game中格子,列数和行数
	public static byte Wnum = 8;
	public static byte Hnum = 7;
	/** 当前游戏分数 */
	public static int fenshu;
	/** 当前游戏时间 */
	public static int gametime = 0; // 当前游戏时间
	/**
	 * Upper bound that the mode 1 time bonus is clamped to, and the value mode 3 refills gametime
	 * with.
	 */
	public static int gametimemax = 0; // 当前游戏时间最大值
	public static int gametimelong = 0;
	/**
	 * Indexed by the sprite index stored in gamedata, so its length must exceed every value kept
	 * there.
	 */
	Sprite[] gameEffect3; // 游戏用的特效类
	Bitmap[][] bitmapF, bitmapG;
	public int[][] paoyi;
	Sprite[] gameSprite;
	/**
	 * Indexed [y][x]; a value of -1 marks an empty cell, any other value indexes gameSprite and
	 * gameEffect3.
	 */
	short[][] gamedata;
	short[][] gamedataban;
	/**
	 * Slot meanings differ per gametype; each layout is created in initMode.
	 */
	static int[] modeindex;
	int xialuoX = -1;
	int xialuoY = -1;
	int game04 = 0;
	// 每种模式要切割的图片数量
	byte[][] modeImg = {
			new byte[] {}, new byte[] { 1, 1, 5, 4 }, new byte[] { 5, 7 },
			new byte[] {},
			new byte[] { 1 },
			new byte[] { 5, 5, 5, 5, 5, 5, 6, 6 },
			new byte[] { 1, 1, 3, 6, 4 }, new byte[] { 1, 3 }, new byte[] { 1, 1, 6, 1, 1 },
			new byte[] { 1, 1, 1, 1, 1, 1, 1 }, new byte[] { 6, 4 } };

	/** 初始化模式方法 */
	private void initMode() {
		// The floor of 1 keeps products such as gametime*gameNandu2*gameNandu2/2 from being zero,
		// though modes 5, 7 and 9 copy gameNandu back afterwards.
		gameNandu2 = gameNandu;
		if (gameNandu2 == 0)
			gameNandu2++;
		// Each modeImg entry is a frame count, so bitmapF[i] holds the frames of image
		// "f<gametype>_<i>"; for example, mode 1 cuts f1_0 to f1_3 into 1, 1, 5 and 4 frames.
		if (gametype != 3 && modeImg[gametype].length > 0) {
			bitmapF = new Bitmap[modeImg[gametype].length][];
			for (int i = 0; i < modeImg[gametype].length; i++)
				bitmapF[i] = GameImage.getcutBitmap("f" + gametype + "_" + i, modeImg[gametype][i], 1, (byte) 0);
		}
		if (gametype >= 1 && gametype <= 8) {
			bitmapG = new Bitmap[2][2];
			bitmapG[0][0] = GameImage.getImage("g0_0");
			bitmapG[0][1] = GameImage.getImage("g0_1");
			bitmapG[1] = GameImage.getcutBitmap("g" + gametype, 2, 1, (byte) 0);

		}
		switch (gametype) {
		case 1:
			// Action 0 uses f1_1, actions 1 to 5 the five f1_2 frames, and actions 6 to 9 the four
			// f1_3 frames.
			gameEffect3 = new Sprite[Wnum * 2];
			for (int i = 0; i < gameEffect3.length; i++) {
				gameEffect3[i] = new Sprite(0, 10, GameConfig_bs.Mode1_action);
				for (int j = 0; j < 10; j++) {
					if (j == 0)
						gameEffect3[i].setAction(j, bitmapF[1][0]);
					else if (j < 6)
						gameEffect3[i].setAction(j, bitmapF[2][j - 1]);
					else
						gameEffect3[i].setAction(j, bitmapF[3][j - 6]);
				}
			}
			// Layout, going by Mode1panduan: [0..2] gate rows 3 to 5, [3] pieces collected, [4]
			// target, [5] live pieces, [6] cap on [5], [7] next id for addpao from 1001, [8] drop
			// countdown; gameNandu 2 gives target 6 and cap 3.
			int tempint1[] = { 0, 0, 0, 0, gameNandu * 3, 0, 1, 1001, 0 };
			modeindex = tempint1;
			switch (gameNandu) {
			// Default falls through to case 1, so gameNandu 0 also starts with cap 2.
			default:
			case 1:
				modeindex[6] = 2;
				break;
			case 2:
				modeindex[6] = 3;
				break;
			case 3:
				modeindex[6] = 4;
				break;
			}
			gametimemax = 4000;
			break;
		case 2:
			gameEffect3 = new Sprite[Wnum * Hnum + Wnum * 2];
			for (int i = 0; i < gameEffect3.length; i++) {
				gameEffect3[i] = new Sprite(0, 12, GameConfig_bs.Mode2_action);
				for (int j = 0; j < 12; j++) {
					if (j < 5)
						gameEffect3[i].setAction(j, bitmapF[0][j]);
					else
						gameEffect3[i].setAction(j, bitmapF[1][j - 5]);
				}
			}
			// [0] tick counter and [1] the threshold between freezes, e.g. 160 for gameNandu 1;
			// [2] and [3] drive escalation when gameNandu is 0.
			int tempint2[] = { 80, gameNandu * 10 + 150, 0, 1500, 0, gameNandu * 10 };
			modeindex = tempint2;
			break;
		case 3:
			// [0] and [3] are the region types, [1],[2] and [4],[5] their origins, [6] regions
			// completed, [7] regions required, [8],[9] region timers.
			modeindex = new int[] { 0, 0, 0, 0, 0, 0, 0, 0, 0, 0 };
			Mode3init();
			break;
		case 4:
			// Time limit shrinks by 200 per level: gameNandu2 1 gives 1600, 3 gives 1200.
			int tempint4[] = { 1800 - gameNandu2 * 200, 0, 0, 0 };
			modeindex = tempint4;
			gametimemax = modeindex[0];
			game04 = 0;
			break;
		case 5:
			gameEffect3 = new Sprite[Wnum * Hnum + Wnum * 2];
			for (int i = 0; i < gameEffect3.length; i++) {
				gameEffect3[i] = new Sprite(0, 18, GameConfig_bs.Mode5_action);
				// Only actions 5 to 10 and 12 to 17 receive images here.
				for (int j = 0; j < 6; j++) {
					gameEffect3[i].setAction(j + 5, bitmapF[6][j]);
				}
				for (int j = 0; j < 6; j++) {
					gameEffect3[i].setAction(j + 12, bitmapF[7][j]);
				}
			}
			int tempint5[] = { 0, gameNandu * 10, 0, 0 };
			modeindex = tempint5;
			gameNandu2 = gameNandu;
			break;
		case 6:
			gameEffect3 = new Sprite[Wnum * Hnum + Wnum * 2];
			for (int i = 0; i < gameEffect3.length; i++) {
				gameEffect3[i] = new Sprite(0, 15, GameConfig_bs.Mode6_action);
				for (int j = 0; j < 15; j++) {
					if (j == 0)
						gameEffect3[i].setAction(j, bitmapF[0][0]);
					else if (j == 1)
						gameEffect3[i].setAction(j, bitmapF[1][0]);
					else if (j <= 4)
						gameEffect3[i].setAction(j, bitmapF[2][j - 2]);
					else if (j <= 10)
						gameEffect3[i].setAction(j, bitmapF[3][j - 5]);
					else
						gameEffect3[i].setAction(j, bitmapF[4][j - 11]);
				}
			}
			int tempint6[] = { 2000, 20, 0, gameNandu * 10 - 5, 0 };
			modeindex = tempint6;
			gametimemax = modeindex[0];
			break;
		case 7:
			game04 = 0;
			gameEffect3 = new Sprite[Wnum * Hnum];
			for (int i = 0; i < gameEffect3.length; i++) {
				gameEffect3[i] = new Sprite(0, 4, GameConfig_bs.Mode7_action);
				for (int j = 0; j < 4; j++) {
					if (j == 0)
						gameEffect3[i].setAction(j, bitmapF[0][0]);
					else
						gameEffect3[i].setAction(j, bitmapF[1][j - 1]);
				}
			}
			modeindex = new int[] { 0, 0 };
			gameNandu2 = gameNandu;
			break;
		case 8:
			gameEffect3 = new Sprite[Wnum * Hnum + Wnum * 2];
			for (int i = 0; i < gameEffect3.length; i++) {
				gameEffect3[i] = new Sprite(0, 8, GameConfig_bs.Mode8_action);
				gameEffect3[i].setAction(0, bitmapF[0][0]);
				gameEffect3[i].setAction(1, bitmapF[1][0]);
				for (int j = 0; j < bitmapF[2].length; j++)
					gameEffect3[i].setAction(j + 2, bitmapF[2][j]);
			}
			// [1] becomes 2*gameNandu2-1 and [3] 10*gameNandu-5, except that gameNandu 3 uses 30
			// instead of 25.
			int tempint8[] = { 0, gameNandu2 * 2 - 1, 0, gameNandu * 10 - 5, 0 };
			modeindex = tempint8;
			if (gameNandu == 3)
				modeindex[3] = 30;
			break;
		case 9:
			modeindex = new int[] { 1200, 0, 0, 0, 0, 0, 0, 0, 0, 0 };
			gameNandu2 = gameNandu;
			Mode9init();
			break;
		case 10:
			int tempint10[] = { 1200, 0, 1300, 0 };
			modeindex = tempint10;
			gametimemax = modeindex[0];
			break;
		default:
			break;
		}
	}

	/** 执行游戏模式方法 */
	private void runMode() {
		int effindex = 0;
		switch (gametype) {
		case 3:
			for (int i = 0; i < 2; i++)
				if (modeindex[i + 8] > 0) {
					modeindex[i + 8]++;
					if (modeindex[i + 8] > 18) {
						modeindex[i + 8] = 0;
						modeindex[i * 3] = -1;
						modeindex[6]++;
						// On reaching the target, continued play adds gametime*g2*g2/2 to fenshu
						// (gametime 1000 with g2 2 adds 2000), raises the level, places new
						// regions and refills time.
						if (modeindex[6] >= modeindex[7]) {
							if (gameNandu > 0)
								GameManager.forbidModule(new GameWarning((byte) 3));
							else {
								fenshu = fenshu + gametime * gameNandu2 * gameNandu2/2;
								GameManager.forbidModule(new GameWarning((byte) 5));
								GameWarning.score=gametime*gameNandu2*gameNandu2/2;
								gameNandu2++;
								Mode3init();
								gametime = gametimemax;
								gametimelong = painttime(null, false, 0);
							}
						}
					}
				}
			break;
		case 4:
			// Counts the usable cells ([3]) and those passing Library.BTest2 with 128 ([2]); the
			// mode ends once every usable cell passes.
			modeindex[2] = 0;
			modeindex[3] = 0;
			for (int x = 0; x < Wnum; x++) {
				for (int y = 0; y < Hnum; y++) {
					if (gamedataban[y][x] > -1) {
						if (Library.BTest2(gamedataban[y][x], 128))
							modeindex[2]++;
						modeindex[3]++;
					}
				}
			}

			if (modeindex[2] >= modeindex[3]) {
				if (gameNandu > 0)
					GameManager.forbidModule(new GameWarning((byte) 3));
				else {
					fenshu = fenshu + gametime * gameNandu2 * gameNandu2/2;
					GameManager.forbidModule(new GameWarning((byte) 5));
					GameWarning.score=gametime*gameNandu2*gameNandu2/2;
					// Cuts [0] by a tenth, e.g. 1600 to 1440.
					modeindex[0] = modeindex[0] - modeindex[0] / 10;
				}
			}
			break;
		case 5:
			if (modeindex[3] > 0)
				modeindex[3]--;
			break;
		case 6:
			if (modeindex[4] > 0) {
				// Decays by 12 per call but never below 0.
				modeindex[4] -= 12;
				if (modeindex[4] < 0)
					modeindex[4] = 0;
			}
			// Mode 6 updates effects per occupied cell so that an effect reaching state 0 also
			// clears that cell's sprite.
			for (int y = 0; y < Hnum; y++)
				for (int x = 0; x < Wnum; x++) {
					if (gamedata[y][x] > -1 && gameEffect3[gamedata[y][x]].state >= 1) {
						gameEffect3[gamedata[y][x]].Update();
						if (gameEffect3[gamedata[y][x]].state == 0)
							gameSprite[gamedata[y][x]].state = 0;
					}
				}
			break;
		default:
			break;
		}
		// Skipping mode 6 avoids updating its effects twice in one call.
		if (gametype != 6)// 模式6的效果已在上面单独更新
			if (gameEffect3 != null)
				for (effindex = 0; effindex < gameEffect3.length; effindex++) {
					if (gameEffect3[effindex].state > 0) {
						gameEffect3[effindex].Update();
					}
				}
	}

	/** 模式时间执行方法 */
	private void runModetime() {
		switch (gametype) {
		case 2:
			// Post-increment compares the old value, so with [1] at 160 a freeze batch fires once
			// every 162 calls after reset.
			if (modeindex[0]++ > modeindex[1]) {
				modeindex[0] = 0;
				for (int i = 0; i < gameNandu2; i++) {
					// The first freeze in a batch always happens; freeze i then needs a roll below
					// 100-28*i, so i=1 needs a roll below 72, with 15 used once 100-20*i drops
					// under 15.
					if (i == 0 || Library.throwDice(0, 99) < (100 - i * 20 < 15 ? 15 : 100 - i * 28))
						Mode2addIce();
				}
			}
			if (gameNandu == 0)
				if (modeindex[2]++ > modeindex[3]) {
					gameNandu2++;
					modeindex[1] = modeindex[1] + 50;
					if (modeindex[1] > 250)
						modeindex[1] = 250;
					modeindex[3] = modeindex[3] + modeindex[3];
					if (gameNandu2 > 9)
						modeindex[1] = Math.max(modeindex[1] - modeindex[1] / 7, 50);
					modeindex[2] = 0;
				}
			break;
		case 7:
			Mode7panduan();
			break;
		default:
			break;
		}
		// Modes 2, 5 and 8 have no countdown here; the others lose one unit per call and end with
		// GameWarning 2 at zero.
		switch (gametype) {
		case 1:
		case 3:
		case 4:
		case 6:
		case 7:
		case 9:
		case 10:
			// 时间结束判定
			gametime--;
			if (gametime < 0) {
				gametime = 0;
				GameManager.forbidModule(new GameWarning((byte) 2));
			}
			break;
		default:
			break;
		}
	}

	/** 模式一判定 */
	private void Mode1panduan() {
		for (int x = 0; x < Wnum; x++) {
			// Pieces of type above 1000 in the bottom row with paoyi 0 are collected for 100
			// points, extra time and an effect.
			if (gamedata[Hnum - 1][x] > -1 && gameSprite[gamedata[Hnum - 1][x]].state > 0
					&& gameSprite[gamedata[Hnum - 1][x]].type > 1000 && paoyi[Hnum - 1][x] == 0) {
				gameSprite[gamedata[Hnum - 1][x]].state = 0;
				gameSprite[gamedata[Hnum - 1][x]].type = 0;
				modeindex[3]++;
				if (gameNandu > 0) {
					if (modeindex[3] >= modeindex[4])
						GameManager.forbidModule(new GameWarning((byte) 3));
				} else {
					// In continued play the cap on live pieces rises after 4, 10 and 18
					// collections.
					if (modeindex[3] == 4)
						modeindex[6]++;
					else if (modeindex[3] == 10)
						modeindex[6]++;
					else if (modeindex[3] == 18)
						modeindex[6]++;
				}
				modeindex[5]--;

				// Bonus is 700-22*n, with n replaced by 25 once it exceeds 30; n=5 gives 590,
				// halved to 295 when gameNandu is above 0.
				if (gameNandu > 0)
					gametime += (700 - (modeindex[3] > 30 ? 25 : modeindex[3]) * 22) / 2;
				else
					gametime += 700 - (modeindex[3] > 30 ? 25 : modeindex[3]) * 22;
				if (gametime > gametimemax)
					gametime = gametimemax;

				fenshu = fenshu + 100;
				addEffect(gameEffect3, (byte) 1, 1, paoX + paoW2 * x + paoW2 / 2, paoY
						+ (Hnum - 1) * paoH2 + paoH2 / 2, 1f);
			}
		}
		// Rows 3 to 5 are checked only while their slot [row-3] is positive; such a piece is
		// removed at a cost of 300 time.
		for (int tempy = 3; tempy < 6; tempy++)
			if (modeindex[tempy - 3] > 0)
				for (int tempx = 0; tempx < Wnum; tempx++)
					if (gamedata[tempy][tempx] > -1 && gameSprite[gamedata[tempy][tempx]].state > 0
							&& gameSprite[gamedata[tempy][tempx]].type > 1000) {
						gameSprite[gamedata[tempy][tempx]].state = 0;
						gameSprite[gamedata[tempy][tempx]].type = 0;
						modeindex[5]--;

						gametime -= 300;
						addEffect(gameEffect3, (byte) 1, 0, paoX + paoW2 * tempx + paoW2 / 2, paoY
								+ paoH2 * tempy + paoH2 / 2, 1f);
					}
		// Spawns run every 20 calls while live pieces are under the cap, turning the piece at
		// xialuoX, xialuoY into a new id; at the cap the countdown stays at 0 and the check
		// repeats each call.
		if (modeindex[8] <= 0) {
			if (modeindex[5] >= modeindex[6])
				;
			else {
				if (xialuoY > -1 && xialuoX > -1) {
					if (gamedata[xialuoY][xialuoX] > -1 && gameSprite[gamedata[xialuoY][xialuoX]].type < 1000
							&& paoyi[xialuoY][xialuoX] != 0) {
						gameSprite[gamedata[xialuoY][xialuoX]].state = 0;
						addpao(gamedata[xialuoY][xialuoX], modeindex[7]++, 0);
						modeindex[5]++;
						isnomove();
					}
				}
				modeindex[8] = 20;
			}
		} else
			modeindex[8]--;
	}

	private void paintModeGame_2(Canvas canvas, int index, int x, int y, Paint paint) {
		gameEffect3[index].paintSprite(canvas, x, y, paint);
	}

	/** 模式二随机冻结一个格子 */
	private void Mode2addIce() {
		int tempX, tempY;
		// Picks up to 15 random cells and freezes the first one whose sprite state is above 1 and
		// whose effect is idle.
		for (int i = 0; i < 15; i++) { // 最多尝试15次
			tempX = Library.throwDice(0, Wnum - 1);
			tempY = Library.throwDice(0, Hnum - 1);
			if (gamedata[tempY][tempX] > -1 && gameSprite[gamedata[tempY][tempX]].state > 1
					&& gameEffect3[gamedata[tempY][tempX]].state < 1) {
				int index = gamedata[tempY][tempX];
				gameEffect3[index].state = 4;
				gameEffect3[index].changeAction(1);
				gameEffect3[index].x = 0;
				gameEffect3[index].y = 0;
				// After freezing, a true isnomove() ends the game with GameWarning 2.
				if (isnomove())
					GameManager.forbidModule(new GameWarning((byte) 2));
				break;
			}
		}
	}

	/** 初始化模式三方法 */
	private void Mode3init() {
		// Two different region types from 0 to 9, each indexing Game_3daxiao for its width and
		// height.
		modeindex[0] = Library.throwDice(0, 9);
		modeindex[3] = Library.throwDice(0, 9);
		while (modeindex[0] == modeindex[3])
			modeindex[3] = Library.throwDice(0, 9);
		boolean tempban[][] = new boolean[Hnum][Wnum];
		for (int x = 0; x < Wnum; x++)
			for (int y = 0; y < Hnum; y++)
				tempban[y][x] = gamedataban[y][x] > -1;// 能放的地方
		// tempI only advances when the whole rectangle lies on free cells; those cells are then
		// taken, so the regions never overlap, and the loop retries until a fit is found.
		for (int tempI = 0; tempI < 2;) {// 放置两个区域
			modeindex[tempI * 3 + 1] = Library.throwDice(0,
					Wnum - GameConfig_bs.Game_3daxiao[modeindex[tempI * 3]][0]);
			modeindex[tempI * 3 + 2] = Library.throwDice(0,
					Hnum - GameConfig_bs.Game_3daxiao[modeindex[tempI * 3]][1]);
			boolean ddddd = true;
			for (int x = 0; x < (GameConfig_bs.Game_3daxiao[modeindex[tempI * 3]][0]); x++) {
				for (int y = 0; y < (GameConfig_bs.Game_3daxiao[modeindex[tempI * 3]][1]); y++) {
					if (tempban[modeindex[tempI * 3 + 2] + y][modeindex[tempI * 3 + 1] + x] == false)
						ddddd = false;
				}
			}
			if (ddddd) {
				for (int x = 0; x < (GameConfig_bs.Game_3daxiao[modeindex[tempI * 3]][0]); x++) {
					for (int y = 0; y < (GameConfig_bs.Game_3daxiao[modeindex[tempI * 3]][1]); y++) {
						tempban[modeindex[tempI * 3 + 2] + y][modeindex[tempI * 3 + 1] + x] = false;
					}
				}
				tempI++;
			}
		}
		// A later round frees rows 3 and up and keeps the shared rows; the first call builds all
		// five rows, because mode 3 skipped the generic loading.
		if (bitmapF != null) {
			for (int i = 3; i < bitmapF.length; i++)
				GameImage.delImageArray(bitmapF[i]);
			System.gc();
		} else {
			bitmapF = new Bitmap[5][];
			bitmapF[0] = GameImage.getcutBitmap("f3_0", 1, 1, (byte) 0);
			bitmapF[1] = GameImage.getcutBitmap("f6_2", 3, 1, (byte) 0);
			bitmapF[2] = GameImage.getcutBitmap("f6_3", 6, 1, (byte) 0);
		}
		bitmapF[3] = GameImage.getcutBitmap("f3_" + (modeindex[0] + 1), 2, 1, (byte) 0);
		bitmapF[4] = GameImage.getcutBitmap("f3_" + (modeindex[3] + 1), 2, 1, (byte) 0);
		// Each level trims a tenth: gameNandu2 1 gives 1980, 2 gives 1782.
		gametimemax = 2200;
		for (int i = 0; i < gameNandu2; i++)
			gametimemax = gametimemax - gametimemax / 10;
		// [6] is never reset, so each round requires two more completions than the last.
		modeindex[7] = modeindex[7] + 2;
		modeindex[8] = 0;
		modeindex[9] = 0;
		for (int x = 0; x < Wnum; x++) {
			for (int y = 0; y < Hnum; y++) {
				// For non-negative values this clears bit 0x100 whatever its prior state; negative
				// values such as -1 stay negative but drop by 256.
				gamedataban[y][x] = (short) (gamedataban[y][x] | 0x100);
				gamedataban[y][x] = (short) (gamedataban[y][x] - 256);
			}
		}
		gameEffect3 = new Sprite[Wnum * Hnum];
		// Actions 0 to 2 use the f6_2 frames and actions 3 to 8 the f6_3 frames.
		for (int i = 0; i < gameEffect3.length; i++) {
			gameEffect3[i] = new Sprite(0, 9, GameConfig_bs.Mode3_action);
			for (int j = 0; j < 9; j++) {
				if (j <= 2)
					gameEffect3[i].setAction(j, bitmapF[1][j]);
				else
					gameEffect3[i].setAction(j, bitmapF[2][j - 3]);
			}
		}
	}
}
