/*
 * Runs the special-piece effects of a gem-matching game board. Static fields hold the board
 * geometry, the mode, difficulty, time and score, shared by the whole game, while instance arrays
 * hold the gem sprites, the effect sprite pools and per-cell data. teshuupdata advances each
 * queued special one tick per call. Each tick can mark cells in ispanduan, update the mode
 * counters in modeindex and gamedataban, and start animations through addEffect, which takes an
 * idle slot from an effect pool. texiaoupdata refills the texiao grid at random, and zhuanjiao
 * turns a cell and two direction codes into a position on the border.
 */
package garnozo.playplus.hd;
import com.fentera.GameEngine.GameManager;
import com.fentera.key.SocoKeyEvent;

import java.lang.reflect.Array;

public class Game extends com.fentera.GameEngine.Module{
	
	public static short gametype=0;							//游戏模式
	public static short gameNandu=0;						//游戏难度
	
	public static int paoX=-1;								//棋盘位置X
	public static int paoY=-1;								//棋盘位置Y
	public static int bianW=-1;								//宝石边框
	public static int paoW2=-1;								//每个宝石宽
	public static int paoH2=-1;								//每个宝石高
	public static byte Wnum=8;								//宝石列个数
	public static byte Hnum=7;								//宝石行个数
	
	Sprite[] gameSprite;									//宝石数组
	Sprite[] gameEffect2;									//特效数组
	Sprite[] gameEffect3;
	/**
	 * Indexed [row][column], each entry holds an index into gameSprite; the type-3 search below
	 * only considers entries greater than -1, so negative values are empty cells.
	 */
	short[][] gamedata;										//棋盘数据


	public static int gametime=0;							//游戏时间
	public static int gametimemax=0;						//游戏时间上限
	
	/**
	 * What each counter means depends on gametype: modes 5 and 7 count cleared cells in slot 0
	 * (mode 5 keeps its target in slot 1), mode 1 uses slots 3 to 6, and mode 2 uses slots 4 and
	 * 5.
	 */
	static int[] modeindex=null;
	static byte lianxiaoindex=0;
	/**
	 * Per-cell bit flags read and written by the mode logic: 0x200 in mode 7, 0x100 in mode 3, and
	 * 0x8 inside the 0xf8 mask in mode 4.
	 */
	short[][] gamedataban=null;

	public int yingyingX=6;			//影影移动量
	public int yingyingY=8;
	public int gameiclock3=0;
	/**
	 * Rebuilt as a zero-filled Hnum x Wnum grid before each fire or electric blast, and every cell
	 * the blast covers is set to 10.
	 */
	byte[][] ispanduan=null;
	/**
	 * Blasts set this to -23 for each column they hit, and paoyispeedY gets the blast row minus
	 * one for the same columns.
	 */
	public short[] paoyispeed=null;		//泡泡移动速度
	public short[] paoyispeedY=null;	//横着排泡泡 爆时 下一行也要爆
	
	/**
	 * Scans the pool for the first sprite whose state is 0, sets it up at pixel (x, y), and
	 * returns its index. If that first free slot is the last element, or no slot is free, it
	 * returns -1 and changes nothing, so callers must check for -1 before using the index.
	 */
	public int addEffect(Sprite[] effect,Byte state,int action,float x,float y,Float f_zoom){
		int i;
		for(i=0;i<effect.length;i++){
			if(effect[i].state==0)break;
		}
		if(i>=effect.length-1)i=-1;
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
	
	public byte[][] teshu;			//特殊     0状态 1X2Y 3参数1 4参数2
	
	/**
	 * Entry columns are: 0 the kind (0 means idle), 1 and 2 the cell x and y, 3 a tick counter,
	 * and 4 a target type. Returns true only when no entry is active, so the caller can tell when
	 * every special has finished.
	 */
	public boolean teshuupdata(){
		boolean t=true;
		for(int i=0;i<teshu.length;i++){
			if(teshu[i][0]>0){
				t=false;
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
							int[] is = {Hnum,Wnum};
							ispanduan = (byte[][])Array.newInstance(byte.class, is);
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
							int eee=addEffect(gameEffect2, (byte)1, 2, Game.paoX+teshu[i][1]*Game.paoW2+Game.paoW2/2,
									Game.paoY+teshu[i][2]*Game.paoH2+Game.paoH2/2, 1.0F);
							if(eee>-1)gameEffect2[eee].actionIndexshu=1;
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
						int[] is = {Hnum,Wnum};
						ispanduan = (byte[][])Array.newInstance(byte.class, is);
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
						int eee=addEffect(gameEffect2, (byte)1, 2, Game.paoX+teshu[i][1]*Game.paoW2+Game.paoW2/2,
								Game.paoY+teshu[i][2]*Game.paoH2+Game.paoH2/2, 1.0F);
						if(eee>-1&&eee<gameEffect2.length)gameEffect2[eee].actionIndexshu=1;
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
		    						GameManager.forbidModule(new GameWarning((byte)3));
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
	    							GameManager.forbidModule(new GameWarning((byte)3));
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
		    						GameManager.forbidModule(new GameWarning((byte)3));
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
		return t;
	}
	
	public byte[][] texiao;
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
	/**
	 * The score, shared across the game. Special hits change it directly, for example by 20 per
	 * mode-7 cell cleared.
	 */
	public static int fenshu;

	@Override
	public boolean onKeyUp(int keyCode, SocoKeyEvent msg) {
		return false;
	}

}
