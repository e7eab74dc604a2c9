/*
 * Plays through the game screen headlessly: continuing a save, pausing, the skills and attribute
 * windows, spending level points, quitting, clearing a level, game over, the desktop keys, app
 * pause and resume, and achievement unlocks. Each test starts at the menu with empty preferences
 * and a fixed random seed, so the random draws a round makes repeat from run to run. Results are
 * read from WorldController fields, screen fields and the stored preferences. Time passes only as
 * 1/60 s frames, so a wait such as 4.1 s is a count of frames.
 */
package com.drateria.db.dgw;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotSame;
import static org.junit.jupiter.api.Assertions.assertTrue;
import static org.mockito.ArgumentMatchers.anyFloat;
import static org.mockito.Mockito.mock;
import static org.mockito.Mockito.times;
import static org.mockito.Mockito.verify;

import java.lang.reflect.Field;
import java.util.function.BooleanSupplier;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Input.Keys;
import com.badlogic.gdx.Preferences;
import com.badlogic.gdx.assets.AssetManager;
import com.badlogic.gdx.audio.Sound;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.OrthographicCamera;
import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.ui.CheckBox;
import com.drateria.db.dgw.game.Assets;
import com.drateria.db.dgw.game.WorldController;
import com.drateria.db.dgw.screen.GameScreen;
import com.drateria.db.dgw.screen.MenuScreen;
import com.drateria.db.dgw.util.Constants;
import com.drateria.db.dgw.util.GamePreferences;

class PauseAndLevelJobsTest extends HeadlessGame {

	@BeforeEach
	void start() {
		startGame();
		// Seeded after the menu has opened, so the round under test draws from this fixed
		// sequence.
		MathUtils.random.setSeed(7);
	}

	private static Preferences stored() {
		return Gdx.app.getPreferences(Constants.PREFERENCES);
	}

	private boolean checked(String name) {
		return this.<CheckBox>field(screen(), name).isChecked();
	}

	private void until(BooleanSupplier condition, float seconds) {
		// Runs at most seconds * 60 frames, for example 600 for 10 s, and stops as soon as the
		// condition holds.
		for (int i = 0; i < seconds * 60 && !condition.getAsBoolean(); i++) frame();
		assertTrue(condition.getAsBoolean(), "not reached in " + seconds + " s");
	}

	private void pause() {
		click(GameScreen.getChkPlayPause());
	}

	/** Holds the keys for a while, then lets go; the next frame draws with the moved camera. */
	private void hold(float seconds, int... keys) {
		for (int key : keys) input.pressed.add(key);
		frames(seconds);
		input.pressed.clear();
		frame();
	}

	private long count(String line) {
		return log.stream().filter(line::equals).count();
	}

	@Test
	void continueOpensTheSavedScoreLevelStatsAndSkills() {
		// Every stat here differs from a new game's, so each assertion below shows the value came
		// from the save.
		continueWith(p -> {
			p.score = 60000;
			p.gameLevel = 7;
			p.levelsLiczba = 3;
			p.lifePoints = 9;
			p.life = 6;
			p.armorPoints = 8;
			p.armor = 5;
			p.kiPoints = 10;
			p.ki = 4;
			p.avaiblePoints = 3;
			p.levelToGetPoints = 10;
			p.atakKiBlast = false;
			p.atakKiBlast2 = true;
			p.superKHH = true;
			p.auraB = true;
		});
		WorldController w = world();
		assertEquals(60000, w.postac.score);
		assertEquals(7, w.gameLevel);
		assertEquals(9, w.postac.getMaxLife());
		assertEquals(6, w.postac.getLife());
		assertEquals(8, w.postac.getMaxArmor());
		assertEquals(5, w.postac.getArmor());
		assertEquals(10, w.postac.getMaxKi());
		assertEquals(4, w.postac.getKi());
		assertEquals(3, w.postac.getLevelPoints());
		// Speed and ki regeneration are not set in the save; these are the values the restored
		// game reports with armor 8 and ki 10.
		assertEquals(0.03f, w.postac.getSpeed(), 1e-6);
		assertEquals(20, w.postac.getSpeedKiRegen(), 1e-6);
		// The skill boxes follow the saved flags: Ki Blast 2 chosen over Ki Blast, Super KHH and
		// Aura B on, and Super F, left unset, off.
		assertTrue(checked("chkKiBlast2"));
		assertFalse(checked("chkKiBlast"));
		assertTrue(checked("chkSuperKh"));
		assertTrue(checked("chkAuraB"));
		assertFalse(checked("chkSuperF"));
	}

