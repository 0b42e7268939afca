/*
 * Handles touch input and background painting for the puzzle board, a Wnum by Hnum grid whose
 * top-left pixel is paoX,paoY and whose cells are paoW2 by paoH2 pixels. A touch is mapped to a
 * cell and checked against gamedataban. It is then fed into three parallel selection slots (yix,
 * yiy, yidirect, yistate), which isjin and addteshu act on. paintban reads and rewrites flag bits
 * in gamedataban every frame, so both methods share that grid. paoW2 and paoH2 must be set to
 * nonzero values before any touch arrives, because the touch handler divides by them.
 */
package garnozo.playplus.hd;

import garnozo.soco.android.Bitmap;
import garnozo.soco.android.Canvas;
import com.fentera.GameEngine.GameManager;
import com.fentera.GameEngine.MotionEvent;
import com.fentera.GameEngine.Util;

public class Game extends com.fentera.GameEngine.Module{
	public static boolean isrun = true;//是否运行主循环
	public static short gametype = 0;//游戏模式
	public static short gameNandu2 = 0;//游戏难度

	public static int paoX = -1;//砖块起始线[X]
	public static int paoY = -1;//砖块起始线[Y]
	public static int paoW2 = -1;//砖块宽度
	public static int paoH2 = -1;//砖块高度
	public static int menuX = -1;//菜单坐标
	/**
	 * Wnum and Hnum bound every cell index; gamedataban and gamedata are indexed [row][column]
	 * within them.
	 */
	public static byte Wnum = 8;//砖块数 横向
	public static byte Hnum = 7;//砖块数 纵向
	public static int gametime = 0;//游戏计数器
	public static int gametimemax = 0;//游戏计数器[max]
	public static int gametimelong = 0;//游戏总时长
	public static int tishitime = 0;//提示剩余时间
	/**
	 * Set true by a hint-button release; the release sound plays only while this is still false.
	 */
	public static boolean tishitime2 = false;//提示剩余时间是否为0
	
	short[][] gamedata=null;//着色对应数据
	/**
	 * A value of -1 or lower marks a cell that cannot be touched or painted; otherwise bits 8 to
	 * 128 carry the light level that paintban steps in mode 4.
	 */
	short[][] gamedataban=null;//着色对应数据
	boolean[] anjian = {false, false};//虚拟键盘
	Sprite[] gameSprite=null;//地图着色
	Sprite[] gameEffect2=null;//传送门效果
	Sprite[] gameEffect3=null;//副游戏地图著色
	/**
	 * yix, yiy, yidirect and yistate form three slots read at the same index; yix of -1 means the
	 * slot holds no cell, and a nonzero yistate keeps the slot out of both touch loops.
	 */
	byte[] yix = {-1, -1, -1};//刷效果
	byte[] yiy = {-1, -1, -1};//刷效果
	byte[] yidirect = {-1, -1, -1};//方向
	byte[] yistate = {0, 0, 0};//状态
	/**
	 * Written into yistate when isjin returns 1 and neither cell holds a type-100 sprite, which
	 * marks that slot busy.
	 */
	byte yistatenum = 8;
	static int[] modeindex = null;//地图配置参数

	Bitmap[] bitmapA;//虚拟键盘
	Bitmap[][] bitmapC;//背景地图著色
	Bitmap[][] bitmapF;//前景地图著色

