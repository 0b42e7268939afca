/*
 * Tests LuaEngine's script cache, running scripts with arguments and wrapping a script as a
 * Module. Before each test, Gdx.files is wrapped so that internal paths under lua/ come from the
 * tests' classpath while every other call goes to the saved Files, and the static cache and the
 * property the module script writes to are cleared. The scripts report what they saw through
 * System properties.
 */
package com.fentera.lua;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import com.badlogic.gdx.Files;
import com.badlogic.gdx.Gdx;
import com.fentera.GameEngine.GameManager;
import com.fentera.GameEngine.Module;
import com.fentera.device.AppTest;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

import java.lang.reflect.Proxy;

public class LuaEngineTest extends AppTest {
	private Files files;

	/** The test scripts come from the tests' resources, as if they were in the app's lua/. */
	@Before
	public void serveTestScripts() {
		files = Gdx.files;
		// The proxy sends each internal("lua/…") call to classpath and hands every other call to
		// the saved Files unchanged.
		Gdx.files = (Files) Proxy.newProxyInstance(Files.class.getClassLoader(), new Class<?>[] { Files.class },
				(proxy, method, args) -> method.getName().equals("internal") && ((String) args[0]).startsWith("lua/")
						? files.classpath((String) args[0])
						: method.invoke(files, args));
		LuaEngine.clearAll();
		System.clearProperty("lua.module");
	}

	@After
	public void restoreFiles() {
		Gdx.files = files;
	}

	@Test
	public void aScriptRunsWithItsArguments() {
		LuaEngine.exeLuaFile("args.lua", new String[] { "7", "go" });
		assertEquals("7,go", System.getProperty("lua.args"));
		LuaEngine.exeLuaFile("args.lua");
		// Without arguments the script writes an empty list.
		assertEquals("", System.getProperty("lua.args"));
	}

	@Test
	public void scriptsAreCachedByNameUntilRemoved() {
		String first = LuaEngine.getLuaFile("args.lua");
		// A cached script comes back as the very same string.
		assertSame(first, LuaEngine.getLuaFile("args.lua"));
		LuaEngine.remove("args.lua");
		assertFalse(LuaEngine.luaStrMap.containsKey("args.lua"));
		String again = LuaEngine.getLuaFile("args.lua");
		// After remove the file is read again: a new string with equal text.
		assertNotSame(first, again);
		assertEquals(first, again);
		LuaEngine.getLuaFile("module.lua");
		LuaEngine.clearAll();
		assertTrue(LuaEngine.luaStrMap.isEmpty());
	}

	@Test
	public void aLuaModuleRunsItsScriptsLifecycle() {
		Module m = LuaEngine.getLuaModule("module.lua");
		GameManager.ResetToRunModule(m);
		waitFor("LuaModule", 100);
		device.frames(2);
		GameManager.ChangeModule(null);
		String calls = System.getProperty("lua.module");
		// After load and initialize, each of the two frames records run then paint;
		// ChangeModule(null) adds release at the end.
		assertTrue(calls, calls.startsWith("loadAssetManager;initialize;run;paint;run;paint;"));
		assertTrue(calls, calls.endsWith("release;"));
		assertTrue(m.initialize());
	}
}
