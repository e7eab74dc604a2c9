/*
 * Main menu: it builds a stage of stacked layers (background, logo, menu buttons, Google Play
 * sign-in controls and status, a hint label and hidden play options) and acts through game.handler
 * and GamePreferences. show stops the aura music and the charge sound, loads preferences, creates
 * the stage with its Escape/Back handler and builds the layers, then asks the handler for ads and
 * GPGS start-up. Each render draws, syncs the sign-in widgets with the handler, times the hint and
 * reports achievements. Play swaps the main buttons for New Game and Continue; New Game over an
 * existing save asks for confirmation first.
 */
package com.drateria.db.dgw.screen;

import com.badlogic.gdx.Game;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Input.Keys;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.graphics.g2d.freetype.FreeTypeFontGenerator;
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
import com.drateria.db.dgw.game.Assets;
import com.drateria.db.dgw.util.AudioManager;
import com.drateria.db.dgw.util.Constants;
import com.drateria.db.dgw.util.GamePreferences;

public class MenuScreen extends AbstractGameScreen {

	private static final String TAG = MenuScreen.class.getName();
	
	/**
	 * Seconds the not-connected hint has been shown; only advanced while textVisible is true.
	 */
	private float textNotConnectedTime = 0;
	/**
	 * Set by the score and achievements buttons when not signed in; render then shows the hint.
	 */
	private boolean textVisible = false;
	/**
	 * True while the main buttons are showing, when Back or Escape exits the app; onPlayClicked
	 * sets it false so the next Back only restores the main buttons.
	 */
	private boolean czyExit = true;
	/**
	 * Passed to each layer's setDebug; true draws table outlines.
	 */
	private boolean debugEnabled = false;
		
	//Achievements already unlocked on this screen
	private boolean ACH_ENERGY_WAVE = false;
	private boolean ACH_SOLAR_FLARE = false;
	private boolean ACH_SOUL_BOMB = false;
	private boolean ACH_ZEN_AURA = false;
	private boolean ACH_KAI_AURA = false;
	private boolean ACH_SSJ_AURA = false;
	/**
	 * The two death flags do the same for GamePreferences.deads reaching 15 and 50.
	 */
	private boolean dead_15 = false;
	private boolean dead_50 = false;
	
	/**
	 * The stage is created in show and the skin and atlas in rebildStage; all three are disposed
	 * in hide.
	 */
	private Stage stage;
	private Skin skinDragonWarrior;
	private TextureAtlas atlasDragonWarrior;
	
	//Menu
	private Image imgBackground;
	private Image imgLogo;
	private Button btnMenuPlay;
	private Button btnMenuScore;
	private Button btnMenuOptions;
	private Button btnMenuACH;
	private Button btnNewGame;
	private Button btnContinue;
	private Button btnContinueGray;
	private Button btnSignIn;
	private Button btnSignOut;
	private Button btnYes;
	private Button btnNo;
	private Image imgOnline;
	private Image imgOffline;
	private Label textLabelNotConnected;
	
	/**
	 * Replaced by a new window on each New Game click made while a save exists.
	 */
	private Window wNewGame;
		
	public MenuScreen(Game game) {
		super(game);
	}

	@Override
	public void render(float deltaTime) {
		Gdx.gl.glClearColor(100/255f, 149/255f, 237/255f, 1);
		Gdx.gl.glClear(GL20.GL_COLOR_BUFFER_BIT);
		
		stage.act(deltaTime);
		stage.draw();
				
		// Visibility is set from the handler every frame after drawing, so a sign-in change made
		// elsewhere appears on the next frame; the online and offline images share one corner, as
		// do the sign-in and sign-out buttons, and one of each pair shows.
		if(game.handler.getSignedInGPGS()){
			imgOnline.setVisible(true);
			btnSignOut.setVisible(true);
			btnSignIn.setVisible(false);
			imgOffline.setVisible(false);
		}
		else{
			imgOnline.setVisible(false);
			btnSignOut.setVisible(false);
			btnSignIn.setVisible(true);
			imgOffline.setVisible(true);
		}
		
		// The hint stays up for 1.5 s of accumulated frame time, about 90 frames at 60 fps;
		// clicking again while it shows does not restart the timer, since only textVisible is set.
		if(textVisible){
			textLabelNotConnected.setVisible(true);
			textNotConnectedTime += deltaTime;
			if(textNotConnectedTime >= 1.5f){
				textNotConnectedTime = 0;
				textVisible = false;
			}
		}
		else textLabelNotConnected.setVisible(false);
		
		// Called every frame; the per-screen flags limit each achievement call to one per screen
		// instance.
		unlockACH();
		
		Gdx.app.debug("TAG2", "Menu screan licznik: " + licznik);
	}
	
