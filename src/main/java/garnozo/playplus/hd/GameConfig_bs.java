/*
 * Holds the game's shared settings and static data in public static fields, reached through one
 * eagerly created instance that implements GameSave so the engine can save and restore progress.
 * The instance has no fields of its own. writefile and loadfile move the level counter, the
 * high-score array and the music byte between those static fields and an object stream, in one
 * fixed order. loadfile also sets the sound byte and the GameMedia mute flag from the stored music
 * byte. The rest is lookup data: level tables with matching difficulty values, a frame grid, and
 * animation tables whose rows are built from nine-int groups.
 */
package garnozo.playplus.hd;

import garnozo.soco.android.Paint;

import com.fentera.GameEngine.GameConfig;
import com.fentera.GameEngine.GameSave;
import com.fentera.util.platform.Platform;

import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;

/**
 * Every field is static, so the object returned by getInstance is only a handle the save system
 * calls writefile, loadfile and getSaveDataName on. All callers read and write the same single
 * copy of each value, whichever instance they use.
 */
public class GameConfig_bs implements GameSave {
    /**
     * Fills the second and third slots of most animation groups, where other groups hold small
     * signed offsets such as -40, -44 or -52. Its large negative value keeps it apart from every
     * offset in these tables, so any new offset must never equal it.
     */
    public static final int HCENTER = -987654321;
    /**
     * NORMAL, STAND and ATTACK use distinct bits (1, 2, 4), so they can be tested with a mask
     * without clashing; NONE is zero and matches no bit.
     */
    public static final byte SPRITE_STATE_NONE = 0;
    public static final byte SPRITE_STATE_NORMAL = 1;
    public static final byte SPRITE_STATE_STAND = 2;
    public static final byte SPRITE_STATE_ATTACK = 4;
    /**
     * The index equals the digit's value, so number_char[7] is '7'. A digit d from 0 to 9 maps
     * straight to its character with no arithmetic.
     */
    public static final char[] number_char = { '0', '1', '2', '3', '4', '5', '6', '7', '8', '9' };
    /**
     * Same digits at the same indexes as number_char, plus '/' at index 10. A digit loop can
     * therefore share one index scheme and reach the slash with 10.
     */
    public static final char[] number_char2 = { '0', '1', '2', '3', '4', '5', '6', '7', '8', '9', '/' };
    /**
     * Game_0 to Game_10 are consecutive values 0 to 10, so Game_n always equals n.
     */
    public static final byte Game_0 = 0;
    public static final byte Game_1 = 1;
    public static final byte Game_2 = 2;
    public static final byte Game_3 = 3;
    public static final byte Game_4 = 4;

    public static final byte Game_5 = 5;
    public static final byte Game_6 = 6;
    public static final byte Game_7 = 7;
    public static final byte Game_8 = 8;
    public static final byte Game_9 = 9;
    public static final byte Game_10 = 10;
    /**
     * Warning codes run 0 to 5 with no gaps, so each code can index a six-entry table directly.
     */
    public static final byte Warning_Exit = 0;
    public static final byte Warning_LockMode = 1;
    public static final byte Warning_Gameover = 2;
    public static final byte Warning_Complete = 3;
    public static final byte Warning_backmenu = 4;
    public static final byte Warning_Levelup = 5;
    /**
     * About_about is 0 and the help pages follow from 1, so About_helpN equals N + 1. For example,
     * About_help4 is 5 and About_help10 is 11, the largest code.
     */
    public static final byte About_about = 0;
    public static final byte About_help0 = 1;
    public static final byte About_help1 = 2;
    public static final byte About_help2 = 3;
    public static final byte About_help3 = 4;
    public static final byte About_help4 = 5;
    public static final byte About_help5 = 6;
    public static final byte About_help6 = 7;
    public static final byte About_help7 = 8;
    public static final byte About_help8 = 9;
    public static final byte About_help9 = 10;
    public static final byte About_help10 = 11;
    /**
     * The declaration order does not match the values: Sound_point is 2 and Sound_suc is 3.
     * Together the five codes cover 0 to 4 with no gaps or duplicates.
     */
    public static final byte Sound_begin = 0;
    public static final byte Sound_fail = 1;
    public static final byte Sound_suc = 3;
    public static final byte Sound_point = 2;
    public static final byte Sound_press = 4;
    /**
     * Equals the 24 cells of gameguankaID (4 rows of 6). loadfile assigns this value to
     * gameguanka.
     */
    public static final byte gameguankamax = 24;

