/*
 * Keeps the services handler a launcher passes in a public field, and on create hands Assets a new
 * AssetManager before showing the loading screen.
 */
package com.drateria.db.dgw;

import com.badlogic.gdx.Game;
import com.badlogic.gdx.assets.AssetManager;
import com.drateria.db.dgw.game.Assets;
import com.drateria.db.dgw.screen.LoadingScreen;

public class MyGdxGame extends Game {

	public GameServicesHandler handler;

	public MyGdxGame(GameServicesHandler handler) {
		this.handler = handler;
	}

	@Override
	public void create() {
		Assets.instance.load(new AssetManager());
		setScreen(new LoadingScreen(this));
	}
}
