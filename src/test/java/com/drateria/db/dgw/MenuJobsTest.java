/*
 * Drives the menu screens through HeadlessGame as a player would, by tapping buttons and pressing
 * keys, then checks which actors show, which screen opens, what the world holds and which lines
 * the DesktopServicesStandIn logs. Each test begins from startGame, with the menu open and no
 * saved progress. saveAndReopen writes level 7 and score 9000 to the preferences and only then
 * shows the given menu screen, so that screen opens on a save.
 */
package com.drateria.db.dgw;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Input.Keys;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.drateria.db.dgw.desktop.DesktopServicesStandIn;
import com.drateria.db.dgw.screen.GameScreen;
import com.drateria.db.dgw.screen.MenuScreen;
import com.drateria.db.dgw.screen.PlayMenuScreen;
import com.drateria.db.dgw.util.GamePreferences;

class MenuJobsTest extends HeadlessGame {

	@BeforeEach
	void start() {
		startGame();
	}

	/** A game saved at level 7 with a score of 9000, then the menu opened anew. */
	private void saveAndReopen(com.badlogic.gdx.Screen menu) {
		GamePreferences prefs = GamePreferences.instance;
		prefs.gameLevel = 7;
		prefs.score = 9000;
		prefs.save();
		game.setScreen(menu);
	}

	@Test
	void startShowsTheLoadingPercentageThenTheMenu() {
		// A second game rather than the one startGame already ran to the menu, so its first frame
		// still shows the loading screen.
		game = new MyGdxGame(new DesktopServicesStandIn());
		game.create();
		frame();
		Label label = field(screen(), "label");
		// While assets load the label ends in " %"; the number before it depends on how far that
		// first frame got.
		assertTrue(label.getText().toString().endsWith(" %"), label.getText().toString());
		for (int i = 0; i < 1000 && !(screen() instanceof MenuScreen); i++) frame();
		assertTrue(screen() instanceof MenuScreen);
		assertTrue(visible("btnMenuPlay"));
	}

	@Test
	void playShowsTheSecondButtonsAndEscapeBringsTheFirstBackThenExits() throws InterruptedException {
		click(field(screen(), "btnMenuPlay"));
		assertFalse(visible("btnMenuPlay"));
		assertFalse(visible("btnMenuScore"));
		assertFalse(visible("btnMenuACH"));
		assertTrue(visible("btnNewGame"));
		// With no save, Continue appears only in its gray form.
		assertTrue(visible("btnContinueGray"));
		key(Keys.ESCAPE);
		assertTrue(visible("btnMenuPlay"));
		assertFalse(visible("btnNewGame"));
		assertFalse(visible("btnContinueGray"));
		// The first Escape only returns to the first buttons and the app keeps running; the second
		// Escape, on the first buttons, exits.
		assertTrue(this.<Boolean>field(Gdx.app, "running"));
		key(Keys.ESCAPE);
		// the headless backend stops its loop on its own thread
		for (int i = 0; i < 250 && this.<Boolean>field(Gdx.app, "running"); i++) Thread.sleep(20);
		// The wait above checks the flag 250 times at most, 20 ms apart, so 5 s in all.
		assertFalse(this.<Boolean>field(Gdx.app, "running"));
	}

	@Test
	void newGameWithoutASaveOpensLevelOne() {
		openGame(false);
		assertEquals(1, world().gameLevel);
		assertEquals(100, world().postac.score);
	}

	@Test
	void newGameWithASaveWarnsThenNoHidesAndYesResets() {
		// A save exists here, so New Game first opens wNewGame: No keeps the menu, and Yes starts
		// level 1 with score 100 although the save held 7 and 9000.
		saveAndReopen(new MenuScreen(game));
		click(field(screen(), "btnMenuPlay"));
		assertTrue(visible("btnContinue"));
		click(field(screen(), "btnNewGame"));
		assertTrue(visible("wNewGame"));
		click(field(screen(), "btnNo"));
		assertFalse(visible("wNewGame"));
		assertTrue(screen() instanceof MenuScreen);
		click(field(screen(), "btnNewGame"));
		click(field(screen(), "btnYes"));
		assertTrue(screen() instanceof GameScreen);
		assertEquals(1, world().gameLevel);
		assertEquals(100, world().postac.score);
	}

