/*
 * Runs the match-three board of a bubble game. gamedata maps each [row][column] cell to a slot in
 * the gameSprite pool, and ispanduan holds a match mark for each cell. panduan2 collects a
 * same-type run along a cell's row and column, and paobao2 checks that a line of it reaches three.
 * paobao then turns the marks into score, special bubbles, mode counters and removal animations.
 * addpao and addteshu allocate pooled sprites and queued effects, and all of these steps share the
 * static layout, mode and score fields.
 */
package garnozo.playplus.hd;

import garnozo.soco.android.Bitmap;
import com.fentera.GameEngine.GameManager;

public class Game extends com.fentera.GameEngine.Module {
	public static short gametype = 0; // 游戏模式
	public static short gameNandu = 0; // 游戏难度

	/**
	 * Cell centres are paoX + paoW2 * column + paoW2 / 2: with paoX 20, paoW2 40 and column 2 that
	 * is 120.
	 */
	public static int paoX = -1; // 泡泡左上角位置
	public static int paoY = -1;
	public static int paoW2 = -1; // 泡泡格子宽
	public static int paoH2 = -1;

	public static byte Wnum = 8; // 列数
	public static byte Hnum = 7; // 行数

	public static int gametime = 0; // 时间
	public static int gametimemax = 0; // 总时间
	public static int fenshu = 0; // 分数
	public static int tishitime = 0; // 相同泡泡时间
	public static boolean tishitime2 = false; // 是否提示相同泡泡

	/**
	 * Mode 2 counts in [4] against goal [5], mode 5 in [0] against [1], and mode 8 in [2] against
	 * [3] or raises [1]; mode 7 increments [0].
	 */
	static int[] modeindex; // 各模式的计数

	Bitmap[][] bitmapB;
	Bitmap[][] bitmapD;
	Bitmap[][] bitmapE;

	Sprite[] gameSprite; // 消泡泡
	/**
	 * -1 means an empty cell; any other value indexes gameSprite.
	 */
	short[][] gamedata; // 每个格子泡泡的编号
	short[][] gamedataban; // 格子状态位

	Sprite[] gameEffect; // 特效动画
	Sprite[] gameEffect2; // 特效动画2（爆炸）
	Sprite[] gameEffect3; // 模式特效

	byte[][] ispanduan; // 判断标记（1 待判断，2 同色相连，3 及 100 以上 爆炸）
	/**
	 * One queued effect per row: [0] type (0 = free), [1] column, [2] row, [3] reset to 0, [4]
	 * chain type for type 3, else the caller's index2.
	 */
	public byte[][] teshu; // 特殊（打开格特殊功能）

	public int yingyingX = 6;
	public int yingyingY = 8;

	int shengyinid = 0; // 连消音效序号
	int shengyin = 0;
	int paopaoshu = 0; // 相连同色泡泡数

	/**
	 * Fills slot temp, or the first free slot when temp is negative, and returns it or -1. Type
	 * 100 uses bitmapE[2]; types below 6 take four frames from bitmapB[0] and three from
	 * bitmapB[1], so type 2 uses bitmapB[0][8..11] and bitmapB[1][6..8]. The int teshu hides the
	 * field: 1 sets huo, 2 sets dian.
	 */
	public short addpao(int temp, int type, int teshu) {
		int id = -1;
		if (temp < 0) {
			for (temp = 0; temp < gameSprite.length; temp++) {
				if (gameSprite[temp].state == 0) {
					break;
				}
			}
			// The test also fails when the scan stops on the last slot, so a pool of n yields at
			// most n - 1 sprites.
			if (temp >= gameSprite.length - 1) {
				return -1;
			}
		}

		id = temp;
		if (type == 100) {

			gameSprite[temp].action = GameConfig_bs.action_4;
			for (int i = 0; i < bitmapE[2].length; i++) {
				gameSprite[temp].setAction(i, bitmapE[2][i]);
			}
		} else if (type < 6) {

			gameSprite[temp].action = GameConfig_bs.action_1;
			gameSprite[temp].setAction(0, bitmapB[0][type * 4]);
			gameSprite[temp].setAction(1, bitmapB[0][type * 4 + 1]);
			gameSprite[temp].setAction(2, bitmapB[0][type * 4 + 2]);
			gameSprite[temp].setAction(3, bitmapB[0][type * 4 + 3]);

			gameSprite[temp].setAction(4, bitmapB[1][type * 3]);
			gameSprite[temp].setAction(5, bitmapB[1][type * 3 + 1]);
			gameSprite[temp].setAction(6, bitmapB[1][type * 3 + 2]);
		}

		// State 2 is one that panduan2 counts as matchable.
		gameSprite[id].state = 2; // 设置状态 播放出现动画
		gameSprite[id].changeAction(0); // 设置出现动作

		gameSprite[id].type = type;

		gameSprite[id].f_zoom = 1;

		gameSprite[id].huo = false;
		gameSprite[id].dian = false;
		gameSprite[id].xiao = 0;
		gameSprite[id].mode10_time = 0;
		switch (teshu) {
		case 1:
			gameSprite[id].huo = true;
			break;
		case 2:
			gameSprite[id].dian = true;
			break;
		}

		return (short) id;
	}

