/*
 * Runs a libgdx game. create sends raw input through a multiplexer, first to this class and then
 * to a GestureDetector that calls back into it. It also fixes the screen sizes and any side bands
 * in GameConfig, builds the GameManager, and queues the loading assets. render clears the screen
 * and polls ResourceManager until loading ends, then hands startModule to GameManager and runs gm
 * every frame after that. Touch and gesture positions are moved left by GameConfig.DW before they
 * reach gm. The load flag separates the loading phase from the running phase, and the static
 * GameConfig fields hold the state the frame and input code share.
 */
package com.fentera;

import com.badlogic.gdx.ApplicationListener;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Input;
import com.badlogic.gdx.InputMultiplexer;
import com.badlogic.gdx.InputProcessor;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.graphics.OrthographicCamera;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.glutils.ShapeRenderer;
import com.badlogic.gdx.input.GestureDetector;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.fentera.GameEngine.GameConfig;
import com.fentera.GameEngine.GameManager;
import com.fentera.GameEngine.MotionEvent;
import com.fentera.GameEngine.Util;
import com.fentera.demo.ui.GameLoading;
import com.fentera.util.libgdx.DrawUtil;
import com.fentera.util.libgdx.FontUtil;
import com.fentera.util.libgdx.ResourceManager;
import com.fentera.util.libgdx.SpineUtil;
import com.fentera.util.platform.Platform;
import com.fentera.util.ui.Component;

public class SocoMain implements ApplicationListener, InputProcessor, GestureDetector.GestureListener {
	private Texture board;
	private InputMultiplexer multiplexer;
	public GestureDetector gd;

	public static GameLoading gameLoading;
	public GameManager gm;
	
	/**
	 * Stays false until ResourceManager finishes loading. Once it is true, render runs the game,
	 * and a later create only reloads resources instead of setting up again.
	 */
	public boolean load;
	private OrthographicCamera				camera;
	private Stage							stage;
	/**
	 * Set by the constructor, so it refers to the most recently constructed instance.
	 */
	private static SocoMain instance;
	private String pngBoard="ipadb1.png";
	
	/**
	 * Must be set, as V3Main does in its constructor, before loading finishes, because render
	 * hands it to GameManager at that moment.
	 */
	public com.fentera.GameEngine.Module startModule;
	public long firstime=0;

	public SocoMain(Platform platform) {
		Platform.platform = platform;
		instance=this;
	}

	public static SocoMain getInstance() {
		return instance;
	}
	
	@Override
	public void create() {
		// Catching these keys makes Android deliver Back and Menu to keyDown instead of acting on
		// them itself.
		Gdx.input.setCatchMenuKey(true);
		Gdx.input.setCatchBackKey(true);
		gd=new GestureDetector(this);
		multiplexer = new InputMultiplexer();
		// This class is added first. Its raw handlers all return false, so the multiplexer passes
		// every event on to the gesture detector as well.
		multiplexer.addProcessor(this);
		multiplexer.addProcessor(gd);
		Gdx.input.setInputProcessor(multiplexer);
		if (load) {
			ResourceManager.reLoad();
		} else {
			int w = Gdx.graphics.getWidth();
			int h = Gdx.graphics.getHeight();
			GameConfig.RW = w;
			GameConfig.RH = h;
			GameConfig.SW = w;
			GameConfig.SH = h;

			// Side bands are used only for screens wider than the design. With 854×480 on a
			// 2400×1080 screen, SW = (int)(1080*1.7792) = 1921 and DW = (2400-1921)/2 = 239. A
			// narrower screen clears the flag, so render skips the bands.
			float screenRatio = ((float)w)/h;
			float designRatio = ((float)GameConfig.OSW)/GameConfig.OSH;
			if (GameConfig.USE_BLACK_BOARD && screenRatio > designRatio && screenRatio>0.7f) {
				GameConfig.SW =(int) (GameConfig.SH * designRatio);
				GameConfig.DW = (GameConfig.RW - GameConfig.SW) / 2;
				GameConfig.clipDW=GameConfig.DW;//用于画的黑板的位移 和 clip的x位移
			} else {
				GameConfig.USE_BLACK_BOARD = false;
			}
			gm = new GameManager();
			gm.init();
			// gameLoading is static, so a loader made by an earlier create is kept.
			if (gameLoading==null) {
				gameLoading=new GameLoading();
			}
			if (gameLoading.getLoadMusic()!=null) {
				ResourceManager.addMusic(gameLoading.getLoadMusic());
			}
			if (gameLoading.getLoadUI()!=null) {
				// The loading UI is built and its atlases loaded at once, and only if
				// ResourceManager can find its file.
				if (ResourceManager.getFile(gameLoading.getLoadUI()) !=null) {
					Component loadingUI = Component.load(ResourceManager.getFile(gameLoading.getLoadUI()));
					loadingUI.loadAllTextureAtlas(false);
					gameLoading.setUI(loadingUI);
				}
 			}
			Platform.platform.activeTalkingDataAppcpa();
			if (GameConfig.USE_BLACK_BOARD) {
				// Only queued here; render fetches the texture once loading is done.
				ResourceManager.addTexture(pngBoard);
			}
		}
		// Runs in both branches, so a reload also resets the drawing setup.
		DrawUtil.init();
	}

