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
import garnozo.soco.android.Canvas;
import garnozo.soco.android.Paint;
import com.fentera.GameEngine.GameConfig;
import com.fentera.GameEngine.GameManager;
import com.fentera.GameEngine.Module;
import com.fentera.GameEngine.MotionEvent;
import com.fentera.GameEngine.Util;
import com.fentera.key.SocoKeyEvent;
import com.fentera.ui.SelectGame;

public class Game extends Module {
	public static final byte paonum = 6;// 加右边给炮的位置
	public static final int tishitimemax = 200;
	
	public static byte gameguanka = 0;// 当前关卡

	//是否运行主循环
    /**
     * Static, so every instance shares it; run does nothing at all while this is false.
     */
	//是否在运行
	/**
	 * Cleared by the first nightmare win in Mode9updata so that its warning is raised once; no
	 * shown code sets it back to true.
	 */
	public static boolean isrun = true;

	/**
	 * Shared per-mode slots. In type 3, triples at 0..5 hold (kind, column, row) and slots 8 and 9
	 * hold pickup progress. In type 9, triples at 1..9 hold (icon, count, target). Slots 3 and 4
	 * act as pixel offsets in types 5, 6 and 8.
	 */
    /**
     * Per-mode counters whose slots change meaning with gametype: [1] to [3] drive special spawns
     * in type 10, [0], [1] and [4] are used in type 8, and [5] in type 1.
     */
	//方式内的一些简短的数组
	/**
	 * Mode 2 counts in [4] against goal [5], mode 5 in [0] against [1], and mode 8 in [2] against
	 * [3] or raises [1]; mode 7 increments [0].
	 */
	// 各模式的计数
	/**
	 * What each counter means depends on gametype: modes 5 and 7 count cleared cells in slot 0
	 * (mode 5 keeps its target in slot 1), mode 1 uses slots 3 to 6, and mode 2 uses slots 4 and
	 * 5.
	 */
	/**
	 * Slot meanings differ per gametype; each layout is created in initMode.
	 */
	/**
	 * Allocated elsewhere; the static Mode9init writes to it, so it must exist before any mode
	 * starts.
	 */
	static int[] modeindex = null;//地图配置参数

	//游戏模式
	/**
	 * Selects the drawing branch for each mode, and indexes Highscore.
	 */
	//游戏类型
	// 游戏模式
	//游戏模式
	/**
	 * Selects the branch taken in initMode, runMode and runModetime; values 1 to 10 have cases,
	 * and 3 loads its images in Mode3init instead of the generic loop.
	 */
	public static short gametype = 0;// 默认模式
	public static boolean isQuestMode = false;
	// 游戏难度
	//游戏难度
	/**
	 * When 0, modes 1 to 4 keep going with a rising gameNandu2 instead of raising GameWarning 3 on
	 * reaching their target.
	 */
	// 0普通1噩梦
	public static short gameNandu = 0;// 默认难度
	//游戏难度
	/**
	 * Working copy of gameNandu, forced to at least 1 in initMode and raised on each round of
	 * continued play.
	 */
	public static short gameNandu2 = 0;// 默认难度

	/**
	 * Selects which animated background case is drawn.
	 */
	public static byte ditutype = 0;// 地图类型
	/**
	 * Indexed by gametype when gameNandu is 0, so gametype must be 0..10; an entry of -1 (gametype
	 * 0 or 10) makes initialize pick the map with Library.throwDice(0, 3).
	 */
	public static byte[] ditutype2 = { -1, 0, 1, 2, 2, 3, 0, 1,0,3,-1 };
	public static int bgx = 0;
	// 棋盘坐标
	//砖块起始线[X]
    /**
     * Canvas origin of grid cell (0,0); cell (x,y) has its top-left corner at paoX + paoW2*x, paoY
     * + paoH2*y.
     */
    /**
     * Board origin; every cell position is paoX + paoW2 * column and paoY + paoH2 * row, so all
     * six values must be set before painting.
     */
	/**
	 * Cell centres are paoX + paoW2 * column + paoW2 / 2: with paoX 20, paoW2 40 and column 2 that
	 * is 120.
	 */
	// 泡泡左上角位置
	//棋盘位置X
	// 格子的原点坐标
	/**
	 * Pixel origin of the grid; the centre of cell (x,y) is paoX + paoW2*x + paoW2/2, plus
	 * yingyingX*f_zoom/2.
	 */
	public static int paoX = -1;
	//砖块起始线[Y]
	//棋盘位置Y
	public static int paoY = -1;
    /**
     * paoW and paoH are the whole board's size, used only as clip bounds and tiling limits for the
     * strips; paoW2 and paoH2 are one cell's step.
     */
	public static int paoW = -1;
	public static int paoH = -1;
    /**
     * Thickness of an edge piece; it is also the time cost of corners of types 0, 1, 4 and 5 and
     * the full length of any corner fill.
     */
	//宝石边框
	public static int bianW = -1;
	//砖块宽度
    /**
     * Cell width in pixels and the time one straight edge consumes; vertical edges are capped
     * against this value too, not paoH2.
     */
	// 泡泡格子宽
	//每个宝石宽
	// 格子的大小
	public static int paoW2 = -1;
	//砖块高度
    /**
     * Cell size; fall offsets use paoH2 / GameConfig_bs.f_zoom as one cell.
     */
	//方块尺寸
	//每个宝石高
	public static int paoH2 = -1;

	//菜单坐标
	/**
	 * Horizontal centre of every side-panel item.
	 */
	// 菜单X坐标
	public static int menuX = -1;// 钉子菜单的X轴

	/**
	 * These defaults are overwritten in initialize by the board template's column and row counts.
	 */
	/**
	 * Wnum and Hnum bound every cell index; gamedataban and gamedata are indexed [row][column]
	 * within them.
	 */
	//砖块数 横向
    /**
     * Grid size scanned by the outline pass: Wnum columns by Hnum rows.
     */
	/**
	 * Column and row counts that bound every per-cell loop; the per-cell arrays must be at least
	 * Hnum by Wnum.
	 */
    /**
     * Board width and height. Every grid here is indexed [y][x], so rows run up to Hnum and
     * columns up to Wnum.
     */
	// 列数
	//宝石列个数
	// Game中格子,列数和行数
	/**
	 * Mode7 indexes gameEffect3 as Wnum*y+x, so it relies on one effect slot per cell in row-major
	 * order.
	 */
	public static byte Wnum = 8;
	//砖块数 纵向
	// 行数
	//宝石行个数
	public static byte Hnum = 7;


	//经典模式时间
	//游戏计数器
	/**
	 * The time bar length is gametimelong * gametime / gametimemax, so gametimemax must be
	 * non-zero whenever donghuaSpeed is set.
	 */
	// 时间
	//游戏时间
	/** 当前游戏时间 */
	// 当前游戏时间
	public static int gametime = 0;
	/**
	 * A value set before initialize is kept; only a value of 0 or less is replaced by
	 * GameConfig_bs.baoshitime[0].
	 */
	//游戏计数器[max]
	// 总时间
	//游戏时间上限
	/**
	 * Upper bound that the mode 1 time bonus is clamped to, and the value mode 3 refills gametime
	 * with.
	 */
	// 当前游戏时间最大值
	public static int gametimemax = 0;
	//游戏总时长
	public static int gametimelong = 0;
	//提示剩余时间
    /**
     * Counts frames in which teshuupdata allowed settling; past 200 it resets to 0, sets
     * tishitime2 and plays sound 6.
     */
	//提示（用来计算需要多久提醒一次）
	// 相同泡泡时间
	public static int tishitime = 0;
	/**
	 * Set true by a hint-button release; the release sound plays only while this is still false.
	 */
	//提示剩余时间是否为0
	/**
	 * While true, a pulsing arrow is drawn over cell (movex, movey).
	 */
	//提示的（用来已启动就去xy，防止频繁的触发提示）
	// 是否提示相同泡泡
	public static boolean tishitime2 = false;
	
	// 滑动相关算法
	public static byte yiid = -1;
	/**
	 * The cell currently shown in the selected action; yix2 below zero means no cell is
	 * highlighted.
	 */
	public static byte yix2 = -1;
	public static byte yiy2 = -1;
    /**
     * Nonzero when a swap or chain result must be examined once the board stops moving; run resets
     * it to 0 when no further match is found.
     */
	/**
	 * Raised on each Mode5 pass that clears three or more, and reset to 0 by any other finishing
	 * pass.
	 */
	static byte lianxiaoindex = 0;

	//虚拟键盘
	/**
	 * Pressed state of the two panel buttons; true swaps bitmapA[3] for bitmapA[4] and bitmapA[1]
	 * for bitmapA[2].
	 */
	boolean[] anjian = { false, false };

	// 爆石特效的数字x方向偏移
	//影影移动量
	public int yingyingX = 6;// 影子位置
	// 爆石特效的数字y方向偏移
	public int yingyingY = 8;

	/**
	 * Three move slots share one index across yix, yiy, yidirect and yistate, and initialize
	 * resets all of them to -1 or 0.
	 */
	/**
	 * yix, yiy, yidirect and yistate form three slots read at the same index; yix of -1 means the
	 * slot holds no cell, and a nonzero yistate keeps the slot out of both touch loops.
	 */
	//刷效果
	/**
	 * Three parallel slide slots: yix, yiy, yidirect and yistate share the same index.
	 */
    //对象移动相关运行对象（注：与数组中那个yi不是同一个）
	byte[] yix = { -1, -1, -1 };// 移动图片来的X坐标
	//刷效果
    /**
     * Three swap slots. yix/yiy hold the start cell (-1 when idle), yidirect points toward the
     * other cell, and yistate counts the frames left; the match is tested when yistate reaches
     * yistatenum / 2.
     */
	byte[] yiy = { -1, -1, -1 };// 移动图片来的Y坐标
	//方向
	// 记录滑动的方向
	byte[] yidirect = { -1, -1, -1 };// 移动图片来的方向
	//状态
	byte[] yistate = { 0, 0, 0 };// 移动图片来的状态0开始可以移动 2移动结束
	/**
	 * Written into yistate when isjin returns 1 and neither cell holds a type-100 sprite, which
	 * marks that slot busy.
	 */
	/**
	 * A slide runs yistate from 1 up to this value. The offset rises to one full cell at the
	 * halfway point and falls back after it.
	 */
	// 滑动处理完毕的状态值
	byte yistatenum = 8;
    /**
     * Cell of the most recently spawned bubble. When no move is left, the bubble there is replaced
     * with a type 100 one.
     */
	//下落坐标
	/**
	 * When Mode5updata finds no move, the bubble in this cell is retired and re-added; -1 in
	 * either coordinate skips that step.
	 */
	int xialuoX = -1;// 下落图片的X坐标
	//下落坐标
	int xialuoY = -1;// 下落图片的Y坐标

	// 游戏数据
	/**
	 * Per-cell index into both gameSprite and gameEffect3; -1 marks an empty cell.
	 */
    /**
     * -1 means empty; any other value is an index into gameSprite and the effect arrays.
     */
	//当前地图的位置
	/**
	 * -1 means an empty cell; any other value indexes gameSprite.
	 */
	// 每个格子泡泡的编号
	/**
	 * Indexed [row][column], each entry holds an index into gameSprite; the type-3 search below
	 * only considers entries greater than -1, so negative values are empty cells.
	 */
	//棋盘数据
	/**
	 * Indexed [y][x]; a value of -1 marks an empty cell, any other value indexes gameSprite and
	 * gameEffect3.
	 */
	// 格子上泡泡的索引,-1空
	short[][] gamedata=null;//着色对应数据

	// 板子的数据
	/**
	 * A value of -1 or lower marks a cell that cannot be touched or painted; otherwise bits 8 to
	 * 128 carry the light level that paintban steps in mode 4.
	 */
	/**
	 * Per-cell background value: -1 draws nothing, and in type 3 the 256 test chooses which layer
	 * the cell is drawn in.
	 */
    /**
     * Negative marks a cell outside the board. For valid cells, flag 1 is set while a swap or fall
     * animates there, and updataban sets flag 2 on empty cells and clears it on occupied ones;
     * Library.BTest2 also tests these values with 4 and 6.
     */
	//游戏背景用
	// 格子状态位
	/**
	 * Per-cell bit flags read and written by the mode logic: 0x200 in mode 7, 0x100 in mode 3, and
	 * 0x8 inside the 0xf8 mask in mode 4.
	 */
	/**
	 * Besides -1, bit 8 is tested by Mode3panduan and bit 9 is set by Mode7init.
	 */
	// -1为空白
	short[][] gamedataban=null;//着色对应数据

    /**
     * Indexed [y][x]; rows 0..Hnum-1 hold cell codes, with -2 marking a block to outline, and row
     * Hnum holds the path's start x, start y and the number of cells to walk.
     */
	int[][] gamedatakuang;// 框框的数据

	// 判断是否要翻的
    /**
     * Rebuilt by panduan2all; the value 2 marks a cell already counted in paopaoshu, so a cell in
     * overlapping runs is counted once.
     */
	// 判断标记（1 待判断，2 同色相连，3 及 100 以上 爆炸）
	/**
	 * Rebuilt as a zero-filled Hnum x Wnum grid before each fire or electric blast, and every cell
	 * the blast covers is set to 10.
	 */
	byte[][] ispanduan=null;

	// 每种模式要切割的图片数量
	byte[][] modeImg = { {}, { 1, 1, 5, 4 }, { 5, 7 }, { }, { 1 }, { 5, 5, 5, 5, 5, 5, 6, 6 }, { 1, 1, 3, 6, 4 }, { 1, 3 },{ 1, 1, 6, 1, 1 }, {1,1,1,1,1,1,1},  {6,4}  };

    /**
     * Direction codes used throughout: 0 up, 1 right, 2 down, 3 left. movex, movey and movedirect
     * are written by isnomove and panduan as the suggested move, and -1 coordinates mean there is
     * none.
     */
	//交换的基本方向
	int movedirect;// 移动的方向

	// 连消音效序号
	int shengyinid = 0;
    /**
     * Frames left before shengyinid resets to 0; run lowers it every frame and keeps it at or
     * above 0.
     */
	int shengyin = 0;

    /**
     * Frame counter that run increments and wraps to 0 past 99999999; every 30th frame triggers
     * texiaoupdata.
     */
	//游戏状态时间
	public int gameiclock3=0;

    /**
     * Tip of the most recently clipped piece in canvas pixels; it is rewritten only when a piece
     * is partly filled, so a frame where everything is full or empty keeps the older value.
     */
	/**
	 * Centre of the time-bar effect; -1000 in timex hides it.
	 */
	float timex = 0;
	float timey = 0;

	//交换X
	int movex = -1;
	//交换Y
	int movey = -1;

    /**
     * Number of distinct cells found in runs of three by panduan2all; panduan also reads it after
     * each panduan2 call.
     */
	//当前连发泡泡数
	// 相连同色泡泡数
	int paopaoshu = 0;

	/**
	 * Highest running total shown by paintrenwu for types 4 and 7, so the displayed count never
	 * drops between rounds.
	 */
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
	public boolean onKeyDown(int keyCode, SocoKeyEvent keyEvent) {
		// Key input is ignored here, and the method always returns false.
		return false;
	}