	@Test
	void pauseBoxAndEscapePauseTheWorldAndResumingHidesTheWindows() {
		openGame(false);
		WorldController w = play();
		pause();
		// Counted on this first pause, for comparison with the pause the Back key makes later.
		int actors = this.<Stage>field(screen(), "stage").getActors().size;
		assertTrue(GameScreen.getPause());
		assertTrue(visible("windowSkills"));
		assertTrue(visible("btnQuit"));
		assertFalse(visible("btnAttackRight"));
		// gameDelay stays fixed through 30 paused frames and grows in the 30 frames after
		// resuming, so the world advances only while unpaused.
		float delay = w.gameDelay;
		frames(0.5f);
		assertEquals(delay, w.gameDelay);

		key(Keys.ESCAPE);
		assertFalse(GameScreen.getPause());
		assertFalse(visible("windowSkills"));
		assertFalse(visible("btnQuit"));
		assertTrue(visible("btnAttackRight"));
		frames(0.5f);
		assertTrue(w.gameDelay > delay);

		// Back pauses just as the pause box does, and checks the box as well.
		key(Keys.BACK);
		assertTrue(GameScreen.getPause());
		assertTrue(GameScreen.getChkPlayPause().isChecked());
		assertEquals(actors, this.<Stage>field(screen(), "stage").getActors().size); // the windows are rebuilt, not added
		// Attribute replaces the skills window with the attribute window, and the pause box then
		// closes whichever window is open.
		click(field(screen(), "btnAttribute"));
		assertTrue(visible("windowAttribute"));
		assertFalse(visible("windowSkills"));
		pause();
		assertFalse(GameScreen.getPause());
		assertFalse(visible("windowAttribute"));
	}

	@Test
	void aLockedSkillShowsItsTextWithTheErrorSoundAndAnUnlockedOneIsChosen() throws Exception {
		// The error sound is replaced with a mock through reflection, so its plays can be counted.
		Sound error = mock(Sound.class);
		Field sound = Assets.AssetSounds.class.getDeclaredField("clickGameError");
		sound.setAccessible(true);
		sound.set(Assets.instance.sounds, error);
		openGame(false);
		WorldController w = play();
		pause();
		// At a new game's score Ki Blast 2 is locked: tapping it plays the error sound once, shows
		// its description and leaves Ki Blast chosen.
		click(field(screen(), "btnKiBlast2"));
		verify(error, times(1)).play(anyFloat());
		assertTrue(text("textLabel").startsWith("Name: Ki Blast 2"), text("textLabel"));
		assertFalse(checked("chkKiBlast2"));
		assertTrue(checked("chkKiBlast"));

		key(Keys.ESCAPE);
		// A score of 5000 is enough to unlock Ki Blast 2, as the next pause shows.
		w.postac.score = 5000;
		// the skills window is rebuilt on each pause, with the skills the score now unlocks
		pause();
		click(field(screen(), "chkKiBlast2"));
		assertTrue(checked("chkKiBlast2"));
		assertFalse(checked("chkKiBlast"));
		assertTrue(text("textLabel").startsWith("Name: Ki Blast 2"));
		// Still only one play in all, so choosing an unlocked skill makes no error sound.
		verify(error, times(1)).play(anyFloat());
	}

