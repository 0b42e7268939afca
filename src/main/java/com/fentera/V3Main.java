/*
 * Sets GameConfig for an 854×480 design with no side bands, bounding boxes or FPS overlay, speed
 * 0.5 and no default load UI. It then makes a GameLogo module named "logo" the module SocoMain
 * starts after loading.
 */
package com.fentera;

import garnozo.playplus.hd.GameLogo;

import com.fentera.GameEngine.GameConfig;
import com.fentera.util.platform.Platform;

public class V3Main extends SocoMain{ 

	public V3Main(Platform platform) {
		super(platform);
		GameConfig.USE_BLACK_BOARD = false;
		if (GameConfig.USE_BLACK_BOARD) {
			GameConfig.usePadAjust = false;
		}
		GameConfig.SHOW_COCOUI_BOUNDING =false;
		GameConfig.SHOW_SPINE_BOUNDING =false;
		GameConfig.SHOW_PARTICAL_BOUNDING =false;
    	GameConfig.SHOW_FPS = false;
		GameConfig.OSW = 854;
		GameConfig.OSH = 480;
		GameConfig.speed = 0.5f;
    	GameConfig.defalutLoadUI=null;

        if (platform.getPaltForm() != 2 && !GameConfig.HAS_LOGO) {
		}
		startModule = new GameLogo("logo");
	}
	
	public static void loadallsound(){
	}
}