	@Override
	public void dispose() {
	}

	@Override
	public void render() {

		DrawUtil.getCamera().update();
		// nowTime adds up frame deltas, and lastTime keeps the previous frame's value.
		GameConfig.lastTime = GameConfig.nowTime;
		GameConfig.nowTime = GameConfig.lastTime + Gdx.graphics.getDeltaTime();
		
		if (!load) {
			
			Gdx.gl.glClearColor(0, 0, 0, 1);
			Gdx.gl.glClear(GL20.GL_COLOR_BUFFER_BIT);
			// Until update reports true, each frame only clears to black. The true result switches
			// the module exactly once, because load then becomes true.
			if (ResourceManager.update()) {
				GameManager.loadingMoudule = gameLoading;
				// On platform code 3 the start module is entered with ChangeModule; every other
				// platform uses ResetToRunModule.
				if (Platform.platform.getPaltForm() == 3) {
					GameManager.ChangeModule(startModule);
				}else{
					GameManager.ResetToRunModule(startModule);
				}
				load=true;
				if(GameConfig.USE_BLACK_BOARD)
					board = ResourceManager.getTexture(pngBoard);
			}
		} else {
				gm.run();
				if (GameConfig.SHOW_FPS) {
					DrawUtil.batchBegin();
					// The overlay rows sit 20, 50 and 80 pixels below the top of the game area.
					FontUtil.draw("fps: "+Gdx.graphics.getFramesPerSecond(), 5, GameConfig.SH-20, Color.RED, 1f, false);
					FontUtil.draw("res: "+ResourceManager.getLoadedAssets(), 5, GameConfig.SH-50, Color.RED, 1f, true);
					FontUtil.draw("mem: "+Platform.platform.displayAvailMemory(), 5, GameConfig.SH-80,Color.RED, 1, true);
					DrawUtil.batchEnd();
				}
		}
		if (GameConfig.USE_BLACK_BOARD && board!=null) {
			// The viewport is reset to the whole real screen so the bands outside the SW-wide area
			// can be drawn.
			Gdx.graphics.getGL20().glViewport(0, 0, GameConfig.RW, GameConfig.RH);
			DrawUtil.batchBegin();
			//画黑边框
			DrawUtil.drawRect(-GameConfig.DW, 0,GameConfig.DW*2,GameConfig.SH, Color.BLACK, ShapeRenderer.ShapeType.Filled);
			DrawUtil.drawRect(GameConfig.RW-GameConfig.DW, 0,GameConfig.DW*2,GameConfig.SH, Color.BLACK, ShapeRenderer.ShapeType.Filled);
			float offx = board.getWidth()-55;//中间留出来的x。宽
			float dw = 10;//+10 是为了压暗画面的边角
			float zoomx = (GameConfig.DW + dw + offx) / board.getWidth();//缩放比例			
			float zoomy = ((float)GameConfig.RH) / board.getHeight();//缩放比例			
			//左右两侧  大小为 GameConfig.dw
			DrawUtil.draw(board, -(board.getWidth() - offx) * zoomx + GameConfig.DW, 0,0, 0, zoomx, zoomy, 0,false, false);
			DrawUtil.draw(board, GameConfig.RW - GameConfig.DW - 2 - offx * zoomx, 0,0, 0, zoomx, zoomy, 0,true, false);
			DrawUtil.batchEnd();
		}
	}