	@Test
	void levelPointsBuyHealthArmorAndKiWithTheirEffects() {
		openGame(false);
		WorldController w = play();
		// Three points to spend, one each on life, armor and ki.
		w.postac.setLevelPoints(3);
		pause();
		click(field(screen(), "btnAttribute"));
		assertEquals("Available points:  3", text("labelAvPoints"));

		// Each purchase raises that stat's maximum by one, from a new game's 4 to 5.
		click(field(screen(), "btnPlusLife"));
		assertEquals(5, w.postac.getMaxLife());
		assertEquals("5", text("labelLife"));

		click(field(screen(), "btnPlusArmor"));
		assertEquals(4, w.postac.getMaxArmor());
		// An armor point also changes speed, to 0.025 at armor 4.
		assertEquals(0.025f, w.postac.getSpeed(), 1e-6);

		click(field(screen(), "btnPlusKi"));
		assertEquals(4, w.postac.getMaxKi());
		// A ki point also changes ki regeneration, to 26 at ki 4, where the saved game's ki 10
		// gave 20.
		assertEquals(26, w.postac.getSpeedKiRegen(), 1e-6);
		assertEquals("4", text("labelKi"));
		assertEquals("Available points:  0", text("labelAvPoints"));
		assertEquals(0, w.postac.getLevelPoints());

		// With no points left, a further plus changes nothing.
		click(field(screen(), "btnPlusLife"));
		assertEquals(5, w.postac.getMaxLife());
		assertEquals(0, w.postac.getLevelPoints());
	}

	@Test
	void quitAsksToConfirmNoHidesTheWindowYesSavesTheBestScoreAndOpensTheMenu() {
		int textures = Texture.getNumManagedTextures();
		openGame(false);
		WorldController w = play();
		w.postac.score = 5000;
		pause();
		click(field(screen(), "btnQuit"));
		assertTrue(visible("windowQuit"));
		click(field(screen(), "btnExitNo"));
		assertFalse(visible("windowQuit"));
		assertTrue(screen() instanceof GameScreen);
		assertTrue(GameScreen.getPause());
		// After No, bestScore reads as the default given, so nothing has been stored yet.
		assertEquals(100, stored().getInteger("bestScore", 100));

		click(field(screen(), "btnQuit"));
		click(field(screen(), "btnExitYes"));
		assertTrue(screen() instanceof MenuScreen);
		// Yes stores the round's 5000 as the best score before the menu opens.
		assertEquals(5000, stored().getInteger("bestScore", 0));
		assertEquals(textures, Texture.getNumManagedTextures()); // the hidden screens freed their atlases
	}

	@Test
	void clearingALevelStartsTheNextWithPlusThreeAndSavesProgressAndChosenSkills() {
		// Life, armor and ki start at 2 of 10 and level points at 0, so clearing level 4 shows as
		// 5 in each stat and 2 level points.
		continueWith(p -> {
			p.score = 5000;
			p.levelsLiczba = 1;
			p.gameLevel = 4;
			p.levelToGetPoints = 5;
			p.avaiblePoints = 0;
			p.lifePoints = p.armorPoints = p.kiPoints = 10;
			p.life = p.armor = p.ki = 2;
		});
		WorldController w = play();
		pause();
		// Ki Blast 2 is chosen during the round, so the stored kiBlast2 flag later shows that
		// choices are saved along with the level.
		click(field(screen(), "chkKiBlast2"));
		key(Keys.ESCAPE);
		// Q clears the enemies, and the level then ends within 10 s.
		key(Keys.Q);
		until(() -> w.gameLevel == 5, 10);
		frame();
		// After a cleared level the round waits: gameContinue is off and Continue shows, while the
		// next level's enemies and one entry in arrayFreezer are already placed.
		assertFalse(w.gameContinue);
		assertTrue(visible("btnContinueGame"));
		assertTrue(w.gameSaved);
		assertEquals(5, w.postac.getLife());
		assertEquals(5, w.postac.getArmor());
		assertEquals(5, w.postac.getKi());
		assertEquals(2, w.postac.getLevelPoints());
		assertTrue(w.arrayEnemyOne.size + w.arrayEnemyTwo.size + w.arrayEnemyThree.size > 0);
		assertEquals(1, w.arrayFreezer.size);
		// The stored values match the world: level 5, life 5, the save flag set and the chosen
		// skill kept.
		assertEquals(5, stored().getInteger("gameLevel"));
		assertEquals(5, stored().getInteger("life"));
		assertTrue(stored().getBoolean("save"));
		assertTrue(stored().getBoolean("kiBlast2"));
		assertFalse(stored().getBoolean("kiBlast"));
	}

