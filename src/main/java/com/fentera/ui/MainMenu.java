/*
 * Runs the title screen: loadAssetManager must run before initialize, because it creates the ui
 * component and loads the cover skeleton data that initialize uses, and release unloads both.
 * Button taps reach onUITouchEvent because initialize registers this module as the ui touch
 * listener, while paint drives the cover animation and slides the menu in.
 */
package com.fentera.ui;

import garnozo.playplus.hd.ABOUT;
import garnozo.playplus.hd.GameConfig_bs;
import garnozo.playplus.hd.GameMedia;
import garnozo.playplus.hd.GameWarning;

import com.fentera.GameEngine.GameConfig;
import com.fentera.GameEngine.GameManager;
import com.fentera.GameEngine.MotionEvent;
import com.fentera.resource.CocoUIDef;
import com.fentera.resource.SpineDef;
import com.fentera.util.libgdx.ResourceManager;
import com.fentera.util.libgdx.SpineData;
import com.fentera.util.libgdx.SpineUtil;
import com.fentera.util.ui.Component;

public class MainMenu extends com.fentera.GameEngine.Module {
	Component ui;
	
	/**
	 * Horizontal slide offset for the menu. It starts one screen width to the right and paint
	 * lowers it to 0.
	 */
	float x=GameConfig.SW;
	
	private int type;
	public static int type_fromLogo=0;
	public static int type_fromMainMenu=1;
	public static int type_fromSelectGame=2;
	
	public MainMenu(int _type)
	{
		type=_type;
	}

	public void loadAssetManager() {
		ui = Component.load(ResourceManager.getFile(CocoUIDef.uijson_main_json));
		ui.loadAllTextureAtlas(false);
		
		SpineData.load(SpineDef.spine_cover_json);
	}

	public void release() {
		GameConfig_bs.isgameover = false;
		ui.unLoadAllTextureAtlas();
		
		SpineData.unload(SpineDef.spine_cover_json);
	}

	private SpineUtil seedSpine;

	public boolean initialize() {
		//初始化声音数据
		int[] SoundId = new int[]{
				0,1,2,3,4,5
        		,6,7,8,9,10
				,11,12,13,14
        };
		// Paired by position with SoundId, so id 0, played by the about and exit buttons, maps to
		// YX001.ogg.
		String[] SoundEffect = new String[] { 
				"YX001.ogg","YX002.ogg","YX003.ogg","YX004.ogg"
				,"YX005.ogg","YX006.ogg","YX009.ogg"
				,"YX025.ogg","YX026.ogg","YX027.ogg","YX028.ogg","YX029.ogg","YX030.ogg"
				,"YX031.ogg","YX033.ogg"
        };
		GameMedia.loadSounds(SoundId, SoundEffect);
		
		seedSpine=new SpineUtil();
		// Coming from the logo plays cover_event1 first, and paint switches to looping
		// cover_event2 when it ends. Other entries start directly on cover_event2.
		if(type==type_fromLogo) {
			seedSpine.init(SpineDef.spine_cover_json, SpineDef.cover_event1);
		} else seedSpine.init(SpineDef.spine_cover_json, SpineDef.cover_event2);
		
		ui.init();
		ui.addUITouchListener(this);
		return true;
	}

	public void onTouchEvent(MotionEvent event) {
		ui.onTouchEvent(event);
	}

	public void onUITouchEvent(Component ui, MotionEvent event) {
		if (event.isUiACTION_UP(ui, "button_about")) {
			GameManager.ChangeModule(new ABOUT(GameConfig_bs.About_about));
			GameMedia.playSound(0, false);
		} else if (event.isUiACTION_UP(ui, "button_exit")) {
			GameManager.i_gameexit = 0;
			GameManager.forbidModule(new GameWarning(GameConfig_bs.Warning_Exit));
			GameMedia.playSound(0, false);
		} else if (event.isUiACTION_UP(ui, "button_play")) {
			// A menu reached from SelectGame hands null to ChangeModule rather than building a new
			// SelectGame. Other entries open a fresh one through forbidModule.
			if(type==type_fromSelectGame) GameManager.ChangeModule(null);
			else GameManager.forbidModule(new SelectGame(SelectGame.type_fromMainMenu));
		} else if (event.isUiACTION_UP(ui, "button_fb")) {
			
		}
	}

	public void paint() {
		seedSpine.draw();
		// Once the intro action passes 99 percent it is replaced by cover_event2 in loop mode.
		// Only that action lets the menu appear below.
		if(seedSpine.getCurrentActionName().equals(SpineDef.cover_event1)&&seedSpine.getPercentage()>0.99)
			seedSpine.setAction(SpineDef.cover_event2,true,null);
		
		if(seedSpine.getCurrentActionName().equals(SpineDef.cover_event2)) {
			// Example: with x starting at 1280 and f_zoomx of 1, x drops by 50 per paint and is
			// clamped to 0 on the 26th call. After that the menu draws through paint instead of
			// paintZoom.
			x-=50*GameConfig.f_zoomx;
			//边界控制
			if(x<=0) {
				x=0;
				ui.paint();
			} else ui.paintZoom(-x,0,1,0);
		}
	}

	public void run() {
		GameMedia.playMusic("YY001.ogg", true, true);
		
		seedSpine.update(GameConfig.SW/2, GameConfig.SH/2, GameConfig.f_zoomy/GameConfig.f_zoom,GameConfig.f_zoomy/GameConfig.f_zoom, 0, false, false, null);
	}
}