	@Override
	public void resize(int width, int height) {
		// Only Spine rendering is told about the new size here.
		SpineUtil.resize(width, height);
	}

	@Override
	public void pause() {
		gm.pause();
	}

	@Override
	public void resume() {
		gm.resume();
	}

	@Override
	public boolean keyDown(int keycode) {
		// Escape is reported as Back, so a desktop Escape key behaves like the Android back key.
		// Returning false lets the multiplexer continue to the gesture detector.
		if (keycode==Input.Keys.ESCAPE) {
			keycode = Input.Keys.BACK;
		}
		gm.onKeyDown(keycode, null);
		return false;
	}

	@Override
	public boolean keyUp(int keycode) {
		if (keycode==Input.Keys.ESCAPE) {
			keycode = Input.Keys.BACK;
		}
		gm.onKeyUp(keycode, null);
		return false;
	}

	@Override
	public boolean keyTyped(char character) {
		return false;
	}

	@Override
	public boolean touchDown(int screenX, int screenY, int pointer, int button) {
		// action 0: down
		MotionEvent event = new MotionEvent(
				pointer,
				0,
				screenX - GameConfig.DW, Util.getY(screenY));
		gm.onTouchEvent(event);
		return false;
	}

	@Override
	public boolean touchUp(int screenX, int screenY, int pointer, int button) {
		// action 1: up
		MotionEvent event = new MotionEvent(
				pointer,
				1,
				screenX - GameConfig.DW, Util.getY(screenY));
		gm.onTouchEvent(event);
		return false;
	}
	

	@Override
	public boolean touchDragged(int screenX, int screenY, int pointer) {
		// action 2: move
		MotionEvent event = new MotionEvent(
				pointer,
				2,
				screenX - GameConfig.DW, Util.getY(screenY));
		gm.onTouchEvent(event);
		return false;
	}

	@Override
	public boolean mouseMoved(int screenX, int screenY) {
		return false;
	}

	@Override
	public boolean scrolled(float amountX, float amountY) {
		return false;
	}

	@Override
	public boolean touchDown(float x, float y, int pointer, int button) {
		// Gesture positions get the same x shift as raw touches, but y is passed on unchanged.
		return gm.touchDown(x-GameConfig.DW,y, pointer, button);
	}

	@Override
	public boolean tap(float x, float y, int count, int button) {
		return gm.tap(x-GameConfig.DW,y, count, button);
	}

	@Override
	public boolean longPress(float x, float y) {
		return gm.longPress(x-GameConfig.DW,y);
	}

	@Override
	public boolean fling(float velocityX, float velocityY, int button) {
		// A fling carries only velocities, so there is no position to shift; zoom below likewise
		// passes only distances.
		return gm.fling(velocityX, velocityY, button);
	}

	@Override
	public boolean pan(float x, float y, float deltaX, float deltaY) {
		return gm.pan(x-GameConfig.DW,y, deltaX, deltaY);
	}

	@Override
	public boolean panStop(float x, float y, int pointer, int button) {
		return gm.panStop(x-GameConfig.DW,y, pointer, button);
	}

	@Override
	public boolean zoom(float initialDistance, float distance) {
		return gm.zoom(initialDistance, distance);
	}

	@Override
	public boolean pinch(Vector2 initialPointer1, Vector2 initialPointer2,Vector2 pointer1, Vector2 pointer2) {
		// The shift is written into the vectors passed in, and those same objects are then
		// forwarded.
		initialPointer1.x -= GameConfig.DW;
		initialPointer2.x -= GameConfig.DW;
		pointer1.x -= GameConfig.DW;
		pointer2.x -= GameConfig.DW;
		return gm.pinch(initialPointer1,initialPointer2,pointer1,pointer2);
	}

	@Override
	public void pinchStop() {
	}
	
}
