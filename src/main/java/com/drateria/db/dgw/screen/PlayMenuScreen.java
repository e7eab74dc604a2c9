/*
 * Builds and runs the play menu. show loads the saved preferences, then creates a Stage whose key
 * handler returns to MenuScreen on Escape or Back. It then builds three stacked table layers
 * (background, logo, controls) from a skin fed by generated fonts and a texture atlas. Which
 * continue button appears depends on GamePreferences.instance.save as it was when the layer was
 * built. New game either resets stored progress and starts GameScreen, or, when a save exists,
 * first overlays a full-screen confirmation window. hide releases what show created.
 */
package com.drateria.db.dgw.screen;

import static com.drateria.db.dgw.util.Constants.VIEWPORT_GUI_HEIGHT;
import static com.drateria.db.dgw.util.Constants.VIEWPORT_GUI_WIDTH;

import com.badlogic.gdx.Game;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Input.Keys;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.graphics.g2d.freetype.FreeTypeFontGenerator;
import com.badlogic.gdx.graphics.g2d.freetype.FreeTypeFontGenerator.FreeTypeFontParameter;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.ui.Button;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.Skin;
import com.badlogic.gdx.scenes.scene2d.ui.Stack;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.scenes.scene2d.ui.Window;
import com.badlogic.gdx.scenes.scene2d.utils.ChangeListener;
import com.badlogic.gdx.utils.viewport.StretchViewport;
import com.drateria.db.dgw.util.Constants;
import com.drateria.db.dgw.util.GamePreferences;

public class PlayMenuScreen extends AbstractGameScreen{
	
	private static final String TAG = PlayMenuScreen.class.getName();
	
	/**
	 * Created anew on each show; render and resize dereference it, so they rely on show having run
	 * first.
	 */
	private Stage stage;
	private Skin skinPlayMenu;
	private TextureAtlas atlasPlayMenu;
	
	/**
	 * When true, table debug outlines are drawn on the logo layer, the controls layer and the
	 * confirmation window, but not on the background layer.
	 */
	private boolean debugEnabled = false;
	
	private Image imgBackground;
	private Image imgLogo;
	private Button btnNewGame;
	private Button btnContinue;
	private Button btnContinueGray;
	private Button btnYes;
	private Button btnNo;
	private Window wNewGame;
	
	public PlayMenuScreen(Game game) {
		super(game);
		
	}

	@Override
	public void render(float deltaTime) {
		// Components 100, 149, 237 over 255 give roughly 0.39, 0.58, 0.93, fully opaque; clearing
		// before drawing erases the previous frame.
		Gdx.gl.glClearColor(100 / 255.0f, 149 / 255.0f, 237 / 255.0f, 1.0f);
		Gdx.gl.glClear(GL20.GL_COLOR_BUFFER_BIT);
		// Acting before drawing lets actions and input-driven changes show up in the same frame.
		stage.act(deltaTime);
		stage.draw();
	}

	@Override
	public void resize(int width, int height) {
		// The viewport stretches the fixed 480 by 800 GUI space to the window, so the aspect ratio
		// is not kept.
		stage.getViewport().update(width, height);
	}

	@Override
	public void show() {
		// Must run before rebildStage, because buildControlsLayer reads the save flag to choose
		// the continue button.
		loadSettings();
		stage = new Stage(new StretchViewport(VIEWPORT_GUI_WIDTH, VIEWPORT_GUI_HEIGHT)) {
			@Override
			public boolean keyDown(int keyCode) {
				if (keyCode == Keys.ESCAPE || keyCode == Keys.BACK)
					game.setScreen(new MenuScreen(game));
				// Still passes the key to the base Stage so focused actors also receive it.
				return super.keyDown(keyCode);
			}
		};
		Gdx.input.setInputProcessor(stage);
		// Lets the Back key reach keyDown above; hide turns this off again.
		Gdx.input.setCatchBackKey(true);
		rebildStage();
	}
	
	private void loadSettings(){
		GamePreferences prefs = GamePreferences.instance;
		prefs.load();
	}
	
	private void rebildStage(){
        // Three sizes (30, 20 and 70) come from one generator, which is disposed once all three
        // fonts exist.
        FreeTypeFontGenerator gen = new FreeTypeFontGenerator(Gdx.files.internal("fonts/hemi-head-bd-it.ttf"));
        FreeTypeFontParameter parameter = new FreeTypeFontParameter();
        parameter.size = 30;
		BitmapFont bfont30 = gen.generateFont(parameter);
        parameter.size = 20;
		BitmapFont bfont20 = gen.generateFont(parameter);
        parameter.size = 70;
		BitmapFont bfont70 = gen.generateFont(parameter);
		gen.dispose();
		
		//skins
		skinPlayMenu = new Skin();
		atlasPlayMenu = new TextureAtlas(Constants.TEXTURE_UI_ATLAS);
		// Regions and fonts are registered before load so the JSON skin can refer to them by these
		// names.
		skinPlayMenu.addRegions(atlasPlayMenu);
		skinPlayMenu.add("default-font", bfont30);
		skinPlayMenu.add("default-font2", bfont20);	
		skinPlayMenu.add("default-font3", bfont70);
		skinPlayMenu.load(Gdx.files.internal(Constants.SKIN_UI_ATLAS2));
		
		Table layerBackground = buildBackgroundLayer();
		Table layerLogos = buildLogosLayer();
		Table layerControls = buildControlsLayer();
		
		layerLogos.setDebug(debugEnabled);
		layerControls.setDebug(debugEnabled);
		
		//	assemble stage for menu screen
		stage.clear();
		// The stack fills the whole GUI space so each layer spans the screen; layers added later
		// draw on top and receive input first.
		Stack stack = new Stack();
		stage.addActor(stack);
		stack.setSize(VIEWPORT_GUI_WIDTH, VIEWPORT_GUI_HEIGHT);
		stack.add(layerBackground);
		stack.add(layerLogos);
		stack.add(layerControls);
	}
	
