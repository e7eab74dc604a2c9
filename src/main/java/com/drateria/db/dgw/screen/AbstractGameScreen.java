/*
 * Base class for the game's screens: it holds the game as MyGdxGame for subclasses and makes them
 * supply render, resize, show, hide and pause, while resume and dispose act on the shared Assets
 * singleton.
 */
package com.drateria.db.dgw.screen;

import com.badlogic.gdx.Game;
import com.badlogic.gdx.Screen;
import com.badlogic.gdx.assets.AssetManager;
import com.drateria.db.dgw.MyGdxGame;
import com.drateria.db.dgw.game.Assets;

public abstract class AbstractGameScreen implements Screen {

	public static int licznik = 1;
	public static boolean czyReklama = false;
	
	protected MyGdxGame game;
	
	public AbstractGameScreen(Game game) {
		// Throws ClassCastException for any Game that is not a MyGdxGame.
		this.game = (MyGdxGame) game;
	}
	
	public abstract void render(float deltaTime);
	public abstract void resize(int width, int height);
	public abstract void show();
	public abstract void hide();
	public abstract void pause();
	
	public void resume() {
		Assets.instance.load(new AssetManager());
	}
	
	public void dispose() {
		Assets.instance.dispose();
	}
	
}