	/**
	 * Must run before rebildStage, since the play-options layer reads GamePreferences.save when it
	 * is built.
	 */
	private void loadSettings() {
		GamePreferences prefs = GamePreferences.instance;
		prefs.load();		
	}
	
	/**
	 * Fonts are registered in the skin before load so the skin file can refer to them by name. The
	 * layers are built before stage.clear, then stacked in order with later ones drawn on top, so
	 * the play options and sign-in controls sit above the background and logo; each table fills
	 * the stack, which is sized to the virtual GUI.
	 */
	private void rebildStage() {
		
		FreeTypeFontGenerator gen = new FreeTypeFontGenerator(Gdx.files.internal("fonts/hemi-head-bd-it.ttf"));
        FreeTypeFontGenerator.FreeTypeFontParameter parameter = new FreeTypeFontGenerator.FreeTypeFontParameter();
        parameter.size = 30; // skala fontu
        BitmapFont bfont30 = gen.generateFont(parameter);
        parameter.size = 20; // skala fontu
        BitmapFont bfont20 = gen.generateFont(parameter);
        parameter.size = 70; // skala fontu
        BitmapFont bfont70 = gen.generateFont(parameter);    
        gen.dispose();
        
		skinDragonWarrior = new Skin();
		atlasDragonWarrior = new TextureAtlas(Constants.TEXTURE_UI_ATLAS);
		skinDragonWarrior.addRegions(atlasDragonWarrior);
		skinDragonWarrior.add("default-font", bfont30);
		skinDragonWarrior.add("default-font2", bfont20);
		skinDragonWarrior.add("default-font3", bfont70);		
		skinDragonWarrior.load(Gdx.files.internal(Constants.SKIN_UI_ATLAS));
		
		Table layerBackground = buildBackgroundLayer();
		Table layerLogos = buildLogosLayer();
		Table layerControls = buildControlsLayer();		
		Table layerGooglePlayButtonIN = buildGooglePlayButtonIN();
		Table layerGooglePlayButtonOUT = buildGooglePlayButtonOUT();
		Table layerGoogleOnline = buildGoogleOnline();
		Table layerGoogleOffline = buildGoogleOffline();
		Table layerTextInfo = buildTextInfo();
		layerTextInfo.setDebug(debugEnabled);
		layerGoogleOnline.setDebug(debugEnabled);
		layerGoogleOffline.setDebug(debugEnabled);
		layerGooglePlayButtonOUT.setDebug(debugEnabled);
		layerGooglePlayButtonIN.setDebug(debugEnabled);
		layerLogos.setDebug(debugEnabled);
		layerControls.setDebug(debugEnabled);
		
		Table layerControls2 = buildControlsLayer2();
		layerControls2.setDebug(debugEnabled);
	
		stage.clear();
		
		Stack stack = new Stack();
		stage.addActor(stack);
		stack.setSize(Constants.VIEWPORT_GUI_WIDTH, Constants.VIEWPORT_GUI_HEIGHT);
		stack.add(layerBackground);
		stack.add(layerLogos);
		stack.add(layerControls);
		stack.add(layerGooglePlayButtonIN);
		stack.add(layerGooglePlayButtonOUT);
		stack.add(layerGoogleOffline);
		stack.add(layerGoogleOnline);
		stack.add(layerTextInfo);
		stack.add(layerControls2);
	}
	
