package com.fentera.util.libgdx;

import com.esotericsoftware.spine.SkeletonData;
import com.esotericsoftware.spine.SkeletonJson;

import java.util.HashMap;

/**
 * Spine skeletons by their json file. Each json's images live in the atlas beside it named
 * &lt;name&gt;Texture.atlas, such as spine/coverTexture.atlas for spine/cover.json.
 */
public class SpineData {
	private static final HashMap<String, SkeletonData> datas = new HashMap<String, SkeletonData>();

	/**
	 * Queues the skeleton's atlas.
	 */
	public static void load(String json) {
		ResourceManager.addAtlas(getAtlasName(json));
	}

	public static void unload(String json) {
		ResourceManager.unload(getAtlasName(json));
		if (ResourceManager.getAtlas(getAtlasName(json)) == null) {
			datas.remove(json);
		}
	}

	/**
	 * The skeleton, read once its atlas is loaded.
	 */
	public static SkeletonData get(String json) {
		SkeletonData data = datas.get(json);
		if (data == null) {
			data = new SkeletonJson(ResourceManager.getAtlas(getAtlasName(json))).readSkeletonData(ResourceManager.getFile(json));
			datas.put(json, data);
		}
		return data;
	}

	private static String getAtlasName(String json) {
		return json.substring(0, json.lastIndexOf('.')) + "Texture.atlas";
	}
}
