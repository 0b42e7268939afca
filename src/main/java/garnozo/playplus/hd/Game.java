/*
 * Runs one session of a gem-matching board game as an engine Module. initialize picks a map type
 * from the story index (when gameNandu is above zero) or from ditutype2 by gametype, and starts
 * music. It copies the board template, loads images keyed on map type and language, cuts the
 * sprite sheets and sizes every board array from the template. It then generates a board with
 * gamebegin until isnomove is false, and derives the board's screen layout from bitmap sizes.
 * release frees the same images, so it must follow a completed initialize. Mode, difficulty, timer
 * and layout values are static so other classes share them.
 */
package garnozo.playplus.hd;

import garnozo.soco.android.Bitmap;
import com.fentera.GameEngine.Module;
import com.fentera.key.SocoKeyEvent;
import com.fentera.ui.SelectGame;

public class Game extends Module {
	public static final byte paonum = 6;// 加右边给炮的位置
	public static final int tishitimemax = 200;
	
	public static byte gameguanka = 0;// 当前关卡

	public static boolean isrun = true;

	static int[] modeindex;

	public static short gametype = 0;// 默认模式
	public static boolean isQuestMode = false;
	public static short gameNandu = 0;// 默认难度
	public static short gameNandu2 = 0;// 默认难度

	public static byte ditutype = 0;// 地图类型
	/**
	 * Indexed by gametype when gameNandu is 0, so gametype must be 0..10; an entry of -1 (gametype
	 * 0 or 10) makes initialize pick the map with Library.throwDice(0, 3).
	 */
	public static byte[] ditutype2 = { -1, 0, 1, 2, 2, 3, 0, 1,0,3,-1 };
	public static int bgx = 0;
	// 棋盘坐标
	public static int paoX = -1;
	public static int paoY = -1;
	public static int paoW = -1;
	public static int paoH = -1;
	public static int bianW = -1;
	public static int paoW2 = -1;
	public static int paoH2 = -1;

	public static int menuX = -1;// 钉子菜单的X轴

	/**
	 * These defaults are overwritten in initialize by the board template's column and row counts.
	 */
	public static byte Wnum = 8;
	public static byte Hnum = 7;


	//经典模式时间
	public static int gametime = 0;
	/**
	 * A value set before initialize is kept; only a value of 0 or less is replaced by
	 * GameConfig_bs.baoshitime[0].
	 */
	public static int gametimemax = 0;
	public static int gametimelong = 0;
	public static int tishitime = 0;
	public static boolean tishitime2 = false;
	
	public static byte yiid = -1;
	public static byte yix2 = -1;
	public static byte yiy2 = -1;
	static byte lianxiaoindex = 0;

	boolean[] anjian = { false, false };

	public int yingyingX = 6;// 影子位置
	public int yingyingY = 8;

	/**
	 * Three move slots share one index across yix, yiy, yidirect and yistate, and initialize
	 * resets all of them to -1 or 0.
	 */
	byte[] yix = { -1, -1, -1 };// 移动图片来的X坐标
	byte[] yiy = { -1, -1, -1 };// 移动图片来的Y坐标
	byte[] yidirect = { -1, -1, -1 };// 移动图片来的方向
	byte[] yistate = { 0, 0, 0 };// 移动图片来的状态0开始可以移动 2移动结束
	byte yistatenum = 8;
	int xialuoX = -1;// 下落图片的X坐标
	int xialuoY = -1;// 下落图片的Y坐标

	short[][] gamedata;// 游戏数据

	short[][] gamedataban;// 板子的数据

	int[][] gamedatakuang;// 框框的数据

	byte[][] ispanduan;// 判断是否要翻的

	byte[][] modeImg = { {}, { 1, 1, 5, 4 }, { 5, 7 }, { }, { 1 }, { 5, 5, 5, 5, 5, 5, 6, 6 }, { 1, 1, 3, 6, 4 }, { 1, 3 },{ 1, 1, 6, 1, 1 }, {1,1,1,1,1,1,1},  {6,4}  };

	int movedirect;// 移动的方向

	int shengyinid = 0;
	int shengyin = 0;

	public int gameiclock3;

	float timex = 0;
	float timey = 0;

	int movex = -1;
	int movey = -1;

	int paopaoshu = 0;

	int game04 = 0;

