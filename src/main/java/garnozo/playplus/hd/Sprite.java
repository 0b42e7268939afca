/*
 * Plays frame-based animations from a table in which action[actionName] lists frames and each
 * frame is a flat run of nine-int drawing records. paintSprite draws the current frame at the
 * sprite position minus a screen offset. Update advances actionIndex, which moves to the next
 * frame every actionIndexshu calls. At the end of an action, state decides whether it loops,
 * counts down, switches to action 0 or stops.
 */
package garnozo.playplus.hd;

import garnozo.soco.android.Bitmap;
import garnozo.soco.android.Canvas;
import garnozo.soco.android.Paint;

public class Sprite {

	int type; 																																																																																										 
  
	float x,y ;  //坐标                            // 人物对象的 X,Y坐标  

	byte actionName;    // 动作序号  
	int actionIndex ; // 动作索引  

	/**
	 * Sets how many Update calls show each frame: with 2, actionIndex 0 to 1 shows frame 0 and
	 * actionIndex 2 to 3 shows frame 1.
	 */
	int actionIndexshu=2;
	
	Float sizeW = 1.0f,  // 图片宽度缩放比例  
					sizeH = 1.0f;    // 图片高度缩放比例  
	
	boolean huo=false;
	
	boolean dian=false;
	
	int Alpha =255 ; //整体透明度 
	
	Bitmap[] img; // 角色资源图片  
	
	int action[][][] ; 


	public void setAction(int index,Bitmap img)
	{
		this.img[index]=img;
	}
	/**
	 * Starts with an empty array of image slots of the given size, which setAction fills before
	 * painting.
	 */
	public Sprite(int typeName , int _i_size , int [][][] action){
     
		this.type = typeName;                             // 获得人物类型  
       
		img = new Bitmap[_i_size];         
		
		this.action = action;                             // 获得动画数据  
    
		this.actionName = 0;                           // 初始化动作 
    
		sizeW = 1.0f;                                   // 初始化图片宽缩放比例  
		sizeH = 1.0f;                                   // 初始化图片高缩放比例  
    
		Alpha = 255;                                         
		
		huo=false; 
		dian=false; 
	}
	
  	public Sprite(int typeName , Bitmap[] _img , int [][][] action){
     
		this.type = typeName;                             // 获得人物类型  
       
		// Keeps the caller's array itself, so later changes to it show in this sprite.
		img = _img;
		
		this.action = action;                             // 获得动画数据  
    
		this.actionName = 0;                           // 初始化动作 
    
		sizeW = 1.0f;                                   // 初始化图片宽缩放比例  
		sizeH = 1.0f;                                   // 初始化图片高缩放比例  
    
		Alpha = 255;                                         
		
		huo=false; 
		dian=false; 
	}
 
 	public void close(){
 		action = null;
 		img = null;
 	}
 	
 	/**
 	 * actionIndex is reset even when the action is unchanged, which restarts it. A name outside 0
 	 * to action.length-1 is reported, and the current action is kept.
 	 */
 	public void changeAction(int actionname){  
 		actionIndex = 0;
 		if (this.actionName != actionname)
 		{
 			if (actionname >= 0 && actionname <= action.length - 1)
 				this.actionName = (byte) actionname;
 			else
 			{
 				System.out.println(type+" no action:"+actionname);
 			}
 		}
 	}
   
	
	byte state=0;
	 
	byte xiao=0; 			  
  
	byte mode8_time = 0;
	byte mode10_time = 0;    
	
	float f_zoom = 1f;
		
	public void paintSprite(Canvas canvas , int screen_x , int screen_y , Paint paint){    
	
		int tempactionindex = actionIndex / actionIndexshu;
		
		if( tempactionindex > -1 && tempactionindex < action[actionName].length){
		
			// Each record holds an image index, x and y offsets, width and height scales in
			// percent, an alpha, one value passed as it is, and two values scaled by f_zoom.
			// Offsets use GameConfig_bs.f_zoom, while scales use this sprite's f_zoom.
			for ( int i=0;i <action[actionName][tempactionindex].length ; i+=9) { 
				
				if( action[actionName][tempactionindex].length > 10 ){
					
				}
			
				Bitmap temp = img[action[actionName][tempactionindex][i]];  
				// An offset of HCENTER centers the image: width 100, sizeW 1 and scale 50 give
				// -25. Otherwise the offset is scaled by f_zoom. Alpha combines by integer math:
				// 255 with record 128 gives 128.
				Library.drawImage(canvas , 
						temp,   
						x + (action[actionName][tempactionindex][i+1]==GameConfig_bs.HCENTER?-img[action[actionName][tempactionindex][i]].getWidth()*sizeW*action[actionName][tempactionindex][i+3]/100/2:action[actionName][tempactionindex][i+1]*GameConfig_bs.f_zoom) - screen_x,
						y + (action[actionName][tempactionindex][i+2]==GameConfig_bs.HCENTER?-img[action[actionName][tempactionindex][i]].getHeight()*sizeH*action[actionName][tempactionindex][i+4]/100/2:action[actionName][tempactionindex][i+2]*GameConfig_bs.f_zoom) - screen_y,
						sizeW*action[actionName][tempactionindex][i+3]/100*f_zoom,
						sizeH*action[actionName][tempactionindex][i+4]/100*f_zoom,
						Alpha * action[actionName][tempactionindex][i + 5]/255, 
						action[actionName][tempactionindex][i+6] , 
						action[actionName][tempactionindex][i+7]*f_zoom, 
						action[actionName][tempactionindex][i + 8]*f_zoom
						);
			}
		}
		
	} 
  
  
	public void Update(){ 
		
		actionIndex++;
		int tempactionindex = actionIndex / actionIndexshu;
		
        // Past the last frame, state 1 loops until xiao reaches zero. It then returns to state 0,
        // setting Game.lianxiaoindex when Game.gametype is 6. State 2 loops forever, and state 4
        // switches to action 0 and becomes state 2. In any other state actionIndex keeps growing,
        // so paintSprite finds no frame and draws nothing.
        if (tempactionindex > action[actionName].length - 1) { 
           
			  if( state==1)                                      //第2种状态
			  { 
				  xiao--;
				  if(xiao<=0){
					  state=0;
					  if(Game.gametype==6)
						  Game.lianxiaoindex=1; 
				  }                                     
				  actionIndex = 0;
			  }else
			  if(state==2)										//第3种状态
			  {
				  actionIndex =0; 
			  }else 
				  if(state==4) 									//第4中状态
				  { 
					changeAction(0);				
					state=2;
				  }
		 
        } 
	}  
}
