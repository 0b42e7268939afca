/*
 * Runs level selection, switching between a story view of six stages per chapter and an endless
 * view that shows three of nine map cards at a time. The static select and index fields outlive
 * each instance, so a new SelectGame reopens on the last mode and page. updateSelect rebuilds
 * images, locks, arrows and card layout, and it runs from initialize and after each mode or page
 * change. onUITouchEvent fills the static Game fields from that state and starts a Game module.
 * loadAssetManager must run before initialize, and release undoes its loads.
 */
package com.fentera.ui;

import garnozo.playplus.hd.Game;
import garnozo.playplus.hd.GameConfig_bs;
import garnozo.playplus.hd.GameFrame;
import garnozo.playplus.hd.GameMedia;

import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.fentera.GameEngine.GameConfig;
import com.fentera.GameEngine.GameManager;
import com.fentera.GameEngine.MotionEvent;
import com.fentera.resource.CocoUIDef;
import com.fentera.resource.SpineDef;
import com.fentera.util.libgdx.ResourceManager;
import com.fentera.util.libgdx.SpineData;
import com.fentera.util.libgdx.SpineUtil;
import com.fentera.util.ui.CCButton;
import com.fentera.util.ui.CCImageView;
import com.fentera.util.ui.CCLabelAtlas;
import com.fentera.util.ui.Component;

public class SelectGame extends com.fentera.GameEngine.Module {
	/**
	 * Set by the first tap on map_pic, after which paint lifts the stages component and the next
	 * tap on map_pic starts a stage. Only the endless mode buttons clear it.
	 */
	private boolean chooseMap=false;//防止误触
	Component ui;
	Component[] endless=new Component[9];
	public static final int select_story=0;//剧情模式
	public static final int select_endless=1;//无尽模式
	public static int select=select_story;
	/**
	 * Computed once at class initialization from saved progress, at six stages per chapter.
	 * Progress 14 gives chapter 2, and progress 30 gives 5, which the static block clamps to the
	 * last chapter, 3.
	 */
	public static int index_story=GameConfig_bs.gameguanka/6;//可玩到的关卡
	public static int index_endless=0;
	
	float x=GameConfig.SW;
	
	private int type;
	public static int type_fromMainMenu=0;
	public static int type_fromGame=1;
	
	static {
		if(index_story>3) index_story=3;
	}
	
	public SelectGame(int _type)
	{
		type=_type;
	}

	public void loadAssetManager() {
		ui = Component.load(ResourceManager.getFile(CocoUIDef.uijson_map_json));
		ui.loadAllTextureAtlas(false);
		
		SpineData.load(SpineDef.spine_cover_json);
		
		// All nine cards load the same layout file, so each needs its own copy. initialize later
		// tells them apart by renaming their map_case.
		for(int i=0;i<endless.length;i++) {
			endless[i] = Component.load(ResourceManager.getFile(CocoUIDef.uijson_map_endless_json));
			endless[i].loadAllTextureAtlas(false);
		}
	}

	public void release() {
		GameConfig_bs.isgameover = false;
		ui.unLoadAllTextureAtlas();
		
		SpineData.unload(SpineDef.spine_cover_json);
		
		for(int i=0;i<endless.length;i++) {
			endless[i].unLoadAllTextureAtlas();
		}
	}

	private SpineUtil seedSpine;

	public boolean initialize() {
		seedSpine=new SpineUtil();
		seedSpine.init(SpineDef.spine_cover_json, SpineDef.cover_event2);
		
		ui.init();
		ui.addUITouchListener(this);
		
		for(int i=0;i<endless.length;i++) {
			endless[i].init();
			endless[i].addUITouchListener(this);
			// The suffix lets onUITouchEvent read the card number back with substring(8), since
			// map_case is eight characters long. best_num shows Highscore[i+1], so cards 0 to 8
			// use entries 1 to 9.
			endless[i].getComponent("map_case").setName("map_case"+i);
			((CCLabelAtlas)(endless[i].getComponent("best_num"))).setNumber(""+GameConfig_bs.Highscore[i+1],CCLabelAtlas.AlignMID);
		}
		updateSelect();
		updateButtonSound();
		return true;
	}
	