	/**
	 * Runs only while signed in. For each threshold met, the achievement is unlocked once and its
	 * flag set so later frames skip it; the flags live in this instance, so a new MenuScreen makes
	 * the calls again. Example: with deads at 20, the first frame unlocks the 15-death achievement
	 * and sets dead_15, later frames skip it, and the 50-death one stays locked.
	 */
	private void unlockACH(){
		
		if(game.handler.getSignedInGPGS())
		{
			if(GamePreferences.instance.bestScore >= Constants.KI_POWER_FOR_SUPER_K){
				if(ACH_ENERGY_WAVE == false)
				{
					game.handler.unlockAchievementGPGS("ACHIEVEMENT_ID_ENERGY_WAVE");
					ACH_ENERGY_WAVE = true;
				}
			}
			
			if(GamePreferences.instance.bestScore >= Constants.KI_POWER_FOR_SUPER_F){
				if(ACH_SOLAR_FLARE == false)
				{
					game.handler.unlockAchievementGPGS("ACHIEVEMENT_ID_SOLAR_FLARE");
					ACH_SOLAR_FLARE = true;
				}
			}
			
			if(GamePreferences.instance.bestScore >= Constants.KI_POWER_FOR_SUPER_G){
				if(ACH_SOUL_BOMB == false)
				{
					game.handler.unlockAchievementGPGS("ACHIEVEMENT_ID_SOUL_BOMB");
					ACH_SOUL_BOMB = true;
				}
			}
			
			if(GamePreferences.instance.bestScore >= Constants.KI_POWER_FOR_AURA_B){
				if(ACH_ZEN_AURA == false)
				{
					game.handler.unlockAchievementGPGS("ACHIEVEMENT_ID_ZEN_AURA");
					ACH_ZEN_AURA = true;
				}
			}
			
			if(GamePreferences.instance.bestScore >= Constants.KI_POWER_FOR_AURA_K){
				if(ACH_KAI_AURA == false)
				{
					game.handler.unlockAchievementGPGS("ACHIEVEMENT_ID_KAI_AURA");
					ACH_KAI_AURA = true;
				}
			}
			
			if(GamePreferences.instance.bestScore >= Constants.KI_POWER_FOR_AURA_SSJ){
				if(ACH_SSJ_AURA == false)
				{
					game.handler.unlockAchievementGPGS("ACHIEVEMENT_ID_SSJ_AURA");
					ACH_SSJ_AURA = true;
				}
			}
			
			if(GamePreferences.instance.deads >= 15){
				if(dead_15 == false)
				{
					game.handler.unlockAchievementGPGS("ACHIEVEMENT_ID_DEAD_15");
					dead_15 = true;
				}
			}
			// Logged every frame while signed in.
			Gdx.app.debug(TAG, "dead " + GamePreferences.instance.deads);
			if(GamePreferences.instance.deads >= 50){
				if(dead_50 == false)
				{
					game.handler.unlockAchievementGPGS("ACHIEVEMENT_ID_DEAD_50");
					dead_50 = true;
				}
			}
		}
	}
	
	/**
	 * Starts hidden; render alone decides its visibility from textVisible.
	 */
	private Table buildTextInfo() {
		Table layer = new Table();
		layer.center().bottom();
		
		String text = "Not Connected to\n     Google Play";
		textLabelNotConnected = new Label(text, skinDragonWarrior, "default2");
		
		layer.add(textLabelNotConnected).padBottom(100);
		textLabelNotConnected.setVisible(false);
		
		return layer;
	}
	
	private Table buildGoogleOffline() {
		Table layer = new Table();
		layer.bottom().left();
		
		imgOffline = new Image(skinDragonWarrior, "offline");
		
		layer.add(imgOffline).pad(20);
		
		return layer;
	}
	
	private Table buildGoogleOnline() {
		Table layer = new Table();
		layer.bottom().left(); 
		
		imgOnline = new Image(skinDragonWarrior, "online");
		
		layer.add(imgOnline).pad(20);
		
		imgOnline.setVisible(false);
		
		return layer;
	}
	
