// Stands in for the phone itself: starts MainActivity under Robolectric the way Android does, then
// plays the GLSurfaceView's GL thread on the calling thread (surface created, surface changed,
// one onDrawFrame per frame) with GLStandIn as the GPU, and feeds touches and keys through the
// GLSurfaceView as real android.view events, so they reach the game through libGDX's AndroidInput
// and GestureDetector. Audio is Robolectric's MediaPlayer and SoundPool shadows. The screen is
// 854x480 pixels, landscape, mdpi. Must be used from a Robolectric test (sandbox) thread.
package com.fentera.device;

import android.opengl.GLSurfaceView;
import android.os.SystemClock;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;

import com.badlogic.gdx.backends.android.AndroidGraphics;
import com.badlogic.gdx.graphics.GL20;
import com.fentera.bs.MainActivity;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowMediaPlayer;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import javax.microedition.khronos.opengles.GL10;

public final class Device implements AutoCloseable {
	public static final int WIDTH = 854;
	public static final int HEIGHT = 480;
	/** Clock time per frame: a 60 Hz display. */
	public static final long FRAME_MS = 16;
	/** Frames run after each touch or key event, so the game sees it and reacts. */
	static final int FRAMES_PER_EVENT = 2;
	/** Move events in a drag between its down and its up. */
	static final int DRAG_STEPS = 8;


	private final ActivityController<MainActivity> controller;
	private final AndroidGraphics graphics;
	private final View view;
	private final Object gl;
	private boolean paused;
	private boolean closed;
	/** Set when the app threw out of a frame or out of its start: a phone would have killed it. */
	private boolean crashed;
	private long downTime;

	private Device(ActivityController<MainActivity> controller, AndroidGraphics graphics, Object gl) {
		this.controller = controller;
		this.graphics = graphics;
		this.view = graphics.getView();
		this.gl = gl;
	}

	/**
	 * Launches the app: activity created, started, resumed and shown, then the GL surface created
	 * and sized (which runs the game's create()), and the main looper idled.
	 */
	public static Device start() {
		// Every music file is an hour long to the MediaPlayer shadow (it reads no audio data), so no
		// track ends within a session (the shadow's looping at a track's end never settles).
		ShadowMediaPlayer.setMediaInfoProvider(ds -> new ShadowMediaPlayer.MediaInfo(3600000, 0));
		RuntimeEnvironment.setQualifiers("w" + WIDTH + "dp-h" + HEIGHT + "dp-land-mdpi");

		ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class);
		controller.create().start().postCreate(null).resume().visible().windowFocusChanged(true);
		AndroidGraphics graphics = (AndroidGraphics) controller.get().getGraphics();

