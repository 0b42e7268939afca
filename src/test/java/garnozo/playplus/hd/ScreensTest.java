/*
 * Opens the pause, dialogue and high-score screens over or instead of a running level and checks
 * how each closes. A tap on the pause title returns to Game and starts its music again. Each tap
 * on the dialogue shows its next line until a level starts, and the high-score return button goes
 * back to the level or, outside one, to the level select.
 */
package garnozo.playplus.hd;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.fentera.GameEngine.GameManager;
import com.fentera.device.AppTest;
import com.fentera.device.KeptBatch;
import com.fentera.util.libgdx.AudioUtil;
import com.fentera.util.libgdx.FontUtil;
import com.fentera.util.libgdx.ResourceManager;

import org.junit.Test;

import java.util.Collections;

/** The screens that callers open through GameManager. */
public class ScreensTest extends AppTest {

	private void startLevel() {
		Game.gametype = 1;
		Game.gameNandu = 1;
		Game.isQuestMode = false;
		GameManager.ResetToRunModule(new Game());
		waitFor("Game", 100);
	}

	@Test
	public void pauseTitleShowsOverTheBoardAndATouchClosesItAndResumesTheMusic() {
		GameMedia.isMusicMute = false;
		GameConfig_bs.music_onoff = 100;
		startLevel();
		// Paused first, so the tap on the pause title has to start it again.
		GameMedia.pauseMusic();
		GameManager.ChangeModule(new PauseTitle());
		device.frames(3);
		assertTrue(GameFrame.isPauseTitle);
		assertFalse(ResourceManager.getMusic(AudioUtil.MusicKey).isPlaying());
		device.tap(400, 240);
		assertEquals("Game", device.screen());
		assertFalse(GameFrame.isPauseTitle);
		assertTrue(ResourceManager.getMusic(AudioUtil.MusicKey).isPlaying());
	}

	@Test
	public void theDialogueShowsALinePerTapThenStartsALevel() {
		Game.gametype = 2;
		Game.gameNandu = 1;
		GameManager.ResetToRunModule(new DialogModule(1));
		waitFor("DialogModule", 100);
		DialogModule dialog = module(DialogModule.class);
		// One string per line of dialogue 1 in the current language; touxiang is 0 and becomes 1
		// after a tap.
		assertEquals(Language.SYSTEM_Dlg4[GameConfig_bs.gamelanguage][1].length, dialog.str.length);
		assertEquals(0, dialog.touxiang);
		// the line, without its speaker digit, a glyph a character in the engine's font
		try (KeptBatch kept = new KeptBatch()) {
			device.frame();
			// KeptBatch keeps each quad's texture, so counting the font texture's quads counts the
			// glyphs drawn.
			assertEquals(dialog.str[0].length() - 1, Collections.frequency(kept.quads, FontUtil.getFont(1).getRegion().getTexture()));
		}
		device.tap(400, 240);
		assertEquals(1, dialog.index);
		assertEquals(1, dialog.touxiang);
		device.tap(400, 240);
		waitFor("Game", 100);
	}

	@Test
	public void highScoresCloseWithTheirReturnButtonAndGoToTheLevelSelectOutsideALevel() {
		startLevel();
		GameManager.ChangeModule(new HighScore(true));
		device.frames(2);
		HighScore scores = module(HighScore.class);
		// Taken from the panel: its right edge less three fifths of bitmap[4]'s width, and its
		// bottom less 25 scaled by f_zoomy plus half the button's height.
		int x = (int) (scores.w + scores.x - scores.bitmap[4].getWidth() * 3 / 5);
		int y = (int) (scores.h + scores.y - 25 * GameConfig_bs.f_zoomy + scores.bitmap[4].getHeight() / 2);
		// the panel is laid out for a taller screen: its return button lies below this one
		device.tap(x, y);
		assertEquals("Game", device.screen());

		// HighScore(false) opens the panel outside a level: the same tap now leads to SelectGame.
		GameManager.ChangeModule(new HighScore(false));
		device.frames(2);
		device.tap(x, y);
		waitFor("SelectGame", 100);
	}
}
