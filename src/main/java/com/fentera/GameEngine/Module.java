package com.fentera.GameEngine;

import com.badlogic.gdx.math.Vector2;
import com.fentera.key.SocoKeyEvent;
import com.fentera.util.ui.Component;

/**
 * One screen of the game. GameManager calls loadAssetManager to queue its assets, initialize once
 * they are loaded, then run and paint every frame, and release when the screen goes.
 */
public class Module {

	public void loadAssetManager() {
	}

	public boolean initialize() {
		return false;
	}

	public void run() {
	}

	public void paint() {
	}

	public void release() {
	}

	public void onTouchEvent(MotionEvent event) {
	}

	public boolean onKeyDown(int keyCode, SocoKeyEvent msg) {
		return false;
	}

	public boolean onKeyUp(int keyCode, SocoKeyEvent msg) {
		return false;
	}

	public void onUITouchEvent(Component ui, MotionEvent event) {
	}

	public boolean touchDown(float x, float y, int pointer, int button) {
		return false;
	}

	public boolean tap(float x, float y, int count, int button) {
		return false;
	}

	public boolean longPress(float x, float y) {
		return false;
	}

	public boolean fling(float velocityX, float velocityY, int button) {
		return false;
	}

	public boolean pan(float x, float y, float deltaX, float deltaY) {
		return false;
	}

	public boolean panStop(float x, float y, int pointer, int button) {
		return false;
	}

	public boolean zoom(float initialDistance, float distance) {
		return false;
	}

	public boolean pinch(Vector2 initialPointer1, Vector2 initialPointer2, Vector2 pointer1, Vector2 pointer2) {
		return false;
	}
}