    public static final byte Menu_MainMENU = 1;//////游戏主菜单
    /**
     * Built during class initialisation, so getInstance never returns null and every caller gets
     * the same object.
     */
    private static GameConfig_bs instance = new GameConfig_bs();
    public static boolean TEST_MODE = false;
    /**
     * One Paint object shared by every caller through this static field.
     */
    public static Paint paint = new Paint();
    public static boolean isPlayjia = false;

    /**
     * Returns the eagerly built singleton; no lazy creation and no locking happen here.
     */
    public static GameConfig_bs getInstance(){
        return instance;
    }

    /**
     * These two have no initializer, so they read 0 until other code assigns them.
     */
    public static int GameScreen_Width;
    public static int GameScreen_Height;
    /**
     * 854 by 480 are plain starting values; the fields are not final and can be reassigned.
     */
    public static int ORGScreen_Width = 854;
    public static int ORGScreen_Height = 480;
    /**
     * Reads GameConfig.iclock on each call, so the result is always the current value rather than
     * a copy taken earlier.
     */
    public static int iclock() {
        return GameConfig.iclock;
    }
    ///////////////sleep time/////////
    public static int Sleep_time = 60;

    /**
     * All three zoom factors start at 1f, and nothing in this class changes them.
     */
    public static float f_zoom = 1f;
    public static float f_zoomx = 1f;
    public static float f_zoomy = 1f;

    //语言
    public static byte gamelanguage = 0;
    ///////游戏是否结束
    public static boolean isgameover = false;
    //////地图信息
    public static byte gameguanka = 0;
    /**
     * A 4 by 6 table holding values 1 to 9. gameguankaNandu, declared right after it, has the same
     * 4 by 6 shape with values 1 to 3, so one row and column index both tables. For example,
     * [2][2] gives 7 here and 3 there. The 24 cells match gameguankamax, and any change to the
     * shape must keep both tables and that constant in step.
     */
    public static byte[][] gameguankaID ={
            {9, 6, 7, 5, 8, 1}
            ,
            {9, 8, 4, 3, 7, 2}
            ,
            {5, 1, 7, 4, 3, 6}
            ,
            {1, 2, 4, 5, 8, 3}
    };
    //////游戏难度
    public static byte[][] gameguankaNandu ={
            {1, 1, 1, 1, 1, 1}
            ,
            {2, 2, 1, 1, 2, 1}
            ,
            {2, 2, 3, 2, 2, 2}
            ,
            {3, 2, 3, 3, 3, 3}
    };
    ///////动画播放速度
    public static boolean donghuaSpeed = true;
    ///////地图信息2
    public static int Screen_x = 0;
    /**
     * Screen_x and Screen_y start at 0 and, like the other non-final statics, can be changed by
     * any caller.
     */
    public static int Screen_y = 0;

    /**
     * Ten pairs, indexed 0 to 9 as the trailing comments number them; for example, Game_3daxiao[2]
     * is {1, 4}. The final keyword fixes only the outer reference, so the inner values can still
     * be written.
     */
    public static final byte[][] Game_3daxiao = {
            { 2, 2 },//0
            { 3, 3 },//1
            { 1, 4 },//2
            { 3, 3 },//3
            { 3, 2 },//4
            { 2, 2 },//5
            { 3, 2 },//6
            { 2, 2 },//7
            { 2, 4 },//8
            { 2, 4 } //9
    };

