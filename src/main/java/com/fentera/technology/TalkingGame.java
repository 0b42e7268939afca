package com.fentera.technology;

import com.tendcloud.tenddata.TalkingDataGA;

import java.util.HashMap;
import java.util.Map;

/**
 * Hands the game's events to TalkingData; the event's values go as param0, param1, ...
 */
public class TalkingGame {

	public static void collectTG(String eventId, String[] param) {
		Map<String, Object> values = new HashMap<String, Object>();
		if (param != null) {
			for (int i = 0; i < param.length; i++) {
				values.put("param" + i, param[i]);
			}
		}
		TalkingDataGA.onEvent(eventId, values);
	}
}