	@Override
	public void release() {
		// bitmapA through bitmapE are freed without null checks because initialize always loads
		// them; F, G and H are checked because they can stay null, and H is only loaded for map
		// types 0 and 1.
		GameImage.delImageArray(bitmapA);
		int i;
		for (i = 0; i < bitmapB.length; i++) {
			GameImage.delImageArray(bitmapB[i]);
		}
		for (i = 0; i < bitmapC.length; i++) {
			GameImage.delImageArray(bitmapC[i]);
		}
		for (i = 0; i < bitmapD.length; i++) {
			GameImage.delImageArray(bitmapD[i]);
		}
		for (i = 0; i < bitmapE.length; i++) {
			GameImage.delImageArray(bitmapE[i]);
		}
		if(bitmapF!=null){
			for (i = 0; i < bitmapF.length; i++) {
				GameImage.delImageArray(bitmapF[i]);
			}
		}
		if(bitmapG!=null){
			for (i = 0; i < bitmapG.length; i++) {
				GameImage.delImageArray(bitmapG[i]);
			}
		}
		if(bitmapH!=null){
			GameImage.delImageArray(bitmapH);
		}

		GameImage.delImage(bitmapnumber);
		GameImage.delImage(bitmapModeName);
		GameImage.delImage(bitmapModeNameBg);
		GameImage.delImage(bitmapBest);
		GameImage.delImage(bitmapBestnumber);
		GameImage.delImage(goalName);
		GameImage.delImage(goalNameBg);
		GameImage.delImage(bestScore);
		GameImage.delImage(bestScoreBg);
		GameImage.delImage(currentScore);
		GameImage.delImage(currentScoreBg);
		GameImage.delImage(fangdajinBg);

		// Dropping every reference lets the next initialize load the images again from scratch.
		bitmapA = null;
		bitmapB = null;
		bitmapC = null;
		bitmapD = null;
		bitmapE = null;
		bitmapF = null;
		bitmapG = null;
		bitmapH = null;

		bitmapnumber = null;
		bitmapModeName = null;
		bitmapModeNameBg = null;
		bitmapBest = null;
		bitmapBestnumber = null;
		goalName = null;
		goalNameBg = null;
		bestScore = null;
		bestScoreBg = null;
		currentScore = null;
		currentScoreBg = null;
		fangdajinBg = null;

	}