    /**
     * Starts at 100; neither writefile nor loadfile touches it, so it is not kept across a save
     * and load.
     */
    public static byte Sound_mid = 100;
    /**
     * Not written by writefile. loadfile rebuilds it from the stored music byte, so after a load
     * it is always 100 or 0.
     */
    public static byte Sound_onoff = 100;
    /**
     * The only audio value that is saved. After loadfile it holds either 100 or 0, whatever byte
     * was stored.
     */
    public static byte music_onoff = 100;
    /////////////最高分/////////////
    public static int[] Highscore = {0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0};
    ////////////宝石拖动/////////////
    public static int[] baoshitime = {1000};
    /////////////宝石碎片/////////////
    public static short[][][] baoshiban ={
            {
                    {0, 0, 0, 0, 0, 0, 0, 0}
                    ,
                    {0, 0, 0, 0, 0, 0, 0, 0}
                    ,
                    {0, 0, 0, 0, 0, 0, 0, 0}
                    ,
                    {0, 0, 0, 0, 0, 0, 0, 0}
                    ,
                    {0, 0, 0, 0, 0, 0, 0, 0}
                    ,
                    {0, 0, 0, 0, 0, 0, 0, 0}
                    ,
                    {0, 0, 0, 0, 0, 0, 0, 0}
            }
    };
    /**
     * The first seven rows are eight values wide, the same 7 by 8 shape as the all-zero baoshiban
     * grid above. The eighth row holds only three values, so code that walks every row must use
     * each row's own length rather than a fixed 8.
     */
    public static int[][][] baoshikuang ={
            //宝石框架
            {
                    {410010, 100020, 100030, 100040, 100050, 100060, 100070, 120071}
                    ,
                    {400000, 0, 0, 0, 0, 0, 0, 200072}
                    ,
                    {400001, 0, 0, 0, 0, 0, 0, 200073}
                    ,
                    {400002, 0, 0, 0, 0, 0, 0, 200074}
                    ,
                    {400003, 0, 0, 0, 0, 0, 0, 200075}
                    ,
                    {400004, 0, 0, 0, 0, 0, 0, 200076}
                    ,
                    {340005, 300006, 300016, 300026, 300036, 300046, 300056, 230066}
                    ,
                    {0, 0, 26}
            }
    };
    //////////////////////////图象效果
    public static int[][][] action_1 = {
            {
                    {0, HCENTER, HCENTER, 100, 100, 255, 0, 0, 0},
            }
            ,
            {
                    {1, HCENTER, HCENTER, 100, 100, 255, 0, 0, 0},
                    {2, HCENTER, HCENTER, 100, 100, 255, 0, 0, 0},
                    {3, HCENTER, HCENTER, 100, 100, 255, 0, 0, 0},
            }
            ,
            {
                    {0, HCENTER, HCENTER, 50, 50, 255, 0, 0, 0},
            }
            ,
            {
                    {4, HCENTER, HCENTER, 100, 100, 255, 0, 0, 0},
                    {5, HCENTER, HCENTER, 100, 100, 255, 0, 0, 0},
                    {6, HCENTER, HCENTER, 100, 100, 255, 0, 0, 0},
            }
    };
    /**
     * action_1 above and this table are lists of groups. Each row is one nine-value entry that
     * starts with a small index and then takes HCENTER twice, 100 twice, 255 and three zeros. The
     * last group here repeats indexes 0 to 7 but with 130 in place of 100 in the fourth and fifth
     * slots, and action_1's third group does the same with 50.
     */
    public static int[][][] action_4 = {
            {
                    {0, HCENTER, HCENTER, 100, 100, 255, 0, 0, 0},
                    {1, HCENTER, HCENTER, 100, 100, 255, 0, 0, 0},
                    {2, HCENTER, HCENTER, 100, 100, 255, 0, 0, 0},
                    {3, HCENTER, HCENTER, 100, 100, 255, 0, 0, 0},
                    {4, HCENTER, HCENTER, 100, 100, 255, 0, 0, 0},
                    {5, HCENTER, HCENTER, 100, 100, 255, 0, 0, 0},
                    {6, HCENTER, HCENTER, 100, 100, 255, 0, 0, 0},
                    {7, HCENTER, HCENTER, 100, 100, 255, 0, 0, 0},
            }
            ,
            {
                    {7, HCENTER, HCENTER, 100, 100, 255, 0, 0, 0},
            }
            ,
            {
                    {0, HCENTER, HCENTER, 100, 100, 255, 0, 0, 0},
            }
            ,
            {
                    {0, HCENTER, HCENTER, 130, 130, 255, 0, 0, 0},
                    {1, HCENTER, HCENTER, 130, 130, 255, 0, 0, 0},
                    {2, HCENTER, HCENTER, 130, 130, 255, 0, 0, 0},
                    {3, HCENTER, HCENTER, 130, 130, 255, 0, 0, 0},
                    {4, HCENTER, HCENTER, 130, 130, 255, 0, 0, 0},
                    {5, HCENTER, HCENTER, 130, 130, 255, 0, 0, 0},
                    {6, HCENTER, HCENTER, 130, 130, 255, 0, 0, 0},
                    {7, HCENTER, HCENTER, 130, 130, 255, 0, 0, 0},
            }
    };
    /**
     * A single group of six rows whose first values run 0 to 5; every other slot is identical.
     */
    public static int[][][] action_2 = {
            {
                    {0, HCENTER, HCENTER, 100, 100, 255, 0, 0, 0},
                    {1, HCENTER, HCENTER, 100, 100, 255, 0, 0, 0},
                    {2, HCENTER, HCENTER, 100, 100, 255, 0, 0, 0},
                    {3, HCENTER, HCENTER, 100, 100, 255, 0, 0, 0},
                    {4, HCENTER, HCENTER, 100, 100, 255, 0, 0, 0},
                    {5, HCENTER, HCENTER, 100, 100, 255, 0, 0, 0},
            }
    };
    /**
     * In the third group the first value stays 12 while the fourth and fifth grow from 100 to 395
     * in shrinking steps (+50, +45, +40 down to +5). Over the same rows the sixth falls from 255
     * to 10. The fourth group runs indexes 18 to 23 and then 13 to 17. In the Mode tables that
     * follow, one row can join several nine-value groups, giving lengths 18, 27, 36 or 45, and
     * every row length stays a multiple of nine.
     */
    public static int[][][] action_3 = {
            {
                    {0, HCENTER, HCENTER, 100, 100, 255, 0, 0, 0},
                    {1, HCENTER, HCENTER, 100, 100, 255, 0, 0, 0},
                    {2, HCENTER, HCENTER, 100, 100, 255, 0, 0, 0},
                    {3, HCENTER, HCENTER, 100, 100, 255, 0, 0, 0},
                    {4, HCENTER, HCENTER, 100, 100, 255, 0, 0, 0},
                    {5, HCENTER, HCENTER, 100, 100, 255, 0, 0, 0},
            }
            ,
            {
                    {6, HCENTER, HCENTER, 100, 100, 255, 0, 0, 0},
                    {7, HCENTER, HCENTER, 100, 100, 255, 0, 0, 0},
                    {8, HCENTER, HCENTER, 100, 100, 255, 0, 0, 0},
                    {9, HCENTER, HCENTER, 100, 100, 255, 0, 0, 0},
                    {10, HCENTER, HCENTER, 100, 100, 255, 0, 0, 0},
                    {11, HCENTER, HCENTER, 100, 100, 255, 0, 0, 0},//5
            }
            ,
            {
                    {12, HCENTER, HCENTER, 100, 100, 255, 0, 0, 0},
                    {12, HCENTER, HCENTER, 150, 150, 230, 0, 0, 0},
                    {12, HCENTER, HCENTER, 195, 195, 215, 0, 0, 0},
                    {12, HCENTER, HCENTER, 235, 235, 180, 0, 0, 0},
                    {12, HCENTER, HCENTER, 270, 270, 160, 0, 0, 0},
                    {12, HCENTER, HCENTER, 300, 300, 130, 0, 0, 0},
                    {12, HCENTER, HCENTER, 325, 325, 100, 0, 0, 0},
                    {12, HCENTER, HCENTER, 345, 345, 70, 0, 0, 0},
                    {12, HCENTER, HCENTER, 365, 365, 55, 0, 0, 0},
                    {12, HCENTER, HCENTER, 380, 380, 40, 0, 0, 0},
                    {12, HCENTER, HCENTER, 390, 390, 25, 0, 0, 0},
                    {12, HCENTER, HCENTER, 395, 395, 10, 0, 0, 0},//11
            }
            ,
            {
                    {18, HCENTER, HCENTER, 100, 100, 255, 0, 0, 0},
                    {19, HCENTER, HCENTER, 100, 100, 255, 0, 0, 0},
                    {20, HCENTER, HCENTER, 100, 100, 255, 0, 0, 0},
                    {21, HCENTER, HCENTER, 100, 100, 255, 0, 0, 0},
                    {22, HCENTER, HCENTER, 100, 100, 255, 0, 0, 0},
                    {23, HCENTER, HCENTER, 100, 100, 255, 0, 0, 0},
                    {13, HCENTER, HCENTER, 100, 100, 255, 0, 0, 0},
                    {14, HCENTER, HCENTER, 100, 100, 255, 0, 0, 0},
                    {15, HCENTER, HCENTER, 100, 100, 255, 0, 0, 0},
                    {16, HCENTER, HCENTER, 100, 100, 255, 0, 0, 0},
                    {17, HCENTER, HCENTER, 100, 100, 255, 0, 0, 0},
            }
    };
    //任务模式1
    public static int[][][] Mode1_action = {
            //出来：18
            {
                    {1, HCENTER, HCENTER, 100, 100, 255, 0, 0, 0},
                    {2, HCENTER, HCENTER, 100, 100, 255, 0, 0, 0},
                    {3, HCENTER, HCENTER, 100, 100, 255, 0, 0, 0},
                    {4, HCENTER, HCENTER, 100, 100, 255, 0, 0, 0},
                    {5, HCENTER, HCENTER, 100, 100, 255, 0, 0, 0},
            }
            ,
            //满足条件：0 + 若干效果
            {
                {1, HCENTER, HCENTER, 100, 100, 255, 0, 0, 0,	6,-40,-26,	100, 100, 255,0, 0, 0},
                {2, HCENTER, HCENTER, 100, 100, 255, 0, 0, 0,	7,-40,-32,	100, 100, 255,0, 0, 0},
                {3, HCENTER, HCENTER, 100, 100, 255, 0, 0, 0,	8,-40,-38,	100, 100, 255,0, 0, 0},
                {4, HCENTER, HCENTER, 100, 100, 255, 0, 0, 0,	9,-40,-44,	100, 100, 255,0, 0, 0},
                {5, HCENTER, HCENTER, 100, 100, 255, 0, 0, 0,	6,-40,-50,	100, 100, 200,0, 0, 0},
                {7, -40,-56,	100, 100, 140,0, 0, 0},
            },
    };
    //任务模式2
    public static int[][][] Mode2_action = {
            //出来：11
            {
                    {3, HCENTER, HCENTER, 100, 100, 255, 0, 0, 0},
            }
            ,
            //下降 + 中心的0
            {
                    {0, HCENTER, HCENTER, 100, 100, 255, 0, 0, 0},
                    {1, HCENTER, HCENTER, 100, 100, 255, 0, 0, 0},
                    {2, HCENTER, HCENTER, 100, 100, 255, 0, 0, 0},
                    {3, HCENTER, HCENTER, 100, 100, 255, 0, 0, 0},
            }
            //放大缩进的点
            ,
            {
                    {4, HCENTER, HCENTER, 100, 100, 255, 0, 0, 0},
                    {5, HCENTER, HCENTER, 100, 100, 255, 0, 0, 0},
                    {6, HCENTER, HCENTER, 110, 110, 255, 0, 0, 0},
                    {7, HCENTER, HCENTER, 120, 120, 255, 0, 0, 0},
                    {8, HCENTER, HCENTER, 130, 130, 255, 0, 0, 0},
                    {9, HCENTER, HCENTER, 140, 140, 255, 0, 0, 0},
                    {10, HCENTER, HCENTER, 160, 160, 255, 0, 0, 0},
                    {11, HCENTER, HCENTER, 170, 170, 255, 0, 0, 0},
            }
    };
    //模式3硬币样
    public static int[][][] Mode3_action = {
            //move up 硬币 3 + 1
            {
                    {3, 	HCENTER,HCENTER,	100, 100, 		255,0, 0, 0},

                    {4, 	HCENTER,HCENTER,	100, 100, 		255,0, 0, 0,	0, -44,-51,		100, 100, 		255,0, 0, 0},
                    {5, 	HCENTER,HCENTER,	100, 100, 		255,0, 0, 0,	1, -44,-36,		100, 100, 		255,0, 0, 0},
                    {6, 	HCENTER,HCENTER,	100, 100, 		255,0, 0, 0,	1, -44,-21,		100, 100, 		255,0, 0, 0},
                    {7, 	HCENTER,HCENTER,	100, 100, 		255,0, 0, 0,	2, -44,-6,		100, 100, 		255,0, 0, 0},
                    {8, 	HCENTER,HCENTER,	100, 100, 		255,0, 0, 0,	2, -44,9,		100, 100, 		160,0, 0, 0},
            }
    };
    //任务模式5
    public static int[][][] Mode5_action = {
            // c/d 29 followed by a & b / 30
            {
                    {5, 		HCENTER,HCENTER,	100, 100, 		255,0, 0, 0,	0, -53,-46,		100, 100, 		255,0, 0, 0,	0, 8,-46,-100,	100, 		255,0, 0, 0,  11 , HCENTER, HCENTER , 31 , 100 , 255 , 0 , 0 , 0},
                    {6, 		HCENTER,HCENTER,	100, 100, 		255,0, 0, 0,	0, -53,-46,		100, 100, 		255,0, 0, 0,	0, 8,-46,-100,	100, 		255,0, 0, 0,  11 , HCENTER, HCENTER , 31 , 100 , 255 , 0 , 0 , 0},
                    {7, 		HCENTER,HCENTER,	100, 100, 		255,0, 0, 0,	1, -53,-46,		100, 100, 		255,0, 0, 0,	1, 8,-46,-100,	100, 		255,0, 0, 0,  11 , HCENTER, HCENTER , 31 , 100 , 255 , 0 , 0 , 0},
                    {8, 		HCENTER,HCENTER,	100, 100, 		255,0, 0, 0,	1, -53,-46,		100, 100, 		255,0, 0, 0,	1, 8,-46,-100,	100, 		255,0, 0, 0,  11 , HCENTER, HCENTER , 31 , 100 , 255 , 0 , 0 , 0},
                    {9, 		HCENTER,HCENTER,	100, 100, 		255,0, 0, 0,	2, -53,-46,		100, 100, 		255,0, 0, 0,	2, 8,-46,-100,	100, 		255,0, 0, 0,  11 , HCENTER, HCENTER , 31 , 100 , 255 , 0 , 0 , 0},
                    {10, 		HCENTER,HCENTER,	100, 100, 		255,0, 0, 0,	2, -53,-46,		100, 100, 		255,0, 0, 0,	2, 8,-46,-100,	100, 		255,0, 0, 0,  11 , HCENTER, HCENTER , 31 , 100 , 255 , 0 , 0 , 0},

                    {5, 		HCENTER,HCENTER,	100, 100, 		255,0, 0, 0,	3, -53,-46,		100, 100, 		255,0, 0, 0,	3, 8,-46,-100,	100, 		255,0, 0, 0,  11 , HCENTER, HCENTER , 31 , 100 , 255 , 0 , 0 , 0},
                    {6, 		HCENTER,HCENTER,	100, 100, 		255,0, 0, 0,	4, -53,-46,		100, 100, 		255,0, 0, 0,	4, 8,-46,-100,	100, 		255,0, 0, 0,  11 , HCENTER, HCENTER , 31 , 100 , 255 , 0 , 0 , 0},
                    {7, 		HCENTER,HCENTER,	100, 100, 		255,0, 0, 0,	3, -53,-46,		100, 100, 		255,0, 0, 0,	3, 8,-46,-100,	100, 		255,0, 0, 0,  11 , HCENTER, HCENTER , 31 , 100 , 255 , 0 , 0 , 0},
                    {8, 		HCENTER,HCENTER,	100, 100, 		255,0, 0, 0,	2, -53,-46,		100, 100, 		255,0, 0, 0,	2, 8,-46,-100,	100, 		255,0, 0, 0,  11 , HCENTER, HCENTER , 31 , 100 , 255 , 0 , 0 , 0},
                    {9, 		HCENTER,HCENTER,	100, 100, 		255,0, 0, 0,	1, -53,-46,		100, 100, 		255,0, 0, 0,	1, 8,-46,-100,	100, 		255,0, 0, 0,  11 , HCENTER, HCENTER , 31 , 100 , 255 , 0 , 0 , 0},
                    {10, 		HCENTER,HCENTER,	100, 100, 		255,0, 0, 0,	0, -53,-46,		100, 100, 		255,0, 0, 0,	0, 8,-46,-100,	100, 		255,0, 0, 0,  11 , HCENTER, HCENTER , 31 , 100 , 255 , 0 , 0 , 0},
            }
            ,
            //a / 35 followed by c & d
            {
                    {5, 		HCENTER,HCENTER,	100, 100, 		255,0, 0, 0,	3, -53,-46,		100, 100, 		255,0, 0, 0,	3, 8,-46,-100,	100, 		255,0, 0, 0,  11 , HCENTER, HCENTER , 31 , 100 , 255 , 0 , 0 , 0, 12 , HCENTER, HCENTER , 100 , 100 , 255 , 0 , 0 , 0},
                    {6, 		HCENTER,HCENTER,	100, 100, 		255,0, 0, 0,	4, -53,-46,		100, 100, 		255,0, 0, 0,	4, 8,-46,-100,	100, 		255,0, 0, 0,  11 , HCENTER, HCENTER , 31 , 100 , 255 , 0 , 0 , 0, 13 , HCENTER, HCENTER , 100 , 100 , 255 , 0 , 0 , 0},
                    {7, 		HCENTER,HCENTER,	100, 100, 		255,0, 0, 0,	3, -53,-46,		100, 100, 		255,0, 0, 0,	3, 8,-46,-100,	100, 		255,0, 0, 0,  11 , HCENTER, HCENTER , 31 , 100 , 255 , 0 , 0 , 0, 14 , HCENTER, HCENTER , 100 , 100 , 255 , 0 , 0 , 0},
                    {8, 		HCENTER,HCENTER,	100, 100, 		255,0, 0, 0,	2, -53,-46,		100, 100, 		255,0, 0, 0,	2, 8,-46,-100,	100, 		255,0, 0, 0,  11 , HCENTER, HCENTER , 31 , 100 , 255 , 0 , 0 , 0, 15 , HCENTER, HCENTER , 100 , 100 , 255 , 0 , 0 , 0},
                    {9, 		HCENTER,HCENTER,	100, 100, 		255,0, 0, 0,	1, -53,-46,		100, 100, 		255,0, 0, 0,	1, 8,-46,-100,	100, 		255,0, 0, 0,  11 , HCENTER, HCENTER , 31 , 100 , 255 , 0 , 0 , 0, 16 , HCENTER, HCENTER , 100 , 100 , 255 , 0 , 0 , 0},
                    {10, 		HCENTER,HCENTER,	100, 100, 		255,0, 0, 0,	0, -53,-46,		100, 100, 		255,0, 0, 0,	0, 8,-46,-100,	100, 		255,0, 0, 0,  11 , HCENTER, HCENTER , 31 , 100 , 255 , 0 , 0 , 0, 17 , HCENTER, HCENTER , 100 , 100 , 255 , 0 , 0 , 0},
            }
    };
    //任务模式6
    public static int[][][] Mode6_action = {
            //出来：初象
            {
                    {0, HCENTER, HCENTER, 100, 100, 255, 0, 0, 0},
            },
            //下象
            {
                    {1, HCENTER, HCENTER, 100, 100, 255, 0, 0, 0},
            },
            //确认的硬币- match
            {
                    {5, 	HCENTER,HCENTER,	100, 100, 		255,0, 0, 0},

                    {6, 	HCENTER,HCENTER,	100, 100, 		255,0, 0, 0,	2, -44,-51,		100, 100, 		255,0, 0, 0},
                    {7, 	HCENTER,HCENTER,	100, 100, 		255,0, 0, 0,	3, -44,-36,		100, 100, 		255,0, 0, 0},
                    {8, 	HCENTER,HCENTER,	100, 100, 		255,0, 0, 0,	3, -44,-21,		100, 100, 		255,0, 0, 0},
                    {9, 	HCENTER,HCENTER,	100, 100, 		255,0, 0, 0,	4, -44,-6,		100, 100, 		255,0, 0, 0},
                    {10, 	HCENTER,HCENTER,	100, 100, 		255,0, 0, 0,	4, -44,9,		100, 100, 		160,0, 0, 0},
            },
            //确认的硬币- 错误的
            {
                    {5, 	HCENTER,HCENTER,	100, 100, 		255,0, 0, 0,	11 ,-40,-26,	100, 100, 		255,0, 0, 0},

                    {6, 	HCENTER,HCENTER,	100, 100, 		255,0, 0, 0,	2, -44,-51,		100, 100, 		255,0, 0, 0,	12 ,-40,-32,	100, 100, 		255,0, 0, 0},
                    {7, 	HCENTER,HCENTER,	100, 100, 		255,0, 0, 0,	3, -44,-36,		100, 100, 		255,0, 0, 0,	13 ,-40,-38,	100, 100, 		255,0, 0, 0},
                    {8, 	HCENTER,HCENTER,	100, 100, 		255,0, 0, 0,	3, -44,-21,		100, 100, 		255,0, 0, 0,	14 ,-40,-44,	100, 100, 		255,0, 0, 0},
                    {9, 	HCENTER,HCENTER,	100, 100, 		255,0, 0, 0,	4, -44,-6,		100, 100, 		255,0, 0, 0,	11 ,-40,-50,	100, 100, 		200,0, 0, 0},
                    {10, 	HCENTER,HCENTER,	100, 100, 		255,0, 0, 0,	4, -44,9,		100, 100, 		160,0, 0, 0,	12 ,-40,-56,	100, 100, 		140,0, 0, 0},
            }
    };
    //任务模式7
    public static int[][][] Mode7_action = {
            //出来：8
            {
                    {0, HCENTER, HCENTER, 100, 100, 255, 0, 0, 0},
            }
            ,
            //满足条件：7
            {
                    {1, HCENTER, HCENTER, 100, 100, 255, 0, 0, 0},
                    {2, HCENTER, HCENTER, 100, 100, 255, 0, 0, 0},
                    {3, HCENTER, HCENTER, 100, 100, 255, 0, 0, 0},
            }
    };
    //任务模式8
    public static int[][][] Mode8_action = {
            //出来：
            {
                    {0, -52, -52, 100, 100, 255, 0, 0, 0,3, -52, -52, 100, 100, 255, 0, 0, 0, 4,  16, -52, 100, 100, 255, 0, 0, 0,  5, 16, 16, 100, 100, 255, 0, 0, 0, 6, -52, 16, 100, 100, 255, 0, 0, 0,}
                    , //效果1
                    {0, -52, -52, 100, 100, 255, 0, 0, 0,4, -52, -52, 100, 100, 255, 0, 0, 0, 5,  16, -52, 100, 100, 255, 0, 0, 0,  6, 16, 16, 100, 100, 255, 0, 0, 0, 7, -52, 16, 100, 100, 255, 0, 0, 0,}
                    , //效果2
                    {0, -52, -52, 100, 100, 255, 0, 0, 0, 5, -52, -52, 100, 100, 255, 0, 0, 0, 6,  16, -52, 100, 100, 255, 0, 0, 0,  7, 16, 16, 100, 100, 255, 0, 0, 0, 2, -52, 16, 100, 100, 255, 0, 0, 0,}
                    , //效果3
                    {0, -52, -52, 100, 100, 255, 0, 0, 0, 6, -52, -52, 100, 100, 255, 0, 0, 0,  7,  16, -52, 100, 100, 255, 0, 0, 0,  2, 16, 16, 100, 100, 255, 0, 0, 0, 3, -52, 16, 100, 100, 255, 0, 0, 0,}
                    , //效果4
                    {0, -52, -52, 100, 100, 255, 0, 0, 0, 7,  -52,-52 , 100, 100, 255, 0, 0, 0,  2,  16, -52, 100, 100, 255, 0, 0, 0,  3, 16, 16, 100, 100, 255, 0, 0, 0, 4, -52, 16, 100, 100, 255, 0, 0, 0,}
                    , //效果5
                    {0, -52, -52, 100, 100, 255, 0, 0, 0, 2, -52, -52, 100, 100, 255, 0, 0, 0,  3,  16, -52, 100, 100, 255, 0, 0, 0,  4, 16, 16, 100, 100, 255, 0, 0, 0, 5, -52, 16, 100, 100, 255, 0, 0, 0,}
                    , //效果6
            }
            ,
            {
                {0, HCENTER, HCENTER, 120, 120, 150, 0, 0, 0},
                {0, HCENTER, HCENTER, 160, 160,  50, 0, 0, 0, 1, HCENTER, HCENTER, 120, 120, 255, 0, 0, 0},
                {1, HCENTER, HCENTER, 240, 240, 255, 0, 0, 0},
                {1, HCENTER, HCENTER, 380, 380, 255, 0, 0, 0},
                {1, HCENTER, HCENTER, 640, 640, 255, 0, 0, 0},
                {1, HCENTER, HCENTER, 780, 780, 255, 0, 0, 0},
                {1, HCENTER, HCENTER, 900, 900, 255, 0, 0, 0},
            }
    };

