/*
 * Holds the board state for several game modes and implements each mode's helpers: marking cells
 * with effect sprites, moving or scrolling the grid, checking goals and drawing the goal counter.
 * The board is Hnum by Wnum cells. gamedata maps each cell to an index into gameSprite and
 * gameEffect3, and gamedataban holds per-cell flags. modeindex is one shared int array whose slots
 * mean different things in each mode, so a mode's init, add, update and check methods must agree
 * on its layout. A win or loss is raised through GameManager.forbidModule with a GameWarning;
 * outside the nightmare setting, Modes 7 and 9 restart with gameNandu2 raised by one.
 */
package garnozo.playplus.hd;

import garnozo.soco.android.Bitmap;
import garnozo.soco.android.Canvas;
import com.fentera.GameEngine.GameManager;

public class Game extends com.fentera.GameEngine.Module
{

	/**
	 * Cleared by the first nightmare win in Mode9updata so that its warning is raised once; no
	 * shown code sets it back to true.
	 */
	public static boolean isrun = true;

	public static short gametype = 0;
	public static short gameNandu = 0;// 0普通1噩梦
	public static short gameNandu2 = 0;

	/**
	 * Pixel origin of the grid; the centre of cell (x,y) is paoX + paoW2*x + paoW2/2, plus
	 * yingyingX*f_zoom/2.
	 */
	public static int paoX = -1;
	public static int paoY = -1;

	public static int paoW2 = -1;
	public static int paoH2 = -1;

	public static int menuX = -1;// 菜单X坐标

	/**
	 * Mode7 indexes gameEffect3 as Wnum*y+x, so it relies on one effect slot per cell in row-major
	 * order.
	 */
	public static byte Wnum = 8;
	public static byte Hnum = 7;

	/**
	 * Allocated elsewhere; the static Mode9init writes to it, so it must exist before any mode
	 * starts.
	 */
	static int[] modeindex;

	public static int fenshu = 0;

	public static int gametime = 0;
	public static int gametimemax = 0;
	public static int gametimelong = 0;

	/**
	 * Raised on each Mode5 pass that clears three or more, and reset to 0 by any other finishing
	 * pass.
	 */
	static byte lianxiaoindex = 0;

	Bitmap[][] bitmapB;//泡泡图片
	Bitmap[][] bitmapF;//消失特效
	Bitmap[][] bitmapG;//任务图片

	Sprite[] gameSprite;
	Sprite[] gameEffect3;

	short[][] gamedata;// 格子上泡泡的索引,-1空

	/**
	 * Besides -1, bit 8 is tested by Mode3panduan and bit 9 is set by Mode7init.
	 */
	short[][] gamedataban;// -1为空白

	public int yingyingX = 6;
	public int yingyingY = 8;

	/**
	 * When Mode5updata finds no move, the bubble in this cell is retired and re-added; -1 in
	 * either coordinate skips that step.
	 */
	int xialuoX = -1;
	int xialuoY = -1;

	int paopaoshu = 0;
	/**
	 * Highest running total shown by paintrenwu for types 4 and 7, so the displayed count never
	 * drops between rounds.
	 */
	int game04 = 0;

	// 在指定格子放置一个空闲特效,并检查目标区域是否完成
	private void Mode3add(int x,int y)
	{
		if (gamedata[y][x] > -1)
		{
			// The first idle effect (state 0) is chosen, but it is used only if found before the
			// last index.
			int index = 0;
			for(index=0;index<gameEffect3.length;index++)
				if(gameEffect3[index].state==0)
					break;

			if(index<gameEffect3.length-1)
			{
				gameEffect3[index].state = 1;
				gameEffect3[index].changeAction(0);
				// With paoX 10, paoW2 40, x 2, yingyingX 6 and f_zoom 1, the position is
				// 10+80+20+3 = 113.
				gameEffect3[index].x = (int)(paoX + paoW2*x+paoW2/2 + yingyingX*GameConfig_bs.f_zoom/2f);
				gameEffect3[index].y = (int)(paoY + paoH2*y+paoH2/2 + yingyingY*GameConfig_bs.f_zoom/2f);
				Mode3panduan();
			}
		}
	}