	@Override
	public void onTouchEvent(MotionEvent event){
		int pointlt = (int) (event.getX() / GameConfig_bs.f_zoom);
		int pointtp = (int) ((int) Util.getY((int) event.getY()) / GameConfig_bs.f_zoom);
		// Integer division truncates toward zero, so a touch up to one cell left of or above the
		// grid would still give 0; the two checks below force -1 in that case.
		int moveX = (int) (event.getX() - Game.paoX) / Game.paoW2;
		int moveY = ((int) Util.getY((int) event.getY()) - Game.paoY) / Game.paoH2;
		if (event.getX() - Game.paoX < 0) {
			moveX = -1;
		}
		if ((int) Util.getY((int) event.getY()) - Game.paoY < 0) {
			moveY = -1;
		}
		boolean youxiao = false;//是否有效触控
		//判断触控是否有效
		if (moveX >= 0 && moveX < Game.Wnum && moveY >= 0 && moveY < Game.Hnum) {
			youxiao = true;
		}
		// Cells at or below -1 in gamedataban are outside the playfield, so touching them selects
		// nothing.
		if (youxiao && gamedataban[moveY][moveX] <= -1) {
			youxiao = false;
		}
		
		int buttontoucheY = (int) (GameConfig_bs.GameScreen_Height - 100 * GameConfig_bs.f_zoom);
		int temptoucheY = (int) (190 * GameConfig_bs.f_zoom);

		switch (event.getAction()) {
		case 0://按下
			// The hint button is bitmapA[3] centred on menuX with its top at 190 scaled pixels;
			// the exit button is bitmapA[1] with its top at 410 scaled pixels. Pressing sets a
			// flag so that the release only acts if it started on the same button.
			if (Library.CollisionTest((int) event.getX(), (int) Util.getY((int) event.getY()), (int) (Game.menuX - bitmapA[3].getWidth() / 2f), temptoucheY, (int) (Game.menuX + bitmapA[3].getWidth() / 2f), (int) (temptoucheY + bitmapA[3].getHeight()))) {
				anjian[0] = true;
			} else if (Library.CollisionTest((int) event.getX(), (int) Util.getY((int) event.getY()), (int) (Game.menuX - bitmapA[1].getWidth() / 2f), (int) (410 * GameConfig_bs.f_zoom), (int) (Game.menuX + bitmapA[1].getWidth() / 2f), (int) (410 * GameConfig_bs.f_zoom +bitmapA[1].getHeight()))) {
				anjian[1] = true;
			}
			if (youxiao) {
				boolean isok = false;
				//当地图事件状态不能选中砖块时,不能执行下列事件( 2=移动石块选中后 6=刷旋转后 5=王子 8=旋转移动后)
				if ((gametype == 2 || gametype == 6) && gamedata[moveY][moveX] > -1 && gameEffect3[gamedata[moveY][moveX]].state > 1) {} else if (gametype == 5 && modeindex[2] > 0) {} else if (gametype == 8 && modeindex[4] > 0) {} else {
					// Only the first slot that is idle and already holds a cell reacts, because of
					// the break at the end; isok records that such a slot existed.
					for (int i = 0; i < yistate.length; i++) {
						if (yistate[i] == 0 && yix[i] > -1) {
							isok = true;
							int temp = isjin(moveY, moveX, i);
							if (temp == 1) {
								if (!Library.BTest2(gamedataban[moveY][moveX], 5)) {
									// If either the held cell or the touched cell holds a type-100
									// sprite in a state above 1, that sprite is set back to state
									// 1, a burst is drawn at the cell centre and an event is
									// queued with addteshu. The slot is then freed.
									if ((gamedata[yiy[i]][yix[i]]) > -1 && gameSprite[gamedata[yiy[i]][yix[i]]].type == 100) {
										if (gameSprite[gamedata[yiy[i]][yix[i]]].state > 1) {
											gameSprite[gamedata[yiy[i]][yix[i]]].state = 1;
											gameSprite[gamedata[yiy[i]][yix[i]]].changeAction(0);
											addEffect(gameEffect2, (byte) 1, 3, Game.paoX + yix[i] * Game.paoW2 + Game.paoW2 / 2, Game.paoY + yiy[i] * Game.paoH2 + Game.paoH2 / 2, 1f);//特效[传送门]
											// 添加地图事件[状态1->2]
											addteshu(3, yix[i], yiy[i], yidirect[i]);
										}
										yix[i] = -1;
										yistate[i] = 0;
									} else if ((gamedata[moveY][moveX]) > -1 && gameSprite[gamedata[moveY][moveX]].type == 100) {
										if (gameSprite[gamedata[moveY][moveX]].state > 1) {
											gameSprite[gamedata[moveY][moveX]].state = 1;
											gameSprite[gamedata[moveY][moveX]].changeAction(0);
											addEffect(gameEffect2, (byte) 1, 3, Game.paoX + Game.paoW2 * moveX + Game.paoW2 / 2, Game.paoY + Game.paoH2 * moveY + Game.paoH2 / 2, 1f);//特效[传送门]
											// 添加地图事件[状态1->2]
											int t = 0;
											// The stored direction is reversed for the touched
											// cell: 0 and 2 swap, 1 and 3 swap, and any other
											// value gives 0.
											switch (yidirect[i]) {
											case 0:
												t = 2;
												break;
											case 1:
												t = 3;
												break;
											case 2:
												t = 0;
												break;
											case 3:
												t = 1;
												break;

											default:
												break;
											}
											addteshu(3, moveX, moveY, t);
										}
										yix[i] = -1;
										yistate[i] = 0;
									} else {
										yistate[i] = yistatenum;
									}
								}

							} else if (temp != 0) {
								// 不可用的门
								if (!Library.BTest2(gamedataban[moveY][moveX], 7)) {
									yix[i] = (byte) moveX;
									yiy[i] = (byte) moveY;
								}
							}

							break;
						}
					}
					// With no slot holding a cell, the touch selects a cell in the first idle
					// slot. Nothing is selected if bit test 7 fails or if all slots are busy.
					if (!isok) {
						for (int i = 0; i < yistate.length; i++) {
							// 不可用的门
							if (!Library.BTest2(gamedataban[moveY][moveX], 7)) {
								if (yistate[i] == 0) {
									yix[i] = (byte) moveX;
									yiy[i] = (byte) moveY;
									break;
								}
							}
						}
					}
				}

			}
			break;
		case 1://抬起
			if (Library.CollisionTest((int) event.getX(), (int) Util.getY((int) event.getY()), (int) (Game.menuX - bitmapA[3].getWidth() / 2f), temptoucheY, (int) (Game.menuX + bitmapA[3].getWidth() / 2f), (int) (temptoucheY + bitmapA[3].getHeight()))) {
				// Acts only if the press also began on this button; it zeroes the remaining hint
				// time and marks it spent.
				if (anjian[0]) {//提示
					if (tishitime2 == false) {
						GameMedia.playSound(6, false);
					}
					Game.tishitime = 0;
					Game.tishitime2 = true;
				}
			} else if (Library.CollisionTest((int) event.getX(), (int) Util.getY((int) event.getY()), (int) (Game.menuX - bitmapA[1].getWidth() / 2f - 10), (int) (410 * GameConfig_bs.f_zoom - 10),
					(int) (Game.menuX + bitmapA[1].getWidth() / 2f + 10), (int) (410 * GameConfig_bs.f_zoom + bitmapA[1].getHeight() + 10))) {
				if (anjian[1]) {//退出游戏
					// Stopping the main loop before switching to the GameWarning module keeps this
					// module from running another frame.
					Game.isrun = false;
					GameManager.ChangeModule(new GameWarning((byte) 4));
					GameMedia.playSound(0, false);
				}
			}
			// Both flags are cleared on every release, so a later release never acts on an earlier
			// press.
			anjian[0] = false;
			anjian[1] = false;
			break;
		case 2://移动
			if (youxiao) {
				// 当地图事件状态不能选中砖块时,不能执行下列事件( 2=移动石块选中后 6=刷旋转后 5=王子 8=旋转移动后)
				if ((gametype == 2 || gametype == 6) && gamedata[moveY][moveX] > -1 && gameEffect3[gamedata[moveY][moveX]].state > 1) {} else if (gametype == 5 && modeindex[2] > 0) {} else if (gametype == 8 && modeindex[4] > 0) {} else {
					for (int i = 0; i < yistate.length; i++) {
						if (yistate[i] == 0 && yix[i] > -1) {
							int x = 0;
							int y = 0;
							int dx = moveX - yix[i];
							int dy = moveY - yiy[i];
							// The drag is reduced to one step along its longer axis, and a tie
							// gives no step. Example: held cell (x=2,y=3) and finger at (5,4) give
							// dx=3 and dy=1, so x=1 and y=0 and the neighbour checked is (3,3).
							// The step points toward a cell that is in range, so the neighbour
							// index stays inside the grid.
							if (Math.abs(dx) > Math.abs(dy)) {
								if (dx > 0) {
									x = dx > 0 ? 1 : -1;
								} else {
									x = -1;
								}
								y = 0;
							} else if (Math.abs(dx) < Math.abs(dy)) {
								if (dy > 0) {
									x = 0;
									y = dy > 0 ? 1 : -1;
								} else {
									y = dy > 0 ? 1 : -1;
								}
								x = 0;
							} else {
								x = 0;
								y = 0;
							}
							if (x != 0 || y != 0) {
								// A neighbour that fails bit test 5 ends the drag handling for
								// this event.
								if (Library.BTest2(gamedataban[yiy[i] + y][yix[i] + x], 5)) {
									break;
								}
								// 当地图事件状态不能选中砖块时,不能执行下列事件( 2=移动石块选中后)
								if (gametype == 2 && gamedata[yiy[i] + y][yix[i] + x] > -1 && gameEffect3[gamedata[yiy[i] + y][yix[i] + x]].state > 1) {
									break;
								}
								// Unlike a press, a drag only acts on result 1; other results
								// leave the slot on its cell.
								int temp = isjin(yiy[i] + y, yix[i] + x, i);
								if (temp == 1) {
									if ((gamedata[yiy[i]][yix[i]]) > -1 && gameSprite[gamedata[yiy[i]][yix[i]]].type == 100) {
										if (gameSprite[gamedata[yiy[i]][yix[i]]].state > 1) {
											gameSprite[gamedata[yiy[i]][yix[i]]].state = 1;
											gameSprite[gamedata[yiy[i]][yix[i]]].changeAction(0);
											addEffect(gameEffect2, (byte) 1, 3, Game.paoX + yix[i] * Game.paoW2 + Game.paoW2 / 2, Game.paoY + yiy[i] * Game.paoH2 + Game.paoH2 / 2, 1f);//特效[传送门]
											// 添加地图事件[状态1->2]
											addteshu(3, yix[i], yiy[i], yidirect[i]);
										}
										yix[i] = -1;
										yistate[i] = 0;
									} else if ((gamedata[moveY][moveX]) > -1 && gameSprite[gamedata[moveY][moveX]].type == 100) {
										if (gameSprite[gamedata[moveY][moveX]].state > 1) {
											gameSprite[gamedata[moveY][moveX]].state = 1;
											gameSprite[gamedata[moveY][moveX]].changeAction(0);
											addEffect(gameEffect2, (byte) 1, 3, Game.paoX + Game.paoW2 * moveX + Game.paoW2 / 2, Game.paoY + Game.paoH2 * moveY + Game.paoH2 / 2, 1f);//特效[传送门]
											// 添加地图事件[状态1->2]
											int t = 0;
											switch (yidirect[i]) {
											case 0:
												t = 2;
												break;
											case 1:
												t = 3;
												break;
											case 2:
												t = 0;
												break;
											case 3:
												t = 1;
												break;

											default:
												break;
											}
											addteshu(3, moveX, moveY, t);
										}
										yix[i] = -1;
										yistate[i] = 0;
									} else {
										yistate[i] = yistatenum;
									}
								}
							}

							break;
						}
					}

				}
			}
			break;
		default:
			break;
		}
	}
	

	
	//绘背景
	public void paintban(Canvas canvas){
		// Becomes true when, in the fading direction, some cell drops from the lowest light level
		// to unlit during this pass.
		boolean forGame4 = false;
		for (int a = 0; a < Game.Hnum; a++) {
			for (int b = 0; b < Game.Wnum; b++) {
				if (gamedataban[a][b] >= 0) {//绘制背景
					if (Game.gametype == 1) {//绘制背景[2]
						// In mode 1, rows 3 to 5 use the foreground tile when their matching
						// modeindex entry (0 to 2) is positive, and the last row always uses it.
						if ((a >= 3 && a <=5 && modeindex[a - 3] > 0) || a == Game.Hnum - 1) {
							//绘制背景[2]
							canvas.drawBitmap(bitmapF[0][0], Game.paoX + Game.paoW2 * b, Game.paoY + Game.paoH2 * a, null);
						} else {
							//绘制背景[1]
							canvas.drawBitmap(bitmapC[0][0], Game.paoX + Game.paoW2 * b, Game.paoY + Game.paoH2 * a, null);
						}
					} else if (Game.gametype == 4) {//绘制背景[3]
						// Light levels are single bits: 8 gives alpha 50, 16 gives 100, 32 gives
						// 150, 64 gives 200 and 128 gives 255. With modeindex[1] at 0 each frame
						// moves one bit up, and 128 stays. Otherwise each frame moves one bit
						// down. A cell without any of these bits keeps alpha 0.
						int tempAlpha = 0;
						if (Library.BTest2(gamedataban[a][b], 8)) {//绘制背景[7]
							tempAlpha = 50;
							if (modeindex[1] == 0) {//绘制背景[7] 变化一次状态 1=光照到了 2=光照2次 3=光照3次 4=光照4次
								gamedataban[a][b] -= 8;
								gamedataban[a][b] |= 16;
							} else {
								// 248 is 8+16+32+64+128; setting and then subtracting it clears
								// every light bit while leaving the others alone.
								gamedataban[a][b] |= 248;
								gamedataban[a][b] -= 248;
								forGame4 = true;
							}
						} else if (Library.BTest2(gamedataban[a][b], 16)) {//绘制背景[6]
							tempAlpha = 100;
							gamedataban[a][b] -= 16;
							if (modeindex[1] == 0) {
								gamedataban[a][b] |= 32;
							} else {
								gamedataban[a][b] |= 8;
							}
						} else if (Library.BTest2(gamedataban[a][b], 32)) {//绘制背景[5]
							tempAlpha = 150;
							gamedataban[a][b] -= 32;
							if (modeindex[1] == 0) {
								gamedataban[a][b] |= 64;
							} else {
								gamedataban[a][b] |= 16;
							}
						} else if (Library.BTest2(gamedataban[a][b], 64)) {//绘制背景[4]
							tempAlpha = 200;
							gamedataban[a][b] -= 64;
							if (modeindex[1] == 0) {
								gamedataban[a][b] |= 128;
							} else {
								gamedataban[a][b] |= 32;
							}
						} else if (Library.BTest2(gamedataban[a][b], 128)) {//绘制背景[3]
							tempAlpha = 255;
							if (modeindex[1] != 0) {
								gamedataban[a][b] -= 128;
								gamedataban[a][b] |= 64;
							}
						}
						// At full alpha the foreground tile covers the cell completely, so the
						// base tile is drawn only below 255.
						if (tempAlpha != 255) {//绘制背景[5 6 7]
							canvas.drawBitmap(bitmapC[0][0], Game.paoX + Game.paoW2 * b, Game.paoY + Game.paoH2 * a, null);
						}
						//动态绘制
						Library.drawImage(canvas, bitmapF[0][0], Game.paoX + Game.paoW2 * b, Game.paoY + Game.paoH2 * a, 1f, 1f, tempAlpha, 0, 0, 0);
					} else if (Game.gametype == 7) {
						//绘制背景[1]
						canvas.drawBitmap(bitmapC[0][0], Game.paoX + Game.paoW2 * b, Game.paoY + Game.paoH2 * a, null);
						// Only columns 2 to 5 of rows 2 to 4 have mechanism sprites, stored in
						// gameEffect3 at index column + row * Wnum.
						if (b >= 2 & a >= 2 & b <= 5 && a <= 4 && gameEffect3[b + a * Game.Wnum].state > 0) {
							// 绘制 机关
							gameEffect3[b + a * Game.Wnum].paintSprite(canvas, -Game.paoX - Game.paoW2 * b - Game.paoW2 / 2, -Game.paoY - Game.paoH2 * a - Game.paoH2 / 2, null);
						}
					} else {
						//绘制背景[1]
						canvas.drawBitmap(bitmapC[0][0], Game.paoX + Game.paoW2 * b, Game.paoY + Game.paoH2 * a, null);
					}
				}
			}
		}
		// This runs once after the whole grid has been stepped. When fading reaches unlit cells,
		// the level moves on: gameNandu2 is raised, lighting is switched back to rising, and both
		// timers are reset from modeindex[0].
		if (Game.gametype == 4 && modeindex[1] == 1 && forGame4) {//绘制背景[9]
			Game.gameNandu2++;
			modeindex[1] = 0;
			Game.gametimemax = modeindex[0];
			Game.gametime = Game.gametimemax;
			Game.gametimelong = painttime(null, false, 0);
		}
	}

}