    /**
     * Writes the level byte, then the whole high-score array as one object, then the music byte.
     * loadfile must read them back in exactly this order, so adding, removing or reordering a
     * write means the same change in loadfile, or streams saved earlier will misread. Stream
     * errors are passed to the caller through throws Exception.
     */
    public void writefile(ObjectOutputStream out) throws Exception {
        out.writeByte(gameguanka);
        // writeObject writes the whole int array, its length included, so any number of scores
        // round-trips.
        out.writeObject(Highscore);
        // Sound_onoff is not written; loadfile rebuilds it from this byte.
        out.writeByte(music_onoff);
    }

    /**
     * Reads in the same order that writefile writes and overwrites the shared static fields
     * directly. Any read error or class mismatch aborts the load partway, leaving the fields
     * already read updated and the rest unchanged.
     */
    public void loadfile(ObjectInputStream in) throws Exception {
        gameguanka = in.readByte();
        gameguanka = gameguankamax;
        // The array read from the stream replaces the default one, so its length is whatever was
        // saved rather than the 11 slots declared above. A stream holding any other object type at
        // this point throws ClassCastException.
        Highscore = (int[]) in.readObject();
        music_onoff = in.readByte();
        // The stored byte is treated only as on or off. For example, a stored 37 becomes 100 and
        // unmutes music, while 0, or any negative byte such as -28 (Java bytes are signed), counts
        // as off.
        if (music_onoff > 0) {
            Sound_onoff = 100;
            // Both audio bytes are set to the same 100, so sound follows music after a load.
            music_onoff = 100;
            // Sets the GameMedia flag here so media code sees the restored choice right after
            // loading, with no separate sync call.
            GameMedia.isMusicMute = false;
        } else{
            // Any non-positive stored value becomes exactly 0, so later checks see a clean 0 or
            // 100.
            music_onoff = 0 ;
            GameMedia.isMusicMute = true;
            // Sound is switched off together with music, matching the on branch, where both become
            // 100.
            Sound_onoff = 0;
        }
    }

    /**
     * The save name comes from the active Platform object; this class adds nothing to it.
     */
    public String getSaveDataName() {
        return Platform.platform.getSaveDataName();
    }

}