		Object gl = GLStandIn.create(WIDTH, HEIGHT);
		Device device = new Device(controller, graphics, gl);
		try {
			graphics.onSurfaceCreated((GL10) gl, null);
			graphics.setGL20((GL20) gl);
			graphics.onSurfaceChanged((GL10) gl, WIDTH, HEIGHT);
			ShadowLooper.idleMainLooper();
		} catch (Throwable t) {
			device.crashed = true;
			device.close();
			throw t;
		}
		return device;
	}

	public MainActivity activity() {
		return controller.get();
	}

	/**
	 * One frame: 16 ms of Android clock (main-thread posts due by then run), then onDrawFrame,
	 * which tells the game 16 ms passed (Gdx.graphics.getDeltaTime), however fast the host is.
	 */
	public void frame() {
		ShadowLooper.idleMainLooper(FRAME_MS, TimeUnit.MILLISECONDS);
		alive();
		if (!paused) {
			// A paused phone's GL thread draws nothing; the clock still runs.
			// libGDX takes the delta from System.nanoTime, which is the host's clock here (Robolectric
			// only moves it for Android's own classes): put the last frame 16 ms back.
			setLastFrameTime(System.nanoTime() - FRAME_MS * 1000000L);
			try {
				graphics.onDrawFrame((GL10) gl);
			} catch (Throwable t) {
				crashed = true;
				throw t;
			}
		}
	}

	private void setLastFrameTime(long nanos) {
		try {
			Field f = AndroidGraphics.class.getDeclaredField("lastFrameTime");
			f.setAccessible(true);
			f.setLong(graphics, nanos);
		} catch (ReflectiveOperationException e) {
			throw new IllegalStateException(e);
		}
	}

	public void frames(int n) {
		for (int i = 0; i < n; i++) {
			frame();
		}
	}

	/** A finger down and up at (x, y), pixels of the surface from its top-left corner. */
	public void tap(int x, int y) {
		touch(MotionEvent.ACTION_DOWN, x, y);
		frames(FRAMES_PER_EVENT);
		touch(MotionEvent.ACTION_UP, x, y);
		frames(FRAMES_PER_EVENT);
	}

	/** A finger down at (x1, y1), moved in steps to (x2, y2), and up there. */
	public void drag(int x1, int y1, int x2, int y2) {
		touch(MotionEvent.ACTION_DOWN, x1, y1);
		frames(FRAMES_PER_EVENT);
		for (int i = 1; i <= DRAG_STEPS; i++) {
			touch(MotionEvent.ACTION_MOVE, x1 + (x2 - x1) * i / (float) DRAG_STEPS,
					y1 + (y2 - y1) * i / (float) DRAG_STEPS);
			frames(1);
		}
		frames(FRAMES_PER_EVENT - 1);
		touch(MotionEvent.ACTION_UP, x2, y2);
		frames(FRAMES_PER_EVENT);
	}

	/** Presses and releases a key (an android.view.KeyEvent key code). */
	public void key(int keyCode) {
		long now = SystemClock.uptimeMillis();
		view.dispatchKeyEvent(new KeyEvent(now, now, KeyEvent.ACTION_DOWN, keyCode, 0));
		frames(FRAMES_PER_EVENT);
		view.dispatchKeyEvent(new KeyEvent(now, SystemClock.uptimeMillis(), KeyEvent.ACTION_UP, keyCode, 0));
		frames(FRAMES_PER_EVENT);
	}

	/**
	 * The app leaves the screen: Activity.onPause. AndroidGraphics.pause() waits until a frame has
	 * taken its pause flag; the GLSurfaceView's own GL thread (idle, as it never gets a surface)
	 * runs the frame libGDX queues for that, so the game's pause() runs on that thread, as on a
	 * phone. That frame takes the flag before it pauses the audio and the game, and a phone's
	 * GLSurfaceView.onPause then waits for its GL thread to be done; Robolectric's returns at once,
	 * so this waits for an event queued behind libGDX's.
	 */
	public void pause() {
		alive();
		if (paused) {
			return;
		}
		controller.pause();
		paused = true;
		CountDownLatch done = new CountDownLatch(1);
		((GLSurfaceView) view).queueEvent(done::countDown);
		try {
			done.await(4, TimeUnit.SECONDS);
		} catch (InterruptedException e) {
			Thread.currentThread().interrupt();
		}
	}

	/** The app comes back: Activity.onResume; the game's resume() runs in the next frame. */
	public void resume() {
		alive();
		if (!paused) {
			return;
		}
		controller.resume();
		paused = false;
	}

	private void alive() {
		if (crashed) {
			throw new IllegalStateException("the app has crashed");
		}
		if (closed) {
			throw new IllegalStateException("the session is closed");
		}
	}

	/** The game's module stack, bottom to top, by simple class name, joined with " > ". */
	public String screen() {
		return screenOf(modules());
	}

	static String screenOf(List<Object> modules) {
		List<String> names = new ArrayList<String>();
		for (Object m : modules) {
			String name = m.getClass().getSimpleName();
			names.add(name.isEmpty() ? m.getClass().getName() : name);
		}
		return names.isEmpty() ? "(none)" : String.join(" > ", names);
	}

	/** GameManager's private static list of modules (a copy). */
	public static List<Object> modules() {
		try {
			Field f = Class.forName("com.fentera.GameEngine.GameManager").getDeclaredField("modules");
			f.setAccessible(true);
			return new ArrayList<Object>((List<?>) f.get(null));
		} catch (ReflectiveOperationException e) {
			throw new IllegalStateException("cannot read GameManager.modules", e);
		}
	}

	/**
	 * Closes the app as the system would: pause, stop, destroy (which ends the GL thread). After a
	 * crash no more app code runs: only the GL thread is ended.
	 */
	@Override
	public void close() {
		if (closed) {
			return;
		}
		try {
			if (!crashed) {
				pause();
				controller.stop().destroy();
				ShadowLooper.idleMainLooper();
			}
		} finally {
			closed = true;
			Thread t = glThread();
			if (t != null && t.isAlive()) {
				exitGlThread();
			}
		}
	}

	private void touch(int action, float x, float y) {
		long now = SystemClock.uptimeMillis();
		if (action == MotionEvent.ACTION_DOWN) {
			downTime = now;
		}
		MotionEvent e = MotionEvent.obtain(downTime, now, action, x, y, 0);
		try {
			view.dispatchTouchEvent(e);
		} finally {
			e.recycle();
		}
	}

	private Thread glThread() {
		try {
			Field f = GLSurfaceView.class.getDeclaredField("mGLThread");
			f.setAccessible(true);
			return (Thread) f.get(view);
		} catch (ReflectiveOperationException e) {
			return null;
		}
	}

	private void exitGlThread() {
		try {
			Thread t = glThread();
			t.getClass().getDeclaredMethod("requestExitAndWait").invoke(t);
		} catch (ReflectiveOperationException e) {
			// left running: it only waits
		}
	}
}
