/*
 * Covers the app's life beyond one screen: the loading screen's progress and the module that
 * follows it, progress, best scores and the music switch saved and read back across a restart, and
 * music stopping while the device is paused and starting again on resume.
 */
package garnozo.playplus.hd;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import com.badlogic.gdx.audio.Music;
import com.fentera.GameEngine.GameManager;
import com.fentera.device.AppTest;
import com.fentera.ui.MainMenu;
import com.fentera.ui.SelectGame;
import com.fentera.util.libgdx.AudioUtil;
import com.fentera.util.libgdx.ResourceManager;

import org.junit.Test;

public class LifecycleTest extends AppTest {

	@Test
	public void theLoadingBarRunsAndTheNextScreenStartsOnlyAfterItEnds() {
		// Installed on GameManager before the reset, so the switch to SelectGame runs through this
		// loading screen.
		LoadingMoudule loading = new LoadingMoudule(0);
		GameManager.loadingMoudule = loading;
		GameManager.ResetToRunModule(new SelectGame(SelectGame.type_fromGame));
		int frames = 0;
		float last = 0;
		for (device.frame(); !device.screen().equals("SelectGame"); device.frame()) {
			// Progress never falls and bitmap0 stays loaded while the bar shows; after the switch
			// progress is 1 and bitmap0 is null.
			assertTrue(loading.progress >= last);
			last = loading.progress;
			assertNotNull(loading.bitmap0);
			frames++;
		}
		// two frames' wait, the bar from empty to full in steps of 0.05, then three more frames
		assertTrue(frames >= 24);
		assertEquals(1, loading.progress, 0);
		assertEquals(null, loading.bitmap0);
	}

	@Test
	public void progressBestScoresAndTheMusicSwitchSurviveARestart() {
		GameConfig_bs.gameguanka = 7;
		GameConfig_bs.Highscore[3] = 777;
		GameConfig_bs.music_onoff = 0;
		// Saved, then the live values are changed, so the checks after the restart pass only if
		// loading reads storage.
		GameFrame.saveGame();
		GameConfig_bs.gameguanka = 0;
		GameConfig_bs.Highscore = new int[11];
		GameConfig_bs.music_onoff = 100;
		GameMedia.isMusicMute = false;

		restart();
		waitFor("GameLogo", 20);
		assertEquals(777, GameConfig_bs.Highscore[3]);
		assertEquals(0, GameConfig_bs.music_onoff);
		// A music_onoff of 0 comes back as muted music.
		assertTrue(GameMedia.isMusicMute);
		// GameConfig_bs.loadfile opens every level on load, as written
		assertEquals(GameConfig_bs.gameguankamax, GameConfig_bs.gameguanka);
		// Sound put back on and saved, so later tests start with it.
		GameConfig_bs.music_onoff = 100;
		GameConfig_bs.Sound_onoff = 100;
		GameMedia.isMusicMute = false;
		GameFrame.saveGame();
	}

	@Test
	public void noMusicPlaysWhileTheAppIsPaused() {
		GameConfig_bs.music_onoff = 100;
		GameManager.ResetToRunModule(new MainMenu(MainMenu.type_fromMainMenu));
		waitFor("MainMenu", 100);
		device.frames(2);
		Music music = ResourceManager.getMusic(AudioUtil.MusicKey);
		assertTrue(music.isPlaying());
		// Pausing stops the track at once and it stays stopped through 10 frames; after resume one
		// frame starts it, as the game's resume runs in the next frame.
		device.pause();
		assertFalse(music.isPlaying());
		device.frames(10);
		assertFalse(music.isPlaying());
		device.resume();
		device.frame();
		assertTrue(music.isPlaying());
	}
}
