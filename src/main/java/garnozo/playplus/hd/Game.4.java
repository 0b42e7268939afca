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
package garnozo.playplus.hd;

import garnozo.soco.android.Bitmap;
import garnozo.soco.android.Canvas;
import garnozo.soco.android.Paint;

import com.fentera.GameEngine.GameConfig;

public class Game extends com.fentera.GameEngine.Module {
    /**
     * Board origin; every cell position is paoX + paoW2 * column and paoY + paoH2 * row, so all
     * six values must be set before painting.
     */
    public static int paoX = -1;
    public static int paoY = -1;
    /**
     * paoW and paoH are the whole board's size, used only as clip bounds and tiling limits for the
     * strips; paoW2 and paoH2 are one cell's step.
     */
    public static int paoW = -1;
    public static int paoH = -1;
    public static int paoW2 = -1;
    public static int paoH2 = -1;
    /**
     * Current score, printed as a digit string in the side panel.
     */
    public static int fenshu = 0;


	EffectStr[] Estr;// 用于显示炸击数值 

	/**
	 * Horizontal centre of every side-panel item.
	 */
	public static int menuX = -1;

	/**
	 * Shared per-mode slots. In type 3, triples at 0..5 hold (kind, column, row) and slots 8 and 9
	 * hold pickup progress. In type 9, triples at 1..9 hold (icon, count, target). Slots 3 and 4
	 * act as pixel offsets in types 5, 6 and 8.
	 */
	static int[] modeindex;

	/**
	 * Selects the drawing branch for each mode, and indexes Highscore.
	 */
	public static short gametype = 0;

	public static short gameNandu = 0;
	/**
	 * Selects which animated background case is drawn.
	 */
	public static byte ditutype = 0;

	/**
	 * The time bar length is gametimelong * gametime / gametimemax, so gametimemax must be
	 * non-zero whenever donghuaSpeed is set.
	 */
	public static int gametime = 0;

	public static int gametimemax = 0;
	public static int gametimelong = 0;

	/**
	 * While true, a pulsing arrow is drawn over cell (movex, movey).
	 */
	public static boolean tishitime2 = false;
	public static int bgx = 0;
	
	/**
	 * Column and row counts that bound every per-cell loop; the per-cell arrays must be at least
	 * Hnum by Wnum.
	 */
	public static byte Wnum = 8;
	public static byte Hnum = 7;
	
	// 滑动相关算法
	public static byte yiid = -1;
	/**
	 * The cell currently shown in the selected action; yix2 below zero means no cell is
	 * highlighted.
	 */
	public static byte yix2 = -1, yiy2 = -1;
	/**
	 * Pressed state of the two panel buttons; true swaps bitmapA[3] for bitmapA[4] and bitmapA[1]
	 * for bitmapA[2].
	 */
	boolean[] anjian = new boolean[] { false, false };
	/**
	 * Per-cell vertical lift in unscaled units, multiplied by f_zoom when drawn.
	 */
	public int[][] paoyi;
	// 爆石特效的数字x方向偏移
	public int yingyingX = 6;
	// 爆石特效的数字y方向偏移
	public int yingyingY = 8;

	/**
	 * Per-cell index into both gameSprite and gameEffect3; -1 marks an empty cell.
	 */
	short[][] gamedata;
	/**
	 * Per-cell background value: -1 draws nothing, and in type 3 the 256 test chooses which layer
	 * the cell is drawn in.
	 */
	short[][] gamedataban;
	/**
	 * Each row is read as [kind, column, row, frame]; only kind 2 draws strips.
	 */
	public byte[][] teshu;

	/**
	 * Three parallel slide slots: yix, yiy, yidirect and yistate share the same index.
	 */
	byte[] yix = new byte[] { -1, -1, -1 };
	byte[] yiy = new byte[] { -1, -1, -1 };

	byte[] yidirect = new byte[] { -1, -1, -1 }; // 记录滑动的方向

	byte[] yistate = new byte[] { 0, 0, 0 };
	/**
	 * A slide runs yistate from 1 up to this value. The offset rises to one full cell at the
	 * halfway point and falls back after it.
	 */
	byte yistatenum = 8;// 滑动处理完毕的状态值

	/**
	 * Centre of the time-bar effect; -1000 in timex hides it.
	 */
	float timex = 0.0F;
	float timey = 0.0F;
	int movex = -1;
	int movey = -1;

	/****************/

	Bitmap bitmapModeName;
	Bitmap bitmapModeNameBg;
	Bitmap goalNameBg;
	Bitmap fangdajinBg;
	Bitmap currentScoreBg;
	Bitmap currentScore;
	Bitmap bestScoreBg;
	Bitmap bestScore;

	/**
	 * Bitmap tables are indexed [group][frame].
	 */
	Bitmap[][] bitmapC;
	Bitmap[][] bitmapD;
	Bitmap[][] bitmapE;

	Bitmap[][] bitmapF;

	/*******************************/

	Bitmap[] bitmapA;

	Bitmap[] bitmapH;// 动画地图
	Bitmap bitmapnumber;
	/**
	 * Indexed by gamedata values; gameEffect3 is indexed the same way in modes 1, 2, 5, 6 and 8.
	 */
	Sprite[] gameSprite;
	Sprite[] gameEffect;
	Sprite[] gameEffect2;
	
	Sprite[] gameEffect3;
	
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
							if( i > 1 && gamedata[i-1][j]>-1)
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
							 tempiclock = (int) (gameSprite[gamedata[i][j]].mode10_time/ 10);
							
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
							tempiclock = (int)GameConfig_bs.iclock()%8/4;
							Library.DrawNumber(
									g,
									bitmapF[3+tempiclock][0],
									(int)(paoX + (paoW2 * j)  -tempx + (paoW2 / 2 ) + yingyingX * GameConfig_bs.f_zoom/2f - (""+(int)gameEffect3[gamedata[i][j]].mode8_time).length() *bitmapF[3][0].getWidth()/20f),
									(int)(-paoyi[i][j]*GameConfig_bs.f_zoom  + paoY + (paoH2 * i) -tempy + (paoH2 / 2)+ yingyingY * GameConfig_bs.f_zoom/2f - bitmapF[3][0].getHeight()/2f),
									bitmapF[3][0].getHeight(), 0,
									GameConfig_bs.number_char, ""+(int)gameEffect3[gamedata[i][j]].mode8_time,null,0xffffffff);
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

	


		// A slot with a valid yix and yistate 0 is a held selection. bbb becomes false only when
		// that slot equals the yiid recorded on an earlier frame.
		boolean bbb = true;
		for( i = 0;i<yistate.length;i++){
			if(yix[i] > -1){
				if(yistate[i] == 0){
					if(yiid == i){//当上一个选中的ID 与当前选中ID 一样的情况下执行 if条件判断
						bbb = false;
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

		if(bbb && yix2>=0){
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
							
							float tempx3 = (menuX-tempx2)/8 ;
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
	
}