	public void updateSelect()
	{
		if(select==select_story) {
			ui.getComponent("mode_button_case1").getComponent("story_button1").setVisible(true);
			ui.getComponent("mode_button_case2").getComponent("story_button2").setVisible(false);
			ui.getComponent("mode_button_case1").getComponent("endless_button1").setVisible(false);
			ui.getComponent("mode_button_case2").getComponent("endless_button2").setVisible(true);
			ui.getComponent("story_case").setVisible(true);
			
			((CCButton)(ui.getComponent("map_pic"))).replaceAtlasRegion(
					ResourceManager.getAtlasRegion(CocoUIDef.map_ui_guanqia01_png.replaceAll("01","0"+(index_story+1))));
			((CCImageView)(ui.getComponent("map_name"))).setAtlasRegion(
					ResourceManager.getAtlasRegion(CocoUIDef.map_ui_mingzi01_png.replaceAll("01","0"+(index_story+1))));

			// At the last chapter the right arrow takes the other arrow image and stops taking
			// touches, and the left arrow does the same at chapter 0, so paging cannot pass either
			// end.
			TextureAtlas.AtlasRegion region=ResourceManager.getAtlasRegion(index_story==3?
					CocoUIDef.menu_ui_jiantouhui_png:CocoUIDef.menu_ui_jiantou_png);
			((CCButton)(ui.getComponent("button_right1"))).replaceAtlasRegion(region);
			ui.getComponent("button_right1").setTouchAble(index_story!=3);
			region=ResourceManager.getAtlasRegion(index_story==0?
					CocoUIDef.menu_ui_jiantouhui_png:CocoUIDef.menu_ui_jiantou_png);
			((CCButton)(ui.getComponent("button_left1"))).replaceAtlasRegion(region);
			ui.getComponent("button_left1").setTouchAble(index_story!=0);
			
			ui.getComponent("endless_case").setVisible(false);
			for(int i=0;i<6;i++) {
				CCButton stage=((CCButton)(ui.getComponent("story_case").getComponent("stage"+(i+1))));
				CCImageView stageName=(CCImageView)(stage.getComponent("stage_name"));
				// Stage art is chosen by the game type from gameguankaID, replacing 01 in the
				// region name with 0 followed by that type, so type 4 gives 04.
				int gameType=GameConfig_bs.gameguankaID[index_story][i];
				stage.replaceAtlasRegion(
						ResourceManager.getAtlasRegion(CocoUIDef.stage_guanqia01_png.replaceAll("01","0"+gameType)));
				stageName.setAtlasRegion(
						ResourceManager.getAtlasRegion(CocoUIDef.stage_name01_png.replaceAll("01","0"+gameType)));
				
				// A stage is locked when its global index exceeds progress. In chapter 1 with
				// progress 8, stages 6 to 8 are open and 9 to 11 show stage_lock and ignore
				// touches.
				boolean locked=GameConfig_bs.gameguanka<index_story*6+i;
				stage.getComponent("stage_lock").setVisible(locked);
				stage.setTouchAble(!locked);
			}
			for(int i=0;i<endless.length;i++) {
				endless[i].setVisible(false);
			}
		} else if(select==select_endless) {
			ui.getComponent("mode_button_case1").getComponent("story_button1").setVisible(false);
			ui.getComponent("mode_button_case2").getComponent("story_button2").setVisible(true);
			ui.getComponent("mode_button_case1").getComponent("endless_button1").setVisible(true);
			ui.getComponent("mode_button_case2").getComponent("endless_button2").setVisible(false);
			ui.getComponent("story_case").setVisible(false);
			ui.getComponent("endless_case").setVisible(true);

			TextureAtlas.AtlasRegion region=ResourceManager.getAtlasRegion(
					index_endless==8?CocoUIDef.menu_ui_jiantouhui_png:CocoUIDef.menu_ui_jiantou_png);
			((CCButton)(ui.getComponent("button_right2"))).replaceAtlasRegion(region);
			ui.getComponent("button_right2").setTouchAble(index_endless!=8);
			region=ResourceManager.getAtlasRegion(index_endless==0?
					CocoUIDef.menu_ui_jiantouhui_png:CocoUIDef.menu_ui_jiantou_png);
			((CCButton)(ui.getComponent("button_left2"))).replaceAtlasRegion(region);
			ui.getComponent("button_left2").setTouchAble(index_endless!=0);
			
			for(int i=0;i<endless.length;i++) {
				endless[i].setVisible(false);
			}
			
			// Shows three consecutive cards around index_endless, with start clamped to 0..6 so
			// the window stays inside the nine cards. Index 0 shows 0 to 2, index 4 shows 3 to 5,
			// and index 8 gives start 7, clamped to 6, so it shows 6 to 8.
			int start=index_endless-1;
			if(start<0) start=0;
			if(start>6) start=6;
			int end=start+3;
			for(int i=start;i<end;i++)
			{
				endless[i].setVisible(true);
				float x=ui.getComponent("button_left2").getX();
				float y=ui.getComponent("button_left2").getY();
				float w=endless[i].getComponent("map_case"+i).getWidth();
				// Cards line up to the right of the left arrow, starting a third of a card width
				// in and spaced 1.125 card widths apart. Each is offset vertically by half the
				// difference between the card and arrow heights.
				float h=(endless[i].getComponent("map_case"+i).getHeight()-ui.getComponent("button_left2").getHeight())/2;
				endless[i].setWorldXY(x+w/3+(w+w/8)*(i-start),y-h);
				
				((CCImageView)(endless[i].getComponent("map_pic"))).setAtlasRegion(
						ResourceManager.getAtlasRegion(CocoUIDef.stage_ui_01_png.replaceAll("01","0"+(i+1))));
				((CCImageView)(endless[i].getComponent("name"))).setAtlasRegion(
						ResourceManager.getAtlasRegion(CocoUIDef.stage_name01_png.replaceAll("01","0"+(i+1))));

				endless[i].getComponent("map_choose").setVisible(i==index_endless);
				endless[i].getComponent("map_shadow").setVisible(false);
			}
		}
	}