	private Table buildControlsLayer(){
		Table layer = new Table();
		// The 150 top padding pushes the buttons below the logo layer.
		layer.center().center().padTop(150f);
		//button newgame
		btnNewGame = new Button(skinPlayMenu, "newgame");
		btnNewGame.addListener(new ChangeListener() {
			
			@Override
			public void changed(ChangeEvent event, Actor actor) {
				onNewGameClicked();
			}
		});
		layer.add(btnNewGame);
		// Starts a new row placed 70 units below the new game button.
		layer.row().padTop(70f);
		//button continue
		btnContinue = new Button(skinPlayMenu, "continue");
		btnContinue.addListener(new ChangeListener() {
			
			@Override
			public void changed(ChangeEvent event, Actor actor) {
				onContinueClicked();
			}
		});
		// The gray button has no listener, so tapping it does nothing.
		btnContinueGray = new Button(skinPlayMenu, "continuegray");
		// The choice is fixed when the layer is built; a later change to the save flag only shows
		// after show rebuilds the stage.
		if(GamePreferences.instance.save)
			layer.add(btnContinue);
		else
			layer.add(btnContinueGray);
		layer.padBottom(50f);
		return layer;
	}
	
	private void onContinueClicked(){
		game.setScreen(new GameScreen(game));
	}
	
	/**
	 * With a save, the window is added after the stack, so it draws above everything and takes
	 * input. Without a save, the stored progress is reset and written to storage before the game
	 * starts.
	 */
	private void onNewGameClicked(){
		if(GamePreferences.instance.save)
			stage.addActor(buildWindowNewGame());
		else{
			GamePreferences.instance.defaultValues();
			game.setScreen(new GameScreen(game));
		}
	}
	
	private Table buildLogosLayer(){
		Table layer = new Table();
		layer.center().top().padTop(50f);
		imgLogo = new Image(skinPlayMenu, "logo");
		layer.add(imgLogo).width(401f).height(156f);
		return layer;
	}
	
	private Table buildBackgroundLayer(){
		Table layer = new Table();
		imgBackground = new Image(skinPlayMenu, "background");
		layer.add(imgBackground);
		return layer;
	}
	
	private Table buildWindowNewGame(){
		// Each new game click builds a new window and reassigns this field, so onNoClicked acts
		// only on the latest one.
		wNewGame = new Window("", skinPlayMenu, "custom3");
		String title = "Warning!\n\n";
		String text1 = "Starting a new game";
		String text2 = "will override your current";
		String text3 = "progress. Do you want";
		String text4 = "to continue?";
		// The window title is empty; this label, in style "default3", serves as the heading
		// instead.
		Label label0 = new Label(title, skinPlayMenu, ("default3"));
        Label label1 = new Label(text1, skinPlayMenu);
        Label label2 = new Label(text2, skinPlayMenu);
        Label label3 = new Label(text3, skinPlayMenu);
        Label label4 = new Label(text4, skinPlayMenu);
        //add labelist to window
        wNewGame.add(label0);
        wNewGame.row();
        wNewGame.add(label1);
        wNewGame.row();
        wNewGame.add(label2);
        wNewGame.row();
        wNewGame.add(label3);
        wNewGame.row();
        wNewGame.add(label4);
        wNewGame.row();
		//button yes
        btnYes = new Button(skinPlayMenu, "btnyes");
        btnYes.addListener(new ChangeListener() {
			
			@Override
			public void changed(ChangeEvent event, Actor actor) {
				onYesClicked();				
			}
		});
        //button no
		btnNo = new Button(skinPlayMenu, "btnno");
		btnNo.addListener(new ChangeListener() {
			
			@Override
			public void changed(ChangeEvent event, Actor actor) {
				onNoClicked();
				
			}
		});
		//add yes and no buttons
		Table layer = new Table();
		// Both buttons are 160 by 80, with a 50-unit gap between them.
		layer.add(btnYes).padTop(50f).height(80f).width(160f).padRight(50f);
		layer.add(btnNo).padTop(50f).height(80f).width(160f);
		wNewGame.add(layer).padBottom(100f);

		wNewGame.setDebug(debugEnabled);
		// Sized to the full GUI and placed at the origin, so the window covers the controls
		// beneath it.
		wNewGame.setHeight(VIEWPORT_GUI_HEIGHT);
		wNewGame.setWidth(VIEWPORT_GUI_WIDTH);
		wNewGame.setPosition(0f, 0f);
		return wNewGame;
	}
	
	private void onNoClicked(){
		// The window is hidden, not removed; it stays in the stage until the stage is disposed.
		wNewGame.setVisible(false);
	}
	
	private void onYesClicked(){
		// defaultValues writes straight to storage and sets the stored save flag to false.
		GamePreferences.instance.defaultValues();
		game.setScreen(new GameScreen(game));
	}

	@Override
	public void hide() {
		// show builds a new stage, skin and atlas each time, so all three are released here;
		// disposing the skin also releases the fonts it holds.
		stage.dispose();
		skinPlayMenu.dispose();
		atlasPlayMenu.dispose();
		// Restores normal Back handling for the screens that follow.
		Gdx.input.setCatchBackKey(false);
	}

	@Override
	public void pause() {
		

	}

}