	@Test
	void newSkillUnlockedShowsOnceAtEachScoreThreshold() {
		openGame(false);
		WorldController w = play();
		// At 4999, one below the first threshold of 5000, no notice shows; at 5000 it shows for
		// under 4 s and does not return at the same score, and 20000 shows it again.
		w.postac.score = 4999;
		frame();
		assertFalse(w.info);
		w.postac.score = 5000;
		frame();
		assertTrue(w.info);
		frames(4);
		assertFalse(w.info);
		frames(1);
		assertFalse(w.info);
		w.postac.score = 20000;
		frame();
		assertTrue(w.info);
	}

	@Test
	void gameOverCountsTheDeathSavesTheBestScoreAndOffersMenuAndRestart() {
		openGame(false);
		WorldController w = play();
		// Life 0 ends the round on the next frame, which stores one death and the best score of
		// 7000 at once.
		w.postac.score = 7000;
		w.postac.setLife(0);
		frame();
		assertTrue(w.gameOver);
		assertEquals(1, stored().getInteger("deads"));
		assertEquals(7000, stored().getInteger("bestScore"));
		assertFalse(visible("btnRestartLevel"));
		// The menu and restart buttons appear between 3.9 s and 4.1 s after the death, and the
		// death count stays at 1 while they wait.
		frames(3.9f);
		assertFalse(visible("btnBackToMenu"));
		frames(0.2f);
		assertTrue(visible("btnBackToMenu"));
		assertTrue(visible("btnRestartLevel"));
		assertEquals(1, stored().getInteger("deads"));

		GameScreen dead = (GameScreen) screen();
		// Restart builds a new GameScreen, with game over cleared and life back to 4.
		click(field(screen(), "btnRestartLevel"));
		frame();
		assertNotSame(dead, screen());
		assertFalse(world().gameOver);
		assertEquals(4, world().postac.getLife());

		// A second death, in the restarted round, brings the stored count to 2.
		play().postac.setLife(0);
		frames(4.1f);
		assertEquals(2, stored().getInteger("deads"));
		click(field(screen(), "btnBackToMenu"));
		assertTrue(screen() instanceof MenuScreen);
	}

	@Test
	void desktopKeysMoveAndZoomTheCamera() {
		openGame(false);
		// The camera comes from the screen's worldRenderer, and hold ends with a frame so that it
		// shows each move.
		OrthographicCamera camera = field(field(screen(), "worldRenderer"), "camera");
		// Right moves the camera 5 units a second, taking x from 2.4 to 7.4 in 1 s; with Shift,
		// 0.2 s adds another 5, five times the speed.
		hold(1, Keys.RIGHT);
		assertEquals(7.4f, camera.position.x, 0.01f);
		hold(0.2f, Keys.RIGHT, Keys.SHIFT_LEFT);
		assertEquals(12.4f, camera.position.x, 0.01f);
		// Up moves y at the same rate, from 4 to 9, and Backspace returns both to the start, 2.4
		// and 4.
		hold(1, Keys.UP);
		assertEquals(9, camera.position.y, 0.01f);
		hold(FRAME, Keys.BACKSPACE);
		assertEquals(2.4f, camera.position.x, 1e-4f);
		assertEquals(4, camera.position.y, 1e-4f);

		// Comma zooms out by 1 a second, from 1 to 2; Period zooms in at the same rate, to 1.5 in
		// 0.5 s; Slash restores 1.
		hold(1, Keys.COMMA);
		assertEquals(2, camera.zoom, 0.01f);
		hold(0.5f, Keys.PERIOD);
		assertEquals(1.5f, camera.zoom, 0.01f);
		hold(FRAME, Keys.SLASH);
		assertEquals(1, camera.zoom, 1e-6f);
	}

