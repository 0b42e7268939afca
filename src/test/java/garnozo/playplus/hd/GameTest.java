/*
 * Drives whole levels of Game through the simulated device and also calls its board logic
 * directly. start sets the static level type, difficulty and quest flag before the module is made.
 * Helpers turn a cell into screen pixels, force a board on which no swap lines three up, and mark
 * every cell lit. Tests cover move finding and hints, swaps that are taken back, clears and
 * scoring, the timer ending a level with the best score saved, quest progress, the menu and hint
 * buttons, and the effect pools.
 */
package garnozo.playplus.hd;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.fentera.GameEngine.GameConfig;
import com.fentera.GameEngine.GameManager;
import com.fentera.GameEngine.MotionEvent;
import com.fentera.device.AppTest;
import com.fentera.ui.SelectGame;
import com.fentera.util.libgdx.AudioUtil;
import com.fentera.util.libgdx.ResourceManager;

import org.junit.Test;

public class GameTest extends AppTest {

	/** A level as the level select starts it. */
	private Game start(int type, int nandu, boolean quest) {
		Game.gametype = (short) type;
		Game.gameNandu = (short) nandu;
		Game.isQuestMode = quest;
		GameManager.ResetToRunModule(new Game());
		waitFor("Game", 100);
		return module(Game.class);
	}

	/**
	 * Centre of column x: paoX plus x whole cells plus half a cell; with paoX 100 and paoW2 40,
	 * column 2 sits at 100 + 80 + 20 = 200.
	 */
	private int cellX(int x) {
		return Game.paoX + Game.paoW2 * x + Game.paoW2 / 2;
	}

	private int cellY(int y) {
		return Game.paoY + Game.paoH2 * y + Game.paoH2 / 2;
	}

	/** Gives every gem a kind such that no swap lines three up: kind (x + 3y) mod 6. */
	static void deadBoard(Game g) {
		for (int y = 0; y < Game.Hnum; y++) {
			for (int x = 0; x < Game.Wnum; x++) {
				g.gameSprite[g.gamedata[y][x]].type = (x + 3 * y) % 6;
			}
		}
	}

	/** Rule set 4's goal: every cell at full light. */
	static void lightEveryCell(Game g) {
		for (int y = 0; y < Game.Hnum; y++) {
			for (int x = 0; x < Game.Wnum; x++) {
				// The OR keeps each cell's other bits.
				g.gamedataban[y][x] |= 128;
			}
		}
	}

	private static int kind(Game g, int x, int y) {
		return g.gameSprite[g.gamedata[y][x]].type;
	}

	/** Drags the hinted gem onto its neighbour and lets the board settle. */
	private void takeTheHint(Game g) {
		assertFalse(g.isnomove());
		// movedirect 1 steps x by +1, 3 by -1, 2 steps y by +1 (down the screen) and 0 by -1.
		int dx = g.movedirect == 1 ? 1 : g.movedirect == 3 ? -1 : 0;
		int dy = g.movedirect == 2 ? 1 : g.movedirect == 0 ? -1 : 0;
		device.drag(cellX(g.movex), cellY(g.movey), cellX(g.movex + dx), cellY(g.movey + dy));
		// 60 frames for the swap, clear and refill to settle; after them no cell may be left empty
		// at -1.
		device.frames(60);
		for (int y = 0; y < Game.Hnum; y++) {
			for (int x = 0; x < Game.Wnum; x++) {
				assertTrue(g.gamedata[y][x] > -1);
			}
		}
	}

	@Test
	public void everyRuleSetStartsOnABoardWithAMoveAndTakesIt() {
		// Difficulty and quest mode alternate with the type: odd types run difficulty 1 in quest
		// mode, even types difficulty 0 outside it.
		for (int type = 1; type <= 10; type++) {
			Game g = start(type, type % 2, type % 2 == 1);
			device.frames(30);
			takeTheHint(g);
			// rule set 9 scores only the kinds it asks for
			assertTrue("rule set " + type, Game.fenshu > 0 || type == 9);
			assertEquals("Game", device.screen());
		}
	}

	@Test
	public void aHintedDragScoresAndRefillsThenTheTimerEndsTheLevelAndRetryKeepsTheBest() {
		// Cleared, so that the best saved later can only come from this run.
		GameConfig_bs.Highscore[10] = 0;
		Game g = start(10, 0, false);
		device.frames(30);
		takeTheHint(g);
		// At least 15: three gems at 5 points each, as aClearScoresFivePerGem shows.
		assertTrue(Game.fenshu >= 15);
		int score = Game.fenshu;
		// Music on and unmuted, with the sounds at 0.5, to see which volume the warning's tune
		// takes.
		GameConfig_bs.music_onoff = 100;
		GameMedia.isMusicMute = false;
		GameMedia.muteMusic(false);
		AudioUtil.volume = 0.5f;
		// One unit of time left, so within 3 frames the timer ends the level and the warning of
		// i_type 2 opens over Game.
		Game.gametime = 1;
		device.frames(3);
		assertEquals("Game > GameWarning", device.screen());
		assertEquals(2, (byte) field(module(GameWarning.class), "i_type"));
		// its tune plays at the sound setting; the sounds keep their volume
		assertEquals(GameConfig_bs.Sound_onoff / 100f, ResourceManager.getMusic(AudioUtil.MusicKey).getVolume(), 0);
		assertEquals(0.5f, AudioUtil.volume, 0);
		device.frames(50);
		// Confirming the warning saves the best score and restarts the level at 0 points; loadGame
		// then reads the best back from storage.
		tapWarning(module(GameWarning.class), true);
		assertEquals(score, GameConfig_bs.Highscore[10]);
		waitFor("Game", 100);
		assertEquals(0, Game.fenshu);
		GameConfig_bs.Highscore[10] = 0;
		GameFrame.loadGame();
		assertEquals(score, GameConfig_bs.Highscore[10]);
	}