	/**
	 * For two regions, slot 3*i is a size index into Game_3daxiao (width, height), 3*i+1 and 3*i+2
	 * are the left and top cells, and i+8 is a done flag. A negative size index skips the region.
	 * A region is done once every cell passes BTest2 with bit 8, and it is not checked again.
	 */
	private void Mode3panduan()
	{
		for(int i=0;i<2;i++)
		{
			if(modeindex[3*i] > -1 && modeindex[i+8]==0)
			{
				boolean ddddd = true;

				for(int x=0;x<GameConfig_bs.Game_3daxiao[modeindex[3*i]][0];x++)
					for(int y=0;y<GameConfig_bs.Game_3daxiao[modeindex[3*i]][1];y++)
						if(!Library.BTest2(gamedataban[modeindex[3*i+2]+y][modeindex[3*i+1]+x],1<<8))
							ddddd = false;

				if(ddddd)
				{
					modeindex[i+8] = 1;
				}
			}
		}
	}

	private void Mode5add(int index)
	{
		// Idle sprites and types outside 0..5 are ignored, because the type indexes bitmapF and
		// bitmapB.
		if (index > -1 && gameSprite[index].state > 0 && gameSprite[index].type > -1 && gameSprite[index].type < 6)
		{
			gameEffect3[index].state = 4;
			for (int i = 0; i < 5; i++)
			{
				gameEffect3[index].setAction(i, bitmapF[gameSprite[index].type][i]);
			}
			gameEffect3[index].setAction(11, bitmapB[0][gameSprite[index].type * 4]);
			gameEffect3[index].changeAction(1);
			gameSprite[index].dian = false;
			gameSprite[index].huo = false;
		}
	}

	/**
	 * With isover false, marked bubbles rise one row and new ones may be marked on the bottom row.
	 * With isover true, a marked bubble at the top ends the game; otherwise the board is rebuilt
	 * and checked for matches.
	 */
	private void Mode5updata(boolean isover)
	{
		if (!isover)
		{
			for (int y = 0; y < Hnum; y++)
			{
				for (int x = 0; x < Wnum; x++)
				{
					if (gamedata[y][x] > -1 && gameSprite[gamedata[y][x]].state > 0
							&& gameEffect3[gamedata[y][x]].state > 0)
					{
						// Any marked bubble already passing isfirst stops the pass with
						// modeindex[2] = 1, and nothing moves.
						if (isfirst(y, x))
						{
							modeindex[2] = 1;
							return;
						}
					}
				}
			}
		}

		// Rows are scanned top down, so a bubble swapped into row y-1 is not visited again in this
		// pass and rises only one row per call.
		for (int y = 0; y < Hnum; y++)
		{
			for (int x = 0; x < Wnum; x++)
			{
				if (gamedata[y][x] > -1 && gameSprite[gamedata[y][x]].state > 0 && gameEffect3[gamedata[y][x]].state > 0)
				{
					if (isfirst(y, x))
					{
						if (isover)
						{
							GameManager.forbidModule(new GameWarning((byte) 2));
							return;
						}
					}
					else
					{
						short temp = gamedata[y][x];
						gamedata[y][x] = gamedata[y - 1][x];
						gamedata[y - 1][x] = temp;
						modeindex[3] = 5;
					}
				}
			}
		}

		if (!isover)
		{
			int[] temp = { 3, 7, 2, 5, 4, 0, 3, 6, 1, 4, 2, 6, 5 };
			Library.RandomArray(temp, temp.length);

			// Attempts are clamped to 1..4; attempt i marks a bubble when the roll exceeds
			// 40+15*i, so the third attempt needs more than 70.
			int tempmun = gameNandu2;
			if (tempmun > 4)
				tempmun = 4;
			else if (tempmun <= 0)
				tempmun = 1;

			for (int i = 0; i < tempmun; i++)
			{
				if (Library.throwDice(0, 99) > (40 + i * 15)
						&& gamedata[Hnum - 1][temp[i]] > -1
						&& gameSprite[gamedata[Hnum - 1][temp[i]]].state > 1)
				{
					Mode5add(gamedata[Hnum - 1][temp[i]]);
				}
			}
		}

		if (isover)
		{
			updataban();

			panduan2all();

			// Three or more counted bubbles are cleared through paobao and extend the chain.
			if (paopaoshu >= 3)
			{
				paobao(paopaoshu, true);
				lianxiaoindex++;
			}
			else
			{
				if (isnomove())
				{
					if (xialuoX > -1 && xialuoY > -1)
					{
						gameSprite[gamedata[xialuoY][xialuoX]].state = 0;
						addpao(gamedata[xialuoY][xialuoX], 100, 0);
					}
					isnomove();
				}

				lianxiaoindex = 0;
			}
		}

		modeindex[2] = 0;
	}