	/**
	 * Claims the first idle entry, sets its text, position and zoom and marks it state 1; as in
	 * addpao, the last entry is never used.
	 */
	public int addEffectStr(EffectStr[] effect, String str, int x, int y, Float f_zoom) {
		int temp1;
		for (temp1 = 0; temp1 < effect.length; temp1++) {
			if (effect[temp1].state == 0) {
				break;
			}
		}

		if (temp1 >= effect.length - 1) {
			temp1 = -1;
		} else {
			effect[temp1].setStr(str, x, y);
			effect[temp1].state = 1;
			effect[temp1].f_zoom = f_zoom;
		}
		return temp1;
	}

	/**
	 * Marks with 2 the same-type run joined to cell (xq2 row, xq column) and counts it in
	 * paopaoshu. With type -1 it starts fresh: the type comes from the cell, ispanduan is
	 * reallocated and only the cell's row and column are marked 1, so the fill travels only along
	 * that cross.
	 */
	public void panduan2(int xq2, int xq, int type) {
		boolean[] fangxiang = { false, false, false, false }; // 上右下左
		byte[] fang = { 2, 1, 4, 3 }; // 方向顺序
		if (gamedata[xq2][xq] == -1) {
			return;
		}
		if (type == -1) {
			type = gameSprite[gamedata[xq2][xq]].type;
			ispanduan = null;
			ispanduan = new byte[Hnum][Wnum];
			for (int i = 0; i < Wnum; i++) {
				ispanduan[xq2][i] = 1;
			}

			for (int i = 0; i < Hnum; i++) {
				ispanduan[i][xq] = 1;
			}

			paopaoshu = 0;

		}

		// Bubbles in state 0 or 1 end the walk unmarked; the start cell was marked 1 above, so it
		// counts itself.
		if (gameSprite[gamedata[xq2][xq]].state > 1) {
			if (ispanduan[xq2][xq] == 1 && gameSprite[gamedata[xq2][xq]].type == type) {
				paopaoshu++;
			}
		} else {

			return;
		}

		// Marking 2 before testing neighbours stops the recursion re-entering this cell.
		ispanduan[xq2][xq] = 2;

		if (xq > 0 && gamedata[xq2][xq - 1] > -1 && gameSprite[gamedata[xq2][xq - 1]].type == type
				&& ispanduan[xq2][xq - 1] == 1) {
			fangxiang[3] = true; // x轴﹣1
		}

		if (xq < Wnum - 1 && gamedata[xq2][xq + 1] > -1 && gameSprite[gamedata[xq2][xq + 1]].type == type
				&& ispanduan[xq2][xq + 1] == 1) {
			fangxiang[1] = true; // x轴+1

		}

		if (xq2 < Hnum - 1 && gamedata[xq2 + 1][xq] > -1 && gameSprite[gamedata[xq2 + 1][xq]].type == type
				&& ispanduan[xq2 + 1][xq] == 1) {
			fangxiang[2] = true; // y轴+1
		}

		if (xq2 > 0 && gamedata[xq2 - 1][xq] > -1 && gameSprite[gamedata[xq2 - 1][xq]].type == type
				&& ispanduan[xq2 - 1][xq] == 1) {
			fangxiang[0] = true; // y轴-1

		}

		// Branches run in the order right, up, left, down, as listed in fang.
		for (int i = 0; i < 4; i++) {
			switch (fang[i]) {
			case 1: // y轴-1
				if (fangxiang[0])
					panduan2(xq2 - 1, xq, type);
				break;
			case 2: // x轴+1
				if (fangxiang[1])
					panduan2(xq2, xq + 1, type);
				break;
			case 3: // y轴+1
				if (fangxiang[2])
					panduan2(xq2 + 1, xq, type);
				break;
			case 4: // x轴﹣1
				if (fangxiang[3])
					panduan2(xq2, xq - 1, type);
				break;
			}
		}
		return;
	}

