/*
 * Plays background music and sound effects through ResourceManager, keyed by file name, with
 * shared static state for volume, enable flags and the current track. Each entry point first
 * passes its key through getKey, which can turn ".ogg" names into ".wav". PlayMusic keeps one
 * current track in MusicKey, stopping and unloading the previous one before loading a new one.
 * PlayMusic2 plays a track without touching MusicKey. PlaySound2 lets each effect play once until
 * updataSound clears its record, so updataSound is meant to run once per frame.
 */
package com.fentera.util.libgdx;

import com.badlogic.gdx.audio.Music;
import com.badlogic.gdx.audio.Sound;
import com.fentera.util.platform.Platform;

import java.util.HashMap;

public class AudioUtil {
	public static float volume = 0.5f;
	public static boolean IsSoundDisabled = false;
	public static boolean IsMusicDisabled = false;
	public static String  MusicKey  = "";
	public static String  MusicKey2 = "";
	/**
	 * Record of effects already played by PlaySound2 since the last updataSound; values are only
	 * ever set to 1.
	 */
	private static final HashMap<String, Integer> sound = new HashMap<String, Integer>();
	public static float cleartime = 0;
	
	// 播放音频
	public static void PlayMusic(String key, boolean isLoop) {
		key = getKey(key);
		// Set before the null and disabled checks, so it holds the last requested track even when
		// music is disabled or nothing plays.
		MusicKey2 = key;
		if (key == null || IsMusicDisabled) return;
		// For the same track, playback resumes only if it is not already playing, so repeated
		// calls do not restart it.
		if (MusicKey.equals(key)) {
			Music music = ResourceManager.getMusic(key);
			if (music != null && music.isPlaying() == false) {
				music.setLooping(isLoop);
				music.setVolume(volume);
				music.play();
			}
		} else {
			if (!MusicKey.equals("")) { // 不同的音频, 关闭
				StopMusic(MusicKey);
				ResourceManager.unload(MusicKey);
			}
			ResourceManager.addMusic(key);
			ResourceManager.waitLoadFinsh();
			Music music = ResourceManager.getMusic(key);
			if (music != null) {
				music.setLooping(isLoop);
				music.setVolume(volume);
				music.play();
				// MusicKey changes only when the new track was found, after the old one has
				// already been unloaded.
				MusicKey = key;
			}
		}
	}
	
	// 播放音频
	public static void PlayMusic(String key, boolean isLoop, Music.OnCompletionListener listener) {
		key = getKey(key);
		MusicKey2 = key;
		if (key == null || IsMusicDisabled) return;
		if (MusicKey.equals(key)) {
			Music music = ResourceManager.getMusic(key);
			if (music != null && music.isPlaying() == false) {
				music.setLooping(isLoop);
				music.setVolume(volume);
				music.play();
				// The listener is attached only when playback starts here; a track that is already
				// playing keeps its current listener.
				if (listener != null)
					music.setOnCompletionListener(listener);
			}
		} else {
			if (!MusicKey.equals("")) { // 不同的音频, 关闭
				StopMusic(MusicKey);
				ResourceManager.unload(MusicKey);
			}
			ResourceManager.addMusic(key);
			ResourceManager.waitLoadFinsh();
			Music music = ResourceManager.getMusic(key);
			if (music != null) {
				music.setLooping(isLoop);
				music.setVolume(volume);
				music.play();
				MusicKey = key;
				if (listener != null)
					music.setOnCompletionListener(listener);
			}
		}
	}
	
	// 播放音频2
	public static void PlayMusic2(String key, boolean isLoop) {
		key = getKey(key);		
		if (key == null || IsMusicDisabled) return;
		// An already loaded copy is stopped and cleared, then loaded again, so each call restarts
		// the track from a fresh instance instead of resuming it.
		Music music = ResourceManager.getMusic(key);
		if (music != null) {
			StopMusic(key);
			ResourceManager.clear(key);
			music = ResourceManager.getMusic(key);
		}
		if (music == null) {
			ResourceManager.addMusic(key);
			ResourceManager.waitLoadFinsh();
			music = ResourceManager.getMusic(key);
		}
		if (music != null) {
			music.setLooping(isLoop);
			music.setVolume(volume);
			music.play();
		}
	}
	
	// 播放音频
	public static void PlayMusic(String key) {
		PlayMusic(key, true);
	}
	
	// 播放音频
	public static void PlayMusic() {
		PlayMusic(MusicKey);
	}
	
	// 播放音频
	public static void PlaySound(String key) {
		key = getKey(key);
		if (key == null || IsSoundDisabled) return;
		Sound snd = ResourceManager.getSound(key);
		if (snd != null)
			snd.play(volume);
	}
	
	// 清空本帧已播放的音效记录
	public static void updataSound(){
		sound.clear();
	}
	
	// 播放音频(每侦只播放一次,空参数才播)
	public static void PlaySound2(String key) {
		key = getKey(key);
		if (key == null || IsSoundDisabled)
			return;
		// Example: three PlaySound2("hit.ogg") calls in one frame play once. The entry is stored
		// even if the sound is missing, so later calls are skipped until updataSound.
		Integer count = sound.get(key);
		if (count != null && count > 0) {
			return;
		} else {
			Sound snd = ResourceManager.getSound(key);
			if (snd != null)
				snd.play(volume);
			sound.put(key, 1);
		}
	}
	
	// 暂停音频
	public static void PauseMusic(String key) {
		key = getKey(key);
		if (key != null) {
			Music music = ResourceManager.getMusic(key);
			if (music != null)
				music.pause();
		}
	}
	
	public static void PauseMusic() {
		if (MusicKey == null || MusicKey.equals("")) return;
		Music music = ResourceManager.getMusic(MusicKey);
		if (music != null)
			music.pause();
	}
	
	// 设置关闭音乐
	public static void setMusicDisabled(boolean disable) {
		IsMusicDisabled = disable;
		
		// Only the track in MusicKey is affected; re-enabling calls play without reapplying volume
		// or looping.
		if (!MusicKey.equals("")) { 
			if (IsMusicDisabled) {
				Music music = ResourceManager.getMusic(MusicKey);
				if (music != null && music.isPlaying())
					music.pause();
			} else {
				Music music = ResourceManager.getMusic(MusicKey);
				if (music != null)
					music.play();
			}
		}
	}
	
	// 停止音频
	public static void StopMusic(String key) {
		key = getKey(key);
		if (key != null) {
			Music music = ResourceManager.getMusic(key);
			if (music != null)
				music.stop();
		}
	}
	
    // 停止音频
	public static void StopSound(String key) {
		key = getKey(key);
		if (key != null) {
			Sound snd = ResourceManager.getSound(key);
			if (snd != null)
				snd.stop();
		}
	}
	
	public static String getKey(String key) {
		// Example: with the platform flag on, "bgm.ogg" becomes "bgm.wav"; every ".ogg" in the key
		// is replaced.
		if (key != null && Platform.platform.useWavRepaceOgg()) {
			key = key.replace(".ogg", ".wav");
		}
		return key;
	}
}
