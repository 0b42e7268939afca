/*
 * Reads Lua scripts from the lua/ folder, caches their text by file name in a shared static map,
 * and runs them with LuaJ. exeLuaFile gets its text through that cache, and remove and clearAll
 * drop entries so that the next load rereads the file.
 */
package com.fentera.lua;

import com.badlogic.gdx.files.FileHandle;
import com.fentera.util.libgdx.ResourceManager;

import java.io.InputStream;
import java.io.UnsupportedEncodingException;
import java.util.HashMap;

import org.luaj.vm2.Globals;
import org.luaj.vm2.LuaValue;
import org.luaj.vm2.lib.jse.JsePlatform;

public class LuaEngine {
	public static final String	luaPath		= "lua/";
	public static final HashMap<String, String>	luaStrMap	= new HashMap<String, String>();
	
	public static LuaModule getLuaModule(String fileName) {
		return new LuaModule(fileName);
	}
	
	/**
	 * On a cache miss this reads the bytes, decodes them as UTF-8 and caches the text; if decoding
	 * throws, it returns null and caches nothing.
	 */
	public static String getLuaFile(String fileName) {
		String luaStr = luaStrMap.get(fileName);
		if(luaStr == null) {
			FileHandle f = ResourceManager.getFile(luaPath+fileName);
			try {
				luaStr = new String(f.readBytes(), "UTF-8");
				luaStrMap.put(fileName, luaStr);
			} catch (UnsupportedEncodingException e) {
				e.printStackTrace();
			}
		}
		return luaStr;
	}
	
	/**
	 * Opens a new stream on every call and skips the text cache.
	 */
	public static InputStream getInpuStream(String fileName) {
		return ResourceManager.getFile(luaPath+fileName).read();
	}
	
	public static void exeLuaFile(String fileName) {
		exeLuaFile(fileName, null);
	}
	
	public static void exeLuaFile(String fileName, String[] args) {
		// Each run gets new standard globals, so scripts share no Lua global state between calls.
		Globals globals = JsePlatform.standardGlobals();
		String luaStr = LuaEngine.getLuaFile(fileName);
		LuaValue chunk = globals.load(luaStr, fileName);
		if (args != null && args.length > 0) {
			LuaValue[] vs = new LuaValue[args.length];
			for (int i = 0; i < args.length; i++)
				vs[i] = LuaValue.valueOf(args[i]);
			chunk.invoke(vs);
		} else {
			chunk.call();
		}
	}
	
	public static void print1(String[] msg) {
	}
	
	public static void print(String msg) {
	}
	
    public static void remove(String fileName) {
		luaStrMap.remove(fileName);
	}
    
    public static void clearAll() {
    	luaStrMap.clear();
    }
}