	@Test
	public void winningAQuestLevelRaisesProgressAndASixthLevelOpensTheNextChapter() {
		// Level 5 of chapter 0: the quest win raises progress to 6, ends quest mode and brings the
		// level select back on chapter 1.
		GameConfig_bs.gameguanka = 5;
		SelectGame.index_story = 0;
		Game.gameguanka = 5;
		Game g = start(4, 1, true);
		lightEveryCell(g);
		device.frames(2);
		assertEquals("Game > GameWarning", device.screen());
		assertEquals(6, GameConfig_bs.gameguanka);
		assertFalse(Game.isQuestMode);
		waitFor("SelectGame", 200);
		assertEquals(1, SelectGame.index_story);
		GameConfig_bs.gameguanka = 0;
		GameFrame.loadGame();
		// GameConfig_bs.loadfile opens every level on load, as written
		assertEquals(GameConfig_bs.gameguankamax, GameConfig_bs.gameguanka);
	}

	@Test
	public void theMenuButtonAsksBeforeLeavingTheLevel() {
		Game g = start(3, 1, false);
		// Row 410 scaled by f_zoom plus half the height of bitmapA[1]; the hint button uses the
		// same formula with row 190 and bitmapA[3].
		int menuY = (int) (410 * GameConfig_bs.f_zoom + g.bitmapA[1].getHeight() / 2);
		device.tap(Game.menuX, menuY);
		assertEquals("Game > GameWarning", device.screen());
		// Game.isrun stays false while the warning asks; declining it sets it true again.
		assertFalse(Game.isrun);
		tapWarning(module(GameWarning.class), false);
		assertEquals("Game", device.screen());
		assertTrue(Game.isrun);
		device.tap(Game.menuX, menuY);
		tapWarning(module(GameWarning.class), true);
		waitFor("SelectGame", 100);
	}

	@Test
	public void theHintButtonShowsTheHintAtOnce() {
		Game g = start(6, 1, false);
		device.frames(5);
		// tishitime is set to 50 and tishitime2 cleared, so only the tap can set the flag and drop
		// the count below 5.
		Game.tishitime = 50;
		Game.tishitime2 = false;
		device.tap(Game.menuX, (int) (190 * GameConfig_bs.f_zoom + g.bitmapA[3].getHeight() / 2));
		assertTrue(Game.tishitime2);
		assertTrue(Game.tishitime < 5);
	}

	@Test
	public void theLevelUpBannerShowsAndClosesItselfWhileTheBoardWaits() {
		// With every cell lit at difficulty 0, the next frame opens the banner of i_type 5 and
		// adds points.
		Game g = start(4, 0, false);
		lightEveryCell(g);
		device.frames(1);
		assertEquals("Game > GameWarning", device.screen());
		assertEquals(5, (byte) field(module(GameWarning.class), "i_type"));
		assertTrue(Game.fenshu > 0);
		int time = Game.gametime;
		// Game.gametime holds still for 20 frames while the banner shows; 40 more close it, and 2
		// after that the count falls again.
		device.frames(20);
		assertEquals(time, Game.gametime);
		device.frames(40);
		assertEquals("Game", device.screen());
		device.frames(2);
		assertTrue(Game.gametime < time);
	}

	@Test
	public void linesOfThreeAreFoundInARowAndInAColumn() {
		Game g = start(5, 1, false);
		deadBoard(g);
		// On the dead board panduan2all finds nothing: paopaoshu is 0.
		g.panduan2all();
		assertEquals(0, g.paopaoshu);
		// Cells (4,2) and (5,2) copy the kind of (3,2), making a row of three in row 2: paopaoshu
		// 3, column 5 marked 2 and column 6 left at 0.
		g.gameSprite[g.gamedata[2][4]].type = kind(g, 3, 2);
		g.gameSprite[g.gamedata[2][5]].type = kind(g, 3, 2);
		g.panduan2all();
		assertEquals(3, g.paopaoshu);
		assertEquals(2, g.ispanduan[2][5]);
		assertEquals(0, g.ispanduan[2][6]);
		deadBoard(g);
		// In column 6 the dead board gives (6,0) and (6,2) kind 0; copying it into (6,1) lines
		// rows 0 to 2 up, so row 2 is marked and row 3 is not.
		g.gameSprite[g.gamedata[1][6]].type = kind(g, 6, 0);
		g.panduan2all();
		assertEquals(3, g.paopaoshu);
		assertEquals(2, g.ispanduan[2][6]);
		assertEquals(0, g.ispanduan[3][6]);
	}