	public void onTouchEvent(MotionEvent event) {
		ui.onTouchEvent(event);
		
		for(int i=0;i<endless.length;i++) {
			endless[i].onTouchEvent(event);
		}
	}

	public void onUITouchEvent(Component ui, MotionEvent event) {
		System.out.println(ui.getName());
		if (event.isUiACTION_UP(ui, "button_back")) {
			// From a game this opens a MainMenu of type fromSelectGame, whose play button then
			// hands null to ChangeModule. Otherwise null goes to ChangeModule directly.
			if(type==type_fromGame) GameManager.forbidModule(new MainMenu(MainMenu.type_fromSelectGame));
			else GameManager.ChangeModule(null);
		} else if(event.isUiACTION_UP(ui, "story_button1")||event.isUiACTION_UP(ui, "story_button2")) {
			select=select_story;
			updateSelect();
		} else if(event.isUiACTION_UP(ui, "endless_button1")||event.isUiACTION_UP(ui, "endless_button2")) {
			select=select_endless;
			chooseMap=false;
			// Switching to endless mode clears chooseMap and puts stages back at the origin,
			// undoing the lift that paint applies.
			this.ui.getComponent("stages").setWorldXY(0, 0);
			updateSelect();
		} else if (event.isUiACTION_UP(ui, "button_left1")) {
			index_story--;
			if(index_story<0) index_story=0;
			updateSelect();
		} else if (event.isUiACTION_UP(ui, "button_right1")) {
			index_story++;
			if(index_story>3) index_story=3;
			updateSelect();
		} else if (event.isUiACTION_UP(ui, "button_left2")) {
			index_endless--;
			if(index_endless<0) index_endless=0;
			updateSelect();
		} else if (event.isUiACTION_UP(ui, "button_right2")) {
			index_endless++;
			if(index_endless>8) index_endless=8;
			updateSelect();
		} else if (event.startWithUiACTION_UP(ui, "map_case")) {
			// Tapping a card other than the selected one only moves the highlight and
			// index_endless. Tapping the selected card starts an endless Game with game type
			// index_endless+1 and difficulty 0. updateSelect is not called here, so the window and
			// arrows follow the new index only after the next mode or arrow tap.
			int card=Integer.parseInt(ui.getName().substring(8));
			
			int start=index_endless-1;
			if(start<0) start=0;
			if(start>6) start=6;
			int end=start+3;
			for(int i=start;i<end;i++)
			{
				endless[i].getComponent("map_choose").setVisible(i==card);
			}
			
			if(index_endless==card) {
				Game.gameNandu=0;
				Game.gametype=(byte)(index_endless+1);
				Game.isQuestMode=false;
    			GameManager.ResetToRunModule(new Game());
    			
    			GameMedia.playSound(0, false);
			}
			
			index_endless=card;
		} else if (event.startWithUiACTION_UP(ui, "stage")) {
			// stageN is parsed from character 5 on, and subtracting one gives the slot in this
			// chapter. A stage at or past saved progress runs in quest mode, and since later
			// stages are locked, that can only be the stage equal to progress.
			int stageIndex=Integer.parseInt(ui.getName().substring(5))-1;
			//当前进度所在的关卡以任务模式进入
			if(index_story*6+stageIndex>=GameConfig_bs.gameguanka) {
				Game.isQuestMode=true;
			}
			else {
				Game.isQuestMode=false;
			}
			Game.gameguanka=(byte)(index_story*6+stageIndex);
			Game.gametype=GameConfig_bs.gameguankaID[index_story][stageIndex];
			Game.gameNandu=GameConfig_bs.gameguankaNandu[index_story][stageIndex];
			GameManager.ResetToRunModule(new Game());
			
			GameMedia.playSound(0, false);
		} else if (event.isUiACTION_UP(ui, "map_pic")) {
			// The second tap launches this chapter. If progress lies inside the chapter, its stage
			// runs as a quest; if the chapter is finished, its last stage replays without quest
			// mode. In chapter 1, progress 8 starts stage 8 as a quest and progress 15 replays
			// stage 11. A match means progress is at most index_story*6+5, so both branches never
			// run on one tap.
			if(chooseMap) {
				for(int temp=5;temp>-1;temp--) {
					if(index_story*6+temp==GameConfig_bs.gameguanka) {
						Game.isQuestMode=true;
						Game.gameguanka=(byte)(index_story*6+temp);
						Game.gametype=GameConfig_bs.gameguankaID[index_story][temp];
						Game.gameNandu=GameConfig_bs.gameguankaNandu[index_story][temp];
		    			GameManager.ResetToRunModule(new Game());
		    			
		    			GameMedia.playSound(0, false);
		    			break;
					}
				}
				if(index_story*6+5<GameConfig_bs.gameguanka) {
					Game.isQuestMode=false;
					Game.gameguanka=(byte)(index_story*6+5);
					Game.gametype=GameConfig_bs.gameguankaID[index_story][5];
					Game.gameNandu=GameConfig_bs.gameguankaNandu[index_story][5];
	    			GameManager.ResetToRunModule(new Game());
	    			
	    			GameMedia.playSound(0, false);
				}
			}
			chooseMap=true;
		} else if (event.isUiACTION_UP(ui, "button_sound")) {
			//修改音乐状态
			if(GameConfig_bs.music_onoff<=0) {
				// Music and sound effects each flip between 0 and 100 on their own flag, and the
				// volume setters receive that value divided by 100, so 0.0 or 1.0. saveGame then
				// stores the new settings.
				GameConfig_bs.music_onoff=100;
				GameMedia.isMusicMute=false;
				GameMedia.playMusic("YY001.ogg", true, true);
			}
			else {
				GameConfig_bs.music_onoff=0;
				GameMedia.isMusicMute=true;
			}
			//实际修改音乐
			GameMedia.muteMusic(GameMedia.isMusicMute);
			GameMedia.setMusicVolume((float)GameConfig_bs.music_onoff/100);
			//修改音效状态
			if(GameConfig_bs.Sound_onoff<=0) GameConfig_bs.Sound_onoff=100;
			else GameConfig_bs.Sound_onoff=0;
			//实际设置音效大小
			GameMedia.setSoundVolume((float)GameConfig_bs.Sound_onoff/100);
			//按钮状态修改
			updateButtonSound();
			//保存数据
			GameFrame.saveGame();
		}
	}
	