	@Test
	void desktopKeysDestroyTheEnemiesAndTheBossClearTheTallyAndGoBack() {
		// At level 5, Q clears the enemies and gives experience, and within 15 s only
		// arrayFreezerNotShip holds an entry, its one.
		continueWith(p -> {
			p.gameLevel = 5;
			p.levelToGetPoints = 10;
		});
		WorldController w = play();
		key(Keys.Q);
		assertTrue(w.exp > 0);
		until(() -> w.arrayFreezerNotShip.size == 1, 15);
		assertEquals(0, w.arrayEnemyOne.size + w.arrayEnemyTwo.size + w.arrayEnemyThree.size + w.arrayFreezer.size);
		// R sets experience back to 0, W ends the level so that 6 begins, and B goes back to the
		// menu.
		key(Keys.R);
		assertEquals(0, w.exp);
		key(Keys.W);
		until(() -> w.gameLevel == 6, 10);
		key(Keys.B);
		assertTrue(screen() instanceof MenuScreen);
	}

	@Test
	void pausingTheAppChecksThePauseBoxAndResumingLoadsTheAssetsAgain() {
		openGame(false);
		play();
		// App pause checks the pause box and opens the skills window, and a second app pause keeps
		// the game paused instead of toggling it.
		game.pause();
		assertTrue(GameScreen.getChkPlayPause().isChecked());
		assertTrue(GameScreen.getPause());
		assertTrue(visible("windowSkills"));
		game.pause();
		assertTrue(GameScreen.getPause());

		// Resume replaces the AssetManager: the new one already has size20.ttf loaded and still
		// has assets queued.
		AssetManager before = Assets.instance.getAssetManager();
		game.resume();
		AssetManager after = Assets.instance.getAssetManager();
		assertNotSame(before, after);
		assertTrue(after.isLoaded("size20.ttf"));
		assertTrue(after.getQueuedAssets() > 0);
		// Tapping the pause box then resumes play.
		pause();
		frames(0.5f);
		assertFalse(GameScreen.getPause());
	}

	@Test
	void achievementsUnlockOnceEachFromScoreAndDeathsOnlyWhileSignedIn() {
		openGame(false);
		WorldController w = play();
		// A score of 50000 earns achievements, but none unlock while signed out; once connected,
		// within 60 frames the first two IDs below unlock once each and the third not at all.
		w.postac.score = 50000;
		frames(0.5f);
		assertEquals(0, log.stream().filter(l -> l.contains("unlock achievement")).count());

		handler.makeConnection();
		frames(1);
		assertEquals(1, count("Services stand-in: unlock achievement CgkI_r7_jaELEAIQAQ"));
		assertEquals(1, count("Services stand-in: unlock achievement CgkI_r7_jaELEAIQAg"));
		assertEquals(0, count("Services stand-in: unlock achievement CgkI_r7_jaELEAIQAw"));

		// Deaths are set to 14 so the death that follows makes 15 and unlocks the next ID checked,
		// once, while the score achievement is not sent again.
		GamePreferences.instance.deads = 14;
		w.postac.setLife(0);
		frames(1);
		assertEquals(1, count("Services stand-in: unlock achievement CgkI_r7_jaELEAIQBw"));
		assertEquals(0, count("Services stand-in: unlock achievement CgkI_r7_jaELEAIQCA"));
		assertEquals(1, count("Services stand-in: unlock achievement CgkI_r7_jaELEAIQAQ"));
	}
}