	/**
	 * Starts hidden, while the sign-in button in the same corner starts visible until render
	 * applies the real state.
	 */
	private Table buildGooglePlayButtonOUT() {
		Table layer = new Table();
		layer.bottom().right();
		
		btnSignOut = new Button(skinDragonWarrior, "signout");
		btnSignOut.addListener(new ChangeListener() {
			@Override
			public void changed(ChangeEvent event, Actor actor) {
				onSignOutClicked();
			}
		});
		
		
		layer.add(btnSignOut).padBottom(10).padRight(10);
		
		btnSignOut.setVisible(false);
		
		return layer;
	}
	
	/**
	 * Only asks the handler to disconnect; the widgets switch once getSignedInGPGS reports the
	 * change.
	 */
	private void onSignOutClicked() {
		AudioManager.instance.play(Assets.instance.sounds.clickGUI);
		game.handler.makeDisconection();	
	}
	
	private Table buildGooglePlayButtonIN() {
		Table layer = new Table();
		layer.bottom().right();
		
		btnSignIn = new Button(skinDragonWarrior, "signin");
		btnSignIn.addListener(new ChangeListener() {
			@Override
			public void changed(ChangeEvent event, Actor actor) {
				onSignInClicked();
			}
		});
		
		layer.add(btnSignIn).padBottom(10).padRight(10);
				
		return layer;
	}
	
	/**
	 * Only asks the handler to connect; the online image and sign-out button appear once
	 * getSignedInGPGS reports true.
	 */
	private void onSignInClicked() {
		AudioManager.instance.play(Assets.instance.sounds.clickGUI);
		game.handler.makeConnection();	
	}
	
	/**
	 * New Game and Continue, hidden until Play is pressed. Which continue button is placed depends
	 * on GamePreferences.save at build time: the live one with a listener when a save exists,
	 * otherwise the gray one, which has no listener and so does nothing when pressed.
	 */
	private Table buildControlsLayer2() {
		Table layer = new Table();
		layer.center().center().padTop(150);
		
		btnNewGame = new Button(skinDragonWarrior, "newgame");
		btnNewGame.addListener(new ChangeListener() {
			@Override
			public void changed(ChangeEvent event, Actor actor) {
				onNewGameClicked();
			}
		});
		layer.add(btnNewGame);
		btnNewGame.setVisible(false);
		
		layer.row().padTop(70);
		
		btnContinue = new Button(skinDragonWarrior, "continue");
		btnContinue.addListener(new ChangeListener() {
			@Override
			public void changed(ChangeEvent event, Actor actor) {
				onContinueClicked();
			}
		});
		
		btnContinueGray = new Button(skinDragonWarrior, "continuegray");
		
		if(GamePreferences.instance.save == true){
			layer.add(btnContinue);
			btnContinue.setVisible(false);
		}
		else {
			layer.add(btnContinueGray);
			btnContinueGray.setVisible(false);
		}
		
		layer.padBottom(60);
		
		return layer;
	}
	
	/**
	 * Unlike New Game, leaves GamePreferences as loaded before starting GameScreen.
	 */
	private void onContinueClicked() {
		AudioManager.instance.play(Assets.instance.sounds.clickGUI);
		game.handler.loadAds();
		game.setScreen(new GameScreen(game));
	}
	
	/**
	 * Ads are requested first in both branches. With a save, a confirmation window is added over
	 * the menu; without one, preferences are reset to defaults and the game starts at once.
	 */
	private void onNewGameClicked() {
		AudioManager.instance.play(Assets.instance.sounds.clickGUI);
		game.handler.loadAds();
		if(GamePreferences.instance.save == true){
			stage.addActor(buildWindowNewGame());
		}
		else{
			GamePreferences.instance.defaultValues();
			game.setScreen(new GameScreen(game));
		}
	}
	