	@Test
	void signInAndOutSwapTheIconsAndButtons() {
		// A frame follows each tap because the icons and buttons change only on the next render
		// after the handler's state does.
		frame();
		assertTrue(visible("imgOffline"));
		click(field(screen(), "btnSignIn"));
		frame();
		assertTrue(visible("imgOnline"));
		assertTrue(visible("btnSignOut"));
		assertFalse(visible("imgOffline"));
		assertFalse(visible("btnSignIn"));
		click(field(screen(), "btnSignOut"));
		frame();
		assertTrue(visible("imgOffline"));
		assertTrue(visible("btnSignIn"));
		assertFalse(visible("imgOnline"));
	}

	@Test
	void scoreAndAchievementsSayNotConnectedWhenSignedOutAndAskTheServiceWhenSignedIn() {
		// Signed out, Score and Achievements each show textLabelNotConnected, which is gone within
		// 1.6 s, and ask nothing of the handler.
		click(field(screen(), "btnMenuScore"));
		frame();
		assertTrue(visible("textLabelNotConnected"));
		frames(1.6f);
		assertFalse(visible("textLabelNotConnected"));
		click(field(screen(), "btnMenuACH"));
		frame();
		assertTrue(visible("textLabelNotConnected"));
		assertFalse(log.stream().anyMatch(line -> line.contains("leaderboard") || line.contains("show achievements")));

		// Once connected, Score submits the current score, 100 at the start, to the leaderboard
		// before showing it.
		handler.makeConnection();
		click(field(screen(), "btnMenuScore"));
		click(field(screen(), "btnMenuACH"));
		assertTrue(log.contains("Services stand-in: submit score 100 to LEADERBOARD_ID_BEST_SCORES"), log.toString());
		assertTrue(log.contains("Services stand-in: show leaderboard"));
		assertTrue(log.contains("Services stand-in: show achievements"));
	}

	@Test
	void menuUnlocksEachEarnedAchievementOnceWhileSignedIn() {
		// A best score of 160000 and 15 deaths earn the four achievements checked below, but while
		// signed out half a second passes with no unlock.
		GamePreferences.instance.bestScore = 160000;
		GamePreferences.instance.saveBestScore();
		GamePreferences.instance.deads = 15;
		GamePreferences.instance.saveDeads();
		game.setScreen(new MenuScreen(game));
		frames(0.5f);
		assertFalse(log.stream().anyMatch(line -> line.contains("unlock")));
		handler.makeConnection();
		frames(0.5f);
		// Connected, exactly four unlock lines appear and each listed ID is among them, so each
		// achievement unlocks once.
		long unlocks = log.stream().filter(line -> line.contains("unlock achievement")).count();
		assertEquals(4, unlocks, log.toString());
		for (String id : new String[] {"ENERGY_WAVE", "ZEN_AURA", "SOLAR_FLARE", "DEAD_15"})
			assertTrue(log.contains("Services stand-in: unlock achievement ACHIEVEMENT_ID_" + id), id);
	}

	@Test
	void playMenuScreenRunsTheSameFlowAndEscapeReturnsToTheMenu() {
		int textures = Texture.getNumManagedTextures();
		// PlayMenuScreen offers New Game with its wNewGame warning and Continue directly, with no
		// Play tap first.
		saveAndReopen(new PlayMenuScreen(game));
		click(field(screen(), "btnNewGame"));
		assertTrue(visible("wNewGame"));
		click(field(screen(), "btnNo"));
		assertFalse(visible("wNewGame"));
		click(field(screen(), "btnContinue"));
		assertTrue(screen() instanceof GameScreen);
		// Continue restores the saved level 7 and score 9000.
		assertEquals(7, world().gameLevel);
		assertEquals(9000, world().postac.score);

		game.setScreen(new PlayMenuScreen(game));
		// Escape on PlayMenuScreen goes to MenuScreen instead of exiting.
		key(Keys.ESCAPE);
		assertTrue(screen() instanceof MenuScreen);
		assertEquals(textures, Texture.getNumManagedTextures()); // the hidden screens freed their atlases
	}
}
