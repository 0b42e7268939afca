package com.fentera.lua;

import com.fentera.GameEngine.Module;

import org.luaj.vm2.Globals;
import org.luaj.vm2.LuaValue;
import org.luaj.vm2.lib.jse.JsePlatform;

/**
 * A module run by the Lua script lua/&lt;fileName&gt;: each lifecycle call runs the script's global
 * function of the same name, where it has one.
 */
public class LuaModule extends Module {
	private final Globals globals = JsePlatform.standardGlobals();

	public LuaModule(String fileName) {
		globals.load(LuaEngine.getLuaFile(fileName), fileName).call();
	}

	private LuaValue call(String function) {
		LuaValue f = globals.get(function);
		return f.isfunction() ? f.call() : LuaValue.NIL;
	}

	public void loadAssetManager() {
		call("loadAssetManager");
	}

	public boolean initialize() {
		return call("initialize").optboolean(false);
	}

	public void run() {
		call("run");
	}

	public void paint() {
		call("paint");
	}

	public void release() {
		call("release");
	}
}
