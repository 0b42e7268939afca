/*
 * Holds the engine's global settings as mutable static fields: screen sizes, timing, debug
 * switches, log level and default asset paths, read and written from anywhere with no locking.
 */
package com.fentera.GameEngine;

public class GameConfig {

	public static float f_zoom;
	public static float f_zoomx;
	public static float f_zoomy;
	public static float f_zoom2;

	public static int iclock = 0;

	public static final int LOG_LEVEL_NONE=0;
	public static final int LOG_LEVEL_DEBUG=1;
	public static final int LOG_LEVEL_WARNING=2;
	public static final int LOG_LEVEL_ERROR=3;
	
	public static int OSW = 533;
	public static int OSH = 854;
	/**
	 * SW, SH, RW and RH copy OSW and OSH once, at class load, so later changes to OSW or OSH do
	 * not reach them.
	 */
	public static int SW = OSW;
	public static int SH = OSH;
	
	public static int RW = OSW;
	public static int RH = OSH;
	
	/**
	 * Computed once at class load, giving (533 - 533) / 2 = 0 with the defaults; it does not
	 * follow later changes to RW or SW.
	 */
	public static int DW = (RW - SW) / 2;
	public static float clipDW = DW;
	
	public static boolean USE_BLACK_BOARD = false;
	public static float speed = 1;
	public static float lastTime = 0;
	public static float nowTime = 0;
	
	public static int FPS = 30;

	public static String numbers[] = {"0", "1", "2", "3", "4", "5", "6", "7", "8", "9"};

	public static boolean HAS_LOGO = true;

	public static boolean SHOW_COCOUI_BOUNDING = true;
	public static boolean SHOW_SPINE_BOUNDING = true;
	public static boolean SHOW_PARTICAL_BOUNDING = true;
	public static boolean SHOW_FPS = true;

	public static int logLevel=LOG_LEVEL_ERROR;

	public static String defalutButtonClickSound = null;

	public static String cocoUIJsonPack = "uijson";

	public static String[] spinePreLoadJson = new String[] {};

	public static String defalutLoadMusic = null;  

	public static String defalutLoadUI = "uijson/win.json";

	public static String defalutFont = "font/v3.fnt";

	public static boolean usePadAjust=true;
	public static float checkPadScale = 0.7f; 
	public static float ajustScale = 0.6f;

	//版本号
	public static String gameVersion = "1.0.0.1.1.android";

	public static boolean danJi = false;

	/**
	 * True only when pad adjustment is on, width over height exceeds checkPadScale, and either
	 * side is at least 2000; for example 1536x2048 gives 0.75 and is true, while the default
	 * 533x854 gives about 0.62 and is false.
	 */
	public static boolean ispad4() {
		return usePadAjust && SW * 1.0f / SH > checkPadScale && (SW>=2000||SH>=2000);
	}

	
}