	/**
	 * Each call builds a new window the size of the virtual GUI at the origin; added to the stage
	 * after the stack, it is drawn over the whole menu. It is returned as a Table, which Window
	 * extends.
	 */
	private Table buildWindowNewGame(){		
		wNewGame = new Window("", skinDragonWarrior, "custom3");

		String title = "Warning!\n\n";
		String text1 = "Starting a new game";
		String text2 = "will override your current";
		String text3 = "progress. Do you want";
		String text4 = "to continue?";
			
		Label label0 = new Label(title, skinDragonWarrior, "default3");
		Label label1 = new Label(text1, skinDragonWarrior);
		Label label2 = new Label(text2, skinDragonWarrior);
		Label label3 = new Label(text3, skinDragonWarrior);
		Label label4 = new Label(text4, skinDragonWarrior);
		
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
		
		btnYes = new Button(skinDragonWarrior, "btnyes");
		btnYes.addListener(new ChangeListener() {
			@Override
			public void changed(ChangeEvent event, Actor actor) {
				onYesClicked();
			}
		});
		
		btnNo = new Button(skinDragonWarrior, "btnno");
		btnNo.addListener(new ChangeListener() {
			@Override
			public void changed(ChangeEvent event, Actor actor) {
				onNoClicked();
			}
		});
		
		Table layer = new Table();
		
		layer.add(btnYes).padTop(50).height(80).width(160).padRight(50);
		layer.add(btnNo).padTop(50).height(80).width(160);
		
		wNewGame.add(layer).padBottom(100);
		
		wNewGame.setDebug(debugEnabled);
		
		wNewGame.setHeight(Constants.VIEWPORT_GUI_HEIGHT);
		wNewGame.setWidth(Constants.VIEWPORT_GUI_WIDTH);
		wNewGame.setPosition(0, 0);
		
		return wNewGame;
	}

	/**
	 * Hides the window, leaving the New Game and Continue buttons under it in view.
	 */
	private void onNoClicked() {
		AudioManager.instance.play(Assets.instance.sounds.clickGUI);
		wNewGame.setVisible(false);
	}
	
	/**
	 * Reached only from the confirmation window: it resets progress to defaults and starts the
	 * game.
	 */
	private void onYesClicked() {
		AudioManager.instance.play(Assets.instance.sounds.clickGUI);
		GamePreferences.instance.defaultValues();
		game.setScreen(new GameScreen(game));
	}
	
	private Table buildBackgroundLayer() {
		Table layer = new Table();
		
		imgBackground = new Image(skinDragonWarrior, "background");
		layer.add(imgBackground);
		
		return layer;
	}
	
	private Table buildControlsLayer() {
		Table layer = new Table();
		layer.center().center().padTop(190);
		
		btnMenuPlay = new Button(skinDragonWarrior, "play");
		layer.add(btnMenuPlay);
		
		btnMenuPlay.addListener(new ChangeListener() {
			@Override
			public void changed(ChangeEvent event, Actor actor) {
				onPlayClicked();
			}
		});
		
		layer.row().padTop(20);
		
		btnMenuScore = new Button(skinDragonWarrior, "score");
		layer.add(btnMenuScore);
		
		btnMenuScore.addListener(new ChangeListener() {
			@Override
			public void changed(ChangeEvent event, Actor actor) {
				onScoreClicked();
			}
		});
		
		layer.row().padTop(20);
		
		btnMenuACH = new Button(skinDragonWarrior, "btnach");
		layer.add(btnMenuACH);
		
		btnMenuACH.addListener(new ChangeListener() {
			@Override
			public void changed(ChangeEvent event, Actor actor) {
				onACHClicked();
			}
		});
		
		layer.padBottom(40);
		
		return layer;
	}
	
	/**
	 * Opens the achievements view when signed in; otherwise shows the not-connected hint.
	 */
	private void onACHClicked() {
		AudioManager.instance.play(Assets.instance.sounds.clickGUI);
		if(game.handler.getSignedInGPGS()){
			game.handler.getAchievementsboardGPGS();
		}
		else{
			textVisible = true;
		}
			
	}

