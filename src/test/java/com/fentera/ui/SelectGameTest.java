/*
 * Drives the level select through the device: chapter paging, locked and open stages, the endless
 * cards and the sound button. open resets the static selection and progress, reaches the menu,
 * taps play and gives the screen 30 frames to slide in; image reads a component's private
 * atlasRegion to name the picture it shows.
 */
package com.fentera.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.badlogic.gdx.audio.Music;
import com.badlogic.gdx.graphics.g2d.TextureAtlas.AtlasRegion;
import com.fentera.GameEngine.GameManager;
import com.fentera.device.AppTest;
import com.fentera.util.libgdx.AudioUtil;
import com.fentera.util.libgdx.ResourceManager;
import com.fentera.util.ui.CCLabelAtlas;
import com.fentera.util.ui.Component;

import garnozo.playplus.hd.Game;
import garnozo.playplus.hd.GameConfig_bs;
import garnozo.playplus.hd.GameFrame;

import org.junit.Test;

public class SelectGameTest extends AppTest {

	/** The level select, opened with the menu's play button and slid in. */
	private SelectGame open(int select, int progress) {
		// These statics outlive each test, so every test sets them afresh.
		SelectGame.select = select;
		SelectGame.index_story = 0;
		SelectGame.index_endless = 0;
		GameConfig_bs.gameguanka = (byte) progress;
		GameManager.ResetToRunModule(new MainMenu(MainMenu.type_fromLogo));
		waitFor("MainMenu", 100);
		// Two frames let the menu take taps before play is pressed.
		device.frames(2);
		tap(module(MainMenu.class).ui.getComponent("button_play"));
		assertEquals("MainMenu > SelectGame", device.screen());
		SelectGame select0 = module(SelectGame.class);
		device.frames(30);
		return select0;
	}

	private static String image(Component c) {
		AtlasRegion r = field(c, "atlasRegion");
		return r.name;
	}

	@Test
	public void chapterArrowsPageFromZeroToThreeAndGreyAtTheEnds() {
		SelectGame select = open(SelectGame.select_story, 0);
		Component left = select.ui.getComponent("button_left1");
		Component right = select.ui.getComponent("button_right1");
		// At chapter 0 the left arrow shows grey, and tapping it keeps the index at 0.
		assertEquals("menu/ui_jiantouhui", image(left));
		tap(left);
		assertEquals(0, SelectGame.index_story);
		// Three taps reach chapter 3; the fourth is taken without effect, so the index stays at 3
		// and the right arrow turns grey.
		for (int i = 0; i < 4; i++) {
			tap(right);
		}
		assertEquals(3, SelectGame.index_story);
		assertEquals("menu/ui_jiantouhui", image(right));
		assertEquals("menu/ui_jiantou", image(left));
		// Chapter index 3 shows the fourth chapter picture.
		assertEquals("map/ui_guanqia04", image(select.ui.getComponent("map_pic")));
		tap(left);
		assertEquals(2, SelectGame.index_story);
	}

	@Test
	public void stagesPastProgressAreLockedAndAnOpenOneStartsItsGame() {
		// With progress 2, stage3 (level 2) is open and stage4 is locked.
		SelectGame select = open(SelectGame.select_story, 2);
		// The first tap on the chapter picture opens its stage list.
		tap(select.ui.getComponent("map_pic"));
		device.frames(2);
		Component stage4 = select.ui.getComponent("stage4");
		assertTrue(stage4.getComponent("stage_lock").isVisible());
		assertFalse(select.ui.getComponent("stage3").getComponent("stage_lock").isVisible());
		// Tapping a locked stage leaves the screen as it was.
		tap(stage4);
		assertEquals("MainMenu > SelectGame", device.screen());
		tap(select.ui.getComponent("stage3"));
		waitFor("Game", 100);
		// The game's type and difficulty come from row 0 (the chapter) and column 2 (the level) of
		// the config tables.
		assertEquals(GameConfig_bs.gameguankaID[0][2], Game.gametype);
		assertEquals(GameConfig_bs.gameguankaNandu[0][2], Game.gameNandu);
		assertEquals(2, Game.gameguanka);
		assertTrue(Game.isQuestMode);
	}

	@Test
	public void aSecondTapOnTheChapterPictureStartsTheStageReached() {
		SelectGame select = open(SelectGame.select_story, 1);
		tap(select.ui.getComponent("map_pic"));
		assertEquals("MainMenu > SelectGame", device.screen());
		// With the list open, a second tap starts the stage reached: progress 1 gives level 1.
		tap(select.ui.getComponent("map_pic"));
		waitFor("Game", 100);
		assertEquals(1, Game.gameguanka);
		assertEquals(GameConfig_bs.gameguankaID[0][1], Game.gametype);
	}

	@Test
	public void backReturnsToTheMenu() {
		SelectGame select = open(SelectGame.select_story, 0);
		tap(select.ui.getComponent("button_back"));
		assertEquals("MainMenu", device.screen());
	}

	@Test
	public void endlessCardsShowBestScoresAndTheHighlightedOneStarts() {
		GameConfig_bs.Highscore[2] = 345;
		SelectGame select = open(SelectGame.select_story, 0);
		// Switches to endless mode and hides the story panel; card 2 shows and card 3 does not.
		tap(select.ui.getComponent("endless_button2"));
		assertEquals(SelectGame.select_endless, SelectGame.select);
		assertFalse(select.ui.getComponent("story_case").isVisible());
		assertTrue(select.endless[2].isVisible());
		assertFalse(select.endless[3].isVisible());
		// Card 1 shows Highscore[2], so card i shows Highscore[i + 1]: here 345.
		assertEquals("345", ((CCLabelAtlas) select.endless[1].getComponent("best_num")).getNumber());

		Component card = select.endless[1].getComponent("map_case1");
		// The first tap only highlights card 1 and sets index_endless; the second starts it.
		tap(card);
		assertEquals(1, SelectGame.index_endless);
		assertTrue(select.endless[1].getComponent("map_choose").isVisible());
		assertFalse(select.endless[0].getComponent("map_choose").isVisible());
		assertEquals("MainMenu > SelectGame", device.screen());
		tap(card);
		waitFor("Game", 100);
		// Card 1 starts game type 2 at difficulty 0, outside quest mode.
		assertEquals(2, Game.gametype);
		assertEquals(0, Game.gameNandu);
		assertFalse(Game.isQuestMode);
	}

	@Test
	public void soundButtonMutesAndUnmutesMusicAndSoundAndSavesIt() {
		GameConfig_bs.music_onoff = 100;
		GameConfig_bs.Sound_onoff = 100;
		SelectGame select = open(SelectGame.select_story, 0);
		Component sound = select.ui.getComponent("button_sound");
		Music music = ResourceManager.getMusic(AudioUtil.MusicKey);
		assertTrue(music.isPlaying());
		tap(sound);
		assertFalse(music.isPlaying());
		assertEquals(0, GameConfig_bs.music_onoff);
		assertEquals(0, GameConfig_bs.Sound_onoff);
		assertEquals("menu/yinyue_01", image(sound));
		GameConfig_bs.music_onoff = 100;
		// loadGame reads back the saved 0 over the 100 set here, which shows the mute was saved.
		GameFrame.loadGame();
		assertEquals(0, GameConfig_bs.music_onoff);

		// A second tap restarts the music, sets the sound to 100 and switches the image back.
		tap(sound);
		assertTrue(music.isPlaying());
		assertEquals(100, GameConfig_bs.Sound_onoff);
		assertEquals("menu/yinyue", image(sound));
	}
}
