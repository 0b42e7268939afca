/*
 * Wraps the AudioUtil and ResourceManager helpers in static calls. loadSounds maps integer IDs to
 * sound names and queues each file, and after that playSound looks a name up by its ID. The music
 * and mute calls pass straight through, gated by the on/off flags in GameConfig_bs or by
 * isMusicMute.
 */
package garnozo.playplus.hd;

import com.badlogic.gdx.audio.Music;
import com.fentera.util.libgdx.AudioUtil;
import com.fentera.util.libgdx.ResourceManager;

import java.util.HashMap;

public class GameMedia {
	
	// Over All option
	public static  boolean  isMusicMute = false;
	public static  float	musicVolume = 1.0f;

	private static String musicFile;
	
	private static HashMap<Integer, String> soundMap;
		
	

	/**
	 * soundID and soundName run in parallel, so soundName needs at least soundID.length entries.
	 * Each call replaces the whole map, and a repeated ID keeps the later name while both files
	 * are still queued.
	 */
	public  static void loadSounds(int[] soundID, String[] soundName) {
		int len = soundID.length;
		soundMap = new HashMap<Integer, String>(len);
		
		for (int i = 0; i < len; i++) {
			soundMap.put(soundID[i], soundName[i]);
			
			ResourceManager.addSound(soundName[i]);
			ResourceManager.waitLoadFinsh();
		}
	}
	
	public static void playSound(int id, boolean isLoop) {
		if (GameConfig_bs.Sound_onoff != 0) {
			AudioUtil.PlaySound(soundMap.get(id));
		}
	}
	
	public static void playMusic(String file,boolean isLoop ,boolean b_play) {
		if (GameConfig_bs.music_onoff != 0) {
			AudioUtil.PlayMusic(file, isLoop);
		}
	}
	
	public static void pauseMusic() {
		AudioUtil.PauseMusic();
	}
	
	public static void resumeMusic() {
		if (!isMusicMute) {
			AudioUtil.PlayMusic();
		}		
	}
	
	public static  void muteSound(boolean mute) {
		AudioUtil.IsSoundDisabled=mute;
	}
	
	public static  void muteMusic(boolean mute) {
		AudioUtil.setMusicDisabled(mute);
	}
	
	public static  void setSoundVolume(float volume) {
		AudioUtil.volume=volume;
	}

	public static void setMusicVolume(float volume) {
		musicVolume = volume;
		Music music = ResourceManager.getMusic(AudioUtil.MusicKey);
		if (music != null) {
			music.setVolume(volume);
		}
	}
	/**
	 * If loadSounds never ran, or dealloc already ran, soundMap is null and the exception is
	 * swallowed before musicFile is cleared.
	 */
	public static void dealloc() {
		try {
			soundMap.clear();
			soundMap = null;
			musicFile = null;
		} catch (NullPointerException e) {
		}
	}
	
	public static boolean getmute()
	{
		return AudioUtil.IsMusicDisabled;
	}
}