	/**
	 * Each counter starts at 1 and grows per 2-marked, non-empty neighbour, so a line's length is
	 * the pair's sum minus one. With one marked cell above, none below, two left and one right,
	 * the column is 2 and the row 4: the column's marks except row y become 0 and true is
	 * returned. If neither line reaches 3, marks stay and false is returned.
	 */
	public Boolean paobao2(int y, int x) { // 同色爆炸
		int temp0 = 1; // 前
		int temp1 = 1; // 后
		int temp2 = 1; // 左
		int temp3 = 1; // 右

		// 前
		while (y - temp0 >= 0 && ispanduan[y - temp0][x] == 2 && gamedata[y - temp0][x] > -1) {
			temp0++;
		}

		// 后
		while (y + temp1 <= Hnum - 1 && ispanduan[y + temp1][x] == 2 && gamedata[y + temp1][x] > -1) {
			temp1++;
		}

		// 左
		while (x - temp2 >= 0 && ispanduan[y][x - temp2] == 2 && gamedata[y][x - temp2] > -1) {
			temp2++;
		}

		// 右
		while (x + temp3 <= Wnum - 1 && ispanduan[y][x + temp3] == 2 && gamedata[y][x + temp3] > -1) {
			temp3++;
		}

		if (temp0 + temp1 - 1 >= 3 || temp2 + temp3 - 1 >= 3) {

			// 不足三个的方向清除标记
			if (temp0 + temp1 - 1 < 3) {
				for (int i = 0; i < Hnum; i++) {
					if (i != y) {
						ispanduan[i][x] = 0;
					}
				}
			} else if (temp2 + temp3 - 1 < 3) {
				for (int i = 0; i < Wnum; i++) {
					if (i != x) {
						ispanduan[y][i] = 0;
					}
				}
			}

			return true;
		}
		return false;
	}

	// 是否已有横向或竖向三个同色相连
	public boolean gamebegin2(int temptype, int x, int y) {
		// Counts as if a temptype bubble sat at (x, y), walking left along the row and then up the
		// column; cells to the right and below are never read. Two matching bubbles to the left
		// give 3 and return true.
		int tempnum = 1;
		for (int i = x - 1; i >= 0; i--) {
			if (gamedata[y][i] <= -1 || gameSprite[gamedata[y][i]].type != temptype) {
				break;
			}
			tempnum++;
		}
		if (tempnum >= 3) {
			return true;
		} else {

			tempnum = 1;
			for (int i = y - 1; i >= 0; i--) {
				if (gamedata[i][x] <= -1 || gameSprite[gamedata[i][x]].type != temptype) {
					break;
				}
				tempnum++;
			}
			if (tempnum >= 3) {
				return true;
			}
		}
		return false;

	}