	// 从顶部数起，返回第一个空格（数据小于等于-1）所在的行
	public int returnY(int x){
		int t = 0;
		for (; t < Hnum; t++) {
			if(gamedata[t][x]<=-1){
				break;
			}
		}
		return t;
	}
	
	
	// 用于显示炸击数值 
	EffectStr[] Estr;

	/**
	 * The score is static, so other classes can read it after a session.
	 */
	// 炮泡泡分数
    /**
     * Current score, printed as a digit string in the side panel.
     */
	/**
	 * The score, shared across the game. Special hits change it directly, for example by 20 per
	 * mode-7 cell cleared.
	 */
	/** 当前游戏分数 */
	public static int fenshu = 0; // 分数

	Bitmap bestScore;// 最好成绩

	Bitmap bestScoreBg;// 最好成绩

	Bitmap currentScore;// 当前成绩

	Bitmap currentScoreBg;// 当前成绩底版

	// 炮泡的精灵
	/**
	 * Indexed by gamedata values; gameEffect3 is indexed the same way in modes 1, 2, 5, 6 and 8.
	 */
    /**
     * Values in gamedata index these arrays. gameSprite type is compared to detect matches, with
     * 100 used for a special bubble, and state 0 marks a finished or unused sprite.
     */
	//泡泡的精灵
	// 消泡泡
	//宝石数组
	Sprite[] gameSprite=null;//地图着色

	//泡泡的特效
	// 特效动画
	Sprite[] gameEffect;// 炮泡的精灵

	// 炮泡的精灵
	//泡泡的爆炸特效
	// 特效动画2（爆炸）
	//特效数组
	Sprite[] gameEffect2=null;//传送门效果

	// 炮泡的精灵
    /**
     * Indexed by the same gamedata values. In gametype 2 a state above 1 blocks swapping, and in
     * gametype 6 it is checked for bubbles in row Hnum - 2.
     */
	//泡泡附加的特效
	// 模式特效
	/**
	 * Indexed by the sprite index stored in gamedata, so its length must exceed every value kept
	 * there.
	 */
	// 游戏用的特效类
	Sprite[] gameEffect3=null;//副游戏地图著色

	/**
	 * It is allocated as Hnum x Wnum in initialize, with one speed entry per column in the two
	 * speed arrays.
	 */
	/**
	 * Per-cell vertical lift in unscaled units, multiplied by f_zoom when drawn.
	 */
    /**
     * Pixel offset of each cell's bubble above its resting place. run subtracts the column speed
     * from it each frame, and the bubble has landed when it reaches 0.
     */
	public int[][] paoyi;// 是否移动

	// 移动速度
    /**
     * Per-column fall speed, 0 when the column is still; it starts at 8 and grows by 5 each frame
     * up to 64.
     */
	//泡泡移动速度
	/**
	 * Blasts set this to -23 for each column they hit, and paoyispeedY gets the blast row minus
	 * one for the same columns.
	 */
	public short[] paoyispeed=null;		//泡泡移动速度

    /**
     * When a column's speed is not positive, only rows up to this value keep moving.
     */
	//掉落的速度的Y
	public short[] paoyispeedY=null;	//横着排泡泡 爆时 下一行也要爆
	/**
	 * Each row is read as [kind, column, row, frame]; only kind 2 draws strips.
	 */
	/**
	 * One queued effect per row: [0] type (0 = free), [1] column, [2] row, [3] reset to 0, [4]
	 * chain type for type 3, else the caller's index2.
	 */
	// 特殊（打开格特殊功能）
	//特殊     0状态 1X2Y 3参数1 4参数2
	public byte[][] teshu;//特殊效果
    //特效倒计时，减到1时切换泡泡动作
	public byte[][] texiao;//特效

	//虚拟键盘
	/*******************************/
	Bitmap[] bitmapA;

	//泡泡图片
	Bitmap[][] bitmapB;

	Bitmap bitmapBest;

	Bitmap bitmapBestnumber;

	//背景地图著色
    /**
     * Sprite rows: 1 horizontal edges, 2 vertical edges, 3 corners, and 4, 5, 6 their filled
     * counterparts; the column picks the variant, and corners use the type returned by zhuanjiao.
     */
	/**
	 * Bitmap tables are indexed [group][frame].
	 */
	Bitmap[][] bitmapC;

	Bitmap[][] bitmapD;

	Bitmap[][] bitmapE;

	//前景地图著色
	//消失特效
	Bitmap[][] bitmapF;

	//任务图片
	Bitmap[][] bitmapG;

	// 动画地图
	Bitmap[] bitmapH;

	Bitmap bitmapnumber;

	Bitmap fangdajinBg;

	Bitmap goalName;

	Bitmap goalNameBg;

	/****************/
	Bitmap bitmapModeName;