	@Override
	public boolean initialize() {
		isrun = true;
		// A difficulty above zero takes the map from the story selection and skips the ditutype2
		// table.
		if(gameNandu > 0){
			ditutype = (byte) SelectGame.index_story;
		}else{
			ditutype = ditutype2[gametype];
			if(ditutype <=-1){
				ditutype = (byte) Library.throwDice(0, 3);
			}
		}
		
		anjian[0] = false;
		anjian[1] = false;

		
		if(!GameMedia.isMusicMute){
			GameMedia.playMusic("YY00" + Library.throwDice(1, 4) + ".ogg",true,true);
		}

		gamedataban = GameConfig_bs.baoshiban[0];
		// The rows are copied one element at a time so that changes to the board never touch the
		// shared GameConfig_bs template; every row takes the length of row 0.
		gamedataban = new short[GameConfig_bs.baoshiban[0].length][GameConfig_bs.baoshiban[0][0].length];
		for (int i = 0; i < gamedataban.length; i++) {
			for (int j = 0; j < gamedataban[0].length; j++) {
				gamedataban[i][j] = GameConfig_bs.baoshiban[0][i][j];
			}
		}
		
		// Unlike the board, the frame data is not copied and shares the template array.
		gamedatakuang = GameConfig_bs.baoshikuang[0];

		// Columns come from the row length and rows from the row count; for example, a 7x8
		// template gives Wnum 8 and Hnum 7.
		Wnum = (byte) gamedataban[0].length;
		Hnum = (byte) gamedataban.length;

		bitmapModeName = GameImage.getImage("ModeName" + gametype + "_"+ GameConfig_bs.gamelanguage);
		bitmapModeNameBg = GameImage.getImage("ui_guanqiamingchen");
		goalName = GameImage.getImage("LevelGoal");
		goalNameBg = GameImage.getImage("ui_guanqiamubiao");
		bestScore = GameImage.getImage("BestScore");
		bestScoreBg = GameImage.getImage("ui_fenshukuang");
		currentScore = GameImage.getImage("CurrentScore");
		currentScoreBg = GameImage.getImage("ui_fenshukuang");
		fangdajinBg = GameImage.getImage("ui_fangdajing01");
		

		bitmapBest = GameImage.getImage("best" + GameConfig_bs.gamelanguage);

		bitmapBestnumber = GameImage.getImage("bestnumber");

		int tempditu = ditutype;
		// Slot 0 depends on the map type, slots 1 to 4 on the language, and slot 5 on neither.
		bitmapA = new Bitmap[6];// 底图
		bitmapA[0] = GameImage.getImage("a0_" + tempditu);
		int i;
		for (i = 1; i < bitmapA.length; i++) {
			if(i<5){
				bitmapA[i] = GameImage.getImage("a" + i + "_"	+ GameConfig_bs.gamelanguage);
			}else{
				bitmapA[i] = GameImage.getImage("a" + i );
			}
			
		}
		bitmapB = new Bitmap[2][];// 消除动画
		for (i = 0; i < bitmapB.length; i++) {
			int templine = 6;
			int temprow = 1;
			switch (i) {
			case 0:
				temprow = 4;
				break;
			case 1:
				temprow = 3;
				break;
			}
			// Each sheet is cut with its own line and row counts; for example, sheet b0 is cut
			// with 6 and 4.
			bitmapB[i] = GameImage.getcutBitmap("b" + i, templine, temprow,(byte) 0);
		}

		bitmapC = new Bitmap[8][];// 石头类
		for (i = 0; i < bitmapC.length; i++) {
			int templine = 1;
			int temprow = 1;
			switch (i) {
			case 1:
			case 4:
				temprow = 2;
				break;
			case 2:
			case 5:
				templine = 2;
				break;
			case 3:
			case 6:
				templine = 8;
				break;
			case 7:
				templine = 5;
				break;
			}
			bitmapC[i] = GameImage.getcutBitmap("c" + tempditu + "_" + i,templine, temprow,(byte) 0);
		}

		bitmapD = new Bitmap[7][];// 消除效果
		for (i = 0; i < bitmapD.length; i++) {
			int templine = 1;
			int temprow = 1;
			switch (i) {
			case 0:
			case 1:
				templine = 6;
				break;
			case 3:
				templine = 5;
				break;
			case 4:
				temprow = 6;
				break;
			case 5:
				temprow = 7;
				break;
			case 6:
				templine = 7;
				break;
			}
			bitmapD[i] = GameImage.getcutBitmap("d" + i, templine, temprow,(byte) 0);
		}

		bitmapE = new Bitmap[3][];// 凝固效果
		for (i = 0; i < bitmapE.length; i++) {
			int templine = 1;
			int temprow = 1;
			switch (i) {
			case 0:
			case 2:
				templine = 8;
				break;
			case 1:
				templine = 6;
				break;
			}
			bitmapE[i] = GameImage.getcutBitmap("e" + i, templine, temprow,(byte) 0);
		}

		// Only map types 0 and 1 load bitmapH; for other types it keeps its earlier value, which
		// release leaves null.
		switch (ditutype) {
		case 0:
			bitmapH = new Bitmap[1];// 底图
			for (i = 0; i < 1; i++) {
				bitmapH[i] = GameImage.getImage("h0_" + i);
			}
			break;
		case 1:
			bitmapH = new Bitmap[5];// 底图
			for (i = 0; i < 5; i++) {
				bitmapH[i] = GameImage.getImage("h1_" + i);
			}
			break;
		}
		
		initMode();

		bitmapnumber = GameImage.getImage("number");

		// There is one sprite per cell plus two extra rows of Wnum; an 8x7 board gives 56 + 16 =
		// 72.
		gameSprite = new Sprite[Wnum * Hnum + Wnum * 2];
		for (i = 0; i < gameSprite.length; i++) {
			gameSprite[i] = new Sprite(0, 8, GameConfig_bs.action_1);
		}

		texiao = new byte[Hnum][Wnum];// 效果数组

		gamedata = new short[Hnum][Wnum];// 数据数组 保存宝石 不包括下方横列


		teshu = new byte[10][5];// 特殊效果数组 连线

		gameEffect = new Sprite[10];// 图层数组 消除效果
		for (i = 0; i < gameEffect.length; i++) {
			gameEffect[i] = new Sprite(0, 6, GameConfig_bs.action_2);
			for (int j = 0; j < 6; j++) {
				gameEffect[i].setAction(j, bitmapD[0][j]);
			}
		}
		// Each of the 24 actions maps to a frame: 0-5 come from d0, 6-11 from d1, 12 from d2[0],
		// 13-17 from d3 and 18-23 from d4.
		gameEffect2 = new Sprite[80];// 图层数组 消除效果
		for (i = 0; i < gameEffect2.length; i++) {
			gameEffect2[i] = new Sprite(0, 24, GameConfig_bs.action_3);
			int j;
			for (j = 0; j < 6; j++) {
				gameEffect2[i].setAction(j, bitmapD[0][j]);
				gameEffect2[i].setAction(j + 6, bitmapD[1][j]);
				gameEffect2[i].setAction(j + 18, bitmapD[4][j]);
			}
			gameEffect2[i].setAction(12, bitmapD[2][0]);
			for (j = 0; j < 5; j++) {
				gameEffect2[i].setAction(j + 13, bitmapD[3][j]);
			}

		}

		Estr = new EffectStr[20];
		for (i = 0; i < Estr.length; i++) {
			Estr[i] = new EffectStr(0);
		}

		paoyi = new int[Hnum][Wnum];
		paoyispeed = new short[Wnum];
		paoyispeedY = new short[Wnum];
		
		texiao = new byte[Hnum][Wnum];

		gameiclock3 = 0;

		// The score is static, so it must be cleared here or the previous session's total would
		// carry over.
		fenshu = 0;
		for (i = 0; i < yistate.length; i++) {
			yix[i] = -1;
			yiy[i] = -1;
			yidirect[i] = -1;
			yistate[i] = 0;
		}
		lianxiaoindex = 0;

		gamebegin();
		// Mode 6 adds its extra content to the bottom two rows after the first fill.
		if(gametype ==6){
			for (int y = Hnum - 2; y<Hnum; y++) {
				for (int x = 0; x<Wnum; x++) {
					Mode6add(x,y);
				}
			}
			
		}

		// The board is regenerated until isnomove returns false, so play never starts on a board
		// without a move.
		while (isnomove()) {
			gamebegin();
		}
		if(gametype ==7){
			Mode7init();
		}

	

		paoW2 = (int) bitmapC[0][0].getWidth();// 宝宝格子的宽
		paoH2 = (int) bitmapC[0][0].getHeight();// 宝宝格子的高
		bianW = (int) bitmapC[3][0].getWidth();

		// This is the background's centred left edge in unzoomed units; for example, a screen 800
		// wide with a background 640 wide gives 80 / f_zoomx.
		bgx = (short) ((GameConfig_bs.GameScreen_Width - bitmapA[0].getWidth()) / 2.0F / GameConfig_bs.f_zoomx );
		paoX = (short) ((bgx + 84) * GameConfig_bs.f_zoom);
		// The board is never placed closer to the left edge than one border width.
		if (paoX < bianW) {
			paoX = bianW;
		}
		// The size covers the cells plus a border on each side; with Hnum 7, paoH2 60 and bianW
		// 10, paoH is 7*60 + 20 = 440.
		paoH = (short) (Hnum * paoH2 + bianW * 2 );// 炮的高
		paoW = (short) ( Wnum * paoW2 + bianW * 2);// 炮的宽
		// The board is centred vertically and then shifted down by one border; on a screen 480
		// high, that gives (480 - 440) / 2 + 10 = 30.
		paoY = (short) ((GameConfig_bs.GameScreen_Height - paoH) / 2 + bianW);
		// This is the midpoint of the space between the board's inner right edge and the screen's
		// right edge.
		menuX = (short) (((GameConfig_bs.GameScreen_Width - (paoX + paoW - bianW)) / 2) + (paoX + paoW - bianW));
		//经典模式时间
		if(gametimemax<=0){
			gametimemax = GameConfig_bs.baoshitime[0];
		}
		gametime = gametimemax;
		// The time display width is measured by calling painttime with null and false.
		gametimelong = painttime(null,false,0);
		tishitime = 0;
		tishitime2 = false;
		shengyinid = 0;
		shengyin = 0;
		timex = -1000;
		timey = -1000;
		// It always returns false.
		return false;

	}