	/**
	 * Action 1 is chosen when a roll falls below modeindex[1], so that slot acts as a percent
	 * chance. The sprite takes the running counter modeindex[0] as its type.
	 */
	private void Mode6add(int x,int y)
	{
		if (gamedata[y][x] > -1)
		{
			gameEffect3[gamedata[y][x]].state = 2;
			//出现飞鱼特效,
			if(Library.throwDice(0, 100)<modeindex[1])
				gameEffect3[gamedata[y][x]].changeAction(1);
			else
				gameEffect3[gamedata[y][x]].changeAction(0);

			gameSprite[gamedata[y][x]].type = modeindex[0];
			gameEffect3[gamedata[y][x]].x = 0;
			gameEffect3[gamedata[y][x]].y = 0;
			modeindex[0]++;
		}
	}

	/**
	 * Scrolls the board up one row. Top bubbles passing isfirst are retired, each non-blank cell
	 * takes the bubble below it, and the bottom row gets new bubbles from addpao(-1,0,0), marked
	 * by Mode6add.
	 */
	private void Mode6add2()
	{
		for(int y=0;y<Hnum;y++)
		{
			for(int x=0;x<Wnum;x++)
			{
				if(gamedataban[y][x] >= 0)
				{
					if (isfirst(y, x))
					{
						gameSprite[gamedata[y][x]].state = 0;
						gameEffect3[gamedata[y][x]].state = 0;
					}
				}

				if(y<Hnum-1)
				{
					if (gamedataban[y][x] >= 0)
					{
						gamedata[y][x] = gamedata[y + 1][x];
					}
				}
				else
				{
					gamedata[y][x] = addpao(-1, 0, 0);
					Mode6add(x,y);
				}
			}
		}
		// The chance rises by 2 per scroll, capped at 80. Added time is (150-modeindex[1])*4: 592
		// on the first scroll and 280 once capped, clamped to gametimemax.
		modeindex[1] += 2;
		if(modeindex[1]>80)
			modeindex[1]=80;

		gametime += (150-modeindex[1])*4;
		if(gametime>gametimemax)
			gametime=gametimemax;

		modeindex[4] = paoH2;
	}

	//消灭地图上指定地点的泡泡
	private void Mode6panduan(int x,int y)
	{
		if (x >= 0 && x < Wnum && y >= 0 && y < Hnum)
			if (gamedata[y][x] > -1 && gameEffect3[gamedata[y][x]].state >= 2)
			{
				gameEffect3[gamedata[y][x]].state = 1;

				// Action 0 only plays action 2. Action 1 scores 100 and counts toward the target
				// in modeindex[3].
				if (gameEffect3[gamedata[y][x]].actionName == 0)
					gameEffect3[gamedata[y][x]].changeAction(2);
				else
				{
					Game.fenshu += 100;
					gameEffect3[gamedata[y][x]].changeAction(3);

					//统计飞鱼数,完成目标
					modeindex[2]++;
					if (gameNandu > 0 && modeindex[2] >= modeindex[3])//在噩梦模式下,通关即胜
						GameManager.forbidModule(new GameWarning((byte) 3));
				}

				gameEffect3[gamedata[y][x]].x = (int) (Game.paoX + Game.paoW2 * x + Game.paoW2 / 2 + yingyingX
						* GameConfig_bs.f_zoom / 2f);
				gameEffect3[gamedata[y][x]].y = (int) (Game.paoY + Game.paoH2 * y + Game.paoH2 / 2 + yingyingY
						* GameConfig_bs.f_zoom / 2f);
			}
	}

	/**
	 * Marks each non-blank cell in columns 2..5 and rows 2..4 (up to 12 cells) and counts them in
	 * modeindex[1]. The time limit is 5000-500*gameNandu2, for example 4000 when gameNandu2 is 2,
	 * and gameNandu2 is raised afterwards.
	 */
	private void Mode7init()
	{
		modeindex[0] = 0;
		modeindex[1] = 0;

		for (int x = 2; x < 6; x++)
			for (int y = 2; y < 5; y++)
				if (gamedataban[y][x] > -1)
				{
					gameEffect3[Wnum*y+x].state = 2;
					gameEffect3[Wnum*y+x].changeAction(0);
					gamedataban[y][x] |= 1<<9;
					modeindex[1]++;
				}

		gametimemax = 5000 - gameNandu2 * 500;
		gametime = gametimemax;
		gametimelong = painttime(null, false, 0);
		gameNandu2++;
	}