	private void onOptionsClicked() {
		AudioManager.instance.play(Assets.instance.sounds.clickGUI);
	}

	/**
	 * Submits the local best score before opening the leaderboard, so the board can include it;
	 * when not signed in only the hint is shown.
	 */
	private void onScoreClicked() {
		AudioManager.instance.play(Assets.instance.sounds.clickGUI);
		GamePreferences prefs = GamePreferences.instance;
		if(game.handler.getSignedInGPGS()){
			game.handler.submitScoreGPGS(prefs.bestScore, "LEADERBOARD_ID_BEST_SCORES");
			game.handler.getLeaderboardGPGS();
		}
		else{
			textVisible = true;
		}
	}
	
	/**
	 * Swaps the main column for the play options; the continue button shown is chosen again from
	 * the current save flag. Clearing czyExit makes the next Back return to the main column
	 * instead of exiting.
	 */
	private void onPlayClicked() {
		AudioManager.instance.play(Assets.instance.sounds.clickGUI);
		btnMenuPlay.setVisible(false);
		btnMenuACH.setVisible(false);
		btnMenuScore.setVisible(false);
		btnNewGame.setVisible(true);
		czyExit = false;
		if(GamePreferences.instance.save == true) btnContinue.setVisible(true);	
		else btnContinueGray.setVisible(true);	
	}
	
	private Table buildLogosLayer() {
		Table layer = new Table();
		layer.center().top().padTop(50);
		
		imgLogo = new Image(skinDragonWarrior, "logo");
		layer.add(imgLogo).width(401).height(156);
		
		return layer;
	}

	@Override
	public void resize(int width, int height) {
		stage.getViewport().update(width, height);
	}

	/**
	 * Stops the aura music and the charge sound so neither carries into the menu, and loads
	 * preferences before the stage is built.
	 */
	@Override
	public void show() {
		
		AudioManager.instance.stopAuraMusic();
		Assets.instance.sounds.genkiDamaCharge.stop();
		
		loadSettings();
		
		// The stage subclass plays the click sound for any key. Escape or Back restores the main
		// column and hides the play options; if the main column was already showing (czyExit true)
		// the app exits, otherwise czyExit is set back to true so a second press exits.
		stage = new Stage(new StretchViewport(Constants.VIEWPORT_GUI_WIDTH, Constants.VIEWPORT_GUI_HEIGHT)){
			@Override
			public boolean keyDown(int keyCode) {
				AudioManager.instance.play(Assets.instance.sounds.clickGUI);
				if (keyCode == Keys.ESCAPE || keyCode == Keys.BACK) {
					btnMenuPlay.setVisible(true);
					btnMenuACH.setVisible(true);
					btnMenuScore.setVisible(true);
					btnNewGame.setVisible(false);
					if(GamePreferences.instance.save == true) btnContinue.setVisible(false);	
					else btnContinueGray.setVisible(false);
					if(czyExit){
						Gdx.app.exit();
					}
					else{
						czyExit = true;
					}
				}
				return super.keyDown(keyCode);
			}
		};
		// Without catching Back, Android would handle the key itself instead of passing it to the
		// stage.
		Gdx.input.setCatchBackKey(true);
		Gdx.input.setInputProcessor(stage);
		
		rebildStage();
		
		game.handler.loadAds();
		game.handler.onStartGPGS();
			
	}

	@Override
	public void hide() {
		GamePreferences prefs = GamePreferences.instance;
		if(game.handler.getSignedInGPGS()){
			// The best score is submitted when leaving the menu, but only while signed in. Then
			// the stage, skin and atlas are freed.
			game.handler.submitScoreGPGS(prefs.bestScore, "LEADERBOARD_ID_BEST_SCORES");
		}
		// hide runs when setScreen leaves the menu, so the score is also submitted on every switch
		// to GameScreen.
		stage.dispose();
		skinDragonWarrior.dispose();
		atlasDragonWarrior.dispose();
	}

	@Override
	public void pause() {
		
	}

}
