/*
 * Shows a loading image with a percentage while the shared Assets manager loads, then moves on to
 * the menu. show creates a stretch-viewport stage and builds the layout. Each render reads the
 * manager's progress into the label and draws the stage. Once Assets reports it is loaded, render
 * initializes Assets and switches to MenuScreen. hide frees the stage, atlases and skin that show
 * built.
 */
package com.drateria.db.dgw.screen;

import com.badlogic.gdx.Game;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.graphics.g2d.freetype.FreeTypeFontGenerator;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.Skin;
import com.badlogic.gdx.scenes.scene2d.ui.Stack;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.utils.viewport.StretchViewport;
import com.drateria.db.dgw.game.Assets;
import com.drateria.db.dgw.util.Constants;

public class LoadingScreen extends AbstractGameScreen {

	public static final String TAG = Assets.class.getName();
	
	//GUI
	private Stage stage;
	private TextureAtlas atlas;
	private Skin skinButtons;
	private TextureAtlas atlasButtons;
	private Label label;
	private Image imgLoading;
	    
	/**
	 * Percentage shown on screen, recomputed each frame from the manager's 0-to-1 progress scaled
	 * to 0-100.
	 */
	float wczytane;
	
	public LoadingScreen(Game game) {
		super(game);
	}

	@Override
	public void render(float deltaTime) {
		Gdx.gl.glClearColor(0, 0, 0, 1);
		Gdx.gl.glClear(GL20.GL_COLOR_BUFFER_BIT);
		
		Gdx.app.debug(TAG, "Progress: " + Assets.instance.getAssetManager().getProgress());
		
		wczytane = Assets.instance.getAssetManager().getProgress() * 100;
		// Anything above 96 is shown as 100, so a progress of 0.97 gives 97 and displays as 100.
		if(wczytane > 96) wczytane = 100;
	    // The space flag adds a leading space and .0f rounds to a whole number, so 42.6 becomes "
	    // 43" and the label reads " 43 %".
	    String data = String.format("%, .0f", wczytane);
	    label.setText(data + " %");
		
		stage.act(deltaTime);
		stage.draw();
		
		// Checked after drawing, so the last frame is still shown; setScreen then calls hide on
		// this screen, which disposes its stage.
		if(Assets.instance.getTrueIfLoaded()){
			Assets.instance.initialize();
			game.setScreen(new MenuScreen(game));
		}
	}

	@Override
	public void resize(int width, int height) {
		stage.getViewport().update(width, height);
	}

	@Override
	public void show() {
		stage = new Stage(new StretchViewport(Constants.VIEWPORT_GUI_WIDTH, Constants.VIEWPORT_GUI_HEIGHT));
		rebuildStage();
	}
	
	private void rebuildStage() {
		
		atlas = new TextureAtlas("images/loadingatlas.atlas");
		imgLoading = new Image(atlas.findRegion("loading"));
		
		// The generator is disposed right after the four sizes are made; the fonts it produced are
		// kept by the skin.
		FreeTypeFontGenerator gen = new FreeTypeFontGenerator(Gdx.files.internal("fonts/hemi-head-bd-it.ttf"));
        FreeTypeFontGenerator.FreeTypeFontParameter parameter = new FreeTypeFontGenerator.FreeTypeFontParameter();
        parameter.size = 30; // skala fontu
        BitmapFont bfont30 = gen.generateFont(parameter);
        parameter.size = 20; // skala fontu
        BitmapFont bfont20 = gen.generateFont(parameter);
        parameter.size = 100; // skala fontu
        BitmapFont bfont100 = gen.generateFont(parameter);
        parameter.size = 16; // skala fontu
        BitmapFont bfont16 = gen.generateFont(parameter);
        gen.dispose();
        
		skinButtons = new Skin();		
		atlasButtons = new TextureAtlas(Constants.TEXTURE_UI_BUTTONS);
		skinButtons.addRegions(atlasButtons);
		// Fonts are registered under these names before load so the skin file can refer to them;
		// the label then uses the skin's default label style.
		skinButtons.add("default-font", bfont30);
		skinButtons.add("default-font2", bfont20);
		skinButtons.add("default-font3", bfont100);
		skinButtons.add("default-font4", bfont16);
		skinButtons.load(Gdx.files.internal(Constants.SKIN_UI_BUTTONS));
		
		label = new Label("", skinButtons);
		
		Table layer = new Table();
		layer.center().center();
		layer.add(imgLoading);
		layer.row();
		layer.add(label);
		
		Stack stack = new Stack();
		stage.addActor(stack);
		// Sizing the stack to the virtual GUI size lets the table center the image and label in
		// the whole screen.
		stack.setSize(Constants.VIEWPORT_GUI_WIDTH, Constants.VIEWPORT_GUI_HEIGHT);
		stack.add(layer);	
		
	}
	
	@Override
	public void hide() {
		stage.dispose();
		atlas.dispose();
		skinButtons.dispose();
		atlasButtons.dispose();
	}

	@Override
	public void pause() {
		
	}

}