	private void Mode7panduan()
	{
		boolean iswin = true;

		// The round is won once every effect in that 4x3 block is back to state 0.
		for (int x = 2; x < 6; x++)
			for (int y = 2; y < 5; y++)
				if (gameEffect3[Wnum * y + x].state > 0)
					iswin = false;

		if (iswin)
		{
			if (Game.gameNandu > 0)
				GameManager.forbidModule(new GameWarning((byte) 3));
			else
			{
				// The bonus is gametime/4 times the round number; 2000 left with gameNandu2 at 2
				// gives 1000.
				GameWarning.score = gametime/4*Game.gameNandu2;
				Game.fenshu += GameWarning.score;
				GameManager.forbidModule(new GameWarning((byte) 5));

				Mode7init();
				gametime = gametimemax;
				gametimelong = painttime(null, false, 0);
			}
		}
	}

	//对play中的泡泡进行效果更新
	private void Mode8updataZHADAN(boolean islast)
	{
		// Called with islast false, each timer counts down but stays at 0 or above. Called with
		// islast true, effects whose timer has reached 0 fire action 1 and set modeindex[4] to 14.
		for(int i=0;i<gameEffect3.length;i++)
		{
			if(gameEffect3[i].state >= 2)
			{
				if (islast)
				{
					if (gameEffect3[i].mode8_time <= 0)
					{
						gameEffect3[i].state = 1;
						gameEffect3[i].changeAction(1);
						modeindex[4] = 14;
					}
				}
				else
					if (--gameEffect3[i].mode8_time < 0)
						gameEffect3[i].mode8_time = 0;
			}
		}
	}

	//给指定泡泡增加效果
	private void Mode8addZHADAN(int index)
	{
		modeindex[0]++;
		gameEffect3[index].state = 2;
		gameEffect3[index].changeAction(0);
		gameEffect3[index].x = 0;
		gameEffect3[index].y = 0;
		// Starting at 15, the timer reaches 0 after 15 non-last passes.
		gameEffect3[index].mode8_time = 15;
	}

	/**
	 * Sets gameNandu2+1 targets (at most 3) in slots 3k+1..3k+3: a type from the shuffled 0..5,
	 * the count done, and the goal 15+10*gameNandu2 capped at 99. Unused targets are set to -1.
	 * For gameNandu2 1, time is 1200-150 plus 7*25 for each of two targets, which gives 1400.
	 */
	static void Mode9init()
	{
		Game.gametimemax = 1200 - gameNandu2 * 150;
		if(gametimemax < 400)
			gametimemax = 400;

		int[] temp = { 2, 5, 0, 4, 3, 1 };
		Library.RandomArray(temp, 6);

		for (int i = 0; i < 3; i++)
		{
			if (i <= gameNandu2)
			{
				modeindex[i * 3 + 1] = temp[i];
				modeindex[i * 3 + 1 + 1] = 0;
				modeindex[i * 3 + 1 + 2] = (gameNandu2 * 10 + 15) > 99 ? 99 : (gameNandu2 * 10 + 15);
				Game.gametimemax += modeindex[i * 3 + 1 + 2] * 7;
			}
			else
				modeindex[i * 3 + 1] = -1;
		}
	}

	private void Mode9updata(int type,int sorce)
	{
		boolean iswin = true;
		for (int k = 0; k < 3; k++)
		{
			if (modeindex[k * 3 + 1] > -1)
			{
				if (modeindex[k * 3 + 1] == type)
				{
					Game.fenshu += sorce;
					modeindex[k * 3 + 2]++;
					// A count past its goal is clamped and the score is taken back, so extra
					// matches of a finished type earn nothing.
					if (modeindex[k * 3 + 2] > modeindex[k * 3 + 3])
					{
						Game.fenshu -= sorce;
						modeindex[k * 3 + 2] = modeindex[k * 3 + 3];
					}
				}
				// A win needs every active target to reach its goal.
				if (modeindex[k * 3 + 2] < modeindex[k * 3 + 3])
					iswin = false;
			}
		}

		if (iswin)
		{
			if (Game.gameNandu > 0)
			{
				if(isrun)
				{
					GameManager.forbidModule(new GameWarning((byte) 3));
					isrun = false;
				}
			}
			else
			{
				// The bonus equals the time left.
				GameWarning.score = (int)gametime;
				Game.fenshu += GameWarning.score;
				GameManager.forbidModule(new GameWarning((byte) 5));

				gameNandu2++;

				Mode9init();
				gametime = gametimemax;
				gametimelong = painttime(null, false, 0);
			}
		}
	}

