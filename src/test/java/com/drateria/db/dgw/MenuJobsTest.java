package com.drateria.db.dgw;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.drateria.db.dgw.screen.GameScreen;
import com.drateria.db.dgw.screen.MenuScreen;

class MenuJobsTest extends HeadlessGame {

	@BeforeEach
	void start() {
		startGame();
	}

	private boolean visible(String name) {
		return this.<Actor>field(screen(), name).isVisible();
	}

	@Test
	void startShowsTheLoadingPercentageThenTheMenu() {
		handler = new com.drateria.db.dgw.desktop.DesktopServicesStandIn();
		game = new MyGdxGame(handler);
		game.create();
		frame();
		Label label = field(screen(), "label");
		assertTrue(label.getText().toString().endsWith(" %"), label.getText().toString());
		for (int i = 0; i < 1000 && !(screen() instanceof MenuScreen); i++) frame();
		assertTrue(screen() instanceof MenuScreen);
		assertTrue(visible("btnMenuPlay"));
	}

	@Test
	void playShowsNewGameAndGreyContinueAndEscapeBringsTheFirstButtonsBack() {
		click(field(screen(), "btnMenuPlay"));
		assertFalse(visible("btnMenuPlay"));
		assertFalse(visible("btnMenuScore"));
		assertTrue(visible("btnNewGame"));
		assertTrue(visible("btnContinueGray"));
		key(com.badlogic.gdx.Input.Keys.ESCAPE);
		assertTrue(visible("btnMenuPlay"));
		assertFalse(visible("btnNewGame"));
	}

	@Test
	void newGameWithoutASaveOpensLevelOne() {
		GameScreen game = openGame(false);
		assertEquals(1, world().gameLevel);
		assertEquals(100, world().postac.score);
	}
}