	@Override
	public boolean onKeyDown(int arg0, SocoKeyEvent keyEvent) {
		// Key input is ignored here, and the method always returns false.
		return false;
	}

	// 从顶部数起，返回第一个空格（数据小于等于-1）所在的行
	public int returnY(int x){
		int t = 0;
		for (; t < Hnum*2; t++) {
			if(gamedata[t][x]<=-1){
				break;
			}
		}
		return t;
	}
	
	
	EffectStr[] Estr;

	/**
	 * The score is static, so other classes can read it after a session.
	 */
	public static int fenshu;// 炮泡泡分数

	Bitmap bestScore;// 最好成绩

	Bitmap bestScoreBg;// 最好成绩

	Bitmap currentScore;// 当前成绩

	Bitmap currentScoreBg;// 当前成绩底版

	Sprite[] gameSprite;// 炮泡的精灵

	Sprite[] gameEffect;// 炮泡的精灵

	Sprite[] gameEffect2;// 炮泡的精灵

	Sprite[] gameEffect3;// 炮泡的精灵

	/**
	 * It is allocated as Hnum x Wnum in initialize, with one speed entry per column in the two
	 * speed arrays.
	 */
	public int[][] paoyi;// 是否移动

	public short[] paoyispeed;// 移动速度

	public short[] paoyispeedY;
	public byte[][] teshu;//特殊效果
	public byte[][] texiao;//特效

	Bitmap[] bitmapA;

	Bitmap[][] bitmapB;

	Bitmap bitmapBest;

	Bitmap bitmapBestnumber;

	Bitmap[][] bitmapC;

	Bitmap[][] bitmapD;

	Bitmap[][] bitmapE;

	Bitmap[][] bitmapF;

	Bitmap[][] bitmapG;

	Bitmap[] bitmapH;

	Bitmap bitmapnumber;

	Bitmap fangdajinBg;

	Bitmap goalName;

	Bitmap goalNameBg;

	Bitmap bitmapModeName;

	Bitmap bitmapModeNameBg;

}
