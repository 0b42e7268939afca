package com.fentera.GameEngine;

import com.fentera.util.ui.Component;

/**
 * A touch as the engine hands it to modules: action 0 down, 1 up, 2 move; y counts from the
 * bottom of the screen.
 */
public class MotionEvent {
	private int pointer;
	private int action;
	private float x;
	private float y;

	public MotionEvent(int pointer, int action, float x, float y) {
		this.pointer = pointer;
		this.action = action;
		this.x = x;
		this.y = y;
	}

	public int getPointer() {
		return pointer;
	}

	public int getAction() {
		return action;
	}

	public float getX() {
		return x;
	}

	public float getY() {
		return y;
	}

	/**
	 * True for a release on the component of that name.
	 */
	public boolean isUiACTION_UP(Component ui, String name) {
		return action == 1 && ui != null && name.equals(ui.getName());
	}

	/**
	 * True for a release on a component whose name starts with prefix.
	 */
	public boolean startWithUiACTION_UP(Component ui, String prefix) {
		return action == 1 && ui != null && ui.getName() != null && ui.getName().startsWith(prefix);
	}
}