	public void updateButtonSound() {
		CCButton button=((CCButton)(ui.getComponent("button_sound")));
		TextureAtlas.AtlasRegion region=ResourceManager.getAtlasRegion(GameMedia.isMusicMute?
				CocoUIDef.menu_yinyue_01_png:CocoUIDef.menu_yinyue_png);
		button.replaceAtlasRegion(region);
	}

	public void paint() {
		seedSpine.draw();
		
		// While a map is chosen, the stages component is set 100*f_zoom up on every paint. The
		// slide below works as in MainMenu but starts at once and moves the endless cards with the
		// menu.
		if(chooseMap) {
			ui.getComponent("stages").setWorldXY(0, 100*GameConfig.f_zoom);
		}

		x-=50*GameConfig.f_zoomx;
		//边界控制
		if(x<=0) {
			x=0;
			ui.paint();
			for(int i=0;i<endless.length;i++) {
				endless[i].paint();
			}
		} else {
			ui.paintZoom(-x,0,1,0);
			
			for(int i=0;i<endless.length;i++) {
				endless[i].paintZoom(-x,0,1,0);
			}
		}
	}

	public void run() {
		seedSpine.update(GameConfig.SW/2, GameConfig.SH/2, GameConfig.f_zoomy/GameConfig.f_zoom,GameConfig.f_zoomy/GameConfig.f_zoom, 0, false, false, null);
	}
}
