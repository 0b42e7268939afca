/*
 * Holds constants for statistics reporting; only bTongji is non-final and can change at runtime.
 */
package com.fentera.technology;

/**
 * 配置类，统计相关
 */
public class Config {
	// soco背景统计相关配置
	public static final String SOCO_GAME_ID    = "" ;
	public static final String SOCO_CHANNEL_ID = "" ;
	
	public static boolean bTongji = false;
	
	// TD项目ID
	public static final String TG_APP_ID = "";
	
	// TD合作码
	public static final String TG_PARTNER_ID = "";

	// 统计调试状态值
	public static final boolean bTongjiDebug = false;
}