	@Test
	public void aBoardWithoutAMoveIsDeadAndOneMoveIsHinted() {
		Game g = start(5, 1, false);
		deadBoard(g);
		assertTrue(g.isnomove());
		// (3,1) moved up next to the two at (1,0) and (2,0)
		g.gameSprite[g.gamedata[0][1]].type = 5;
		g.gameSprite[g.gamedata[0][2]].type = 5;
		g.gameSprite[g.gamedata[1][3]].type = 5;
		assertFalse(g.isnomove());
		// The hinted move is a real one: panduan with false tests the swap, while the true in
		// aClearScoresFivePerGem also clears.
		assertTrue(g.panduan(g.movey, g.movex, g.movedirect, false));
	}

	@Test
	public void aSwapThatLinesNothingUpIsTakenBack() {
		Game g = start(5, 1, false);
		deadBoard(g);
		// a and b are sprite indices, so the later checks see the same sprites back in their own
		// cells.
		short a = g.gamedata[3][2];
		short b = g.gamedata[3][3];
		// a tap on a gem, then one on its neighbour
		device.tap(cellX(2), cellY(3));
		device.tap(cellX(3), cellY(3));
		// After the second tap some yistate entry is non-zero while the swap runs; 10 frames on it
		// is undone and nothing scored.
		assertTrue(g.yistate[0] + g.yistate[1] + g.yistate[2] > 0);
		device.frames(10);
		assertEquals(a, g.gamedata[3][2]);
		assertEquals(b, g.gamedata[3][3]);
		assertEquals(0, Game.fenshu);
	}

	@Test
	public void draggingTowardsAPortalNeighbourOpensItWhereverTheFingerEnds() {
		Game g = start(10, 0, false);
		// gamedata[3][3] is row 3, column 3: the neighbour between the pressed (2,3) and the
		// finger's end at (4,3).
		g.addpao(g.gamedata[3][3], 100, 0);
		// the finger presses (2,3), then moves on to (4,3), two cells away
		g.onTouchEvent(new MotionEvent(0, 0, cellX(2), GameConfig.SH - cellY(3)));
		g.onTouchEvent(new MotionEvent(0, 2, cellX(4), GameConfig.SH - cellY(3)));
		// The neighbour's sprite state becomes 1, and yix[0] stays -1.
		assertEquals(1, g.gameSprite[g.gamedata[3][3]].state);
		assertEquals(-1, g.yix[0]);
	}

	@Test
	public void aChainInRuleSet3MarksItsOwnCellWithTheLastFreeEffect() {
		Game g = start(3, 1, false);
		// All gameEffect3 slots but the last are marked in use with state 1, so addteshu must take
		// the last.
		int last = g.gameEffect3.length - 1;
		for (int i = 0; i < last; i++) {
			g.gameEffect3[i].state = 1;
		}
		g.addteshu(3, 6, 1, -1);
		// Cell (6,1) gains bit 0x100, and the effect's x is the cell centre plus half of yingyingX
		// scaled by f_zoom, cut to an int.
		assertTrue(Library.BTest2(g.gamedataban[1][6], 0x100));
		assertEquals(1, g.gameEffect3[last].state);
		assertEquals((int) (cellX(6) + g.yingyingX * GameConfig_bs.f_zoom / 2f), g.gameEffect3[last].x, 0);
	}

	@Test
	public void thePoolsLastFreeSlotIsTakenAndAFullPoolGivesMinusOne() {
		Game g = start(10, 0, false);
		int last = g.gameEffect2.length - 1;
		for (int i = 0; i < last; i++) {
			g.gameEffect2[i].state = 1;
		}
		// addEffect returns the slot it filled, here the last; with every slot in use it returns
		// -1.
		assertEquals(last, g.addEffect(g.gameEffect2, (byte) 1, 3, 0, 0, 1f));
		assertEquals(-1, g.addEffect(g.gameEffect2, (byte) 1, 3, 0, 0, 1f));
		// A teshu row whose byte 0 is 1 counts as used; freeing only the last row makes addteshu
		// return that row's index.
		for (byte[] row : g.teshu) {
			row[0] = 1;
		}
		g.teshu[g.teshu.length - 1][0] = 0;
		assertEquals(g.teshu.length - 1, g.addteshu(1, 0, 0, 0));
	}

	@Test
	public void aClearScoresFivePerGem() {
		Game g = start(5, 1, false);
		deadBoard(g);
		g.gameSprite[g.gamedata[0][1]].type = 5;
		g.gameSprite[g.gamedata[0][2]].type = 5;
		g.gameSprite[g.gamedata[1][3]].type = 5;
		// Direction 0 moves (3,1) up into (3,0), making 5 5 5 at columns 1 to 3 of row 0: 3 gems
		// at 5 points give 15, and the moved gem's kind 5 sits at (3,0).
		assertTrue(g.panduan(1, 3, 0, true));
		assertEquals(15, Game.fenshu);
		assertEquals(5, kind(g, 3, 0));
	}
}
