package com.tendcloud.tenddata;

import android.app.Activity;
import android.content.Context;
import android.provider.Settings;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * Stand-in for the TalkingData game analytics SDK, which is not served: it keeps what the game
 * tells it, so it can be read back, and sends nothing.
 */
public class TalkingDataGA {
	/**
	 * One event as it was told: its id and values.
	 */
	public static class Event {
		public final String id;
		public final Map<String, Object> values;

		Event(String id, Map<String, Object> values) {
			this.id = id;
			this.values = values;
		}
	}

	private static final List<Event> events = new ArrayList<Event>();

	public static void init(Context context, String appId, String channelId) {
	}

	public static void onResume(Activity activity) {
	}

	public static void onPause(Activity activity) {
	}

	/**
	 * The device's id: its ANDROID_ID.
	 */
	public static String getDeviceId(Context context) {
		return Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
	}

	public static void onEvent(String eventId, Map<String, Object> values) {
		events.add(new Event(eventId, values));
	}

	public static List<Event> getEvents() {
		return events;
	}
}