	/**
	 * Draws the goal counter centred at menuX, 120 scaled pixels down: an icon whose frame
	 * alternates by iclock()%10/5, the count, and in the nightmare setting also the target. Values
	 * below 10 get a leading zero, so 7 shows as 07.
	 */
	public void paintrenwu(Canvas canvas)
	{
		if (bitmapG != null)
		{
			float tempY = (int) (120 * GameConfig_bs.f_zoom);

			String tempstr = "";
			String tempstr2 = "";

			float tempH = bitmapG[1][0].getHeight();
			int tt;

			switch (Game.gametype)
			{
			case 1:
				tempstr = "" + (modeindex[3] < 10 ? ("0" + (modeindex[3])) : modeindex[3]);
				tempstr2 = "/"+ (modeindex[4] < 10 ? ("0" + (modeindex[4])) : modeindex[4]);
				break;
			case 2:
				tempstr = "" + (modeindex[4] < 10 ? ("0" + (modeindex[4])) : modeindex[4]);
				tempstr2 = "/"+ (modeindex[5] < 10 ? ("0" + (modeindex[5])) : modeindex[5]);
				break;
			case 3:
				tempstr = "" + (modeindex[6] < 10 ? ("0" + (modeindex[6])) : modeindex[6]);
				tempstr2 = "/"+ (modeindex[7] < 10 ? ("0" + (modeindex[7])) : modeindex[7]);
				break;
			case 4:
				if (Game.gameNandu > 0)
					tempstr = "" + (modeindex[2] < 10 ? ("0" + modeindex[2]) : modeindex[2]);
				else
				{
					// Adds 56 per finished round; with gameNandu2 at 2 and 3 done, it shows 59.
					tt = (Game.gameNandu2 - 1) * 56 + (modeindex[2]);
					if (tt < game04)
						tt = game04;
					game04 = tt;

					tempstr = "" + (tt < 10 ? ("0" + tt) : tt);
				}
				tempstr2 = "/"+ (modeindex[3] < 10 ? ("0" + (modeindex[3])) : modeindex[3]);
				break;
			case 5:
				tempstr = "" + (modeindex[0] < 10 ? ("0" + (modeindex[0])) : modeindex[0]);
				tempstr2 = "/"+ (modeindex[1] < 10 ? ("0" + (modeindex[1])) : modeindex[1]);
				break;
			case 6:
				tempstr = "" + (modeindex[2] < 10 ? ("0" + (modeindex[2])) : modeindex[2]);
				tempstr2 = "/"+ (modeindex[3] < 10 ? ("0" + (modeindex[3])) : modeindex[3]);
				break;
			case 7:
				if (Game.gameNandu > 0)
					tempstr = "" + (modeindex[0] < 10 ? ("0" + (modeindex[0])) : modeindex[0]);
				else
				{
					tt = (Game.gameNandu2 - 1) * 12 + (modeindex[0]);
					if (tt < game04)
						tt = game04;
					game04 = tt;

					tempstr = "" + (tt < 10 ? ("0" + tt) : tt);
				}
				tempstr2 = "/"+ (modeindex[1] < 10 ? ("0" + (modeindex[1])) : modeindex[1]);
				break;
			case 8:
				tempstr = "" + (modeindex[2] < 10 ? ("0" + (modeindex[2])) : modeindex[2]);
				tempstr2 = "/"+ (modeindex[3] < 10 ? ("0" + (modeindex[3])) : modeindex[3]);
				break;
			}

			float tempW;

			// In the nightmare setting the width reserves five glyph cells, each an eleventh of
			// the strip width, whatever the string length.
			if(Game.gameNandu > 0)//噩梦模式同时显示目标数
				tempW = bitmapG[1][0].getWidth() + 2 + bitmapG[0][0].getWidth() / 11f*5;
			else
				tempW = bitmapG[1][0].getWidth() + 2 + bitmapG[0][0].getWidth() / 11f * tempstr.length();

			canvas.drawBitmap(bitmapG[1][GameConfig_bs.iclock() % 10 / 5], menuX - tempW / 2, tempY - tempH / 2, null);
			Library.DrawNumber(canvas, bitmapG[0][1], 2+(menuX - tempW / 2+bitmapG[1][0].getWidth()), tempY - bitmapG[0][1].getHeight() / 2f, bitmapG[0][1].getHeight(), 0, GameConfig_bs.number_char, tempstr, null, -1);
			// tempstr2 is built for every type but is drawn only here.
			if(Game.gameNandu > 0)
				Library.DrawNumber(canvas, bitmapG[0][0], menuX - tempW / 2 + bitmapG[1][0].getWidth() + 2+bitmapG[0][1].getWidth()/10f*2, tempY - bitmapG[0][0].getHeight() / 2f, bitmapG[0][0].getHeight(), 0, GameConfig_bs.number_char2, tempstr2, null, -1);
		}
	}

}
