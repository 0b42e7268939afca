package com.fentera.util.libgdx;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.assets.AssetManager;
import com.badlogic.gdx.audio.Music;
import com.badlogic.gdx.audio.Sound;
import com.badlogic.gdx.files.FileHandle;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;

/**
 * Every asset the game loads, read from the app's assets (Gdx.files.internal) through one
 * AssetManager, which counts how often each one was asked for: an asset added n times stays loaded
 * until it is unloaded n times.
 */
public class ResourceManager {
	private static AssetManager manager;

	private static AssetManager manager() {
		if (manager == null) {
			manager = new AssetManager();
		}
		return manager;
	}

	/**
	 * The file at path in the assets, or null where there is none.
	 */
	public static FileHandle getFile(String path) {
		FileHandle f = Gdx.files.internal(path);
		return f.exists() ? f : null;
	}

	public static void addTexture(String path) {
		manager().load(path, Texture.class);
	}

	public static void addAtlas(String path) {
		manager().load(path, TextureAtlas.class);
	}

	public static void addMusic(String path) {
		manager().load(path, Music.class);
	}

	public static void addSound(String path) {
		manager().load(path, Sound.class);
	}

	/**
	 * Drops one hold on the asset; it is disposed when no hold is left.
	 */
	public static void unload(String path) {
		if (manager().contains(path)) {
			manager().unload(path);
		}
	}

	/**
	 * Disposes the asset whoever holds it.
	 */
	public static void clear(String path) {
		while (manager().contains(path)) {
			manager().unload(path);
		}
	}

	/**
	 * Loads a step of the queue; true once it is empty.
	 */
	public static boolean update() {
		return manager().update();
	}

	public static void waitLoadFinsh() {
		manager().finishLoading();
	}

	public static float getProgress() {
		return manager().getProgress();
	}

	public static int getLoadedAssets() {
		return manager().getLoadedAssets();
	}

	public static Texture getTexture(String path) {
		return get(path, Texture.class);
	}

	public static TextureAtlas getAtlas(String path) {
		return get(path, TextureAtlas.class);
	}

	public static Music getMusic(String path) {
		return get(path, Music.class);
	}

	public static Sound getSound(String path) {
		return get(path, Sound.class);
	}

	private static <T> T get(String path, Class<T> type) {
		return path != null && manager().isLoaded(path, type) ? manager().get(path, type) : null;
	}

	/**
	 * After the GL context came back: the textures it lost were queued again, so load them.
	 */
	public static void reLoad() {
		manager().finishLoading();
	}

	/**
	 * A UI image by its path, such as cocoUI/map/ui_guanqia01.png: region map/ui_guanqia01 of the
	 * atlas cocoUI/mapTexture.atlas, or null while that atlas is not loaded.
	 */
	public static TextureAtlas.AtlasRegion getAtlasRegion(String path) {
		int root = path.indexOf('/');
		int folder = path.indexOf('/', root + 1);
		int dot = path.lastIndexOf('.');
		if (root < 0 || folder < 0) {
			return null;
		}
		TextureAtlas atlas = getAtlas(path.substring(0, folder) + "Texture.atlas");
		return atlas == null ? null : atlas.findRegion(path.substring(root + 1, dot > folder ? dot : path.length()));
	}
}