	/**
	 * Resolves the ispanduan marks and returns whether a huo or dian bubble was hit; num is
	 * unused. With teshu true, runs are first tagged for specials. Then specials caught in the
	 * removal queue effects, and every bubble still marked is scored and removed. Exceptions are
	 * printed and the result so far is returned.
	 */
	public boolean paobao(int num, boolean teshu) {
		boolean iste = false;
		try {
			if (teshu) {

				// temp0 counts consecutive 2-marks down a column and acts only at a run's last
				// cell.
				for (int i = 0; i < Wnum; i++) {
					int temp0 = 0;
					for (int j = 0; j < Hnum; j++) {
						if (ispanduan[j][i] == 2) {
							temp0++;
							if (j < Hnum - 1 && ispanduan[(j + 1)][i] == 2) {
								continue;
							}

							if (temp0 >= 3) {
								for (int temp1 = 0; temp1 < temp0; temp1++) {
									ispanduan[j - temp1][i] = 3;
								}
								if (gametype == 4) {
									for (int ii = 0; ii < Hnum; ii++) {
										if (gamedataban[ii][i] > -1 && !Library.BTest2(gamedataban[ii][i], 0xf8)) {
											gamedataban[ii][i] |= 8;
										}
									}
								}
							}
							// For a run ending at row j, j - 2 is its third cell from the bottom:
							// four cells leave 101 there, five or more 103.
							if (temp0 == 4) {
								ispanduan[j - 2][i] = 101;
							} else if (temp0 > 4) {
								ispanduan[j - 2][i] = 103;
							}
						} else {
							temp0 = 0;
						}
					}
				}

				// Any mark of 2 or more, including vertical-pass marks, extends a row run.
				for (int i = 0; i < Hnum; i++) {
					int temp0 = 0;
					for (int j = 0; j < Wnum; j++) {

						if (ispanduan[i][j] >= 2) {
							temp0++;
							// A cell re-marked by the vertical pass that also sits beside a row
							// run becomes 102, and its old mark is copied to the cell above.
							if (ispanduan[i][j] != 2
									&& ((j > 0 && ispanduan[i][j - 1] >= 2) || (j < Wnum - 1 && ispanduan[i][j + 1] >= 2))) {
								if (ispanduan[i][j] == 2) {
									ispanduan[i][j] = 102;
								} else {
									if (i > 0)
										ispanduan[i - 1][j] = ispanduan[i][j];
									ispanduan[i][j] = 102;
								}
							}

							if (j < Wnum - 1 && ispanduan[i][j + 1] >= 2) {
								continue;
							}

							// The special lands two cells back from the run's end, or one back if
							// that cell holds a mark other than 2: four cells ending at column 5
							// put it on column 3.
							int temp101 = 2;
							if (gametype == 4 && temp0 >= 3) {
								for (int ii = 0; ii < Wnum; ii++) {
									if (gamedataban[i][ii] > -1 && !Library.BTest2(gamedataban[i][ii], 0xf8)) {
										gamedataban[i][ii] |= 8;
									}
								}

							}
							if (temp0 >= 4 && ispanduan[i][j - 2] != 2) {
								temp101 = 1;
							}

							if (temp0 == 4) {
								ispanduan[i][j - temp101] = 101;
							} else if (temp0 > 4) {
								ispanduan[i][j - temp101] = 103;
							}
						}
					}
				}
			}

			for (int i = 0; i < Wnum; i++) {
				for (int j = 0; j < Hnum; j++) {
					if (ispanduan[j][i] == 2 || ispanduan[j][i] == 3 || ispanduan[j][i] == 10
							|| ispanduan[j][i] == 101 || ispanduan[j][i] == 102 || ispanduan[j][i] == 103) {

						if (gamedata[j][i] <= -1) {
							continue;
						}

						if (gameSprite[gamedata[j][i]].huo) {
							addteshu(1, i, j, 0);
							iste = true;
							// Each iteration writes only this cell's mark, so the huo bubble's
							// mark ends at 0 and the second pass does not remove it.
							for (int ii = -1; ii < 2; ii++) {
								for (int jj = -1; jj < 2; jj++) {
									if (i + ii >= 0 && i + ii < Wnum && j + jj >= 0 && j + jj < Hnum) {
										if ((ispanduan[j][i] != 10 || ((jj == 0) & (ii == 0)))) {
											ispanduan[j][i] = 0;
										}
									}
								}
							}
						}
						if (gameSprite[gamedata[j][i]].dian) {
							addteshu(2, i, j, 0);
							iste = true;
							// When the mark is not 10, the dian bubble's whole row and column are
							// unmarked and escape the second pass.
							for (int ii = 0; ii < Wnum; ii++) {
								if (ispanduan[j][i] != 10 || ii == i) {
									ispanduan[j][ii] = 0;
								}
							}
							for (int jj = 0; jj < Hnum; jj++) {

								if (ispanduan[j][i] != 10 || jj == j) {
									ispanduan[jj][i] = 0;
								}
							}
						}
						// The chain type is drawn at random, and iste is not set.
						if (gameSprite[gamedata[j][i]].type == 100) {
							addteshu(3, i, j, -1);
						}
					}
				}
			}
			for (int i = 0; i < Wnum; i++) {
				for (int j = 0; j < Hnum; j++) {
					if (ispanduan[j][i] == 2 || ispanduan[j][i] == 3 || ispanduan[j][i] == 10
							|| ispanduan[j][i] == 101 || ispanduan[j][i] == 102 || ispanduan[j][i] == 103) {
						if (gamedata[j][i] <= -1) {
							continue;
						}
						// Each removal scores 5; modes 1, 4 and 7 take back 4, and mode 9 takes
						// all 5 and passes them to Mode9updata.
						int tempsorce = 5;
						fenshu += tempsorce;

						// Types above 1000 give up the last point and stay on the board.
						if (gametype == 1) {
							fenshu -= 4;
							if (gameSprite[gamedata[j][i]].type > 1000) {
								fenshu--;
								continue;
							}
						}
						tishitime2 = false;
						tishitime = 0;

						if (ispanduan[j][i] == 10) {
							addEffect(gameEffect2, (byte) 1, 0, paoX + paoW2 * i + paoW2 / 2, paoY + paoH2 * j + paoH2
									/ 2, 1f);
						} else {
							addEffect(gameEffect, (byte) 1, 0, paoX + paoW2 * i + paoW2 / 2, paoY + paoH2 * j + paoH2
									/ 2, 1f);
						}
						// Modes 2, 5 and 8 index gameEffect3 by sprite slot; a goal reached with
						// gameNandu above 0 opens GameWarning(3).
						if (gametype == 2) {
							if (gameEffect3[gamedata[j][i]].state > 1) {
								gameEffect3[gamedata[j][i]].state = 1;
								gameEffect3[gamedata[j][i]].changeAction(2);
								gameEffect3[gamedata[j][i]].x = (int) (paoX + paoW2 * i + paoW2 / 2 + yingyingX
										* GameConfig_bs.f_zoom / 2);
								gameEffect3[gamedata[j][i]].y = (int) (paoY + paoH2 * j + paoH2 / 2 + yingyingY
										* GameConfig_bs.f_zoom / 2);

								modeindex[4]++;
								if (gameNandu > 0 && modeindex[4] >= modeindex[5]) {
									GameManager.forbidModule(new GameWarning((byte) 3));
								}
							}
						} else if (gametype == 3) {
							// Bit 0x100 lets Mode3add run once per cell.
							if (!Library.BTest2(gamedataban[j][i], 0x100)) {
								gamedataban[j][i] |= 0x100;
								Mode3add(i, j);
							}
						} else if (gametype == 4) {
							fenshu -= 4;
							if (!Library.BTest2(gamedataban[j][i], 0xf8)) {
								gamedataban[j][i] |= 8;

							}
						} else if (gametype == 5) {
							if (gameEffect3[gamedata[j][i]].state > 0) {
								gameEffect3[gamedata[j][i]].state = 0;
								modeindex[0]++;
								if (gameNandu > 0 && modeindex[0] >= modeindex[1]) {
									GameManager.forbidModule(new GameWarning((byte) 3));
								}
							}
						} else if (gametype == 6) {
							Mode6panduan(i - 1, j);
							Mode6panduan(i + 1, j);
							Mode6panduan(i, j - 1);
							Mode6panduan(i, j + 1);
						} else if (gametype == 7) {
							fenshu -= 4;
						} else if (gametype == 8) {
							if (gameEffect3[gamedata[j][i]].state > 1) {
								gameEffect3[gamedata[j][i]].state = 0;
								addEffect(gameEffect2, (byte) 1, 1, paoX + paoW2 * i + paoW2 / 2
										+ bitmapD[1][0].getWidth() / 4f, paoY + paoH2 * j + paoH2 / 2
										+ bitmapD[1][0].getHeight() / 4f, 0.5f);

								modeindex[0]--;
								modeindex[2]++;
								if (gameNandu > 0) {
									if (modeindex[2] >= modeindex[3]) {
										GameManager.forbidModule(new GameWarning((byte) 3));
									}
								} else {
									// Integer thresholds: 3 when modeindex[1] is 1, 10 when it is
									// 2.
									if (modeindex[2] > (modeindex[1] * (modeindex[1] * 70 + 30)) / 33) {
										modeindex[1]++;
									}
								}
							}
						} else if (gametype == 9) {
							fenshu -= tempsorce;
							Mode9updata(gameSprite[gamedata[j][i]].type, tempsorce);
						} else if (gametype == 10) {
							// Adds 75 per unit of the last digit, capped at gametimemax: a
							// mode10_time of 13 adds 225.
							if (gameSprite[gamedata[j][i]].mode10_time > 0) {
								gametime = Math.min(gametime
										+ ((gameSprite[gamedata[j][i]].mode10_time % 10) * 75), gametimemax);
							}
						}
						switch (ispanduan[j][i]) {
						case 101:
						case 102:
						case 103:
							// Freeing the sprite first lets addpao reuse its slot; a full pool
							// returns -1 and leaves the cell empty.
							if (ispanduan[j][i] == 103) {
								gameSprite[gamedata[j][i]].state = 0;
								gamedata[j][i] = addpao(-1, 100, 0);
								GameMedia.playSound(3, false);
							} else {
								// The mark minus 100 picks the special: 101 gives huo, 102 gives
								// dian.
								int iii = gameSprite[gamedata[j][i]].type;
								gameSprite[gamedata[j][i]].state = 0;
								gamedata[j][i] = addpao(-1, iii, ispanduan[j][i] - 100);
								GameMedia.playSound(3, false);
							}
							break;
						default:
							// Ordinary removals stay in gamedata in state 1 with action 2; mark 10
							// frees the sprite at once.
							if (ispanduan[j][i] != 10) {
								gameSprite[gamedata[j][i]].state = 1;
								gameSprite[gamedata[j][i]].changeAction(2);
							} else {
								gameSprite[gamedata[j][i]].state = 0;
							}
							break;
						}
					}
				}
			}

			// 播放连消音效
			if (shengyinid == 0) {
				GameMedia.playSound(2, false);
			} else {
				// Sounds 7 to 18 play, then shengyinid stays at 12; a zero shengyinid is never
				// advanced here.
				GameMedia.playSound(shengyinid + 6, false);
				shengyinid++;
				shengyin = 30;
				if (shengyinid > 12) {
					shengyinid = 12;
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}

		return iste;
	}

	/**
	 * Queues an effect in the first free teshu row and returns its index or -1; as in addpao, the
	 * last row is never used.
	 */
	public int addteshu(int type, int x, int y, int index2) {
		int i = 0;
		for (i = 0; i < teshu.length; i++) {
			if (teshu[i][0] == 0) {
				break;
			}
		}

		if (i >= teshu.length - 1) {
			i = -1;
		} else {
			teshu[i][0] = (byte) type;
			teshu[i][1] = (byte) x;
			teshu[i][2] = (byte) y;
			teshu[i][3] = 0;
			if (type == 3) {
				GameMedia.playSound(4, false);
				GameMedia.playSound(5, false);
				// Index2 0 to 3 copies the type of the bubble above, right, below or left, which
				// must exist since it is read unchecked.
				switch (index2) { // 按方向选择连锁类型
				case -1:
					teshu[i][4] = (byte) Library.throwDice(0, 5);
					break;
				case 0:
					teshu[i][4] = (byte) (gameSprite[gamedata[y - 1][x]].type);
					break;
				case 1:
					teshu[i][4] = (byte) (gameSprite[gamedata[y][x + 1]].type);
					break;
				case 2:
					teshu[i][4] = (byte) (gameSprite[gamedata[y + 1][x]].type);
					break;
				case 3:
					teshu[i][4] = (byte) (gameSprite[gamedata[y][x - 1]].type);
					break;
				}
				if (gametype == 3) {
					if (!Library.BTest2(gamedataban[y][x], 0x100)) {

						gamedataban[y][x] |= 0x100;
						Mode3add(y, x);
					}

				} else if (gametype == 4) {
					if (!Library.BTest2(gamedataban[y][x], 0xf8)) {
						gamedataban[y][x] |= 8;
					}
				} else if (gametype == 6) {
					Mode6panduan(x - 1, y);
					Mode6panduan(x + 1, y);
					Mode6panduan(x, y - 1);
					Mode6panduan(x, y + 1);
				} else if (gametype == 7) {
					// Adding 0x200 with OR and then subtracting it clears exactly that bit;
					// gameEffect3 is indexed here by cell, Wnum * y + x.
					if (Library.BTest2(gamedataban[y][x], 0x200)) {
						gamedataban[y][x] |= 0x200;
						gamedataban[y][x] -= 0x200;
						gameEffect3[Wnum * y + x].state = 1;
						gameEffect3[Wnum * y + x].changeAction(1);
						fenshu += 20;
						modeindex[0]++;
					}
				}
			} else {
				// paobao passes index2 0 for types 1 and 2.
				teshu[i][4] = (byte) index2;
			}
		}
		return i;
	}
}
