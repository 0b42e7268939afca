/*
 * Builds a small UI tree from a JSON view written to a temporary file and checks how Component
 * routes touches. A press goes to the top-most visible touchable component under the point, and
 * the root's listener hears a release only on the component that took the press. It also checks
 * name lookups through a subtree and that moving a panel moves its children.
 */
package com.fentera.util.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;

import com.badlogic.gdx.files.FileHandle;
import com.fentera.GameEngine.GameConfig;
import com.fentera.GameEngine.Module;
import com.fentera.GameEngine.MotionEvent;

import org.junit.Before;
import org.junit.Test;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

public class ComponentTest {
	/**
	 * Children's x and y are relative to their panel: over spans 50 to 150 on screen, its label 60
	 * to 80, and under spans 0 to 100.
	 */
	private static final String VIEW = "{ \"class\": \"CCPanel\", \"name\": \"root\", \"children\": ["
			+ " { \"class\": \"CCButton\", \"name\": \"under\", \"width\": 100, \"height\": 100 },"
			+ " { \"class\": \"CCPanel\", \"name\": \"box\", \"x\": 50, \"y\": 50, \"children\": ["
			+ "  { \"class\": \"CCButton\", \"name\": \"over\", \"width\": 100, \"height\": 100 },"
			+ "  { \"class\": \"CCImageView\", \"name\": \"label\", \"x\": 10, \"y\": 10, \"width\": 20, \"height\": 20 } ] },"
			+ " { \"class\": \"CCButton\", \"name\": \"hidden\", \"width\": 300, \"height\": 300, \"visible\": false } ] }";

	private Component root;
	private final List<String> released = new ArrayList<String>();

	@Before
	public void loadView() throws IOException {
		// Zoom 1, so the JSON's sizes and positions match touch coordinates one to one.
		GameConfig.f_zoom = GameConfig.f_zoomx = GameConfig.f_zoomy = 1;
		File file = File.createTempFile("view", ".json");
		file.deleteOnExit();
		Files.write(file.toPath(), VIEW.getBytes("UTF-8"));
		root = Component.load(new FileHandle(file));
		// Each release the root reports is recorded by name, so the tests compare the order of
		// releases.
		root.addUITouchListener(new Module() {
			public void onUITouchEvent(Component ui, MotionEvent event) {
				released.add(ui.getName());
			}
		});
	}

	/**
	 * Actions as the tests use them: 0 press, 1 release, 2 move.
	 */
	private void touch(int action, float x, float y) {
		root.onTouchEvent(new MotionEvent(0, action, x, y));
	}

	@Test
	public void aPressGoesToTheTopMostVisibleTouchableComponent() {
		// over lies above under, and the label on over takes no touch
		touch(0, 65, 65);
		touch(1, 65, 65);
		assertEquals("[over]", released.toString());
		// 20,20 lies inside under only.
		touch(0, 20, 20);
		touch(1, 20, 20);
		assertEquals("[over, under]", released.toString());
		// the hidden button and the panels take nothing
		touch(0, 250, 250);
		touch(1, 250, 250);
		assertEquals(2, released.size());
	}

	@Test
	public void onlyAReleaseOnThePressedComponentCounts() {
		// Press on over at 120,120, move and release on under at 20,20, then press on under and
		// release on over: no release matches its press, so none is recorded.
		touch(0, 120, 120);
		touch(2, 20, 20);
		touch(1, 20, 20);
		touch(0, 20, 20);
		touch(1, 120, 120);
		assertEquals(0, released.size());
	}

	@Test
	public void getComponentSearchesTheSubtreeAndSetWorldXYMovesTheChildren() {
		Component box = root.getComponent("box");
		assertSame(box.getComponent("label"), root.getComponent("label"));
		assertNull(box.getComponent("under"));
		// The children follow the panel: over, at the panel's origin, moves to x 200, the label,
		// 10 in, to y 310, and 250,350 now hits over.
		box.setWorldXY(200, 300);
		assertEquals(200, box.getComponent("over").getX(), 0);
		assertEquals(310, root.getComponent("label").getY(), 0);
		touch(0, 250, 350);
		touch(1, 250, 350);
		assertEquals("[over]", released.toString());
	}
}
