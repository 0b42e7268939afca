/*
 * Runs a match-three board each frame: gamedata maps cells to sprite indices (-1 empty), and
 * gamedataban holds per-cell flags that are negative outside the playfield. run advances player
 * swaps held in three yi slots, slides bubbles down by per-column speeds and animates sprites.
 * While teshuupdata allows, it also removes finished bubbles, drops or spawns new ones and, once a
 * pending move has settled, counts matches with panduan2all. panduan tries a swap and keeps it
 * only for a real matching move, and isnomove uses it to find a hint or report a stuck board.
 * gametype selects mode rules that share the static modeindex array.
 */
package garnozo.playplus.hd;
import com.fentera.GameEngine.GameManager;

public class Game extends com.fentera.GameEngine.Module {
    /**
     * Static, so every instance shares it; run does nothing at all while this is false.
     */
    public static boolean isrun = true;//是否在运行

    public static short gametype = 0;//游戏类型


    /**
     * Cell size; fall offsets use paoH2 / GameConfig_bs.f_zoom as one cell.
     */
    public static int paoH2 = -1;//方块尺寸

    /**
     * Board width and height. Every grid here is indexed [y][x], so rows run up to Hnum and
     * columns up to Wnum.
     */
    public static byte Wnum = 8;
    public static byte Hnum = 7;
    /**
     * Counts frames in which teshuupdata allowed settling; past 200 it resets to 0, sets
     * tishitime2 and plays sound 6.
     */
    public static int tishitime = 0;//提示（用来计算需要多久提醒一次）
    public static boolean tishitime2 = false;//提示的（用来已启动就去xy，防止频繁的触发提示）
    /**
     * Direction codes used throughout: 0 up, 1 right, 2 down, 3 left. movex, movey and movedirect
     * are written by isnomove and panduan as the suggested move, and -1 coordinates mean there is
     * none.
     */
    int movedirect;//交换的基本方向
    int movex = -1;//交换X
    int movey = -1;//交换Y
    /**
     * Number of distinct cells found in runs of three by panduan2all; panduan also reads it after
     * each panduan2 call.
     */
    int paopaoshu = 0;//当前连发泡泡数

    /**
     * Values in gamedata index these arrays. gameSprite type is compared to detect matches, with
     * 100 used for a special bubble, and state 0 marks a finished or unused sprite.
     */
    Sprite[] gameSprite;//泡泡的精灵
    Sprite[] gameEffect;//泡泡的特效
    Sprite[] gameEffect2;//泡泡的爆炸特效
    /**
     * Indexed by the same gamedata values. In gametype 2 a state above 1 blocks swapping, and in
     * gametype 6 it is checked for bubbles in row Hnum - 2.
     */
    Sprite[] gameEffect3;//泡泡附加的特效


    EffectStr[] Estr;
    /**
     * Per-mode counters whose slots change meaning with gametype: [1] to [3] drive special spawns
     * in type 10, [0], [1] and [4] are used in type 8, and [5] in type 1.
     */
    static int[] modeindex;//方式内的一些简短的数组


    //特效倒计时，减到1时切换泡泡动作
    public byte[][] texiao;
    /**
     * Negative marks a cell outside the board. For valid cells, flag 1 is set while a swap or fall
     * animates there, and updataban sets flag 2 on empty cells and clears it on occupied ones;
     * Library.BTest2 also tests these values with 4 and 6.
     */
    short[][] gamedataban;//游戏背景用
    /**
     * -1 means empty; any other value is an index into gameSprite and the effect arrays.
     */
    short[][] gamedata;//当前地图的位置

    /**
     * Frame counter that run increments and wraps to 0 past 99999999; every 30th frame triggers
     * texiaoupdata.
     */
    public int gameiclock3;//游戏状态时间
    /**
     * Cell of the most recently spawned bubble. When no move is left, the bubble there is replaced
     * with a type 100 one.
     */
    int xialuoX = -1;//下落坐标
    int xialuoY = -1;//下落坐标

    /**
     * Rebuilt by panduan2all; the value 2 marks a cell already counted in paopaoshu, so a cell in
     * overlapping runs is counted once.
     */
    byte[][] ispanduan;
    int shengyinid = 0;
    /**
     * Frames left before shengyinid resets to 0; run lowers it every frame and keeps it at or
     * above 0.
     */
    int shengyin = 0;
    //对象移动相关运行对象（注：与数组中那个yi不是同一个）

    byte[] yix = {-1, -1, -1};
    /**
     * Three swap slots. yix/yiy hold the start cell (-1 when idle), yidirect points toward the
     * other cell, and yistate counts the frames left; the match is tested when yistate reaches
     * yistatenum / 2.
     */
    byte[] yiy = {-1, -1, -1};
    byte[] yidirect = {-1, -1, -1};
    byte[] yistate = {0, 0, 0};
    byte yistatenum = 8;
    /**
     * Nonzero when a swap or chain result must be examined once the board stops moving; run resets
     * it to 0 when no further match is found.
     */
    static byte lianxiaoindex = 0;

    /**
     * Pixel offset of each cell's bubble above its resting place. run subtracts the column speed
     * from it each frame, and the bubble has landed when it reaches 0.
     */
    public int[][] paoyi;
    /**
     * Per-column fall speed, 0 when the column is still; it starts at 8 and grows by 5 each frame
     * up to 64.
     */
    public short[] paoyispeed;//泡泡移动速度
    /**
     * When a column's speed is not positive, only rows up to this value keep moving.
     */
    public short[] paoyispeedY;//掉落的速度的Y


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
                GameManager.forbidModule(new GameWarning((byte) 2));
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
                if (tishitime > 200) {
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

                                        int tempthd = Library.throwDice(0, (int) modeindex[2]);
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
                    boolean speed = true;
                    for (int i = 0; i < Hnum; i++) {
                        if (paoyi[i][j] > 0) {
                            gaibian = true;
                            speed = false;
                        }
                    }
                    if (speed) {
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
                                    GameManager.forbidModule(new GameWarning((byte) 2));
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

                // Empty cells give fallback moves: a left neighbour (only when x > 1) moving
                // right, else a right neighbour moving left, each rejected when BTest2 with 6 is
                // true. A later candidate replaces an earlier one when a roll comes in below 50.
                if (gamedataban[y][x] >= 0 && Library.BTest2(gamedataban[y][x], 2)) {//空位
                    if (x > 1 && gamedataban[y][x - 1] >= 0 && !Library.BTest2(gamedataban[y][x - 1], 6)//左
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
            if (gametype != 2 || (gameEffect3[gamedata[y][x]].state <= 1 && gameEffect3[gamedata[y + tempy][x + tempx]].state <= 1)) {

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

}