	Bitmap bitmapModeNameBg;

/*
 * Handles touch input and background painting for the puzzle board, a Wnum by Hnum grid whose
 * top-left pixel is paoX,paoY and whose cells are paoW2 by paoH2 pixels. A touch is mapped to a
 * cell and checked against gamedataban. It is then fed into three parallel selection slots (yix,
 * yiy, yidirect, yistate), which isjin and addteshu act on. paintban reads and rewrites flag bits
 * in gamedataban every frame, so both methods share that grid. paoW2 and paoH2 must be set to
 * nonzero values before any touch arrives, because the touch handler divides by them.
 */
	@Override
	public void onTouchEvent(MotionEvent event){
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
					GameManager.ChangeModule(new GameWarning(GameConfig_bs.Warning_backmenu));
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
									} else if ((gamedata[yiy[i] + y][yix[i] + x]) > -1 && gameSprite[gamedata[yiy[i] + y][yix[i] + x]].type == 100) {
										if (gameSprite[gamedata[yiy[i] + y][yix[i] + x]].state > 1) {
											gameSprite[gamedata[yiy[i] + y][yix[i] + x]].state = 1;
											gameSprite[gamedata[yiy[i] + y][yix[i] + x]].changeAction(0);
											addEffect(gameEffect2, (byte) 1, 3, Game.paoX + Game.paoW2 * (yix[i] + x) + Game.paoW2 / 2, Game.paoY + Game.paoH2 * (yiy[i] + y) + Game.paoH2 / 2, 1f);//特效[传送门]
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
											addteshu(3, yix[i] + x, yiy[i] + y, t);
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

/*
 * Draws an animated fill running along a path of cell edges on a grid, then outlines blocks of
 * cells marked -2. painttime starts at the cell stored in the extra row gamedatakuang[Hnum] and
 * asks Library.caicaikan for each cell's edge directions and next cell. It spends the time budget
 * along the way: each straight edge costs paoW2 and some corners add bianW. Pieces inside the
 * budget are drawn filled, the piece on the boundary is clipped, and timex/timey keep the tip of
 * that clipped piece. With ispaint false the same walk only measures the path length.
 */
    /**
     * Returns the total cost of the walked path, whether or not it draws. Example with paoW2 40,
     * bianW 8, time 50: the first edge gets clipWH 50, capped to 40, and is drawn full, so
     * timelong becomes 40. If the next edge turns through a type 0 corner, clipWH2 is 10 and
     * timelong rises to 48. That edge then fills only 2 pixels, while the corner, capped to 8,
     * fills completely, and timelong ends at 88.
     */
    public int painttime(Canvas g, boolean ispaint, int time) {
        int timelong = 0;
        boolean frist;
        int tempidX = gamedatakuang[Game.Hnum][0];
        int tempidY = gamedatakuang[Game.Hnum][1];

        int tempbf = 0;
        // Runs once per cell on the path; the count also comes from the metadata row.
        for (int index = 0; index < gamedatakuang[Game.Hnum][2]; index++) {
            // Entries 0..3 are direction codes 1..4 for the edges to draw in this cell, in order;
            // entries 4 and 5 are the next cell's x and y.
            byte[] tempsxzy = garnozo.playplus.hd.Library.caicaikan(gamedatakuang[tempidY][tempidX]);
            frist = true;
            for (int i = 0; i < 4; i++) {
                // A zero code ends this cell's edge list early.
                if (tempsxzy[i] == 0) break;
                int[] tempxy = null;
                int clipWH2 = -1;
                if (tempbf > 0) {
                    // A corner is only possible after a previous edge, which may belong to the
                    // prior cell because tempbf survives across cells; frist marks the cell's
                    // first edge. The result holds x, y and the corner type, with -1 meaning no
                    // corner.
                    tempxy = zhuanjiao(tempsxzy[i], tempbf, frist, tempidX, tempidY);
                    if (tempxy[2] != -1) {
                        // The corner's budget is taken before its cost is added, so it starts
                        // filling as soon as the previous edge is full.
                        clipWH2 = time - timelong;
                        switch (tempxy[2]) {
                            case 0:
                            case 1:
                            case 4:
                            case 5: {
                                // Only these corner types cost time; the others are drawn but add
                                // nothing.
                                timelong += bianW;
                            }
                            break;
                        }
                    }
                }

                // Budget left for this edge; zero or less leaves only the empty sprite.
                int clipWH = time - timelong;

                // After capping, equality means fully filled, which selects the unclipped fill
                // sprite below.
                if (clipWH > paoW2) clipWH = paoW2;
                // Codes 1 to 4 are the top, right, bottom and left edges of the cell, and each
                // fill grows in travel direction (rightwards, downwards, leftwards, upwards), so
                // the path runs clockwise around a cell.
                if (ispaint) {
                    switch (tempsxzy[i]) {
                        // The top edge sprite sits bianW above the cell's top line.
                        case 1: {
                            g.drawBitmap(bitmapC[1][0], paoX + Game.paoW2 * tempidX, paoY + Game.paoH2 * tempidY - bianW, null);
                            if (clipWH == Game.paoW2) {
                                g.drawBitmap(bitmapC[4][0], paoX + Game.paoW2 * tempidX, paoY + Game.paoH2 * tempidY - bianW, null);
                            } else if (clipWH > 0) {
                                g.save();
                                g.clipRect(paoX + Game.paoW2 * tempidX, paoY + Game.paoH2 * tempidY - bianW, paoX + Game.paoW2 * tempidX + clipWH, paoY + Game.paoH2 * tempidY - bianW + bitmapC[4][0].getHeight());
                                g.drawBitmap(bitmapC[4][0], paoX + Game.paoW2 * tempidX, paoY + Game.paoH2 * tempidY - bianW, null);
                                g.restore();
                                // The tip is the leading side of the clip, centred across the
                                // sprite's thickness.
                                this.timex = paoX + Game.paoW2 * tempidX + clipWH;
                                this.timey = paoY + Game.paoH2 * tempidY - bianW + bitmapC[4][0].getHeight() / 2.0F;
                            }
                        }
                        break;
                        // The right edge starts paoW2 from the cell's left side and fills
                        // downward.
                        case 2: {
                            g.drawBitmap(bitmapC[2][0], paoX + Game.paoW2 * tempidX + paoW2, paoY + Game.paoH2 * tempidY, null);
                            if (clipWH == Game.paoW2) {
                                g.drawBitmap(bitmapC[5][0], paoX + Game.paoW2 * tempidX + paoW2, paoY + Game.paoH2 * tempidY, null);
                            } else if (clipWH > 0) {
                                g.save();
                                g.clipRect(paoX + Game.paoW2 * tempidX + paoW2, paoY + Game.paoH2 * tempidY, paoX + Game.paoW2 * tempidX + paoW2 + bitmapC[5][0].getWidth(), paoY + Game.paoH2 * tempidY + clipWH);
                                g.drawBitmap(bitmapC[5][0], paoX + Game.paoW2 * tempidX + paoW2, paoY + Game.paoH2 * tempidY, null);
                                g.restore();
                                this.timex = paoX + Game.paoW2 * tempidX + Game.paoW2 + bitmapC[5][0].getWidth() / 2.0F;
                                this.timey = paoY + Game.paoH2 * tempidY + clipWH;
                            }
                        }
                        break;
                        case 3: {
                            g.drawBitmap(bitmapC[1][1], paoX + Game.paoW2 * tempidX, paoY + Game.paoH2 * tempidY + paoH2, null);
                            if (clipWH == Game.paoW2) {
                                g.drawBitmap(bitmapC[4][1], paoX + Game.paoW2 * tempidX, paoY + Game.paoH2 * tempidY + paoH2, null);
                            } else if (clipWH > 0) {
                                g.save();
                                // The clip spans from paoW2 - clipWH to the cell's right end, so
                                // the fill appears at the right and extends left.
                                g.clipRect(paoX + Game.paoW2 * tempidX + paoW2 - clipWH, paoY + Game.paoH2 * tempidY + paoH2, paoX + Game.paoW2 * tempidX + paoW2 - clipWH + clipWH, bitmapC[4][1].getHeight() + paoY + Game.paoH2 * tempidY + paoH2);
                                g.drawBitmap(bitmapC[4][1], paoX + Game.paoW2 * tempidX, paoY + Game.paoH2 * tempidY + paoH2, null);
                                g.restore();
                                this.timex = paoX + Game.paoW2 * tempidX + paoW2 - clipWH;
                                this.timey = paoY + Game.paoH2 * tempidY + paoH2 + bitmapC[4][1].getHeight() / 2.0F;
                            }
                        }
                        break;
                        // The left edge sits bianW left of the cell and its fill is clipped from
                        // the bottom upward.
                        case 4: {
                            g.drawBitmap(bitmapC[2][1], paoX + Game.paoW2 * tempidX - bianW, paoY + Game.paoH2 * tempidY, null);
                            if (clipWH == Game.paoW2) {
                                g.drawBitmap(bitmapC[5][1], paoX + Game.paoW2 * tempidX - bianW, paoY + Game.paoH2 * tempidY, null);
                            } else if (clipWH > 0) {
                                g.save();
                                g.clipRect(paoX + Game.paoW2 * tempidX - bianW, paoY + Game.paoH2 * tempidY + paoH2 - clipWH, paoX + Game.paoW2 * tempidX - bianW + bitmapC[5][1].getWidth(), paoY + Game.paoH2 * tempidY + paoH2 - clipWH + clipWH);
                                g.drawBitmap(bitmapC[5][1], paoX + Game.paoW2 * tempidX - bianW, paoY + Game.paoH2 * tempidY, null);
                                g.restore();
                                this.timex = paoX + Game.paoW2 * tempidX - bianW + bitmapC[5][1].getWidth() / 2.0F;
                                this.timey = paoY + Game.paoH2 * tempidY + paoH2 - clipWH;
                            }
                        }
                        break;
                    }
                }
                // Each edge counts a full paoW2 even when only partly drawn, so timelong tracks
                // path length up to this point, not time spent.
                timelong += paoW2;
                // The corner is drawn after the edge so it overlays the joint; tempxy is set here
                // because tempbf > 0 means zhuanjiao was called.
                if (tempbf > 0 && tempxy[2] != -1 && ispaint) {
                    // Same capping rule as for edges, with bianW as the full length.
                    if (clipWH2 > bianW) clipWH2 = bianW;
                    g.drawBitmap(bitmapC[3][tempxy[2]], tempxy[0], tempxy[1], null);

                    if (clipWH2 == bianW) {
                        g.drawBitmap(bitmapC[6][tempxy[2]], tempxy[0], tempxy[1], null);
                    } else if (clipWH2 > 0) {
                        g.save();
                        // Even corner types fill from their bottom up, odd types from their top
                        // down.
                        switch (tempxy[2]) {
                            case 0:
                            case 2:
                            case 4:
                            case 6: {
                                g.clipRect(tempxy[0], tempxy[1] + bianW - clipWH2, tempxy[0] + bitmapC[6][tempxy[2]].getWidth(), tempxy[1] + bianW);
                            }
                            break;
                            case 1:
                            case 3:
                            case 5:
                            case 7: {
                                g.clipRect(tempxy[0], tempxy[1], tempxy[0] + bitmapC[6][tempxy[2]].getWidth(), tempxy[1] + clipWH2);
                            }
                            break;
                        }
                        g.drawBitmap(bitmapC[6][tempxy[2]], tempxy[0], tempxy[1], null);
                        g.restore();
                        this.timex = tempxy[0] + bitmapC[6][tempxy[2]].getWidth() / 2.0F;
                        this.timey = tempxy[1] + bitmapC[6][tempxy[2]].getHeight() / 2.0F;
                    }
                }

                // Kept so the next edge, in this cell or the next, can pick the corner between
                // them.
                tempbf = tempsxzy[i];
                frist = false;
            }
            // Moves to the next cell named by caicaikan for the current cell.
            tempidX = tempsxzy[4];
            tempidY = tempsxzy[5];
        }

        // draw the borders and corners around cells marked -2
        if (ispaint) {
            // First pass: each -2 cell gets an edge sprite on every side whose neighbour is not
            // -2, so touching -2 cells merge into one outlined block. Neighbour reads at x±1 and
            // y±1 have no range checks, so every -2 cell needs a valid array cell on each side.
            int x, y;
            for (x = 0; x < Wnum; x++) {
                for (y = 0; y < Hnum; y++) {
                    if (gamedatakuang[y][x] == -2) {
                        if (gamedatakuang[y - 1][x] != -2) {
                            g.drawBitmap(bitmapC[1][0], paoX + Game.paoW2 * x, paoY + Game.paoH2 * y, null);
                        }
                        if (gamedatakuang[y][x + 1] != -2)
                            g.drawBitmap(bitmapC[2][1], paoX + Game.paoW2 * x + paoW2 - bianW, paoY + Game.paoH2 * y, null);
                        if (gamedatakuang[y + 1][x] != -2) {
                            g.drawBitmap(bitmapC[1][1], paoX + Game.paoW2 * x, paoY + Game.paoH2 * y + paoH2 - bianW, null);
                        }
                        if (gamedatakuang[y][x - 1] != -2)
                            g.drawBitmap(bitmapC[2][0], paoX + Game.paoW2 * x, paoY + Game.paoH2 * y, null);
                    }
                }
            }
            // Second pass, run after all edges so corners lie on top. Where two adjoining sides
            // are open, an outer corner goes inside the cell; where one side is open but the
            // diagonal across it is -2, the outline turns inward and an inner corner is drawn just
            // outside the cell.
            for (x = 0; x < Wnum; x++) {
                for (y = 0; y < Hnum; y++) {
                    if (gamedatakuang[y][x] == -2) {
                        if (gamedatakuang[y - 1][x] != -2) {
                            if (gamedatakuang[y][x + 1] != -2) {
                                g.drawBitmap(bitmapC[3][6], paoX + paoW2 * x + paoW2 - bianW, paoY + Game.paoH2 * y, null);
                            } else if (gamedatakuang[y - 1][x + 1] == -2) {
                                g.drawBitmap(bitmapC[3][2], paoX + paoW2 * x + paoW2, paoY + Game.paoH2 * y, null);
                            }
                        }

                        if (gamedatakuang[y][x + 1] != -2) {
                            if (gamedatakuang[y + 1][x] != -2)
                                g.drawBitmap(bitmapC[3][2], paoX + paoW2 * x + paoW2 - bianW, paoY + Game.paoH2 * y + paoH2 - bianW, null);
                            else if (gamedatakuang[y + 1][x + 1] == -2)
                                g.drawBitmap(bitmapC[3][3], paoX + paoW2 * x + paoW2 - bianW, paoY + Game.paoH2 * y + paoH2, null);
                        }

                        if (gamedatakuang[y + 1][x] != -2) {
                            if (gamedatakuang[y][x - 1] != -2)
                                g.drawBitmap(bitmapC[3][3], paoX + paoW2 * x, paoY + paoH2 * y + paoH2 - bianW, null);
                            else if (gamedatakuang[y + 1][x - 1] == -2)
                                g.drawBitmap(bitmapC[3][7], paoX + paoW2 * x - bianW, paoY + paoH2 * y + paoH2 - bianW, null);
                        }

                        if (gamedatakuang[y][x - 1] != -2) {
                            if (gamedatakuang[y - 1][x] != -2)
                                g.drawBitmap(bitmapC[3][7], paoX + paoW2 * x, paoY + Game.paoH2 * y, null);
                            else if (gamedatakuang[y - 1][x - 1] == -2)
                                g.drawBitmap(bitmapC[3][6], paoX + paoW2 * x, paoY + Game.paoH2 * y - bianW, null);
                        }
                    }
                }
            }

        }
        // Sum of paoW2 per edge and bianW per costly corner; the outline pass adds nothing.
        return timelong;
    }

/*
 * Draws one full frame of the board screen. The layers go in this order: the background and
 * optional animated layer, the cell backgrounds, the tiles with their slide offsets and mode
 * overlays, the time bar and hint arrow, the selection highlight, the effects and row/column
 * strips, and finally the side panel. paint reads static layout values (paoX, paoY, paoW2, paoH2,
 * Wnum, Hnum) and per-cell tables (gamedata, gamedataban, paoyi) that other code must fill before
 * the first frame. It also writes some state back: it advances mode10_time counters, switches
 * sprite actions and updates yiid, yix2 and yiy2. Any exception is printed and the rest of that
 * frame is skipped.
 */
	@Override
	public void paint() {
		try{
		Paint p = new Paint();

		Canvas g = new Canvas();
		int i;
		int j;

		g.drawColor(0xFFFFFFFF);
		// The background shifts with bgx, scaled by f_zoomx.
		g.drawBitmap( bitmapA[0], bgx* GameConfig_bs.f_zoomx,0, null);
		/******** 绘制动态背景 ****/

	
		if(GameConfig_bs.donghuaSpeed)
		{
			switch (ditutype) {
			case 0:
				// Each copy's x is -width + (99999999 - iclock) mod (screenWidth + k * width), so
				// it falls as the clock rises and then wraps around. For example, with an 800
				// screen, width 100 and k = 2, x runs from 899 down to -100. The three k values of
				// 2, 1 and 1.5 give the rows different cycle lengths.
				g.drawBitmap(bitmapH[0],
						-bitmapH[0].getWidth() + (99999999 - GameConfig_bs.iclock())%(GameConfig_bs.GameScreen_Width+bitmapH[0].getWidth()*2.0F)
					,-10.0F,null);
				g.drawBitmap(bitmapH[0],
						-bitmapH[0].getWidth() + (99999999 - GameConfig_bs.iclock())%(GameConfig_bs.GameScreen_Width+bitmapH[0].getWidth()*1.0F)
					,147*GameConfig_bs.f_zoomy,null);
				g.drawBitmap(bitmapH[0],
						-bitmapH[0].getWidth() + (99999999 - GameConfig_bs.iclock())%(GameConfig_bs.GameScreen_Width+(int)(bitmapH[0].getWidth()*1.5)	)
					,298*GameConfig_bs.f_zoomy,null);
				break; 
			case 1:
			

				// (iclock % 10) / 2 steps through frames 0..4 of bitmapH, holding each frame for
				// two ticks.
				g.drawBitmap(//
						bitmapH[( GameConfig_bs.iclock()%(5*2))/2],
						442*GameConfig_bs.f_zoom + bgx* GameConfig_bs.f_zoomx,
						179*GameConfig_bs.f_zoom,
						null);

				break;
				
			
			}
		}
	

		/******** 绘制游戏内容 ****/
		
		if (gametype == 3) {
			
			// In type 3, cells that pass the 256 test go underneath, then the two items, then the
			// other cells on top; changing this order changes what covers what.
			for( i =0;i<Hnum;i++){
				for( j =0;j<Wnum;j++){
					if(gamedataban[i][j]>-1){
						if (Library.BTest2(gamedataban[i][j], 256)) {
							g.drawBitmap( bitmapF[0][0],
									paoX + (paoW2 * j),
									paoY + (paoH2 * i) ,
									null);
						} 
					}
				}
			}
			
			for( i =0;i<2;i++){
				// The item centre is its cell origin plus half its Game_3daxiao span. For example,
				// column 2, span 2 and paoW2 60 give paoX + 120 + 60.
				if(modeindex[i*3]>-1){
					if(modeindex[i+8] == 0){//未被捡
						int temptimex = paoX+modeindex[i*3+1]* paoW2+
								GameConfig_bs.Game_3daxiao[modeindex[i*3]][0]*(paoW2)/2;
						int temptimey = paoY+modeindex[i*3+2]* paoH2+
								GameConfig_bs.Game_3daxiao[modeindex[i*3]][1]*(paoH2)/2;
						g.drawBitmap( bitmapF[3+i][0],
								temptimex-bitmapF[3+i][0].getWidth()/2f,
								temptimey-bitmapF[3+i][0].getHeight()/2f,
								null);
					}
				}
			}
			for( i =0;i<Hnum;i++){
				for( j =0;j<Wnum;j++){
					if(gamedataban[i][j]>-1){
						if (!Library.BTest2(gamedataban[i][j], 256)) {
							g.drawBitmap( bitmapC[0][0],
									paoX + (paoW2 * j),
									paoY + (paoH2 * i) ,
									null);
						} 
					}
				}
			}
			

			//3dmode的特效在此处
			for( i =0;i<gameEffect3.length;i++){
				if(gameEffect3[i].state>0)
					gameEffect3[i].paintSprite(g, 0, 0, null);
			}
			
		} else {
			// Every other mode draws its cell backgrounds through paintban.
			paintban(g);
		}

		
			/****************画爆石底代码*********************/

		
		boolean hidebaoshi = false;
		int tempiclock;
		int tempindex;
		// 先把底画好

		for (i = 0; i < Hnum; i++) {
			for (j = 0; j < Wnum; j++) {
				hidebaoshi = false;

				if(gamedata[i][j] == -1) continue;
				
				// A sprite whose state is not positive is skipped along with all its overlays.
				if(gameSprite[gamedata[i][j]].state <= 0){
					continue;
				}

				int tempx = 0;
				int tempy = 0;

				if (gamedata[i][j] != -1) {
					// 如果有滑动 就要计算滑动偏移
				 
					for (int k = 0; k < yistate.length; k++) {
						if (yistate[k] > 0) {
							// 数值不为零的时候，表明需要处理
							if (yix[k] > -1) {
								// 数值有效的时候
								// 就要绘制的时候 特别进行处理
								
								int tempstate;
								// Folds the state into a triangle; with yistatenum 8, state 3
								// gives 3 and state 6 gives 2.
								if(yistate[k] > yistatenum / 2) tempstate = yistatenum - yistate[k];
								else tempstate =  yistate[k];
								// The offset is paoH2 or paoW2 * tempstate / 4. For example, paoH2
								// 60 at tempstate 2 gives 30 for the cell and -30 for its
								// neighbour. tempx and tempy are subtracted in drawBitmap
								// positions and added in the negated pairs given to paintSprite.
								switch (yidirect[k]) {
								case 0: {// 上

									if (i == yiy[k] && j == yix[k]) {
										tempy = (paoH2
												* (tempstate)
												/ (yistatenum / 2));

									} else if (i == yiy[k] - 1
											&& j == yix[k]) {

										tempy = -paoH2
												* (tempstate)
												/ (yistatenum / 2);

									}
								}
									break;
								case 1: {// 右

									if (i == yiy[k] && j == yix[k]) {
										tempx = -paoW2
												* (tempstate)
												/ (yistatenum / 2);

									} else if (i == yiy[k]
											&& j == yix[k] + 1) {

										tempx = paoW2
												* (tempstate)
												/ (yistatenum / 2);

									}
								}
									break;
								case 2: {// 下

									if (i == yiy[k] && j == yix[k]) {
										tempy = -paoH2
												* (tempstate)
												/ (yistatenum / 2);

									} else if (i == yiy[k] + 1
											&& j == yix[k]) {

										tempy = paoH2
												* (tempstate)
												/ (yistatenum / 2);

									}
								}

									break;
								case 3: {// 左

									if (i == yiy[k] && j == yix[k]) {
										tempx = paoW2
												* (tempstate)
												/ (yistatenum / 2);

									} else if (i == yiy[k]
											&& j == yix[k] - 1) {

										tempx = -paoW2
												* (tempstate)
												/ (yistatenum / 2);

									}
								}
									break;
								}
							}
						}
					}
					

					// In type 1, sprites with type above 1000 draw bitmapF[1][0] centred on the
					// cell instead of the normal tile.
					if(gametype == 1 ){
						if(gameSprite[gamedata[i][j]].type > 1000)
						{
							hidebaoshi = true;
							
							g.drawBitmap( bitmapF[1][0],
									paoX + (paoW2 * j)  -tempx + (paoW2 / 2 )- bitmapF[1][0].getWidth()/2f ,
									-paoyi[i][j] * GameConfig_bs.f_zoom+paoY + (paoH2 * i)-tempy + (paoH2 / 2)-bitmapF[1][0].getHeight()/2f,
									null);
						}
					}
					else if(gametype == 5)
					{
						// In type 5, a clearing cell draws its effect and rises by paoH2 *
						// modeindex[3] / 5, except in the bottom row. The cell under it is pushed
						// down by the same amount.
						if(gameEffect3[gamedata[i][j]].state >= 2 ){
							hidebaoshi = true;
							if(modeindex[3] > 0 && i < Hnum - 1)
								{
									tempy -= paoH2 * modeindex[3]/5 ;
								}
							gameEffect3[gamedata[i][j]].paintSprite(g,
									(int)(-  paoX   - (paoW2 * j)  + tempx + (-paoW2 / 2 )  -   yingyingX *GameConfig_bs.f_zoom/2f ),
									(int)(paoyi[i][j] * GameConfig_bs.f_zoom-paoY + (-(paoH2 * i) )   + tempy   - paoH2/2   -yingyingY *GameConfig_bs.f_zoom/2f),
									p);
						}
						else{
							if( i > 0 && gamedata[i-1][j]>-1)
								//当上面的格子处于消除特效时
							if(gameEffect3[gamedata[i-1][j]].state >= 2 ){
								if(modeindex[3] > 0  && i < Hnum - 1)
								{
									tempy += paoH2 * modeindex[3]/5 ;
								}
							}
						}
					}
					else if(gametype == 8)
					{
						// In type 8, the clearing effect is drawn over the tile, and a positive
						// modeindex[4] hides every tile.
						if(gameEffect3[gamedata[i][j]].state >= 2 ){
							gameEffect3[gamedata[i][j]].paintSprite(g,
									(int)( -  paoX   - (paoW2 * j)  + tempx + (-paoW2 / 2 )  -   yingyingX *GameConfig_bs.f_zoom/2f ),
									(int)( paoyi[i][j] * GameConfig_bs.f_zoom - paoY + (-(paoH2 * i) )   + tempy   - paoH2/2   -yingyingY *GameConfig_bs.f_zoom/2f),
									p);
							
						
						}

						if(modeindex[4] > 0 ){
							hidebaoshi = true;
						}
					}
					else if(gametype == 10)
					{
						// For example, a mode10_time of 23 draws frame 2 and becomes 33. Past the
						// last frame, the tens digit wraps to 0 and the units digit is kept. The
						// value changes on every paint call.
						if (gameSprite[gamedata[i][j]].mode10_time > 0){
							 tempiclock = gameSprite[gamedata[i][j]].mode10_time/ 10;
							
							g.drawBitmap(bitmapF[0][tempiclock] ,
									 paoX + (paoW2 * j)  -tempx + (paoW2 / 2 )- bitmapF[0][tempiclock].getWidth()/2f ,
									-paoyi[i][j] * GameConfig_bs.f_zoom+paoY + (paoH2 * i)-tempy + (paoH2 / 2)-bitmapF[0][tempiclock].getHeight()/2f,
									null);
							
							// 十位存放当前帧，个位保留
							gameSprite[gamedata[i][j]].mode10_time %=10;
							tempiclock ++;
							if(tempiclock>=bitmapF[0].length) tempiclock = 0;
							gameSprite[gamedata[i][j]].mode10_time += tempiclock*10;
						
						}
					}
					else if(gametype == 6)
					{
						// In type 6, tiles rise by modeindex[4] pixels. An effect in state 1 is
						// drawn at zero offset, and later states follow the cell.
						if(modeindex[4]>0){
							tempy -= modeindex[4];
						}
						if(gameEffect3[gamedata[i][j]].state > 0 ){
							hidebaoshi = true;
							if(gameEffect3[gamedata[i][j]].state == 1 ){
								gameEffect3[gamedata[i][j]].paintSprite(g, 0, 0, null);
							}
							else{
									
								gameEffect3[gamedata[i][j]].paintSprite(g,
										(int)( -  paoX   - (paoW2 * j)  + tempx + (-paoW2 / 2 )  -   yingyingX *GameConfig_bs.f_zoom/2f ),
										(int)( paoyi[i][j] * GameConfig_bs.f_zoom - paoY + (-(paoH2 * i) )   + tempy   - paoH2/2   -yingyingY *GameConfig_bs.f_zoom/2f),
										null);
								
							}
								
						}
					
							
					}
					// Layering is the flame under the tile, then the tile, then the spark over it.
					if(!hidebaoshi){
						
						if(gameSprite[gamedata[i][j]].huo){
							//有火焰
							
							tempiclock = (byte) (  GameConfig_bs.iclock()%(bitmapE[0].length *2)/2 );
							
							g.drawBitmap( bitmapE[0][tempiclock],
									 paoX + (paoW2 * j)  -tempx + (paoW2 / 2 )- bitmapE[0][0].getWidth()/2f ,
									-paoyi[i][j] * GameConfig_bs.f_zoom+paoY + (paoH2 * i)-tempy + (paoH2 / 2)-bitmapE[0][0].getHeight()/2f-14* GameConfig_bs.f_zoom,
									null);
							
						}
						
						gameSprite[gamedata[i][j]].paintSprite(g,
								(int)( -  paoX   - (paoW2 * j)  + tempx + (-paoW2 / 2 )  -   yingyingX * GameConfig_bs.f_zoom/2f ),
								(int)( paoyi[i][j] * GameConfig_bs.f_zoom - paoY + (-(paoH2 * i) )   + tempy    - paoH2/2   -yingyingY *GameConfig_bs.f_zoom/2f),
								p);
					 
					if(gameSprite[gamedata[i][j]].dian){
						//有电
					
						tempiclock = (byte) (  GameConfig_bs.iclock()%(bitmapE[1].length *2)/2 );
					
						g.drawBitmap( bitmapE[1][tempiclock],
								 paoX + (paoW2 * j) -tempx + (paoW2 / 2 )- bitmapE[1][0].getWidth()/2f  ,
								-paoyi[i][j] * GameConfig_bs.f_zoom+paoY + (paoH2 * i)-tempy + (paoH2 / 2)-bitmapE[1][0].getHeight()/2f,
								null);
					
					}
				}

					
					// 显示爆石上面的动画效果
					if (gametype == 1) {
						
						for(int k = 0;k<gameEffect3.length;k++){
							if(gameEffect3[k].state>0)gameEffect3[k].paintSprite(g, 0, 0, p);
						}
					}
					else if (gametype == 2) {
						// Type 2 delegates its overlay to paintModeGame_2, passing zero offsets
						// for state 1 and cell-based offsets for later states.
						if(gameEffect3[gamedata[i][j]].state > 0 ){
							if(gameEffect3[gamedata[i][j]].state == 1 ){
								this.paintModeGame_2( g,gamedata[i][j],0,0,null);
							}
							else{
								this.paintModeGame_2( g,gamedata[i][j],
										(int)( -  paoX   - (paoW2 * j)  + tempx + (-paoW2 / 2 )  -   yingyingX * GameConfig_bs.f_zoom/2f ),
										(int)( paoyi[i][j] * GameConfig_bs.f_zoom - paoY + (-(paoH2 * i) )   + tempy    - paoH2/2   -yingyingY *GameConfig_bs.f_zoom/2f),
										null);	
							}
						}
					}else if (gametype == 8) {
						if(gameEffect3[gamedata[i][j]].state == 1 ){
							gameEffect3[gamedata[i][j]].paintSprite(g,
									(int)( -  paoX   - (paoW2 * j)  + tempx + (-paoW2 / 2 )  -   yingyingX * GameConfig_bs.f_zoom/2f ),
									(int)( paoyi[i][j] * GameConfig_bs.f_zoom - paoY + (-(paoH2 * i))   + tempy   - paoH2/2   -yingyingY *GameConfig_bs.f_zoom/2f),
									p);
						}
						if(gameEffect3[gamedata[i][j]].state >= 2 ){
						
							
							// iclock % 8 / 4 alternates between bitmapF[3] and bitmapF[4] every
							// four ticks. The mode8_time digits are shifted left by half of the
							// string length times one tenth of the strip width.
							tempiclock = GameConfig_bs.iclock()%8/4;
							Library.DrawNumber(
									g,
									bitmapF[3+tempiclock][0],
									(int)(paoX + (paoW2 * j)  -tempx + (paoW2 / 2 ) + yingyingX * GameConfig_bs.f_zoom/2f - (""+gameEffect3[gamedata[i][j]].mode8_time).length() *bitmapF[3][0].getWidth()/20f),
									(int)(-paoyi[i][j]*GameConfig_bs.f_zoom  + paoY + (paoH2 * i) -tempy + (paoH2 / 2)+ yingyingY * GameConfig_bs.f_zoom/2f - bitmapF[3][0].getHeight()/2f),
									bitmapF[3][0].getHeight(), 0,
									GameConfig_bs.number_char, ""+gameEffect3[gamedata[i][j]].mode8_time,null,0xffffffff);
						}
					}else if(gametype == 10){
						if (gameSprite[gamedata[i][j]].mode10_time > 0){
							// 绘制10模式获得分数表现
							 tempiclock = GameConfig_bs.iclock()%4/2;
							 // The units digit chooses a pair in bitmapF[1], and the clock picks
							 // within the pair; units 2 gives frames 2 or 3.
							 tempindex = gameSprite[gamedata[i][j]].mode10_time % 10-1;
							 tempiclock += tempindex*2;

							g.drawBitmap( bitmapF[1][tempiclock],
									 paoX + (paoW2 * j)  -tempx + (paoW2 / 2 )- bitmapF[1][tempiclock].getWidth()/2f ,
									-paoyi[i][j] * GameConfig_bs.f_zoom+paoY + (paoH2 * i)-tempy + (paoH2 / 2)-bitmapF[1][tempiclock].getHeight()/2f,
									null);
						}
					}

			}

			}
		}

		/*************** 画时间槽以及时间槽的效果 **********/
		if(GameConfig_bs.donghuaSpeed){
			painttime( g, true,  gametimelong * gametime/gametimemax);
			
			if(timex!=-1000.0F)
			{
				// The time-bar effect cycles five frames, one per tick.
				g.drawBitmap( bitmapC[7][GameConfig_bs.iclock()%5],timex-bitmapC[7][GameConfig_bs.iclock()%5].getWidth()/2f,timey-bitmapC[7][GameConfig_bs.iclock()%5].getHeight()/2f,null); 
			}
		}
	

		/****************显示时间效果************/
			if (tishitime2 == true){ 
				// temp runs 0..7..0 over 15 ticks. The arrow grows by 4 * temp and moves up-left
				// by 2 * temp so it stays centred; for example, temp 3 gives 12 pixels larger and
				// a 6-pixel shift.
				int temp = GameConfig_bs.iclock()%15;
				if(temp > 7) temp = 14-temp;
				Library.paintjiantou(g,p,bitmapA[5] ,paoX + movex* (paoW2 )+(paoW2 / 2 )-bitmapA[5].getWidth()/2f-temp*2f ,
						paoY+ movey* (paoH2 )+(paoH2 / 2 )-bitmapA[5].getHeight()/2f-temp*2f,
						bitmapA[5].getWidth()+temp*4,bitmapA[5].getHeight()+temp*4);
			}

	


		// A slot with a valid yix and yistate 0 is a held selection. clearHighlight becomes false
		// only when that slot equals the yiid recorded on an earlier frame.
		boolean clearHighlight = true;
		for( i = 0;i<yistate.length;i++){
			if(yix[i] > -1){
				if(yistate[i] == 0){
					if(yiid == i){//当上一个选中的ID 与当前选中ID 一样的情况下执行 if条件判断
						clearHighlight = false;
					}
					
					yiid = (byte) (i);
					//每次选择新的爆石 的时候 都要换动画
					if(yix2 >=0 ){
						 // When the selection moves to a different cell, the old cell's sprite
						 // goes back from action 3 to action 0.
						 if(yix2 != yix[i] || yiy2 != yiy[i]){//切换了爆石
					 		if(gamedata[yiy2][yix2] > -1 
					 				&& gameSprite[gamedata[yiy2][yix2]].actionName == 3){
								gameSprite[gamedata[yiy2][yix2]].changeAction(0);
							}
						 }
					}
					

					yix2 = yix[i] ;
					yiy2 = yiy[i] ;
					
					//选中爆石的样子
					if(gamedata[yiy2][yix2] > -1 
							&& gameSprite[gamedata[yiy2][yix2]].actionName != 3){
						gameSprite[gamedata[yiy2][yix2]].changeAction(3);
					}
				}
			}
		}
		//这个之前定义的yix2 是全局变量，主要是 用来存第一次选中的记录 以及最后执行换图判断的 ，yix2 在初始化需要 为-1

		if(clearHighlight && yix2>=0){
			//当yix2 从 有效状态变为无效的状态的时候   切换到正常状态
			if(gamedata[yiy2][yix2] > -1 
					&& gameSprite[gamedata[yiy2][yix2]].actionName == 3){
				gameSprite[gamedata[yiy2][yix2]].changeAction(0);
			}
			
			// Only yix2 is reset, because yix2 alone is tested for "none".
			yix2 = -1 ;
		}

		// Floating score texts are drawn above the board.
		for( i = 0;i<Estr.length;i++){
				if(Estr[i].state > 0)Estr[i].paint(g, 0, 0, p);
			}
		
		//技能效果
		
		
		for(int i1 = 0;i1<gameEffect.length;i1++)
		{
			if(gameEffect[i1].state >0)
			gameEffect[i1].paintSprite(g, 0, 0, p);
		}
		for(int i1 = 0;i1<gameEffect2.length;i1++)
		{
			if(gameEffect2[i1].state >0)
			gameEffect2[i1].paintSprite(g, 0, 0, p);
		}
//		teshu[i1][3] < 8 时按 teshu[i1][3] % 3 取图
//		否则按 teshu[i1][3] - 5 取图
		for(int i1 = 0;i1<teshu.length;i1++)
		{
			if(teshu[i1][0]  == 2)
			{
				 if(teshu[i1][3] < 8 )tempindex = teshu[i1][3] % 3;
				 else tempindex =  teshu[i1][3]  -5;

				// Draws the strip along row teshu[2], clipped to that row. An extra tile past paoW
				// covers the right edge, and save/restore keeps the clip from affecting later
				// drawing.
				g.save();
				g.clipRect(
						paoX,
						paoY+(teshu[i1][2]*paoH2),
						paoX+paoW,
						paoY+(teshu[i1][2]*paoH2)+paoH2);
				for(int x = 0;x<paoW + bitmapD[5][0].getWidth();x+= bitmapD[5][0].getWidth())
				{
					g.drawBitmap( bitmapD[5][tempindex],paoX + x ,paoY + (teshu[i1][2]*paoH2),null);	
				}

				g.restore();


				// Draws the same kind of strip down column teshu[1], clipped to that column.
				g.save();
				g.clipRect(
						paoX +teshu[i1][1]*paoW2,
						paoY,
						paoX+(teshu[i1][1]*paoW2)+paoW2,
						paoY+paoH);
				for(int y = 0;y<paoH + bitmapD[6][0].getHeight();y+= bitmapD[6][0].getHeight())
				{
					g.drawBitmap( bitmapD[6][tempindex],paoX +teshu[i1][1]*paoW2 ,paoY + y,null);	
				}

				g.restore();
			}
		}

		
		int tempY;
		// Panel items sit at fixed design heights of 20, 50, 190, 250, 330 and 410, scaled by
		// f_zoom.
		tempY = (int)(20f*GameConfig_bs.f_zoom); 
		// The name background is centred vertically on the name image.
		g.drawBitmap(bitmapModeNameBg,
				menuX - bitmapModeNameBg.getWidth()/2f,
				tempY - (bitmapModeNameBg.getHeight()-bitmapModeName.getHeight())/2f,
				null);
		g.drawBitmap(bitmapModeName,
				menuX-bitmapModeName.getWidth()/2f,
				tempY,
				null);
		
		tempY = (int)(190f*GameConfig_bs.f_zoom); 
		g.drawBitmap(fangdajinBg,
				menuX - fangdajinBg.getWidth()/2f,
				tempY - (fangdajinBg.getHeight()-bitmapA[3].getHeight())/2f - 2* GameConfig.f_zoom,
				null);
		if (anjian[0]) {
			g.drawBitmap(bitmapA[4], 
					menuX-bitmapA[4].getWidth()/2f, 
					tempY,
					null);
		} else {
			g.drawBitmap(bitmapA[3], 
					menuX-bitmapA[3].getWidth()/2f, 
					tempY,
					null);
		}
		
		

		tempY = (int)(330f*GameConfig_bs.f_zoom); 
		g.drawBitmap(currentScoreBg,
				menuX - currentScoreBg.getWidth()/2f,
				tempY,
				null);
		
		g.drawBitmap(currentScore,
				menuX-currentScore.getWidth()/2f,
				tempY+ 8* GameConfig.f_zoom,
				null);
		// The digits are centred on menuX as in mode 8 and placed one and a half glyph heights
		// above the bottom of the score background.
		Library.DrawNumber(
				g,
				bitmapnumber,
				(menuX-(""+fenshu).length()*bitmapnumber.getWidth()/20f),
				(tempY+currentScoreBg.getHeight()-bitmapnumber.getHeight()*3f/2f),
				bitmapnumber.getHeight(), 0,
				GameConfig_bs.number_char2, ""+fenshu,p,0xffffffff);
		
		
		
		
		tempY = (int)(410f*GameConfig_bs.f_zoom); 
		if (anjian[1]) {
			g.drawBitmap(bitmapA[2], 
					menuX-bitmapA[2].getWidth()/2f,
					tempY,
					null);
		} else {
			g.drawBitmap(bitmapA[1], 
					menuX-bitmapA[1].getWidth()/2f,
					tempY,
					null);
		}
		
		
		
		tempY = (int)(50f*GameConfig_bs.f_zoom); 
		g.drawBitmap(goalNameBg,
				menuX - goalNameBg.getWidth()/2f,
				tempY,
				null);
		
		// Goal details are drawn by paintrenwu.
		this.paintrenwu(g);
		
		/************************/

		if(gametype==0||gametype==10||gameNandu==0){
			// The best score is shown only for types 0 and 10, or at difficulty 0, and is read
			// from Highscore by gametype.
			tempY = (int)(250f*GameConfig_bs.f_zoom); 
			g.drawBitmap(bestScoreBg,
					menuX - bestScoreBg.getWidth()/2f,
					tempY,
					null);
			
			g.drawBitmap(bestScore,
					menuX -bestScore.getWidth()/2f,
					tempY+ 8* GameConfig.f_zoom,
					null);
			tempY = (int)(tempY +bestScoreBg.getHeight()-bitmapnumber.getHeight()*3f/2f);

			Library.DrawNumber(
					g,
					bitmapnumber,
					(menuX - (""+GameConfig_bs.Highscore[gametype]).length() * bitmapnumber.getWidth()/20f),
					tempY,
					bitmapnumber.getHeight(),
					0,
					GameConfig_bs.number_char2,
					""+GameConfig_bs.Highscore[gametype],
					p,
					0xffffffff);
		}


				if(gametype == 3){
					for( i =0;i<2;i++){
						// Values above 10 move the item toward (menuX, 92 * f_zoom) in eight
						// steps, shrinking it 10% per step. For example, 14 places it halfway at
						// scale 0.6. Values from 1 to 10 draw it in place at full size.
						if(modeindex[i+8]>10){
							int tempx2 = paoX+modeindex[i*3+1]* paoW2+
									GameConfig_bs.Game_3daxiao[modeindex[i*3]][0]*(paoW2)/2;
							int tempy2 = paoY+modeindex[i*3+2]* paoH2+
									GameConfig_bs.Game_3daxiao[modeindex[i*3]][1]*(paoH2)/2;
							
							float tempx3 = (menuX-tempx2)/8f ;
							float tempy3 = (92f*GameConfig_bs.f_zoom-tempy2)/8f;
							Library.drawImage(g, bitmapF[3+i][1],
									(tempx2+(modeindex[i+8]-10)*tempx3 - bitmapF[3+i][1].getWidth()*(1f-0.1f*(modeindex[i+8]-10))/2f),
									(tempy2+(modeindex[i+8]-10)*tempy3 - bitmapF[3+i][1].getHeight()*(1f-0.1f*(modeindex[i+8]-10))/2f),
									(1f-0.1f*(modeindex[i+8]-10)),(1f-0.1f*(modeindex[i+8]-10)),
									0xff, 0, 0, 0);
						}else if(modeindex[i+8]>0){
							//绘制爆石图片
							int tempx2 = paoX+modeindex[i*3+1]* paoW2+
									GameConfig_bs.Game_3daxiao[modeindex[i*3]][0]*(paoW2)/2;
							int tempy2 = paoY+modeindex[i*3+2]* paoH2+
									GameConfig_bs.Game_3daxiao[modeindex[i*3]][1]*(paoH2)/2;
							Library.drawImage(g, bitmapF[3+i][1],
									(tempx2 - bitmapF[3+i][1].getWidth()/2f),
									(tempy2 - bitmapF[3+i][1].getHeight()/2f),
									(1f),(1f),
									0xff, 0, 0, 0);
						}
					}
				}else if(gametype == 9){
					// Visible goal rows start 20 units lower for each missing goal, then follow 42
					// apart. With two goals, the rows sit at 102 and 144, times f_zoom.
					int count = 0;
					for( i =0;i<3;i++){
						if(modeindex[i*3+1] > -1) count++;
					}
					
					for( i =0;i<3;i++){
						if(modeindex[i*3+1] > -1){
							
							tempY = (int)((20 * (3-count) + 82 + 42*i)*GameConfig_bs.f_zoom);
							
							// The icon is chosen as bitmapF[value + 1]; the text is count/target
							// with the count padded to two digits and centred using the width of
							// "00/00".
							float temp = bitmapF[ modeindex[i*3+1] + 1 ][0].getHeight()/5f;
							float iconY = tempY - temp -  bitmapF[ modeindex[i*3+1] + 1 ][0].getHeight()/2f;
							
							g.drawBitmap( bitmapF[ modeindex[i*3+1] +  1][0] ,
									menuX - bitmapF[0][0].getWidth()/2f - 2*temp,
									iconY,
									null);
							
							iconY += (bitmapF[ modeindex[i*3+1] + 1 ][0].getHeight() - bitmapnumber.getHeight())/2f;
							Library.DrawNumber(
									g,
									bitmapnumber,
									(menuX + 2*temp - "00/00".length() * bitmapnumber.getWidth() / 20f),
									iconY,
									bitmapnumber.getHeight(),
									0,
									GameConfig_bs.number_char2,
									(""+(modeindex[i*3+2] >  9? "" : "0")+modeindex[i*3+2]+"/"+modeindex[i*3+3]),
									p,
									0xffffffff);
							
						}
					}
				}
		
		

		}catch(Exception e){
			// Any failure while drawing is printed here, and the rest of the frame is skipped.
			System.out.println("EEEEEEEEEEEEEEEEEEEEEEEEEEEE");
			e.printStackTrace();
		}
	}

/*
 * Runs a match-three board each frame: gamedata maps cells to sprite indices (-1 empty), and
 * gamedataban holds per-cell flags that are negative outside the playfield. run advances player
 * swaps held in three yi slots, slides bubbles down by per-column speeds and animates sprites.
 * While teshuupdata allows, it also removes finished bubbles, drops or spawns new ones and, once a
 * pending move has settled, counts matches with panduan2all. panduan tries a swap and keeps it
 * only for a real matching move, and isnomove uses it to find a hint or report a stuck board.
 * gametype selects mode rules that share the static modeindex array.
 */
    /**
     * Empties the board by setting every used sprite's state to 0. It then fills each valid cell
     * with a random type, rerolling while gamebegin2 rejects that type for the cell, and stores
     * the index returned by addpao in gamedata.
     */
    public void gamebegin() {
        for (int i = 0; i < gamedata.length; i++) {
            for (int j = 0; j < gamedata[i].length; j++) {
                if (gamedata[i][j] > -1) {
                    gameSprite[gamedata[i][j]].state = 0;
                    gamedata[i][j] = -1;
                }
            }
        }
        int temptype;
        for (int y = 0; y < Hnum; y++) {
            for (int x = 0; x < Wnum; x++) {
                if (gamedataban[y][x] >= 0) {
                    do {
                        temptype = Library.throwDice(0, 5);
                    }
                    while (gamebegin2(temptype, x, y));
                    gamedata[y][x] = addpao(-1, temptype, 0);
                }
            }
        }

    }


    /**
     * 更新背景标记：有效格子中空位设置位2，有泡泡的清除位2
     *
     */
    public void updataban() {
        for (int y = 0; y < Hnum; y++) {
            for (int x = 0; x < Wnum; x++) {
                if (gamedataban[y][x] >= 0) {
                    // Setting the bit before subtracting guarantees the subtraction only removes
                    // it, so occupied cells end with flag 2 clear whatever they held before.
                    gamedataban[y][x] |= 2;
                    if (gamedata[y][x] > -1) {
                        gamedataban[y][x] -= 2;
                    }
                }
            }
        }
    }

    @Override
    public void run() {
        if (!isrun) {
            return;
        }
        gameiclock3++;
        if (gameiclock3 > 99999999) {
            gameiclock3 = 0;
        }
        shengyin--;
        if (shengyin < 0) {
            shengyin = 0;
            shengyinid = 0;
        }
        // In gametype 8, a modeindex[4] above 1 suspends all board play: only runMode runs while
        // it counts down, and reaching 1 opens GameWarning 2.
        if (gametype == 8 && modeindex[4] > 1) {
            modeindex[4]--;
            runMode();
            if (modeindex[4] == 1) {
                GameManager.forbidModule(new GameWarning(GameConfig_bs.Warning_Gameover));
            }
        } else {
            //处理泡泡的移动-----------------------
            for (int i = 0; i < yistate.length; i++) {
                if (yistate[i] > 0) {
                    int tempx = 0;
                    int tempy = 0;
                    yistate[i]--;
                    // tempx/tempy is the neighbour the slot swaps toward, following the direction
                    // codes 0 up, 1 right, 2 down, 3 left.
                    switch (yidirect[i]) {
                        case 0:
                            tempx = yix[i];
                            tempy = yiy[i] - 1;
                            break;
                        case 1:
                            tempx = yix[i] + 1;
                            tempy = yiy[i];
                            break;
                        case 2:
                            tempx = yix[i];
                            tempy = yiy[i] + 1;
                            break;
                        case 3:
                            tempx = yix[i] - 1;
                            tempy = yiy[i];
                            break;
                    }
                    // Both cells carry flag 1 for the whole animation; the decrements when yistate
                    // reaches 0 remove it again.
                    gamedataban[yiy[i]][yix[i]] |= 1;//交换后
                    gamedataban[tempy][tempx] |= 1;//交换后
                    // The swap is decided at the midpoint, for example yistate 4 when yistatenum
                    // is 8. A match keeps the swap and pops the bubbles, and a move into an empty
                    // cell just exchanges the entries; otherwise yistate keeps counting down with
                    // gamedata unchanged.
                    if (yistate[i] == yistatenum / 2) {
                        // With istrue set, panduan keeps the swap and calls paobao; setting
                        // yistate to 0 ends the slot in this same frame.
                        if (panduan(yiy[i], yix[i], yidirect[i], true)) {
                            lianxiaoindex++;
                            yistate[i] = 0;
                            if (gametype == 5) {
                                Mode5updata(false);
                            } else if (gametype == 8) {
                                Mode8updataZHADAN(false);
                            }
                        } else if (Library.BTest2(gamedataban[tempy][tempx], 2)) {//移到的位置是空位
                            short tempindex = gamedata[yiy[i]][yix[i]];
                            gamedata[yiy[i]][yix[i]] = gamedata[tempy][tempx];
                            gamedata[tempy][tempx] = tempindex;
                            lianxiaoindex++;
                            yistate[i] = 0;
                            // The target is now occupied, so its empty flag 2 is cleared with the
                            // set-then-subtract idiom.
                            gamedataban[tempy][tempx] |= 2;//交换后
                            gamedataban[tempy][tempx] -= 2;//交换后
                            if (gametype == 5) {
                                Mode5updata(false);
                            } else if (gametype == 8) {
                                Mode8updataZHADAN(false);
                            }
                        }
                    }
                    if (yistate[i] == 0) {
                        // Undoes this frame's |= 1, so flag 1 leaves both cells together; setting
                        // yix/yiy to -1 frees the slot.
                        gamedataban[yiy[i]][yix[i]]--;//交换后
                        gamedataban[tempy][tempx]--;//交换后
                        yix[i] = -1;
                        yiy[i] = -1;

                    }
                }
            }
            //类型1的特殊处理
            if (gametype == 1) {
                Mode1panduan();
            }
            //处理泡泡的下落-----------------------

            for (int j = 0; j < Wnum; j++) {
                for (int i = 0; i < Hnum; i++) {
                    if (paoyi[i][j] > 0 || paoyispeed[j] != 0) {
                        // A positive speed moves every row in the column; otherwise only rows up
                        // to paoyispeedY[j] move.
                        if (paoyispeed[j] > 0 || paoyispeedY[j] >= i) {
                            paoyi[i][j] -= paoyispeed[j];
                            gamedataban[i][j] |= 1;
                            // Clamped to 0 on landing, and the decrement removes the flag 1 set
                            // just above.
                            if (paoyi[i][j] <= 0) {
                                paoyi[i][j] = 0;

                                gamedataban[i][j]--;
                            }
                        }
                    }
                }
                // Acceleration runs 8, 13, 18 and so on, clamped at 64.
                if (paoyispeed[j] != 0) {
                    paoyispeed[j] += 5;
                    if (paoyispeed[j] > 64) {
                        paoyispeed[j] = 64;
                    }
                }
            }
            for (int i = 0; i < gameSprite.length; i++) {
                if (gameSprite[i].state > 0) {
                    gameSprite[i].Update();
                }
            }
            for (int i = 0; i < gameEffect.length; i++) {
                if (gameEffect[i].state > 0) {
                    gameEffect[i].Update();
                }
            }
            for (int i = 0; i < gameEffect2.length; i++) {
                if (gameEffect2[i].state > 0) {
                    gameEffect2[i].Update();
                }
            }

            for (int i = 0; i < Estr.length; i++) {
                if (Estr[i].state > 0) {
                    Estr[i].Update();
                }
            }

            runMode();


            boolean gaibian = false;
            int temptype;
            // Settling runs only while teshuupdata returns true. gaibian records whether anything
            // on the board is still being removed, falling or spawning this frame.
            if (teshuupdata()) {
                runModetime();
                tishitime++;
                if (tishitime > tishitimemax) {
                    tishitime2 = true;
                    tishitime = 0;
                    GameMedia.playSound(6, false);
                }
                //移除已经消除的泡泡
                for (int x = Wnum - 1; x >= 0; x--) {
                    for (int y = Hnum - 1; y >= 0; y--) {
                        if (gamedataban[y][x] >= 0 && gamedata[y][x] != -1) {
                            // A sprite at state 1 is still finishing, so the board counts as
                            // changing; only state 0 frees the cell.
                            if (gameSprite[gamedata[y][x]].state <= 1) {
                                gaibian = true;
                                if (gameSprite[gamedata[y][x]].state == 0) {
                                    gamedata[y][x] = -1;
                                }

                            }
                        }
                    }
                }
                //升起下降的计算
                for (int x = Wnum - 1; x >= 0; x--) {
                    for (int y = Hnum - 1; y >= 0; y--) {
                        if (gamedataban[y][x] >= 0 && gamedata[y][x] == -1) {
                            // Topmost valid cell of the column: a new random bubble spawns here
                            // instead of falling from above.
                            if (isfirst(y, x)) {
                                temptype = Library.throwDice(0, 5);
                                gamedata[y][x] = addpao(-1, temptype, 0);
                                xialuoY = y;
                                xialuoX = x;
                                if (gametype == 10 && gamedata[y][x] > -1) {
                                    // The post-increment compares the old count. With modeindex[2]
                                    // at 1100 the limit is 1100 / 5 - 215 = 5, so the seventh
                                    // spawn since the last reset becomes a type 100 bubble and the
                                    // count restarts.
                                    if (modeindex[3]++ > modeindex[2] / 5 - 215) {
                                        gamedata[y][x] = addpao(gamedata[y][x], 100, 0);
                                        modeindex[3] = 0;

                                    } else {
                                        // Otherwise modeindex[1] rises by 4 per spawn, up to 150,
                                        // and a roll from throwDice(0, modeindex[2]) that falls
                                        // below it gives mode10_time 2 when the roll is above 70,
                                        // else 1. For example, with modeindex[1] at 150 and a roll
                                        // of 100, the time is 2, modeindex[1] becomes (150 - 70) /
                                        // 2 = 40, and modeindex[2] grows by 25.
                                        modeindex[1] += 4;

                                        if (modeindex[1] > 150) {
                                            modeindex[1] = 150;
                                        }

                                        int tempthd = Library.throwDice(0, modeindex[2]);
                                        if (tempthd < modeindex[1]) {
                                            if (tempthd > 70) {
                                                gameSprite[gamedata[y][x]].mode10_time = 2;
                                            } else {
                                                gameSprite[gamedata[y][x]].mode10_time = 1;
                                            }
                                            modeindex[1] = Math.max((modeindex[1] - 70) / 2, 0);

                                            modeindex[2] += 25;
                                        }
                                    }

                                } else if (gametype == 8 && gamedata[y][x] > -1 && modeindex[0] < modeindex[1] && Library.throwDice(0, 99) < Math.max(70 -
                                        (modeindex[0]) * 10,
                                        25)) {
                                    Mode8addZHADAN(gamedata[y][x]);

                                }
                                gaibian = true;
                                // New bubbles start above the board, offset by y + 1 cells. If the
                                // bubble below still has a larger offset, this one is placed 0.8
                                // cell above it so the two do not overlap.
                                paoyi[y][x] = (int) (paoH2 / GameConfig_bs.f_zoom * (y + 1));
                                if (y < Hnum - 1) {
                                    if (paoyi[y][x] < paoyi[y + 1][x]) {
                                        paoyi[y][x] = paoyi[y + 1][x] + (int) (paoH2 / GameConfig_bs.f_zoom * 0.8);
                                    }
                                }
                                // Only a still column gets the starting speed of 8, so a refill
                                // that joins a moving column keeps its current speed.
                                if (paoyispeed[x] == 0) {
                                    paoyispeed[x] = 8;

                                }

                            } else {
                                // isfirst was false, so a valid row exists above and y - 1 is in
                                // range. Only an occupied valid cell above that BTest2 with 4
                                // rejects not drops down; a gap above leaves this cell empty.
                                if (gamedataban[y - 1][x] >= 0 && !Library.BTest2(gamedataban[y - 1][x], 4) && (gamedata[y - 1][x]
                                        != -1)) {
                                    // The moved bubble keeps its screen position: its new offset
                                    // is one cell more than the offset it had above.
                                    paoyi[y][x] = (int) (paoH2 / GameConfig_bs.f_zoom + paoyi[y - 1][x]);
                                    gamedata[y][x] = gamedata[y - 1][x];
                                    gamedata[y - 1][x] = -1;
                                    gaibian = true;
                                    if (paoyispeed[x] == 0) {
                                        paoyispeed[x] = 8;

                                    }
                                    // A sprite in action 3 is reset to action 0 when it starts to
                                    // fall.
                                    if (gamedata[y][x] > -1 && gameSprite[gamedata[y][x]].actionName == 3) {
                                        gameSprite[gamedata[y][x]].changeAction(0);
                                    }
                                }
                            }
                        }
                    }
                }
                // A column stops once every offset in it is 0; any offset left keeps gaibian true.
                for (int j = 0; j < Wnum; j++) {
                    boolean settled = true;
                    for (int i = 0; i < Hnum; i++) {
                        if (paoyi[i][j] > 0) {
                            gaibian = true;
                            settled = false;
                        }
                    }
                    if (settled) {
                        paoyispeed[j] = 0;
                    }
                }

                // Only after a move or chain, and once nothing changed this frame: rebuild the
                // empty flags and count the cells in runs of three.
                if (lianxiaoindex > 0 && !gaibian) {
                    updataban();
                    //检测是否连发泡泡
                    panduan2all();
                    // Fewer than 3 counted means the cascade has ended; a stuck board is then
                    // handled per gametype.
                    if (paopaoshu < 3) {
                        if (isnomove()) {
                            switch (gametype) {
                                case 1:
                                    // In type 1, a sprite with type above 1000 is set back to 0
                                    // and modeindex[5] is lowered. Then the bubble at the last
                                    // spawn cell is replaced with a type 100 bubble, and the
                                    // second isnomove call sets the hint for the new board.
                                    if (xialuoX > -1 && xialuoY > -1) {
                                        if (gameSprite[gamedata[xialuoY][xialuoX]].state > 0) {
                                            if (gameSprite[gamedata[xialuoY][xialuoX]].type > 1000) {
                                                gameSprite[gamedata[xialuoY][xialuoX]].type = 0;
                                                modeindex[5]--;
                                            }
                                        }
                                        gameSprite[gamedata[xialuoY][xialuoX]].state = 0;
                                        addpao(gamedata[xialuoY][xialuoX], 100, 0);
                                    }
                                    isnomove();
                                    break;
                                case 0:
                                case 2:
                                    // Types 0 and 2 end play with GameWarning 2 instead of
                                    // replacing a bubble.
                                    GameManager.forbidModule(new GameWarning(GameConfig_bs.Warning_Gameover));
                                    break;
                                case 3:
                                case 4:
                                case 5:
                                case 6:
                                case 7:
                                case 8:
                                case 9:
                                case 10:
                                    // Other types replace the last spawned bubble with a type 100
                                    // one, then run isnomove again to set the hint.
                                    if (xialuoX > -1 && xialuoY > -1) {
                                        gameSprite[gamedata[xialuoY][xialuoX]].state = 0;
                                        addpao(gamedata[xialuoY][xialuoX], 100, 0);
                                    }
                                    isnomove();
                                    break;
                            }
                        }
                        lianxiaoindex = 0;
                        if (gametype == 6) {
                            // Mode6add2 runs only when no occupied cell in row Hnum - 2 has a
                            // gameEffect3 state of 1 or more; if the board is then stuck, the last
                            // spawn cell is replaced as above.
                            boolean zhenjia = true;
                            for (int y = 0; y < Hnum; y++) {
                                for (int x = 0; x < Wnum; x++) {
                                    if (gamedata[y][x] > -1) {
                                        if (gameEffect3[gamedata[y][x]].state >= 1) {
                                            if (y == Hnum - 2) {
                                                zhenjia = false;
                                            }
                                        }
                                    }
                                }
                            }
                            if (zhenjia) {
                                Mode6add2();
                                if (isnomove()) {
                                    if (xialuoX > -1 && xialuoY > -1) {
                                        gameSprite[gamedata[xialuoY][xialuoX]].state = 0;
                                        addpao(gamedata[xialuoY][xialuoX], 100, 0);
                                    }

                                }
                            }
                        } else if (gametype == 5 && modeindex[2] > 0) {
                            Mode5updata(true);
                        } else if (gametype == 8) {
                            Mode8updataZHADAN(true);
                        }
                    } else {
                        // Three or more matched: pop them and keep lianxiaoindex above 0, so the
                        // next settled frame checks for a further chain.
                        paobao(paopaoshu, true);
                        lianxiaoindex++;//继续判断

                    }
                }
            }

            if (gameiclock3 % 30 == 0) {
                texiaoupdata();
            }
            // Per-cell effect countdown. On the frame it reads 1, a sprite at state 2 that is not
            // in action 3 switches to action 1 and state 4; every positive value then drops by 1.
            for (int i = 0; i < this.texiao.length; i++) {
                for (int j = 0; j < this.texiao[0].length; j++) {
                    if (texiao[i][j] > 0) {
                        if (texiao[i][j] == 1 && gamedata[i][j] > -1) {
                            if (gameSprite[gamedata[i][j]].state == 2 && gameSprite[gamedata[i][j]].actionName != 3) {
                                gameSprite[gamedata[i][j]].changeAction(1);
                                gameSprite[gamedata[i][j]].state = 4;
                            }
                        }

                        texiao[i][j]--;
                    }
                }
            }

        }

    }

    /**
     * 判断i是否在gamedata[y][x]附近，并返回交换用的yidirect[i]
     */
    public int isjin(int y, int x, int i) {

        // Returns -1 for a cell outside the board. Returns 1 with yidirect[i] set when (y, x) is
        // next to the slot's start, and otherwise the Manhattan distance, so 0 means the same
        // cell. For example, start (y 3, x 4) and target (3, 5) give distance 1 with a larger x,
        // so direction 1.
        if (gamedataban[y][x] <= -1) {
            return -1;
        } else {
            int temp = Math.abs(y - yiy[i]) + Math.abs(x - yix[i]);

            if (temp == 1) {
                if (y - yiy[i] == -1) {
                    yidirect[i] = 0;
                } else if (y - yiy[i] == 1) {
                    yidirect[i] = 2;
                } else if (x - yix[i] == -1) {
                    yidirect[i] = 3;
                } else {
                    yidirect[i] = 1;
                }
                return 1;
            } else {
                return temp;
            }
        }
    }

    /**
     * 检测是否木有可移动的动力确定
     * 木有返回true
     * 并且设置移动数据
     *
     */
    public boolean isnomove() {


        // Clearing movex/movey first means a true result leaves no hint.
        movex = -1;
        movey = -1;
        int tempmovex = -1;
        int tempmovey = -1;
        int tempmovedirect = -1;
        for (int y = 0; y < Hnum; y++) {
            for (int x = 0; x < Wnum; x++) {
                if (gamedata[y][x] >= 0) {
                    // A live type 100 bubble always counts as a move; in type 2 this holds only if
                    // its gameEffect3 state is at most 1. The hint swaps it left, or right when it
                    // sits in column 0.
                    if (gameSprite[gamedata[y][x]].type == 100 && gameSprite[gamedata[y][x]].state > 1) {
                        if (gametype != 2 || gameEffect3[gamedata[y][x]].state <= 1) {
                            movex = x;
                            movey = y;
                            if (x > 0) {
                                movedirect = 3;
                            } else {
                                movedirect = 1;
                            }
                            return false;
                        }
                    }
                }

                // Empty cells give fallback moves: a left neighbour (only when x > 0) moving
                // right, else a right neighbour moving left, each rejected when BTest2 with 6 is
                // true. A later candidate replaces an earlier one when a roll comes in below 50.
                if (gamedataban[y][x] >= 0 && Library.BTest2(gamedataban[y][x], 2)) {//空位
                    if (x > 0 && gamedataban[y][x - 1] >= 0 && !Library.BTest2(gamedataban[y][x - 1], 6)//左
                            ) {
                        if (tempmovex == -1 || Library.throwDice(0, 100) < 50) {
                            tempmovex = x - 1;
                            tempmovey = y;
                            tempmovedirect = 1;
                        }
                    } else if (x < Wnum - 1 && gamedataban[y][x + 1] >= 0 &&
                            !Library.BTest2(gamedataban[y][x + 1], 6)
                            && (tempmovex == -1 || Library.throwDice(0, 100) < 50)) {//右
                        tempmovex = x + 1;
                        tempmovey = y;
                        tempmovedirect = 3;
                    }
                } else if (panduan(y, x, 0, false)||panduan(y, x, 3, false)){
                    return false;
                }


            }
        }
        // Empty-cell moves are used only when the whole scan found no matching swap.
        if (tempmovex != -1) {
            movex = tempmovex;
            movey = tempmovey;
            movedirect = tempmovedirect;
            return false;
        }
        return true;

    }

    /**
     * 检查所有的留在原地的泡泡
     */
    public void panduan2all() {
        // Looks for runs of three that end at each cell, upward and leftward, by comparing sprite
        // types. Longer runs overlap: a row of four equal types at x 0 to 3 counts 3 at x 2 and 1
        // more at x 3, giving 4.
        ispanduan = new byte[Hnum][Wnum];
        paopaoshu = 0;
        for (int y = 0; y < Hnum; y++) {
            for (int x = 0; x < Wnum; x++) {
                if (gamedata[y][x] > -1) {
                    if (y >= 2 && gamedata[y - 1][x] > -1
                            && gamedata[y - 2][x] > -1
                            && gameSprite[gamedata[y - 2][x]].type == gameSprite[gamedata[y][x]].type
                            && gameSprite[gamedata[y - 1][x]].type == gameSprite[gamedata[y][x]].type
                            ) {
                        if (ispanduan[y][x] == 0) {
                            paopaoshu++;
                        }
                        if (ispanduan[y - 1][x] == 0) {
                            paopaoshu++;
                        }
                        if (ispanduan[y - 2][x] == 0) {
                            paopaoshu++;
                        }
                        ispanduan[y][x] = 2;
                        ispanduan[y - 1][x] = 2;
                        ispanduan[y - 2][x] = 2;

                    }
                    if (x >= 2 && gamedata[y][x - 1] > -1
                            && gamedata[y][x - 2] > -1
                            && gameSprite[gamedata[y][x - 2]].type == gameSprite[gamedata[y][x]].type
                            && gameSprite[gamedata[y][x - 1]].type == gameSprite[gamedata[y][x]].type
                            ) {
                        if (ispanduan[y][x] == 0) {
                            paopaoshu++;
                        }
                        if (ispanduan[y][x - 1] == 0) {
                            paopaoshu++;
                        }
                        if (ispanduan[y][x - 2] == 0) {
                            paopaoshu++;
                        }
                        ispanduan[y][x] = 2;
                        ispanduan[y][x - 1] = 2;
                        ispanduan[y][x - 2] = 2;


                    }
                }
            }
        }

    }

    /**
     * 用来检测,由y.x所指的,direc这一方向泡泡是否能连成3个
     *
     * @return true = 可以false=不可以
     */
    public boolean panduan(int y, int x, int direct, boolean istrue) {
        // Offsets follow the direction codes 0 up, 1 right, 2 down, 3 left.
        int tempx = 0;
        int tempy = 0;
        switch (direct) {
            case 0:
                tempy = -1;
                break;
            case 1:
                tempx = 1;
                break;
            case 2:
                tempy = 1;
                break;
            case 3:
                tempx = -1;
                break;
        }

        // A neighbour off the board can never be swapped.
        if ((y + tempy) < 0 || (y + tempy) >= Hnum || (x + tempx) < 0 || (x + tempx) >= Wnum) {
            return false;
        }

        boolean isboom = false;
        // BTest2 with 4 must be false for both cells.
        if (!Library.BTest2(gamedataban[y][x], 4)
                && !Library.BTest2(gamedataban[y + tempy][x + tempx], 4)
                ) {
            //类型2不允许移动特殊泡泡
            if (gametype != 2 || ((gamedata[y][x] < 0 || gameEffect3[gamedata[y][x]].state <= 1) && (gamedata[y + tempy][x + tempx] < 0 || gameEffect3[gamedata[y + tempy][x + tempx]].state <= 1))) {

                // Swaps in place so panduan2 and paobao2 see the board as it would be after the
                // move.
                short tempindex = gamedata[y][x];
                gamedata[y][x] = gamedata[y + tempy][x + tempx];
                gamedata[y + tempy][x + tempx] = tempindex;


                // The match size is read from paopaoshu after panduan2 runs on each swapped cell,
                // and both cells are tested because either may complete a run. In test mode the
                // hint records (y, x) and direct for either hit.
                panduan2(y, x, -1);
                if (paopaoshu >= 3 && paobao2(y, x)) {
                    if (istrue) {
                        paobao(paopaoshu, true);
                    } else {
                        movex = x;
                        movey = y;
                        movedirect = direct;
                    }
                    isboom = true;
                }
                panduan2(y + tempy, x + tempx, -1);//运行一次可以得到更多结果
                if (paopaoshu >= 3 && paobao2(y + tempy, x + tempx)) {
                    if (istrue) {
                        paobao(paopaoshu, true);
                    } else {
                        movex = x;
                        movey = y;
                        movedirect = direct;
                    }
                    isboom = true;
                }
                // The swap is undone unless a real move matched, so test calls from isnomove never
                // change gamedata.
                if (!isboom || !istrue) {
                    gamedata[y + tempy][x + tempx] = gamedata[y][x];
                    gamedata[y][x] = tempindex;
                }
                if (isboom) {
                    return true;
                } else {
                    return false;
                }
            } else {
                return false;
            }
        } else {
            return false;
        }

    }

    /**
     * 判断(y,x)上方是否没有有效格子
     */
    public boolean isfirst(int y, int x) {

        // Row 0 always returns true; run uses a true result to spawn a new bubble rather than pull
        // one down.
        for (int i = 0; i < y; i++) {
            if (gamedataban[i][x] > -1) {
                return false;
            }
        }

        return true;

    }

/*
 * Runs the match-three board of a bubble game. gamedata maps each [row][column] cell to a slot in
 * the gameSprite pool, and ispanduan holds a match mark for each cell. panduan2 collects a
 * same-type run along a cell's row and column, and paobao2 checks that a line of it reaches three.
 * paobao then turns the marks into score, special bubbles, mode counters and removal animations.
 * addpao and addteshu allocate pooled sprites and queued effects, and all of these steps share the
 * static layout, mode and score fields.
 */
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
			if (temp >= gameSprite.length) {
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
	 * Claims the first idle entry, sets its text, position and zoom and marks it state 1, or
	 * returns -1 when every entry is busy.
	 */
	public int addEffectStr(EffectStr[] effect, String str, int x, int y, Float f_zoom) {
		int temp1;
		for (temp1 = 0; temp1 < effect.length; temp1++) {
			if (effect[temp1].state == 0) {
				break;
			}
		}

		if (temp1 >= effect.length) {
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
									GameManager.forbidModule(new GameWarning(GameConfig_bs.Warning_Complete));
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
									GameManager.forbidModule(new GameWarning(GameConfig_bs.Warning_Complete));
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
										GameManager.forbidModule(new GameWarning(GameConfig_bs.Warning_Complete));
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
								int oldType = gameSprite[gamedata[j][i]].type;
								gameSprite[gamedata[j][i]].state = 0;
								gamedata[j][i] = addpao(-1, oldType, ispanduan[j][i] - 100);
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
	 * Queues an effect in the first free teshu row and returns its index, or -1 when every row is
	 * busy.
	 */
	public int addteshu(int type, int x, int y, int index2) {
		int i = 0;
		for (i = 0; i < teshu.length; i++) {
			if (teshu[i][0] == 0) {
				break;
			}
		}

		if (i >= teshu.length) {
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
						Mode3add(x, y);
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

/*
 * Runs the special-piece effects of a gem-matching game board. Static fields hold the board
 * geometry, the mode, difficulty, time and score, shared by the whole game, while instance arrays
 * hold the gem sprites, the effect sprite pools and per-cell data. teshuupdata advances each
 * queued special one tick per call. Each tick can mark cells in ispanduan, update the mode
 * counters in modeindex and gamedataban, and start animations through addEffect, which takes an
 * idle slot from an effect pool. texiaoupdata refills the texiao grid at random, and zhuanjiao
 * turns a cell and two direction codes into a position on the border.
 */
	/**
	 * Scans the pool for the first sprite whose state is 0, sets it up at pixel (x, y), and
	 * returns its index. If no slot is free, it returns -1 and changes nothing, so callers must
	 * check for -1 before using the index.
	 */
	public int addEffect(Sprite[] effect,Byte state,int action,float x,float y,Float f_zoom){
		int i;
		for(i=0;i<effect.length;i++){
			if(effect[i].state==0)break;
		}
		if(i>=effect.length)i=-1;
		else {					
			effect[i].type=-1;
			effect[i].state=state;
			effect[i].changeAction(action);
			effect[i].x=x;
			effect[i].y=y;
			effect[i].f_zoom=f_zoom;
			// Callers that want a blast animation overwrite this with 1 after the call.
			effect[i].actionIndexshu=2;
			effect[i].xiao=0;
		}
		return i;
	}
	
	/**
	 * Entry columns are: 0 the kind (0 means idle), 1 and 2 the cell x and y, 3 a tick counter,
	 * and 4 a target type. Returns true only when no entry is active, so the caller can tell when
	 * every special has finished.
	 */
	public boolean teshuupdata(){
		boolean allIdle=true;
		for(int i=0;i<teshu.length;i++){
			if(teshu[i][0]>0){
				allIdle=false;
				// The kind's switch reads the counter only after this increment, so the first call
				// sees tick 1.
				teshu[i][3]++;
				switch(teshu[i][0]){
				// Fire runs for five ticks. Ticks 1, 3, 4 and 5 spawn sparks on the four diagonal
				// neighbours, and tick 2 clears the 3x3 block around the cell.
				case 1:{
					switch(teshu[i][3]){
					case 1:
						addEffect(gameEffect2, (byte)1, 1, Game.paoX+teshu[i][1]*Game.paoW2+Game.paoW2/2,
								Game.paoY+teshu[i][2]*Game.paoH2+Game.paoH2/2, 1.0F);
						break;
					case 2:
						{
							ispanduan=null;
							ispanduan = new byte[Hnum][Wnum];
							// Turning huo off keeps the chain step below from queuing this same
							// gem as a new fire special.
							gameSprite[gamedata[teshu[i][2]][teshu[i][1]]].huo=false;
							//放子弹								
							for(int a=-1;a<2;a++){
								// Columns outside 0..Wnum-1 are skipped, so a blast at x=0 only
								// affects columns 0 and 1.
								if((teshu[i][1]+a>=0)&&(teshu[i][1]+a<Game.Wnum)){
									paoyispeed[teshu[i][1]+a]=-23;
									paoyispeedY[teshu[i][1]+a]=(short)(teshu[i][2]-1);
								}
								for(int b=-1;b<2;b++){
									if((teshu[i][1]+a>=0)&&(teshu[i][1]+a<Game.Wnum)&&(teshu[i][2]+b>=0)&&(teshu[i][2]+b<Game.Hnum)){	
										//添加 判断
										ispanduan[teshu[i][2]+b][teshu[i][1]+a]=10;
										if(gametype==7){
											if(Library.BTest2(gamedataban[teshu[i][2]+b][teshu[i][1]+a],512)){
												// The OR followed by subtracting 512 always leaves
												// bit 0x200 cleared. Each covered cell scores 20 and
												// counts toward modeindex[0].
												gamedataban[teshu[i][2]+b][teshu[i][1]+a]=(short)(gamedataban[teshu[i][2]+b][teshu[i][1]+a]|0x200);
												gamedataban[teshu[i][2]+b][teshu[i][1]+a]-=512;		        												
												gameEffect3[Wnum*(teshu[i][2]+b)+teshu[i][1]+a].state=1;
												gameEffect3[Wnum*(teshu[i][2]+b)+teshu[i][1]+a].changeAction(1);
    		    								Game.fenshu+=20;
    		    								modeindex[0]++;
											}
										}
									}
								}
							}
							GameMedia.playSound(4, false);
							paobao(3,false);
							int blastIndex=addEffect(gameEffect2, (byte)1, 2, Game.paoX+teshu[i][1]*Game.paoW2+Game.paoW2/2,
									Game.paoY+teshu[i][2]*Game.paoH2+Game.paoH2/2, 1.0F);
							if(blastIndex>-1)gameEffect2[blastIndex].actionIndexshu=1;
							// Tick 2 adds the blast animation at the centre and the up-left spark.
							addEffect(gameEffect2, (byte)1, 1, Game.paoX+(teshu[i][1]-1)*Game.paoW2+Game.paoW2/2,
									Game.paoY+(teshu[i][2]-1)*Game.paoH2+Game.paoH2/2, 1.0F);
						}						
						break;
					case 3:
						addEffect(gameEffect2, (byte)1, 1, Game.paoX+(teshu[i][1]+1)*Game.paoW2+Game.paoW2/2,
								Game.paoY+(teshu[i][2]-1)*Game.paoH2+Game.paoH2/2, 1.0F);
						break;
					case 4:
						addEffect(gameEffect2, (byte)1, 1, Game.paoX+(teshu[i][1]-1)*Game.paoW2+Game.paoW2/2,
								Game.paoY+(teshu[i][2]+1)*Game.paoH2+Game.paoH2/2, 1.0F);
						break;
					case 5:
						addEffect(gameEffect2, (byte)1, 1, Game.paoX+(teshu[i][1]+1)*Game.paoW2+Game.paoW2/2,
								Game.paoY+(teshu[i][2]+1)*Game.paoH2+Game.paoH2/2, 1.0F);
						teshu[i][0]=0;														
						break;
					}	
					// This ends the entry if the counter passes 5 without reaching case 5.
					if(teshu[i][3]>5)teshu[i][0]=0;}
					break;
				case 2:
					{
					switch(teshu[i][3]){
					// Electric waits until tick 8, then clears the whole row and the whole column
					// through the cell. The entry is freed at tick 12.
					case 8:{
						GameMedia.playSound(5, false);
						//找数组连消。
						ispanduan=null;
						ispanduan = new byte[Hnum][Wnum];
						// Clearing dian keeps the chain step from queuing this gem again.
						gameSprite[gamedata[teshu[i][2]][teshu[i][1]]].dian=false;
						//水平
						for(int a=0;a<Game.Wnum;a++){		        										
			    			paoyispeed[a]=-23;
			    			paoyispeedY[a]=(short)(teshu[i][2]-1);
			    			ispanduan[teshu[i][2]][a]=10;
			    			if(gametype==7){
			    				if(Library.BTest2(gamedataban[teshu[i][2]][a],512)){
			    					gamedataban[teshu[i][2]][a]=(short)(gamedataban[teshu[i][2]][a]|0x200);
			    					gamedataban[teshu[i][2]][a]-=512;
			    					gameEffect3[Wnum*(teshu[i][2])+a].state=1;
			    					gameEffect3[Wnum*(teshu[i][2])+a].changeAction(1);
			    					Game.fenshu+=20;
			    					modeindex[0]++;
			    				}
			    			}
		    			}
						//竖排
						for(int b=0;b<Game.Hnum;b++){		        										
			    			ispanduan[b][teshu[i][1]]=10;
			    			if(gametype==7){
			    				if(Library.BTest2(gamedataban[b][teshu[i][1]],512)){
			    					gamedataban[b][teshu[i][1]]=(short)(gamedataban[b][teshu[i][1]]|0x200);
			    					gamedataban[b][teshu[i][1]]-=512;	
			    					gameEffect3[Wnum*(b)+teshu[i][1]].state=1;
			    					gameEffect3[Wnum*(b)+teshu[i][1]].changeAction(1);
			    					Game.fenshu+=20;
			    					modeindex[0]++;
			    				}
			    			}
		    			}
						paobao(3,false);
						int blastIndex=addEffect(gameEffect2, (byte)1, 2, Game.paoX+teshu[i][1]*Game.paoW2+Game.paoW2/2,
								Game.paoY+teshu[i][2]*Game.paoH2+Game.paoH2/2, 1.0F);
						if(blastIndex>-1&&blastIndex<gameEffect2.length)gameEffect2[blastIndex].actionIndexshu=1;
						}

						break;		        											
					case 12:
						teshu[i][0]=0;
						break;
					}
					if(teshu[i][3]>12)teshu[i][0]=0;
					}	
					break;
				case 3:{
					//先找一个肉
					int tempx=-1;int tempy=-1;
					// The first matching gem found is always taken. Each later match replaces it
					// when throwDice(0, 99) is above 49. A target type of 100 matches any gem
					// type, and only gems whose state is above 1 qualify.
					for(int x=0;x<Game.Wnum;x++){
						for(int y=0;y<Game.Hnum;y++){
							if((gamedata[y][x]>-1)&&((gameSprite[gamedata[y][x]].type==teshu[i][4])||
									(teshu[i][4]==100))&&(gameSprite[gamedata[y][x]].state>1)&&
									((tempx==-1)||
											(Library.throwDice(0, 99)>49))){
								tempx=x;tempy=y;
							}
						}
					}
					// With no target left, the entry ends once the counter passes 8, and
					// lianxiaoindex counts the finished chain.
					if(tempx==-1){
						if(teshu[i][3]>8){
							teshu[i][0]=0;
							lianxiaoindex++;
						}
						break;
					}
					// Every hit first adds 5. Modes 1, 4 and 7 then take back 4, and mode 9 takes
					// back all 5 and passes them to Mode9updata instead.
					int tempsorce=5;
					Game.fenshu+=tempsorce;
					if(gametype==1){
						Game.fenshu-=4;
						// Types above 1000 are mode-1 objective pieces. Each one removed adds time
						// that shrinks as modeindex[3] grows.
						if(gameSprite[gamedata[tempy][tempx]].type>1000){
							gameSprite[gamedata[tempy][tempx]].state=0;
		    				gameSprite[gamedata[tempy][tempx]].type=0;
		    				modeindex[3]++;
		    				if(gameNandu>0){
		    					if(modeindex[3]>=modeindex[4])
		    						GameManager.forbidModule(new GameWarning(GameConfig_bs.Warning_Complete));
		    				}else if(modeindex[3]==4)modeindex[6]++;
		    				else if(modeindex[3]==10)modeindex[6]++;
		    				else if(modeindex[3]==18)modeindex[6]++;
		    				modeindex[5]--;
		    				if(gameNandu>0){
		    					// Worked example: with modeindex[3]=10 the bonus is 700-220=480,
		    					// halved to 240 when gameNandu>0. Once the count is over 30 it is
		    					// fixed at 25, giving 150 (75 halved), and the total never exceeds
		    					// gametimemax.
		    					Game.gametime+=(700-(modeindex[3]>30?25:modeindex[3])*22)/2;
		    				}else Game.gametime+=700-(modeindex[3]>30?25:modeindex[3])*22;
		    				if(Game.gametime>gametimemax)Game.gametime=gametimemax;
						}
					}else if(gametype==2){
						// In modes 2 and 5, gameEffect3 is indexed by the gem's sprite index,
						// while mode 7 indexes it by the cell number Wnum*row+column.
						if(gameEffect3[gamedata[tempy][tempx]].state>1){
							gameEffect3[gamedata[tempy][tempx]].state=1;
							gameEffect3[gamedata[tempy][tempx]].changeAction(2);
							gameEffect3[gamedata[tempy][tempx]].x=(int)(paoX+paoW2*tempx+paoW2/2+yingyingX*GameConfig_bs.f_zoom/2.0F);
							gameEffect3[gamedata[tempy][tempx]].y=(int)(paoY+paoH2*tempy+paoH2/2+yingyingY*GameConfig_bs.f_zoom/2.0F);
							modeindex[4]++;	
							if(gameNandu>0){
	    						if(modeindex[4]>=modeindex[5]){
	    							GameManager.forbidModule(new GameWarning(GameConfig_bs.Warning_Complete));
	    						}
	    					}
						}
					}else if(gametype==3){
						if(!Library.BTest2(gamedataban[tempy][tempx],256)){
				       	    gamedataban[tempy][tempx]=(short)(gamedataban[tempy][tempx]|0x100);
				       	    Mode3add(tempx,tempy);
						}	
					}else if(gametype==4){		
						Game.fenshu-=4;
						// The 0x8 flag is only set when none of the bits in 0xf8 are already set.
						if(!Library.BTest2(gamedataban[tempy][tempx],0x00f8)){
							gamedataban[tempy][tempx]=(short)(gamedataban[tempy][tempx]|0x8);
						}	
					}else if(gametype==5){
						if(gameEffect3[gamedata[tempy][tempx]].state>0){
							gameEffect3[gamedata[tempy][tempx]].state=0;
							modeindex[0]++;	
							if(gameNandu>0){
		    					if(modeindex[0]>=modeindex[1]){
		    						GameManager.forbidModule(new GameWarning(GameConfig_bs.Warning_Complete));
		    					}
		    				}
						}				
					}else if(gametype==6){	
						//找四周
						Mode6panduan(tempx-1,tempy);
						Mode6panduan(tempx+1,tempy);
						Mode6panduan(tempx,tempy-1);
						Mode6panduan(tempx,tempy+1);
					}else if(gametype==7){	
						Game.fenshu-=4;
						if(Library.BTest2(gamedataban[tempy][tempx],512)){
		    				gamedataban[tempy][tempx]=(short)(gamedataban[tempy][tempx]|0x200);
		    				gamedataban[tempy][tempx]-=512;	
		    				gameEffect3[Wnum*(tempy)+tempx].state=1;
		    				gameEffect3[Wnum*(tempy)+tempx].changeAction(1);
		    				Game.fenshu+=20;
		    				modeindex[0]++;
			    		}
					}else if(gametype==9){
						Game.fenshu-=tempsorce;
						Mode9updata(gameSprite[gamedata[tempy][tempx]].type,tempsorce);
					}else if(gametype==10){
						if(gameSprite[gamedata[tempy][tempx]].mode10_time>0){
							// Only the last decimal digit counts: a mode10_time of 13 adds
							// 3*75=225, capped at gametimemax.
							Game.gametime=Math.min(Game.gametime+(gameSprite[gamedata[tempy][tempx]].mode10_time%10)*75,gametimemax);
						}
					}
					
					// This undoes the increment at the top, so the 8-tick timeout only counts
					// ticks on which no target was found.
					teshu[i][3]--;
					gameSprite[gamedata[tempy][tempx]].state=1;
					if(gameSprite[gamedata[tempy][tempx]].type!=100)
						gameSprite[gamedata[tempy][tempx]].xiao=7;
					// A hit gem that carries fire or electric queues its own special, so specials
					// can chain. Only plain gems get the simple hit animation.
					if(gameSprite[gamedata[tempy][tempx]].huo)addteshu(1, tempx, tempy, 0);
					else if(gameSprite[gamedata[tempy][tempx]].dian)addteshu(2, tempx, tempy, 0);
					else 
					addEffect(gameEffect2, (byte)1, 3, Game.paoX+Game.paoW2*tempx+Game.paoW2/2,
							Game.paoY+Game.paoH2*tempy+Game.paoH2/2, 1.0F);
											}
					break;
				}
			}			
		}
		return allIdle;
	}
	
	public void texiaoupdata(){
		
		// Both tests must pass, so the diagonal wave can only start on ticks that are multiples of
		// 300. It sets each cell to (i+j+1)*2, giving 2 at [0][0] and 8 at [1][2].
		if(Library.throwDice(0, 99)<50&&gameiclock3%300==0){
			for(int i=0;i<texiao.length;i++){
				for(int j=0;j<texiao[0].length;j++){
					texiao[i][j]=(byte)((i+j+1)*2);
				}
			}
		}else {
			// Otherwise throwDice(0, 3)+2 random cells are set to 1. The same cell can be picked
			// twice.
			int tempnum=Library.throwDice(0, 3)+2;
			
			for(int i=0;i<tempnum;i++){
				texiao[Library.throwDice(0, texiao.length-1)][Library.throwDice(0, texiao[0].length-1)]=1;
			}
		}
	}
	
	//坐标转移
	public int[] zhuanjiao(int i,int bfi,boolean frist,int tempidX,int tempidY){
		// Returns {x, y, code}, where x and y are a pixel point on the border of cell (tempidX,
		// tempidY), pulled back by bianW on the left and top sides. The code is 0 to 7, chosen by
		// the pair (i, bfi) and by frist. A pair not listed keeps {0, 0, -1}, for example i=1 with
		// bfi=1.
		int[] tempxy={0,0,-1};
		switch(i){
    	case 1:
    		switch(bfi){
    		case 2:				//上左
    			if(frist){
    				tempxy[0]=paoX+paoW2*tempidX;
    				tempxy[1]=paoY+paoH2*tempidY-bianW;
    				tempxy[2]=3;   
    			}else {
    				tempxy[0]=paoX+paoW2*tempidX+paoW2;
    				tempxy[1]=paoY+paoH2*tempidY-bianW;
    				tempxy[2]=1;   				
    			}
				break;
    		case 4:			//上右
    			if(frist){
    				tempxy[0]=paoX+paoW2*tempidX+paoW2-bianW;
    				tempxy[1]=paoY+paoH2*tempidY-bianW;
    				tempxy[2]=2; 
    			}else {
    				tempxy[0]=paoX+paoW2*tempidX-bianW;
    				tempxy[1]=paoY+paoH2*tempidY-bianW;
    				tempxy[2]=0;  				
    			}
				break;
    		}
    		break;
    	case 2:
    		switch(bfi){
    		case 1:				//右上
    			if(frist){
    				tempxy[0]=paoX+paoW2*tempidX+paoW2;
    				tempxy[1]=paoY+paoH2*tempidY+paoH2-bianW;
    				tempxy[2]=3;    			
    			}else {
    				tempxy[0]=paoX+paoW2*tempidX+paoW2;
    				tempxy[1]=paoY+paoH2*tempidY-bianW;
    				tempxy[2]=1; 
    			}
				break;
    		case 3:			//右下
    			if(frist){
    				tempxy[0]=paoX+paoW2*tempidX+paoW2;
    				tempxy[1]=paoY+paoH2*tempidY;
    				tempxy[2]=7;    
    			}else {
    				tempxy[0]=paoX+paoW2*tempidX+paoW2;
    				tempxy[1]=paoY+paoH2*tempidY+paoH2;
    				tempxy[2]=5;     
    			}
				break;
    		}
    		break;
    	case 3:
    		switch(bfi){
    		case 2:				//下左
    			if(frist){
    				tempxy[0]=paoX+paoW2*tempidX;
    				tempxy[1]=paoY+paoH2*tempidY+paoH2;
    				tempxy[2]=7;   				
    			}else {
    				tempxy[0]=paoX+paoW2*tempidX+paoW2;
    				tempxy[1]=paoY+paoH2*tempidY+paoH2;
    				tempxy[2]=5;			
    			}
				break;
    		case 4:			//下右
    			if(frist){
    				tempxy[0]=paoX+paoW2*tempidX+paoW2-bianW;
    				tempxy[1]=paoY+paoH2*tempidY+paoH2;
    				tempxy[2]=6;    
    			}else {
    				tempxy[0]=paoX+paoW2*tempidX-bianW;
    				tempxy[1]=paoY+paoH2*tempidY+paoH2;
    				tempxy[2]=4;   			
    			}
    			break;
    		}
    		break;
    	case 4:
    		switch(bfi){
    		case 1:				//左上
    			if(frist){
    				tempxy[0]=paoX+paoW2*tempidX-bianW;
    				tempxy[1]=paoY+paoH2*tempidY+paoH2-bianW;
    				tempxy[2]=2;   				
    			}else {
    				tempxy[0]=paoX+paoW2*tempidX-bianW;
    				tempxy[1]=paoY+paoH2*tempidY-bianW;
    				tempxy[2]=0;  			
    			}
    			break;
    		case 3:			//左下
    			if(frist){
    				tempxy[0]=paoX+paoW2*tempidX-bianW;
    				tempxy[1]=paoY+paoH2*tempidY;
    				tempxy[2]=6;    
    			}else {
    				tempxy[0]=paoX+paoW2*tempidX-bianW;
    				tempxy[1]=paoY+paoH2*tempidY+paoH2;
    				tempxy[2]=4;      		
    			}
    			break;
    		}
    		break;
    	}
		return tempxy;
	}

	@Override
	public boolean onKeyUp(int keyCode, SocoKeyEvent msg) {
		return false;
	}

/*
 * Sets up and drives the per-mode rules of a grid game played on Wnum by Hnum cells. initMode,
 * chosen by gametype, loads the mode's images, builds one effect Sprite per slot and fills the
 * shared modeindex counter array. After that, runMode, runModetime and Mode1panduan read and
 * update those counters together with the grids gamedata, gamedataban and paoyi. State is shared
 * through static fields (gametype, gameNandu, gameNandu2, gametime, fenshu, modeindex), so
 * initMode must run before the others. Round ends are signalled by passing a GameWarning to
 * GameManager.forbidModule.
 */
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
			modeindex = new int[] { 0, 0, 0, 0, gameNandu * 3, 0, 1, 1001, 0 };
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
			modeindex = new int[] { 80, gameNandu * 10 + 150, 0, 1500, 0, gameNandu * 10 };
			break;
		case 3:
			// [0] and [3] are the region types, [1],[2] and [4],[5] their origins, [6] regions
			// completed, [7] regions required, [8],[9] region timers.
			modeindex = new int[] { 0, 0, 0, 0, 0, 0, 0, 0, 0, 0 };
			Mode3init();
			break;
		case 4:
			// Time limit shrinks by 200 per level: gameNandu2 1 gives 1600, 3 gives 1200.
			modeindex = new int[] { 1800 - gameNandu2 * 200, 0, 0, 0 };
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
			modeindex = new int[] { 0, gameNandu * 10, 0, 0 };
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
			modeindex = new int[] { 2000, 20, 0, gameNandu * 10 - 5, 0 };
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
			modeindex = new int[] { 0, gameNandu2 * 2 - 1, 0, gameNandu * 10 - 5, 0 };
			if (gameNandu == 3)
				modeindex[3] = 30;
			break;
		case 9:
			modeindex = new int[] { 1200, 0, 0, 0, 0, 0, 0, 0, 0, 0 };
			gameNandu2 = gameNandu;
			Mode9init();
			break;
		case 10:
			modeindex = new int[] { 1200, 0, 1300, 0 };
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
								GameManager.forbidModule(new GameWarning(GameConfig_bs.Warning_Complete));
							else {
								fenshu = fenshu + gametime * gameNandu2 * gameNandu2/2;
								GameManager.forbidModule(new GameWarning(GameConfig_bs.Warning_Levelup));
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
					GameManager.forbidModule(new GameWarning(GameConfig_bs.Warning_Complete));
				else {
					fenshu = fenshu + gametime * gameNandu2 * gameNandu2/2;
					GameManager.forbidModule(new GameWarning(GameConfig_bs.Warning_Levelup));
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
					// 100-28*i, so i=1 needs a roll below 72, with 15 used once 100-28*i drops
					// under 15.
					if (i == 0 || Library.throwDice(0, 99) < (100 - i * 28 < 15 ? 15 : 100 - i * 28))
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
				GameManager.forbidModule(new GameWarning(GameConfig_bs.Warning_Gameover));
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
						GameManager.forbidModule(new GameWarning(GameConfig_bs.Warning_Complete));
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
					GameManager.forbidModule(new GameWarning(GameConfig_bs.Warning_Gameover));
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
			boolean fits = true;
			for (int x = 0; x < (GameConfig_bs.Game_3daxiao[modeindex[tempI * 3]][0]); x++) {
				for (int y = 0; y < (GameConfig_bs.Game_3daxiao[modeindex[tempI * 3]][1]); y++) {
					if (tempban[modeindex[tempI * 3 + 2] + y][modeindex[tempI * 3 + 1] + x] == false)
						fits = false;
				}
			}
			if (fits) {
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

/*
 * Holds the board state for several game modes and implements each mode's helpers: marking cells
 * with effect sprites, moving or scrolling the grid, checking goals and drawing the goal counter.
 * The board is Hnum by Wnum cells. gamedata maps each cell to an index into gameSprite and
 * gameEffect3, and gamedataban holds per-cell flags. modeindex is one shared int array whose slots
 * mean different things in each mode, so a mode's init, add, update and check methods must agree
 * on its layout. A win or loss is raised through GameManager.forbidModule with a GameWarning;
 * outside the nightmare setting, Modes 7 and 9 restart with gameNandu2 raised by one.
 */
	// 在指定格子放置一个空闲特效,并检查目标区域是否完成
	private void Mode3add(int x,int y)
	{
		if (gamedata[y][x] > -1)
		{
			// The first idle effect (state 0) is chosen, if there is one.
			int index = 0;
			for(index=0;index<gameEffect3.length;index++)
				if(gameEffect3[index].state==0)
					break;

			if(index<gameEffect3.length)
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
				boolean regionDone = true;

				for(int x=0;x<GameConfig_bs.Game_3daxiao[modeindex[3*i]][0];x++)
					for(int y=0;y<GameConfig_bs.Game_3daxiao[modeindex[3*i]][1];y++)
						if(!Library.BTest2(gamedataban[modeindex[3*i+2]+y][modeindex[3*i+1]+x],1<<8))
							regionDone = false;

				if(regionDone)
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
							GameManager.forbidModule(new GameWarning(GameConfig_bs.Warning_Gameover));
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
						GameManager.forbidModule(new GameWarning(GameConfig_bs.Warning_Complete));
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
				GameManager.forbidModule(new GameWarning(GameConfig_bs.Warning_Complete));
			else
			{
				// The bonus is gametime/4 times the round number; 2000 left with gameNandu2 at 2
				// gives 1000.
				GameWarning.score = gametime/4*Game.gameNandu2;
				Game.fenshu += GameWarning.score;
				GameManager.forbidModule(new GameWarning(GameConfig_bs.Warning_Levelup));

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
					GameManager.forbidModule(new GameWarning(GameConfig_bs.Warning_Complete));
					isrun = false;
				}
			}
			else
			{
				// The bonus equals the time left.
				GameWarning.score = gametime;
				Game.fenshu += GameWarning.score;
				GameManager.forbidModule(new GameWarning(GameConfig_bs.Warning_Levelup));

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
